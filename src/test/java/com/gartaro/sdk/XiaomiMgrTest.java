/*
 * Checks XiaomiMgr's statics. The real-name check, which MiCommplatform always fails, must toast
 * its failure, showToastTips must toast its text, and the destroy hook must reach
 * onMainActivityDestory.
 */
package com.gartaro.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class XiaomiMgrTest extends HostTest {
    @Test
    public void realNameToastsItsResult() {
        XiaomiMgr.XiaoMi_RealName();
        assertEquals("实名认证失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void toastTips() {
        XiaomiMgr.showToastTips("hello");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mainActivityDestroyedTellsSdk() {
        XiaomiMgr.XiaoMi_onMainActivityDestory();
        assertTrue(log().contains("MiCommplatform: onMainActivityDestory"));
    }
}
