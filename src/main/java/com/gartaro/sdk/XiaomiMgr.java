/*
 * Wraps MiCommplatform calls for init, login, purchase, role reporting, exit and real-name checks,
 * all bound to the activity read from UnityPlayer.currentActivity when the class loads. Successful
 * login and payment are reported to Unity by UnitySendMessage to the "GameSingleton" object. Any
 * other result code sends nothing, so Unity gets no failure callback. XiaoMi_Init is the only
 * method that calls onMainActivityCreate, while the others reach the SDK through getInstance().
 */
package com.gartaro.sdk;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.unity3d.player.UnityPlayer;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnInitProcessListener;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.OnRealNameVerifyProcessListener;
import com.xiaomi.gamecenter.sdk.RoleData;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.List;

import org.json.JSONObject;

public class XiaomiMgr {
    private static Activity mActivity = UnityPlayer.currentActivity;
    /**
     * The pay listener reads this field when it fires, so it reports whichever order string
     * XiaoMi_Buy stored last.
     */
    public static String mStrPayInfo = "";

    private static String APP_ID = "YOUR_APP_ID";
    private static String APP_KEY = "YOUR_APP_KEY";

    public static void showToastTips(String str)
    {
        Toast.makeText(mActivity, str, Toast.LENGTH_SHORT).show();
    }

    /**
     * onMainActivityCreate is called right after Init returns, not from the listener, so it does
     * not wait for init to finish. The listener only logs and ignores its login methods and
     * config.
     */
    public static void XiaoMi_Init()
    {
        MiAppInfo appInfo = new MiAppInfo();
        appInfo.setAppId(APP_ID);
        appInfo.setAppKey(APP_KEY);
        MiCommplatform.Init(mActivity, appInfo, new OnInitProcessListener() {
            public void finishInitProcess(List<String> loginMethod, int gameConfig) {
                Log.i("XiaoMi_Init", "Init success");
            }

            @Override
            public void onMiSplashEnd() {
            }
        });

        XiaoMi_onMainActivityCreate();
    }

    public static void XiaoMi_onMainActivityCreate()
    {
        MiCommplatform.getInstance().onMainActivityCreate(mActivity);
    }

    public static void XiaoMi_onMainActivityDestory()
    {
        MiCommplatform.getInstance().onMainActivityDestory();
    }

    public static void XiaoMi_Lgoin()
    {
        MiCommplatform.getInstance().miLogin(mActivity, new OnLoginProcessListener() {
            public void finishLoginProcess(final int code, final MiAccountInfo accountInfo) {
                switch (code) {
                    case 0: //登录成功
                        String uid = accountInfo.getUid();
                        String session = accountInfo.getSessionId();
                        try
                        {
                            // The nick is always empty, so for uid "123" and session "abc" Unity
                            // receives {"nick":"","id":"123","access":"abc"}.
                            JSONObject jsonObj = new JSONObject( );
                            jsonObj.put("nick", "");
                            jsonObj.put("id", uid);
                            jsonObj.put("access", session);

                            UnityPlayer.UnitySendMessage("GameSingleton", "LoginSuccessCallback", jsonObj.toString());
                        }
                        catch(Exception e)
                        {
                            Log.i("XiaoMi_Lgoin", "Init fail");
                        }

                        break;
                    default:
                        break;
                }
            }
        });
    }

    public static void XiaoMi_Buy(String strJson)
    {
        mStrPayInfo = strJson;
        try
        {
            final MiBuyInfo miBuyInfo=new MiBuyInfo();

            // Unparsable JSON throws here and goes to the catch, so no purchase starts and Unity
            // gets no callback.
            JSONObject data = new JSONObject(strJson);
            miBuyInfo.setCpOrderId(data.optString("orderid"));
            // The product code comes from pid: "2000001" becomes "P_2000001", any other pid such
            // as "1003" becomes "P1003", and a missing pid gives just "P".
            if(data.optString("pid").equals("2000001"))
            {
                miBuyInfo.setProductCode("P_" + data.optString("pid"));
            }
            else
            {
                miBuyInfo.setProductCode("P" + data.optString("pid"));
            }
            // Every purchase is for exactly one unit of the product code.
            miBuyInfo.setCount(1);

            MiCommplatform.getInstance().miUniPay(mActivity, miBuyInfo,new OnPayProcessListener() {
                public void finishPayProcess(int code) {
                    switch (code) {
                        case 0: //支付成功
                            //支付成功，游戏开始发货
                            UnityPlayer.UnitySendMessage("GameSingleton", "PaySuccessCallback", mStrPayInfo);
                            showToastTips("购买成功");
                            break;
                        default:
                            break;
                    }
                }
            });
        }
        catch (Exception e)
        {
            Log.d("XiaoMi_Buy", "dopay error");
        }

    }

    /**
     * Only code 10001 ends the game, by killing the process outright without finishing the
     * activity. Any other code returns and leaves the game running.
     */
    public static void XiaoMi_Exit()
    {
        MiCommplatform.getInstance().miAppExit(mActivity, new OnExitListner() {
            @Override
            public void onExit(int code) {
                if (10001 == code) //确认退出
                {
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            }
        });
    }

    public static void XiaoMi_ReportRoleInfo(String strJson)
    {
        try {
            // A missing uid, nick or lv becomes an empty string through optString. The server and
            // zone IDs and names are fixed constants for every report.
            JSONObject data  = new JSONObject(strJson);
            String roleId = data.optString("uid");//游戏内uid
            String roleName= data.optString("nick");
            String roleLevel = data.optString("lv");//游戏角色当前等级
            //提交角色信息
            RoleData pr = new RoleData();
            pr.setLevel(roleLevel);
            pr.setRoleId(roleId);
            pr.setRoleName(roleName);
            pr.setServerId("0001");
            pr.setServerName("泡泡龙美人鱼传说");
            pr.setZoneId("1");
            pr.setZoneName("泡泡龙美人鱼传说");
            MiCommplatform.getInstance().submitRoleData(mActivity, pr);
        }
        catch (Exception e)
        {
            Log.d("XiaoMi_ReportRoleInfo", "sendRoleInfo error");
        }
    }

    /**
     * Only shows a toast on success or on failure. Nothing is reported to Unity, and closeProgress
     * is ignored.
     */
    public static void XiaoMi_RealName()
    {
        MiCommplatform.getInstance().realNameVerify(mActivity, new OnRealNameVerifyProcessListener() {

            @Override
            public void onSuccess() {
                Toast.makeText(mActivity, "实名认证成功",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void closeProgress() {
            }

            @Override
            public void onFailure() {
                Toast.makeText(mActivity, "实名认证失败",Toast.LENGTH_SHORT).show();
            }
        });
    }
}
