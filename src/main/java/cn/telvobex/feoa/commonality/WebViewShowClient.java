/*
 * WebViewClient for WebViewShowActivity that ties page loading to the global loading hint and the
 * activity's status views. It also blocks requests that WebResourceFilter rejects and lets the
 * page post notifications by navigating to special host names. A started load shows the hint, and
 * a finished load or an error closes it. The activity's loadError flag decides whether a finished
 * page shows the error state.
 */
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
  
  public WebViewShowClient(WebViewShowActivity showActivity)
  {
    activity = showActivity;
  }
  
  @Override
  public final void onPageFinished(WebView view, String url)
  {
    super.onPageFinished(view, url);
    view.requestFocus();
    if (activity.loadError) {
      activity.updateStatusViews(true, true);
    } else {
      activity.updateStatusViews(false, false);
    }
    if (LoadingHint.isShowing()) {
      LoadingHint.close();
    }
    activity.onPageLoaded();
  }
  
  @Override
  public final void onPageStarted(WebView view, String url, Bitmap favicon)
  {
    super.onPageStarted(view, url, favicon);
    if (!LoadingHint.isShowing()) {
      LoadingHint.show(activity);
    }
  }
  
  @Override
  public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
  {
    super.onReceivedError(view, errorCode, description, failingUrl);
    Logger.log("表单webview加载失败信息：" + description);
    activity.updateStatusViews(true, true);
    activity.onLoadError();
    if (LoadingHint.isShowing()) {
      LoadingHint.close();
    }
  }
  
  @Override
  public final WebResourceResponse shouldInterceptRequest(WebView view, String url)
  {
    if (WebResourceFilter.shouldBlock(url)) {
      // An empty response with no MIME type, encoding or data replaces the blocked resource;
      // returning null lets the WebView load it itself.
      return new WebResourceResponse(null, null, null);
    }
    return null;
  }
  
  // The page signals notifications through the host part of the URL it navigates to.
  @Override
  public final boolean shouldOverrideUrlLoading(WebView view, String url)
  {
    boolean handled = true;
    String host;
    try
    {
      host = Uri.parse(url).getHost();
    }
    catch (Exception e)
    {
      e.printStackTrace();
      host = null;
    }
    // Returning true swallows the navigation. A "NotificationReady" host, or a notification host
    // without a dash, is consumed with no action; other hosts and a null view or host get the
    // default handling.
    if ((view != null) && (host != null))
    {
      if (!"NotificationReady".equals(host))
      {
        if (host.contains("PostNotificationWithId"))
        {
          // The id is everything after the first dash; for example, the host
          // "PostNotificationWithId-42" gives the id "42", which is sent as the literal '42'.
          int dash = host.indexOf("-");
          if (dash != -1)
          {
            String id = host.substring(dash + 1, host.length());
            Logger.log("id" + id);
            view.loadUrl("javascript:jsBridge.popNotificationObject(+" + toJsStringLiteral(id) + ")");
          }
        }
        else
        {
          handled = super.shouldOverrideUrlLoading(view, url);
        }
      }
    }
    else
    {
      handled = super.shouldOverrideUrlLoading(view, url);
    }
    return handled;
  }
  
  /**
   * Wraps the value in single quotes. ASCII letters and digits are kept, and every other char
   * becomes a backslash-u escape with four lowercase hex digits, so quotes or backslashes cannot
   * end the literal early.
   */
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
