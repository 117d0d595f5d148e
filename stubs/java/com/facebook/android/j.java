/*
 * Stand-in for the Facebook Android SDK (its obfuscated classes next to FacebookActivity), which
 * cannot be had. Dialogs (sign-in, posting) are pages the app's FacebookActivity shows; a session is
 * valid once such a sign-in result (Facebook.authorize's too) has handed in an access token. Graph
 * requests are answered from the signed-in account's data in the app's files, or report errors.
 */
package com.facebook.android;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Follows the dialog page: a holds its outcome (the values of the fbconnect://success redirect
 * as a Bundle, or the error), b whether a page is loading.
 */
final class j extends WebViewClient {
  final k a = new k();
  final k b = new k();

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url) {
    if (!url.startsWith(com.facebook.android.b.REDIRECT)) {
      return false;
    }
    // The values come in the fragment (user_agent flow) or in the query.
    Uri uri = Uri.parse(url.replaceFirst("#", url.contains("?") ? "&" : "?"));
    Bundle values = new Bundle();
    for (String name : uri.getQueryParameterNames()) {
      values.putString(name, uri.getQueryParameter(name));
    }
    String error = values.getString("error_reason", values.getString("error"));
    if (error != null) {
      a.a(new r(error));
    } else {
      a.a(values);
    }
    return true;
  }

  @Override
  public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    a.a(new m(description));
  }

  @Override
  public void onPageStarted(WebView view, String url, Bitmap favicon) {
    b.a(Boolean.TRUE);
  }

  @Override
  public void onPageFinished(WebView view, String url) {
    b.a(Boolean.FALSE);
  }
}
