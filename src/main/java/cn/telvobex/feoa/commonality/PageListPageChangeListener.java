/*
 * Keeps PageListActivity's page tracking and tab selection in step with the ViewPager, and clears
 * the current page's refresh indicator whenever the scroll state changes.
 */
package cn.telvobex.feoa.commonality;

import android.support.v4.view.ViewPager;

import cn.telvobex.feoa.commonality.view.ListPageView;

final class PageListPageChangeListener
  implements ViewPager.OnPageChangeListener
{
  final PageListActivity activity;
  
  PageListPageChangeListener(PageListActivity listActivity)
  {
    activity = listActivity;
  }
  
  @Override
  public final void onPageSelected(int position)
  {
    // selectedIndex is set before selectPage and trackPageLeave run, and currentIndex is set before
    // trackPageEnter.
    activity.selectedIndex = position;
    activity.selectPage(position);
    activity.trackPageLeave();
    activity.currentIndex = position;
    activity.trackPageEnter();
  }
  
  @Override
  public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
  
  @Override
  public final void onPageScrollStateChanged(int state)
  {
    // This runs on each scroll-state change. The indicator is hidden only when pageViews exists,
    // currentIndex is within its upper bound and getPageItems returns non-null for that page.
    if ((activity.pageViews != null) && (activity.currentIndex <= -1 + activity.pageViews.size()))
    {
      ListPageView page = (ListPageView)activity.pageViews.get(activity.currentIndex);
      if (PageListActivity.getPageItems(page) != null) {
        page.hideRefreshing();
      }
    }
  }
}
