package com.gartaro.sdk;

public class WebViewActivity {
    // The client that ThirdPtfMgr.OpenWebView subclasses for its web page.
    public static class WebViewClient extends android.webkit.WebViewClient {
    }
}
