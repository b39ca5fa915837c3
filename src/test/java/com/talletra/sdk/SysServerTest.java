/*
 * Checks SysServer from a package outside com.gartaro.sdk, reusing HostTest's shared activity.
 * doRestart must set an RTC alarm that relaunches UnityPlayerActivity, finish the activity and
 * kill the process. InstallAPK must open the APK through the app's file provider.
 */
package com.talletra.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Process;

import com.gartaro.sdk.HostTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowProcess;

public class SysServerTest extends HostTest {
    /**
     * The trigger time is absolute, so it is checked between clock reads taken on both sides of
     * the call: from before + delay to after + delay.
     */
    private void restart(int ms, long delay) {
        long before = System.currentTimeMillis();
        SysServer.doRestart(ms);
        long after = System.currentTimeMillis();
        ScheduledAlarm alarm = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE))
                .getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC, alarm.getType());
        assertEquals("com.unity3d.player.UnityPlayerActivity",
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertTrue(alarm.getTriggerAtMs() >= before + delay && alarm.getTriggerAtMs() <= after + delay);
    }

    @Test
    public void doRestartSetsAlarmOnLaunchIntentAndEnds() {
        restart(1000, 1000);
    }

    @Test
    public void doRestartWaitsAtLeast50ms() {
        // With ms 10, a delay of 50 shows that values below 50 are raised to 50.
        restart(10, 50);
    }

    @Test
    public void installApkViewsFileThroughProvider() {
        SysServer.InstallAPK("/data/update.apk");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("application/vnd.android.package-archive", intent.getType());
        // The absolute path /data/update.apk is appended under the provider's root segment.
        assertEquals("content://com.gartaro.buyu.fileprovider/root/data/update.apk", intent.getData().toString());
        // The flags must equal the read grant exactly, so no other flag may be set on the intent.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, intent.getFlags());
    }
}
