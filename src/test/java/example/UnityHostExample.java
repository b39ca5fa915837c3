/*
 * Plays Unity's part from a script named by the system property calls. Each line reads "class
 * method argument", such as "com.gartaro.sdk.ThirdPtfMgr ShowLoginView 0". The method is looked up
 * by name among that class's public statics, given an argument of the type it declares, and
 * invoked. After every call, screen() prints what the user would now see: views on the player, a
 * showing dialog's URL, a new toast, a started activity, a pending alarm, and whether the activity
 * is finishing or the process was killed. Its toast, activity and alarm checks report each event
 * only once.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.webkit.WebView;
import android.widget.Toast;

import com.gartaro.buyu.R;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Paths;

// Plays Unity's part: sets UnityPlayer.currentActivity, puts a UnityPlayer on screen, and calls the plug-in's
// public statics by class and method name, as AndroidJavaClass.CallStatic does, one line of -Dcalls a call.
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
    private Toast shownToast;

    @Test
    public void run() throws Exception {
        // Log lines print straight to the console, between the call lines.
        ShadowLog.stream = System.out;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnityPlayer.currentActivity = activity;
        UnityPlayer player = new UnityPlayer(activity);
        // Attaches the player to the activity's window so the views the plug-in adds to it are
        // shown.
        activity.setContentView(player);
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            // A limit of 3 keeps everything after the method name as one argument, spaces
            // included.
            String[] call = line.split(" ", 3);
            // Blank and one-word lines are skipped without being echoed.
            if (call.length < 2) continue;
            System.out.println("> " + line);
            Method method = null;
            try {
                for (Method m : Class.forName(call[0]).getMethods()) {
                    // With overloads, the last public static of that name in getMethods order
                    // wins.
                    if (m.getName().equals(call[1]) && Modifier.isStatic(m.getModifiers())) method = m;
                }
            } catch (ClassNotFoundException e) {
                // reported below
            }
            if (method == null) {
                System.out.println("  no such method: " + call[0] + "." + call[1]);
                continue;
            }
            Object[] args = new Object[method.getParameterCount()];
            if (args.length == 1) {
                Class<?> type = method.getParameterTypes()[0];
                // Only one-parameter methods get a value: an int is parsed from the third field, a
                // UnityPlayer parameter gets the on-screen player without reading a third field,
                // and any other type gets the raw text. Methods with more parameters receive
                // nulls.
                args[0] = type == int.class ? Integer.valueOf(call[2]) : type == UnityPlayer.class ? player : call[2];
            }
            try {
                // The null target works because only static methods were selected.
                Object result = method.invoke(null, args);
                if (result != null) System.out.println("  returned " + result);
            } catch (InvocationTargetException e) {
                // Only exceptions thrown inside the called method land here; the script goes on
                // with the next line.
                System.out.println("  threw " + e.getCause());
            }
            System.out.println("  screen: " + screen(activity, player));
        }
    }

    private String screen(Activity activity, UnityPlayer player) {
        StringBuilder s = new StringBuilder("player holds [");
        // Simple class names are appended with no separator, so a splash shows as "[ImageView]".
        for (int i = 0; i < player.getChildCount(); i++) s.append(player.getChildAt(i).getClass().getSimpleName());
        s.append("]");
        // Only the most recent dialog is checked, and it is reported only while still showing;
        // with no test_web_view in it, no URL follows.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            WebView web = dialog.findViewById(R.id.test_web_view);
            s.append("; dialog showing ").append(web == null ? "" : shadowOf(web).getLastLoadedUrl());
        }
        // Compares the Toast object itself, so each toast is reported once, on the call that
        // raised it, even when two toasts carry the same text.
        if (ShadowToast.getLatestToast() != shownToast) {
            shownToast = ShadowToast.getLatestToast();
            s.append("; toast ").append(ShadowToast.getTextOfLatestToast());
        }
        // getNextStartedActivity consumes the intent, so each started activity is printed after
        // one call only.
        Intent started = shadowOf(activity).getNextStartedActivity();
        if (started != null) {
            s.append("; started ").append(started.getAction()).append(" ").append(started.getData()).append(" ")
                    .append(started.getType());
        }
        ScheduledAlarm alarm = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE))
                .getNextScheduledAlarm();
        if (alarm != null) {
            // The remaining time is measured now, after the call. doRestart(1000) shows about 1000
            // ms, or less if printing was slow.
            s.append("; alarm in ").append(alarm.getTriggerAtMs() - System.currentTimeMillis()).append(" ms for ")
                    .append(shadowOf(alarm.operation).getSavedIntent().getComponent().getShortClassName());
        }
        if (activity.isFinishing()) s.append("; activity finishing");
        // These last two flags never clear, so once set they are printed after every later call.
        if (ShadowProcess.wasKilled(Process.myPid())) s.append("; process killed");
        return s.toString();
    }
}
