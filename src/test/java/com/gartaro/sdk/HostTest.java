/*
 * Base class for the plug-in's Robolectric tests. Before each test, host() builds an activity only
 * if none exists yet, stores it as UnityPlayer.currentActivity and exposes it as activity. It then
 * points that activity's instrumentation at the current test's. log() flattens what ShadowLog has
 * captured into lines that subclasses search with contains or a regex.
 */
package com.gartaro.sdk;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.stream.Collectors;

// Joins the plug-in as Unity does. Its classes read UnityPlayer.currentActivity once, when they load,
// and Robolectric keeps them loaded across tests: one activity serves them all.
@RunWith(RobolectricTestRunner.class)
public abstract class HostTest {
    protected Activity activity;

    @Before
    public void host() {
        if (UnityPlayer.currentActivity == null) {
            UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
        }
        activity = UnityPlayer.currentActivity;
        // it starts activities through this test's instrumentation, where the shadows look for them
        ReflectionHelpers.setField(activity, "mInstrumentation", ShadowInstrumentation.getInstrumentation());
    }

    protected static String log() {
        // Each entry becomes "tag: message" and entries are joined with newlines, so a regex over
        // the whole log needs the (?s) flag, as the login test in ThirdPtfMgrTest uses.
        return ShadowLog.getLogs().stream().map(l -> l.tag + ": " + l.msg).collect(Collectors.joining("\n"));
    }
}
