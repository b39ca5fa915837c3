/*
 * An AlertDialog subclass that adds nothing and passes the context straight to AlertDialog.
 */
package com.gartaro.sdk;

import android.app.AlertDialog;
import android.content.Context;

// The dialog that ThirdPtfMgr.OpenWebView shows its WebView in.
public class MyDialog extends AlertDialog {
    public MyDialog(Context context) {
        super(context);
    }
}
