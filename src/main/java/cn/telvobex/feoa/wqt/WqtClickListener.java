/*
 * Acts on taps by the activity's shared state: 1 shows a progress bar reset to zero, clears the
 * label and moves to 2; 2 returns to the download label; 0 retries launching the other app.
 */
package cn.telvobex.feoa.wqt;

import android.view.View;

final class WqtClickListener
  implements View.OnClickListener
{
  final WqtManagerActivity activity;

  WqtClickListener(WqtManagerActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    if (this.activity.state == 1)
    {
      this.activity.progressBar.setVisibility(View.VISIBLE);
      this.activity.progressBar.setProgress(0);
      this.activity.button.setText("");
      this.activity.state = 2;
      return;
    }
    if (this.activity.state == 2)
    {
      this.activity.showDownloadState();
      return;
    }
    if (this.activity.state == 0) {
      this.activity.launchWqt();
    }
  }
}
