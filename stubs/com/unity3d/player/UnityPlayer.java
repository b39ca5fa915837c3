// Stand-in for Unity's player (the engine is not rebuilt here): a view the plug-in adds to and removes from,
// the activity the host sets before any plug-in class loads, and UnitySendMessage, which logs what a script would get.
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    public static Activity currentActivity;

    /**
     * Only a plain FrameLayout here; Unity's own player also starts the engine in its constructor.
     */
    public UnityPlayer(Context context) {
        super(context);
    }

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + "." + method + " " + message);
    }
}
