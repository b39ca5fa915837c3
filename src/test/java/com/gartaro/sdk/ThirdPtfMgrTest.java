/*
 * Calls ThirdPtfMgr's static entry points as the game would. It checks what reaches
 * MiCommplatform, the "Unity" log lines written by UnitySendMessage, Robolectric's toast and
 * process shadows, and the MyDialog that OpenWebView leaves in ThirdPtfMgr.builder. Before every
 * test a new TestPlatform replaces MiCommplatform's shared instance. Each test therefore starts
 * unpaid and not initialised, whatever an earlier test installed.
 */
package com.gartaro.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Process;
import android.webkit.WebView;

import com.gartaro.buyu.R;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

public class ThirdPtfMgrTest extends HostTest {
    // A fresh SDK stand-in for each test; a paid one turns its unpaid answer into 0.
    static class TestPlatform extends MiCommplatform {
        /**
         * When true, every payment reaches ThirdPtfMgr as code 0 instead of MiCommplatform's
         * unpaid code.
         */
        final boolean paid;

        TestPlatform(boolean paid) {
            this.paid = paid;
            // Becomes what getInstance returns. Its ready flag starts false, so login fails until
            // SDKInit runs Init again.
            instance = this;
        }

        @Override
        public void miUniPay(Activity a, MiBuyInfo info, OnPayProcessListener l) {
            // The base method still logs the buy info. A paid platform hands it a listener that
            // drops the base code and reports 0 to ThirdPtfMgr's listener.
            super.miUniPay(a, info, paid ? code -> l.finishPayProcess(0) : l);
        }
    }

    @Before
    public void freshSdk() {
        new TestPlatform(false);
    }

    @Test
    public void channel() {
        assertEquals("1009_0", ThirdPtfMgr.GetChannelID());
        assertEquals("xiaomi", ThirdPtfMgr.GetThirdPtfDir());
    }

    @Test
    public void sdkInitHandsAppIdAndActivity() {
        ThirdPtfMgr.SDKInit();
        // The expected text is MiAppInfo.toString, "app <id> key <key>", showing which id and key
        // ThirdPtfMgr passes in.
        assertTrue(log().contains("Init app YOUR_APP_ID key YOUR_APP_KEY"));
        assertTrue(log().contains("onMainActivityCreate"));
    }

    @Test
    public void loginSendsAccountToGameAfterInitOnly() {
        // Before SDKInit the fresh platform answers -102, and ThirdPtfMgr must send the game
        // nothing.
        ThirdPtfMgr.ShowLoginView(0);
        assertFalse(log().contains("LoginSuccessCallback"));
        ThirdPtfMgr.SDKInit();
        ThirdPtfMgr.ShowLoginView(0);
        // The nick is empty because the account MiCommplatform returns holds only a uid and a
        // session id. The access value is its random UUID: 36 hex digits and dashes.
        assertTrue(log().matches("(?s).*Unity: GameSingleton.LoginSuccessCallback "
                + "\\{\"nick\":\"\",\"id\":\"10086\",\"access\":\"[-0-9a-f]{36}\"}.*"));
    }

    @Test
    public void paidPaySendsJsonAndToasts() {
        new TestPlatform(true);
        String json = "{\"paytype\":3,\"orderid\":\"o1\",\"pid\":\"2000001\"}";
        ThirdPtfMgr.Pay(json);
        // pid 2000001 becomes product P_2000001, while pid 42 in the next test becomes P42.
        // ThirdPtfMgr builds the product code differently for these two pids.
        assertTrue(log().contains("miUniPay order o1 product P_2000001 count 1"));
        assertTrue(log().contains("GameSingleton.PaySuccessCallback " + json));
        assertEquals("购买成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unpaidPayOfOtherPidSendsNothing() {
        // Here the unpaid code -18003 reaches ThirdPtfMgr. The charge is still attempted, but no
        // success callback may follow.
        ThirdPtfMgr.Pay("{\"paytype\":3,\"orderid\":\"o2\",\"pid\":\"42\"}");
        assertTrue(log().contains("product P42 count 1"));
        assertFalse(log().contains("PaySuccessCallback"));
    }

    @Test
    public void payChargesOnlyPaytype3AndLogsBadJson() {
        new TestPlatform(true);
        // A paytype other than 3 never reaches miUniPay, even on a platform that would report
        // paid.
        ThirdPtfMgr.Pay("{\"paytype\":1,\"pid\":\"42\"}");
        // Input that isn't JSON must be caught and logged under tag ThirdPtfMgr, not thrown to the
        // caller.
        ThirdPtfMgr.Pay("not json");
        assertFalse(log().contains("miUniPay"));
        assertTrue(log().contains("ThirdPtfMgr: pay fail"));
    }

    @Test
    public void reportRoleInfoSubmitsRoleOrLogsBadJson() {
        ThirdPtfMgr.ReportRoleInfo("{\"uid\":\"7\",\"nick\":\"hero\",\"lv\":\"12\"}");
        // uid, nick and lv become role id, name and level. The server and zone values come from
        // ThirdPtfMgr itself, not from the JSON.
        assertTrue(log().contains("submitRoleData role 7 hero lv 12 server 0001 泡泡龙美人鱼传说 zone 1 泡泡龙美人鱼传说"));
        ThirdPtfMgr.ReportRoleInfo("[");
        assertTrue(log().contains("sendRoleInfo error"));
    }

    @Test
    public void exitGameKillsProcess() {
        ThirdPtfMgr.ExitGame();
        // MiCommplatform confirms exit with 10001 at once, after which ThirdPtfMgr kills its own
        // process. ShadowProcess records the kill rather than ending the test JVM.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    private MyDialog open(String url) {
        ThirdPtfMgr.OpenWebView(url);
        // The dialog is read from the static builder right after OpenWebView returns, so it must
        // already exist and be showing by then.
        MyDialog dialog = ThirdPtfMgr.builder;
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void webPageShowsInDialogAndLinkClosesIt() {
        MyDialog dialog = open("https://example.com/a");
        WebView web = dialog.findViewById(R.id.test_web_view);
        assertEquals("https://example.com/a", shadowOf(web).getLastLoadedUrl());
        // Acts as a navigation to another URL inside the page; ThirdPtfMgr's WebViewClient must
        // dismiss the dialog for it.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://example.com/b");
        assertFalse(dialog.isShowing());
    }

    @Test
    public void closeWebViewCancelsAndPauses() {
        MyDialog dialog = open("https://example.com/a");
        ThirdPtfMgr.CloseWebView();
        assertFalse(dialog.isShowing());
        // CloseWebView must both dismiss the dialog and pause the WebView it holds.
        assertTrue(shadowOf((WebView) dialog.findViewById(R.id.test_web_view)).wasOnPauseCalled());
    }
}
