// Stand-in for the Xiaomi game SDK (a sign-in and billing service no registry serves): a listener it answers.
package com.xiaomi.gamecenter.sdk;

public interface OnExitListner {
    void onExit(int code);
}
