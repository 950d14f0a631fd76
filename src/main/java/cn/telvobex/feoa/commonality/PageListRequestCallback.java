/*
 * Handles list-load results for PageListActivity. A failure shows a fixed timeout toast, and a
 * success may set the tab bar badge to the reported count. Announcements, news and history notices
 * never change the badge. New notices change it only while the first tab is selected, and other
 * types go through the activity's category lookup.
 */
package cn.telvobex.feoa.commonality;

import cn.telvobex.android.library.view.TabBar;
import cn.telvobex.android.shared.utility.ListRequestType;
import cn.telvobex.android.shared.utility.ToastManager;
import cn.telvobex.feoa.commonality.bean.CategoryBean;
import cn.telvobex.feoa.commonality.bean.ListItemBean;
import cn.telvobex.feoa.commonality.manager.DataLoadListener;

import java.util.ArrayList;
import java.util.List;

final class PageListRequestCallback
  implements DataLoadListener
{
  final PageListActivity activity;
  
  PageListRequestCallback(PageListActivity listActivity)
  {
    activity = listActivity;
  }
  
  @Override
  public final void onLoadFailed(Throwable throwable, String message, boolean noNetwork)
  {
    // The same message is shown whatever the throwable, message or noNetwork flag.
    ToastManager.show("服务器连接超时");
  }
  
  // Updates the tab badge with the item count of the loaded list.
  @Override
  public final void onLoadSuccess(ArrayList<ListItemBean> items, int count, ListRequestType requestType, boolean hasNextPage)
  {
    if ((requestType != ListRequestType.ListRequestTypeAnnouncement) && (requestType != ListRequestType.ListRequestTypeNews))
    {
      if (requestType == ListRequestType.ListRequestTypeNewNotice)
      {
        TabBar tabBar = activity.listFragment.getTabBar();
        if (tabBar.getSelectedIndex() == 0) {
          tabBar.setBadgeCount(count);
        }
      }
      else if (requestType != ListRequestType.ListRequestTypeHistoryNotice)
      {
        // Example: if indexOfRequestType returns 2 and category 2 has id "5", the badge becomes
        // count; an id of "-1" leaves the badge unchanged.
        int index = activity.indexOfRequestType(requestType);
        List<CategoryBean> categories = activity.getCategories();
        // Other types update the badge only when indexOfRequestType finds a category index (not -1) and
        // that category's id is not "-1".
        if ((categories != null) && (index != -1) && (!"-1".equals(categories.get(index).getId()))) {
          activity.listFragment.getTabBar().setBadgeCount(count);
        }
      }
    }
  }
}
