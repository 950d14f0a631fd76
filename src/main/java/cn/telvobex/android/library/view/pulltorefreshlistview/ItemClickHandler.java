/*
 * Forwards item clicks from the inner list to FEPullToRefreshListView's listener and then to its
 * callback, both with the position minus one.
 */
package cn.telvobex.android.library.view.pulltorefreshlistview;

import android.view.View;
import android.widget.AdapterView;

final class ItemClickHandler
  implements AdapterView.OnItemClickListener
{
  final FEPullToRefreshListView listView;

  ItemClickHandler(FEPullToRefreshListView listView)
  {
    this.listView = listView;
  }

  public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // position is shifted by one to skip the header row
    if (this.listView.onItemClickListener != null)
      this.listView.onItemClickListener.onItemClick(parent, view, position - 1, id);
    // The listener gets the clicked AdapterView while the callback gets the wrapper; for example,
    // row 1 arrives as position 0 and the id is not shifted.
    if (this.listView.itemClickCallback != null)
    {
      OnItemClickCallback callback = this.listView.itemClickCallback;
      callback.onItemClick(this.listView, view, position - 1, id);
    }
  }
}
