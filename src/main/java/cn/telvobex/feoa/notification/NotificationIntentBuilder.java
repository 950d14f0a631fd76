/*
 * Turns a push NotificationMessage into the Intent that opens the matching screen, or null when
 * there is nothing to open. Every non-null result carries the message under "notificationMessage"
 * and starts in a new task with clear-top. If no server address is configured, the login screen is
 * returned before the message is even checked. Otherwise the message's type string is parsed to an
 * integer and mapped to a ModuleItemType2. Each handled module then sets its own extras and target
 * class.
 */
package cn.telvobex.feoa.notification;

import android.content.Context;
import android.content.Intent;

import cn.telvobex.android.protocol.model.NotificationMessage;
import cn.telvobex.android.shared.server.ServerConfig;
import cn.telvobex.android.shared.utility.EnumValueUtils;
import cn.telvobex.android.shared.utility.ModuleItemType2;
import cn.telvobex.feoa.FEApplication;
import cn.telvobex.feoa.auth.login.LoginActivity;
import cn.telvobex.feoa.collaboration.activity.CollaborationDetailActivity;
import cn.telvobex.feoa.commonality.bean.ListItemBean;
import cn.telvobex.feoa.email.EmailListActivity;
import cn.telvobex.feoa.meeting.MeetingDetailActivity;
import cn.telvobex.feoa.news.NewsDetailActivity;
import cn.telvobex.feoa.workplan.WorkPlanDetailAcitity;

public final class NotificationIntentBuilder 
{
	/**
	 * 根据消息生成响应Intent。
	 * 
	 * @param context Context 上下文
	 * @param notificationInfo 通知实体。
	 * @return 根据通知创建的响应Intent。
	 */
	public static Intent buildIntent(Context context, NotificationMessage notificationInfo)
    {
		// The cast requires the context's application object to be an FEApplication.
		ServerConfig systemConfig = ((FEApplication) context.getApplicationContext()).getServerConfig();
		Intent intent = new Intent();
		intent.putExtra("notificationMessage", notificationInfo);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// This check comes first, so a missing, null or empty server address yields the login
		// intent even when notificationInfo is null.
		if(systemConfig == null || systemConfig.getServerAddress() == null || "".equals(systemConfig.getServerAddress()))
		{
			intent.setClass(context, LoginActivity.class);
			return intent;
		}
		if(notificationInfo == null)
		{
			return null;
		}
		// getType must hold a decimal integer string; a null or non-numeric type makes parseInt
		// throw NumberFormatException.
		ModuleItemType2 moduleItemType2 = EnumValueUtils.findModuleItemTypeByValue(Integer.parseInt(notificationInfo.getType()));
		
		// Set only after the login check, so the login intent never carries this flag.
		intent.putExtra("isNotification", true);
		switch (moduleItemType2) 
		{
			case ModuleItemTypeToDo:		// 协同 待办
			case ModuleItemTypeDone:		// 协同 已办
			case ModuleItemTypeTrace:		// 协同 跟踪
			case ModuleItemTypeToSend:		// 协同 待发
			case ModuleItemTypeSended:		// 协同 已发
			{
				// The same numeric type is mapped a second time, here to a ListRequestType,
				// because the collaboration screen is opened with that type.
				CollaborationDetailActivity.open(notificationInfo.getId(), EnumValueUtils.findListRequestTypeByValue(Integer.parseInt(notificationInfo.getType())), notificationInfo.getMsgId());
				intent.setClass(context, CollaborationDetailActivity.class);
				break;
			}
			case ModuleItemTypeWorkPlan:	// 工作计划
			{
				intent.putExtra("MSGID", notificationInfo.getMsgId());
				intent.putExtra("planID", notificationInfo.getId());
				intent.putExtra("relatedUserID", "");
				intent.setClass(context, WorkPlanDetailAcitity.class);
				break;
			}
			
			case ModuleItemTypeNews:			// 新闻
			case ModuleItemTypeAnnouncement:	// 通知公告
			{
				// Only the id is filled in on a fresh bean, whereas the notice list passes the
				// full list item.
				ListItemBean listItem = new ListItemBean();
				listItem.setId(notificationInfo.getId());

				intent.putExtra("MSGID", notificationInfo.getMsgId());
				intent.putExtra("NEWSDATA", listItem);
				// RequestType here holds the ModuleItemType2 value, not a ListRequestType value as
				// in the notice list.
				intent.putExtra("RequestType", moduleItemType2.getValue());
				intent.setClass(context, NewsDetailActivity.class);

				break;
			}
			
			case ModuleItemTypeMeeting:		// 会议
			{
				intent.putExtra(MeetingDetailActivity.meetingIdExtra, notificationInfo.getId()); //meetingId
				intent.putExtra("MSGID", notificationInfo.getMsgId()); //msgId
				intent.setClass(context, MeetingDetailActivity.class);
				break;
			}
			case ModuleItemTypeINBOX:	//邮件收件箱
			{
					// An inbox message opens the email list with listType "0" rather than one
					// specific email.
					intent.putExtra("listType", "0");
					intent.setClass(context, EmailListActivity.class);
					break;
			}
			default:	// 其他模块的消息没有响应逻辑
			{
				// Intent = null，表示没有进一步的响应处理。
				intent = null;
				break;
			}
		}
		
		return intent;
	}

    
}
