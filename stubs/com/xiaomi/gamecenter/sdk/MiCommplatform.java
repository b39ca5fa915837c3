// Stand-in for the Xiaomi game SDK (a sign-in and billing service no registry serves), answering at once:
// one local account signs in after Init, every payment answers unpaid, exit is confirmed (10001),
// and a real-name check fails since no identity can be checked here. It logs what it is handed (tag "MiCommplatform").
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.ArrayList;
import java.util.UUID;

public class MiCommplatform {
    private static final String TAG = "MiCommplatform";
    private static final String LOCAL_UID = "10086";
    protected static MiCommplatform instance = new MiCommplatform();
    private boolean ready;

    protected MiCommplatform() {
    }

    public static void Init(Activity activity, MiAppInfo appInfo, OnInitProcessListener listener) {
        instance.ready = true;
        Log.i(TAG, "Init " + appInfo);
        listener.finishInitProcess(new ArrayList<String>(), 0);
        listener.onMiSplashEnd();
    }

    public static MiCommplatform getInstance() {
        return instance;
    }

    public void onMainActivityCreate(Activity activity) {
        Log.i(TAG, "onMainActivityCreate");
    }

    public void onMainActivityDestory() {
        Log.i(TAG, "onMainActivityDestory");
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        if (!ready) {
            listener.finishLoginProcess(-102, null);
            return;
        }
        listener.finishLoginProcess(0, new MiAccountInfo(LOCAL_UID, UUID.randomUUID().toString()));
    }

    public void miUniPay(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener) {
        Log.i(TAG, "miUniPay " + buyInfo);
        listener.finishPayProcess(-18003);
    }

    public void miAppExit(Activity activity, OnExitListner listener) {
        listener.onExit(10001);
    }

    public void submitRoleData(Activity activity, RoleData roleData) {
        Log.i(TAG, "submitRoleData " + roleData);
    }

    public void realNameVerify(Activity activity, OnRealNameVerifyProcessListener listener) {
        listener.closeProgress();
        listener.onFailure();
    }
}
