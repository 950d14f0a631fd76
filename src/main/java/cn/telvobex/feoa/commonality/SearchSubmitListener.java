package cn.telvobex.feoa.commonality;

import android.view.View;

import cn.telvobex.android.library.utility.LoadingHint;
import cn.telvobex.android.shared.utility.ListRequestType;
import cn.telvobex.feoa.commonality.view.ListPageView;

final class SearchSubmitListener
  implements View.OnClickListener
{
  final PageListActivity activity;
  
  SearchSubmitListener(PageListActivity paramPageListActivity)
  {
    activity = paramPageListActivity;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    String str = activity.listFragment.getSearchBar().getText();
    // An empty or null query skips the search, but the selection and tracking below still update.
    if ((str != null) && (!"".equals(str)))
    {
      ListPageView localListPageView = (ListPageView)activity.pageViews.get(activity.listFragment.getCurrentTab());
      // Every search restarts at page 1.
      localListPageView.searchPage(1, str);
      // New-notice pages show their own refresh indicator; all other pages use the global loading
      // hint.
      if (ListRequestType.ListRequestTypeNewNotice == localListPageView.getRequestType()) {
        localListPageView.showRefreshing();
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
