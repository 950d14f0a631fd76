/*
 * Runs a search on the current tab's list page and then updates PageListActivity's page tracking;
 * a null or empty query skips the search but still updates the tracking.
 */
package cn.telvobex.feoa.commonality;

import android.view.View;

import cn.telvobex.android.library.utility.LoadingHint;
import cn.telvobex.android.shared.utility.ListRequestType;
import cn.telvobex.feoa.commonality.view.ListPageView;

final class SearchSubmitListener
  implements View.OnClickListener
{
  final PageListActivity activity;
  
  SearchSubmitListener(PageListActivity listActivity)
  {
    activity = listActivity;
  }
  
  @Override
  public final void onClick(View view)
  {
    String query = activity.listFragment.getSearchBar().getText();
    if ((query != null) && (!"".equals(query)))
    {
      // The tab index is used directly as an index into pageViews, so the two must stay in the
      // same order.
      ListPageView page = (ListPageView)activity.pageViews.get(activity.listFragment.getCurrentTab());
      page.searchPage(1, query);
      if (ListRequestType.ListRequestTypeNewNotice == page.getRequestType()) {
        page.showRefreshing();
      } else {
        LoadingHint.show(activity);
      }
    }
    activity.selectedIndex = activity.listFragment.getCurrentTab();
    activity.trackPageLeave();
    activity.trackPageEnter();
    activity.currentIndex = activity.listFragment.getCurrentTab();
  }
}
