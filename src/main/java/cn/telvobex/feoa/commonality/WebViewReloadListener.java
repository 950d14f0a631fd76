package cn.telvobex.feoa.commonality;

import android.view.View;

/**
 * Retry action that reloads the current page in place.
 */
final class WebViewReloadListener
  implements View.OnClickListener
{
  final WebViewShowActivity activity;
  
  WebViewReloadListener(WebViewShowActivity paramWebViewShowActivity)
  {
    activity = paramWebViewShowActivity;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    activity.webView.reload();
    activity.updateStatusViews(true, false);
  }
}
