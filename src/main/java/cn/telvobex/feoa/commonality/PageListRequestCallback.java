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
  
  PageListRequestCallback(PageListActivity paramPageListActivity)
  {
    activity = paramPageListActivity;
  }
  
  @Override
  public final void onLoadFailed(Throwable paramThrowable, String paramString, boolean paramBoolean)
  {
    // Every failure shows the same timeout message, whatever the cause.
    ToastManager.show("服务器连接超时");
  }
  
  // Updates the tab badge with the item count of the loaded list.
  @Override
  public final void onLoadSuccess(ArrayList<ListItemBean> paramArrayList, int paramInt, ListRequestType paramListRequestType, boolean paramBoolean)
  {
    // Announcement, news and history-notice lists never change the badge.
    if ((paramListRequestType != ListRequestType.ListRequestTypeAnnouncement) && (paramListRequestType != ListRequestType.ListRequestTypeNews))
    {
      if (paramListRequestType == ListRequestType.ListRequestTypeNewNotice)
      {
        TabBar localTabBar = activity.listFragment.getTabBar();
        // New-notice counts update the badge only while the first tab is selected.
        if (localTabBar.getSelectedIndex() == 0) {
          localTabBar.setBadgeCount(paramInt);
        }
      }
      else if (paramListRequestType != ListRequestType.ListRequestTypeHistoryNotice)
      {
        int j = activity.indexOfRequestType(paramListRequestType);
        List<CategoryBean> localList = activity.initActivity();
        // Other types update the badge only when indexOfRequestType finds a category index (not -1) and
        // that category's id is not "-1".
        if ((localList != null) && (j != -1) && (!"-1".equals(localList.get(j).getId()))) {
          activity.listFragment.getTabBar().setBadgeCount(paramInt);
        }
      }
    }
  }
}
