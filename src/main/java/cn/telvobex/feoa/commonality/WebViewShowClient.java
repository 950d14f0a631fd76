package cn.telvobex.feoa.commonality;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.telvobex.android.library.utility.LoadingHint;
import cn.telvobex.android.library.utility.Logger;
import cn.telvobex.feoa.commonality.manager.WebResourceFilter;

import java.util.Locale;

public final class WebViewShowClient
  extends WebViewClient
{
  final WebViewShowActivity activity;
  
  public WebViewShowClient(WebViewShowActivity paramWebViewShowActivity)
  {
    activity = paramWebViewShowActivity;
  }
  
  @Override
  public final void onPageFinished(WebView paramWebView, String paramString)
  {
    super.onPageFinished(paramWebView, paramString);
    paramWebView.requestFocus();
    // loadError decides which status views appear after each page finishes.
    if (activity.loadError) {
      activity.updateStatusViews(true, true);
    } else {
      activity.updateStatusViews(false, false);
    }
    if (LoadingHint.isShowing()) {
      LoadingHint.sendLogoutReport();
    }
    activity.onPageLoaded();
  }
  
  @Override
  public final void onPageStarted(WebView paramWebView, String paramString, Bitmap paramBitmap)
  {
    super.onPageStarted(paramWebView, paramString, paramBitmap);
    // The guard keeps a single loading hint when onPageStarted fires repeatedly, for example
    // across redirects.
    if (!LoadingHint.isShowing()) {
      LoadingHint.show(activity);
    }
  }
  
  @Override
  public final void onReceivedError(WebView paramWebView, int paramInt, String paramString1, String paramString2)
  {
    super.onReceivedError(paramWebView, paramInt, paramString1, paramString2);
    Logger.log("表单webview加载失败信息：" + paramString1);
    activity.updateStatusViews(true, true);
    activity.onLoadError();
    if (LoadingHint.isShowing()) {
      LoadingHint.sendLogoutReport();
    }
  }
  
  @Override
  public final WebResourceResponse shouldInterceptRequest(WebView paramWebView, String paramString)
  {
    if (WebResourceFilter.shouldBlock(paramString)) {
      // A blocked URL gets an empty response instead of a network load. Returning null lets the
      // WebView fetch the URL normally.
      return new WebResourceResponse(null, null, null);
    }
    return null;
  }
  
  // The page signals notifications through the host part of the URL it navigates to.
  @Override
  public final boolean shouldOverrideUrlLoading(WebView paramWebView, String paramString)
  {
    boolean bool = true;
    String str2;
    try
    {
      str2 = Uri.parse(paramString).getHost();
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      str2 = null;
    }
    if ((paramWebView != null) && (str2 != null))
    {
      // A "NotificationReady" host is consumed with no action.
      if (!"NotificationReady".equals(str2))
      {
        if (str2.contains("PostNotificationWithId"))
        {
          // A host such as "PostNotificationWithId-42" yields the id "42". A host with no "-" is
          // consumed and nothing is sent.
          int j = str2.indexOf("-");
          if (j != -1)
          {
            String str1 = str2.substring(j + 1, str2.length());
            Logger.log("id" + str1);
            // The "+" before the quoted literal is unary plus, so the script receives a number,
            // e.g. '42' becomes 42.
            paramWebView.loadUrl("javascript:jsBridge.popNotificationObject(+" + toJsStringLiteral(str1) + ")");
          }
        }
        else
        {
          bool = super.shouldOverrideUrlLoading(paramWebView, paramString);
        }
      }
    }
    else
    {
      // A null view, or a URL that fails to parse or has no host, falls back to the default
      // handling.
      bool = super.shouldOverrideUrlLoading(paramWebView, paramString);
    }
    return bool;
  }
  
  private static String toJsStringLiteral(String value)
  {
    StringBuilder sb = new StringBuilder("'");
    for (int i = 0; i < value.length(); i++)
    {
      char c = value.charAt(i);
      if (((c >= '0') && (c <= '9')) || ((c >= 'a') && (c <= 'z')) || ((c >= 'A') && (c <= 'Z'))) {
        sb.append(c);
      } else {
        sb.append(String.format(Locale.ROOT, "\\u%04x", (int)c));
      }
    }
    return sb.append('\'').toString();
  }
}
