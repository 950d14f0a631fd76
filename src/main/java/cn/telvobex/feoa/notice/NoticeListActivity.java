/*
 * A list screen of notices that reloads with the new-notice request type every time it comes back
 * to the foreground, and opens a detail screen chosen by the tapped item's request type.
 * getCategories returns the child categories of a category that AccountManager looks up by a fixed
 * name. onItemClick takes the ListItemBean from the list's adapter and then picks the target
 * screen. Collaboration types hand their data to CollaborationDetailActivity.open before an
 * extra-less intent is started. News, announcement, meeting and colleague work-plan types pass
 * their ids as intent extras instead.
 */
package cn.telvobex.feoa.notice;

import android.content.Intent;
import android.view.View;

import cn.telvobex.android.library.view.pulltorefreshlistview.FEPullToRefreshListView;
import cn.telvobex.android.shared.utility.ListRequestType;
import cn.telvobex.android.shared.utility.ToastManager;
import cn.telvobex.feoa.collaboration.activity.CollaborationDetailActivity;
import cn.telvobex.feoa.commonality.PageListActivity;
import cn.telvobex.feoa.commonality.adapter.TaskListAdapter;
import cn.telvobex.feoa.commonality.bean.CategoryBean;
import cn.telvobex.feoa.commonality.bean.ListItemBean;
import cn.telvobex.feoa.commonality.manager.AccountManager;
import cn.telvobex.feoa.meeting.MeetingDetailActivity;
import cn.telvobex.feoa.news.NewsDetailActivity;
import cn.telvobex.feoa.workplan.WorkPlanDetailAcitity;

import com.dk.view.drop.a_2;
import com.dk.view.drop.f;

import java.util.List;

public class NoticeListActivity extends PageListActivity 
{
	@Override
	protected void onResume() 
	{
		super.onResume();
		// The refresh runs in onResume after super, so the list reloads whenever the screen
		// returns to view, not only when it is first created.
		refreshByType(ListRequestType.ListRequestTypeNewNotice);
		
		a_2.b().a(this);
		a_2.b().d();
	
		a_2.b();
		f.b();
	}

	@Override
	public final void onItemClick(FEPullToRefreshListView view, View arg1, int position, long arg3) 
	{
		// A null result from getCurrentCategory() turns the click into a no-op.
		if (getCurrentCategory() == null)
			return;
		
		// The cast assumes the list's adapter is a TaskListAdapter holding ListItemBean items; any
		// other adapter or item type throws ClassCastException.
		ListItemBean item = (ListItemBean) ((TaskListAdapter) view.getAdapter()).getItem(position);
		ListRequestType requestType = item.getRequestType();
		
		if (requestType == null)
		{
			// An item with no request type shows a fixed toast and opens nothing.
			ToastManager.show("\u624b\u673a\u7aef\u6682\u4e0d\u652f\u6301\u8be5\u7c7b\u578b\u6d88\u606f\uff0c\u8bf7\u901a\u8fc7\u7535\u8111\u67e5\u770b");
			return;
		}
		else
		{
			switch (requestType) 
			{
				case ListRequestTypeToDo:		// 协同 待办
				case ListRequestTypeDone:		// 协同 已办
				case ListRequestTypeTrace:		// 协同 跟踪
				case ListRequestTypeToSend:		// 协同 待发
				case ListRequestTypeSended:		// 协同 已发
				{
					// The collaboration screen gets its id, request type and message id through
					// this static call, not through extras, so the call must come before
					// startActivity.
					CollaborationDetailActivity.open(item.getId(),requestType, item.getMsgId());
					startActivity(new Intent(this, CollaborationDetailActivity.class));
					break;
				}
				case ListRequestTypeNews:			// 新闻
				case ListRequestTypeAnnouncement:	// 通知公告
				{
					// News and announcements share one detail screen, which receives the whole
					// list item under NEWSDATA plus the request type's value.
					Intent intent = new Intent(this, NewsDetailActivity.class);
					intent.putExtra("MSGID", item.getMsgId());
					intent.putExtra("NEWSDATA", item);
					intent.putExtra("RequestType", requestType.getValue());
					startActivity(intent);
					break;
				}
				case ListRequestTypeMeeting:		// 会议
				{
					Intent intent = new Intent(this, MeetingDetailActivity.class);
					intent.putExtra("MSGID", item.getMsgId());
					intent.putExtra(MeetingDetailActivity.meetingIdExtra,
							item.getId());
					startActivity(intent);
					break;
				}
				
				case ListRequestTypeOthersWorkPlan:	// 同事工作计划
				{
					Intent intent = new Intent(this, WorkPlanDetailAcitity.class);
					intent.putExtra("MSGID", item.getMsgId());
					intent.putExtra("planID", item.getId());
					// A colleague's plan opened from this list always carries an empty
					// relatedUserID.
					intent.putExtra("relatedUserID", "");
					startActivity(intent);
					break;
				}
				// Any other request type is ignored without feedback.
				default :
					break;
			}
		}
		
		return;
	}

	
	@Override
	public final List<CategoryBean> getCategories() 
	{
		// When the account has no category of this name, null is returned rather than an empty
		// list.
		CategoryBean categoryBean = AccountManager.getInstance(this).getCategory("\u901a\u77e5");
		if (categoryBean == null) 
		{
			return null;
		}

		return categoryBean.getChildren();
	}

}
