/*
 * Long-click callback; its return value becomes the inner listener's consumed result.
 */
package cn.telvobex.android.library.view.pulltorefreshlistview;

public abstract interface OnItemLongClickCallback
{
  public abstract boolean onItemLongClick(FEPullToRefreshListView listView, int position);
}
