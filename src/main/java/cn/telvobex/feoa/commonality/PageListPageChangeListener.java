package cn.telvobex.feoa.commonality;

import android.support.v4.view.ViewPager;

import cn.telvobex.feoa.commonality.view.ListPageView;

final class PageListPageChangeListener
  implements ViewPager.OnPageChangeListener
{
  final PageListActivity activity;
  
  PageListPageChangeListener(PageListActivity paramPageListActivity)
  {
    activity = paramPageListActivity;
  }
  
  @Override
  public final void onPageSelected(int paramInt)
  {
    // selectedIndex is set before selectPage and trackPageLeave run, and currentIndex is set before
    // trackPageEnter.
    activity.selectedIndex = paramInt;
    activity.selectPage(paramInt);
    activity.trackPageLeave();
    activity.currentIndex = paramInt;
    activity.trackPageEnter();
  }
  
  @Override
  public final void onPageScrolled(int paramInt1, float paramFloat, int paramInt2) {}
  
  @Override
  public final void onPageScrollStateChanged(int paramInt)
  {
    // Indexes past the end of the page list are ignored; negative indexes are not checked.
    if ((activity.pageViews != null) && (activity.currentIndex <= -1 + activity.pageViews.size()))
    {
      ListPageView localListPageView = (ListPageView)activity.pageViews.get(activity.currentIndex);
      if (PageListActivity.getPageItems(localListPageView) != null) {
        localListPageView.hideRefreshing();
      }
    }
  }
}
