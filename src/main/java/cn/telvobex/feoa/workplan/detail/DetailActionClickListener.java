/*
 * Opens the fragment's action panel at the clicked view; the panel is built in initData, so that
 * must run first.
 */
package cn.telvobex.feoa.workplan.detail;

import android.view.View;

final class DetailActionClickListener
  implements View.OnClickListener
{
DetailActionClickListener(WorkPlanDetailFragment workPlanDetailFragment)
  {
    fragment = workPlanDetailFragment;
  }

final WorkPlanDetailFragment fragment;

  @Override
  public final void onClick(View v)
  {
    fragment.actionPanel.showAtAnchor(v);
  }
}
