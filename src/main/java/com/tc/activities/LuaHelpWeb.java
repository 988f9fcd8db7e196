/*
 * Shows the manual page bundled in the app's assets inside a WebView. The back key walks back
 * through pages visited in that WebView, and the activity closes only when the WebView has no
 * history left.
 */
package com.tc.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tc.R;

public class LuaHelpWeb extends AppCompatActivity {

  public WebView webView;

  @Override
  public void onBackPressed() {
    if (webView.canGoBack()) {
      webView.goBack();
    } else {
      super.onBackPressed();
    }
  }

  @Override
  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    setContentView(R.layout.lua_web);

    webView = findViewById(R.id.webView);
    webView.loadUrl("file:///android_asset/luadoc/manual.html");

    webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

    // 链接在当前 WebView 内打开
    webView.setWebViewClient(new WebViewClient() {
    });
  }
}
