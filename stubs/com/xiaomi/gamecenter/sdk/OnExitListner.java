// Xiaomi game SDK stand-in (see MiCommplatform): a listener it answers.
package com.xiaomi.gamecenter.sdk;

public interface OnExitListner {
    void onExit(int code);
}
