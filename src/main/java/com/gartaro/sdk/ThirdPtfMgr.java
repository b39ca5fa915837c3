/*
 * Forwards the game's login, payment, role-report and exit requests to XiaomiMgr and shows web
 * pages in a dialog at the bottom of the screen. Every dispatch compares GetChannelID with
 * "1009_0", and the fixed channelInfo always matches it. SDKInit and ShowLoginView post their work
 * to the UI thread, while Pay, ReportRoleInfo and ExitGame run on the caller's thread. OpenWebView
 * and CloseWebView share the static builder and webView fields.
 */
package com.gartaro.sdk;

import android.app.Activity;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.gartaro.buyu.R;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;

public class ThirdPtfMgr {
    /**
     * Non-null from OpenWebView until CloseWebView cancels the dialog and clears this field.
     */
    public static MyDialog builder;
    public static boolean _isCloseWeb = false;

    private static Activity mActivity = UnityPlayer.currentActivity;

    private static WebView webView;
    public static String mOpenUrl = "";

    public static void SDKInit()
    {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String id = ThirdPtfMgr.GetChannelID();
                if(id.equals("1009_0"))//小米
                {
                    XiaomiMgr.XiaoMi_Init();
                }
            }
        });
    }

    public static void ShowLoginView(int nType)
    {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String id = ThirdPtfMgr.GetChannelID();
                if(id.equals("1009_0"))//小米
                {
                    XiaomiMgr.XiaoMi_Lgoin();
                }
            }
        });
    }


    /**
     * Creates views and a dialog directly rather than posting to the UI thread, so it has to be
     * called there. Opening again before closing overwrites builder and webView, and the earlier
     * dialog is then no longer tracked.
     */
    public static void OpenWebView(String strUrl)
    {
        mOpenUrl = strUrl;

        builder = new MyDialog(mActivity);
        LayoutInflater inflater = mActivity.getLayoutInflater();
        View layout = inflater.inflate(R.layout.webview,
                null);
        webView = layout.findViewById(R.id.test_web_view);
        webView.loadUrl(mOpenUrl);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.supportMultipleWindows();
        // 设置缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setAllowFileAccess(true);
        // 支持获取手势焦点
        webSettings.setNeedInitialFocus(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        webSettings.setLoadsImagesAutomatically(true);
        // pauseTimers in CloseWebView pauses timers for every WebView in the process, so they are
        // resumed here; without this, a reopened page would have stalled timers.
        webView.onResume();
        webView.resumeTimers();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        webView.setWebViewClient(new WebViewClient() {
            // 拦截 url 跳转,跳转时关闭网页窗口
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Any navigation the page starts closes the dialog and destroys the WebView, so
                // following a link ends the web view instead of loading a new page inside it.
                CloseWebView();
                return false;
            }

            // 在页面加载完成时回调
            @Override
            public void onPageFinished(WebView view, String url) {
                // 自动播放页面中的视频
                webView.loadUrl("javascript:(function() { var videos = document.getElementsByTagName('video'); for(var i=0;i<videos.length;i++){videos[i].play();}})()");
            }
        });
        builder.setView(layout);
        builder.getWindow().setGravity(Gravity.BOTTOM);
        builder.show();
        // With cancel disabled, the back key and outside taps cannot dismiss the dialog, so
        // CloseWebView is the way it closes.
        builder.setCancelable(false);
    }
    /**
     * Each field is checked for null, so calling this with nothing open, or twice, has no effect.
     */
    public static void CloseWebView()
    {
        if(builder != null)
        {
            builder.cancel();
            builder = null;
        }

        if(webView != null)
        {
            webView.onPause();
            webView.pauseTimers();
            webView.destroy();
            webView = null;
        }
    }

    /**
     * Index 0 is the channel ID compared by every dispatch method, and index 1 is the name
     * returned by GetThirdPtfDir.
     */
    private static String[] channelInfo = {"1009_0", "xiaomi"};
    public static String GetChannelID(){
        return channelInfo[0];
    }

    public static String GetThirdPtfDir()
    {
        return  channelInfo[1];
    }

    public static  void Pay(String strJson)
    {
        try
        {
            Log.d("myprint", strJson);
            JSONObject data = new JSONObject(strJson);
            // optInt yields 0 for a missing or non-numeric paytype, so only an explicit 3, as in
            // {"paytype":3,...}, reaches XiaoMi_Buy, which gets the whole original string. Bad
            // JSON lands in the catch and is only logged.
            int nPayType = data.optInt("paytype");
            if(nPayType == 3)//第三方充值
            {
                String id = ThirdPtfMgr.GetChannelID();
                if(id.equals("1009_0")) XiaomiMgr.XiaoMi_Buy(strJson);
            }
        }
        catch(Exception e)
        {
            Log.d("ThirdPtfMgr", "pay fail");
        }
    }

    public static void ReportRoleInfo(String strJson)
    {
        String id = ThirdPtfMgr.GetChannelID();
        if(id.equals("1009_0")) XiaomiMgr.XiaoMi_ReportRoleInfo(strJson);
    }

    public static void ExitGame()
    {
        String id = ThirdPtfMgr.GetChannelID();
        if(id.equals("1009_0")) XiaomiMgr.XiaoMi_Exit();
    }
}
