/*
 * Forwards long clicks on the inner list to the wrapper's callback with the position minus one.
 */
package cn.telvobex.android.library.view.pulltorefreshlistview;

import android.view.View;
import android.widget.AdapterView;

final class ItemLongClickHandler
  implements AdapterView.OnItemLongClickListener
{
  final FEPullToRefreshListView listView;

  ItemLongClickHandler(FEPullToRefreshListView listView)
  {
    this.listView = listView;
  }

  public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
  {
    // position is shifted by one to skip the header row
    if (this.listView.itemLongClickCallback != null)
      return this.listView.itemLongClickCallback.onItemLongClick(this.listView, position - 1);
    // With no callback set, the long click is reported as not consumed.
    return false;
  }
}
