/*
 * Covers the Unity player with a full-screen splash image until HideView removes it. ShowView
 * stores the player and image in static fields, and HideView removes the image on the UI thread
 * and then clears both fields, so HideView does nothing before ShowView or when called again.
 */
package com.gartaro.sdk;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.unity3d.player.UnityPlayer;

public class StartView  {

    static UnityPlayer _unityPlayer;
    static ImageView _bgView;
    private static Activity mActivity = UnityPlayer.currentActivity;

    public static void ShowView(UnityPlayer player)
    {
        _unityPlayer = player;
        _bgView = new ImageView(mActivity);
        int splash_bg = mActivity.getResources().getIdentifier("unity_static_splash", "drawable", mActivity.getPackageName());
        _bgView.setBackgroundResource(splash_bg);
        DisplayMetrics dm = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        // The real display metrics include the system bar areas, so the image spans the whole
        // screen.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dm.widthPixels, dm.heightPixels);
        _bgView.setLayoutParams(params);

        _unityPlayer.addView(_bgView);
    }

    public static void HideView()
    {
        if (_bgView != null && _unityPlayer != null)
        {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    _unityPlayer.removeView(_bgView);

                    _unityPlayer = null;
                    _bgView = null;
                }
            });
        }
    }
}
