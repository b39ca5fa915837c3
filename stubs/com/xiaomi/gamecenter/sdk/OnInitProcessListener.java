// Stand-in for the Xiaomi game SDK (a sign-in and billing service no registry serves): a listener it answers.
package com.xiaomi.gamecenter.sdk;

import java.util.List;

public interface OnInitProcessListener {
    void finishInitProcess(List<String> loginMethod, int gameConfig);

    void onMiSplashEnd();
}
