/*
 * Reloads the activity's web view on click and resets its status views with
 * updateStatusViews(true, false).
 */
package cn.telvobex.feoa.commonality;

import android.view.View;

final class WebViewReloadListener
  implements View.OnClickListener
{
  final WebViewShowActivity activity;
  
  WebViewReloadListener(WebViewShowActivity showActivity)
  {
    activity = showActivity;
  }
  
  @Override
  public final void onClick(View view)
  {
    activity.webView.reload();
    activity.updateStatusViews(true, false);
  }
}
