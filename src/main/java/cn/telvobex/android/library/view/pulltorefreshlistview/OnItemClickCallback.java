/*
 * Item-click callback that receives the wrapper list view and a shifted position.
 */
package cn.telvobex.android.library.view.pulltorefreshlistview;

import android.view.View;

public abstract interface OnItemClickCallback
{
  public abstract void onItemClick(FEPullToRefreshListView listView, View view, int position, long id);
}
