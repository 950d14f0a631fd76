package cn.telvobex.feoa.commonality;

import android.support.v4.view.bo;

import cn.telvobex.feoa.commonality.view.ListPageView;

final class PageListPageChangeListener
  implements bo
{
  final PageListActivity activity;
  
  PageListPageChangeListener(PageListActivity paramPageListActivity)
  {
    activity = paramPageListActivity;
  }
  
  @Override
  public final void a(int paramInt)
  {
    // selectedIndex is set before selectPage and access$1400 run, and currentIndex is set before
    // trackPageEnter.
    activity.selectedIndex = paramInt;
    activity.selectPage(paramInt);
    PageListActivity.access$1400(activity);
    activity.currentIndex = paramInt;
    activity.trackPageEnter();
  }
  
  @Override
  public final void a(int paramInt1, float paramFloat, int paramInt2) {}
  
  @Override
  public final void b(int paramInt)
  {
    // Indexes past the end of the page list are ignored; negative indexes are not checked.
    if ((activity.pageViews != null) && (paramInt <= -1 + activity.pageViews.size()))
    {
      ListPageView localListPageView = (ListPageView)activity.pageViews.get(paramInt);
      if (PageListActivity.access$1200(localListPageView) != null) {
        localListPageView.hideRefreshing();
      }
    }
  }
}
