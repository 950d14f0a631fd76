/*
 * Request types for home-page module lists. Codes run 0 to 8, 14 to 19 and 22 to 26, plus -2 for
 * the system list. Codes 9 to 13, 20 and 21 are unused, so
 * EnumValueUtils.findListRequestTypeByValue returns null for them.
 */
package cn.telvobex.android.shared.utility;

/**
 * 用于控制系统首页模块列表请求类型的枚举, 常量为各个模块的主键ID
 *
 */
public enum ListRequestType {
    /**
     * 待办列表请求类型-0.
     */
    ListRequestTypeToDo(0),
    /**
     * 已办列表请求类型-1.
     */
    ListRequestTypeDone(1),
    /**
     * 跟踪列表请求类型-2.
     */
    ListRequestTypeTrace(2),
    /**
     * 草稿列表请求类型-3.
     */
    ListRequestTypeToSend(3),
    /**
     * 已发列表请求类型-4.
     */
    ListRequestTypeSended(4),
    /**
     * 新闻列表请求类型-5.
     */
    ListRequestTypeNews(5),
    /**
     * 公告列表请求类型-6.
     */
    ListRequestTypeAnnouncement(6),
    /**
     * 会议列表请求类型-7.
     */
    ListRequestTypeMeeting(7),
    /**
     * 总结汇报列表请求类型-8.
     */
    ListRequestTypeReport(8),
    /**
     * 别人的工作计划列表请求类型-14.
     */
    ListRequestTypeOthersWorkPlan(14),
    /**
     * 我的工作计划列表请求类型-15.
     */
    ListRequestTypeMyWorkPlan(15),
    /**
     * 收件箱列表请求类型-16.
     */
    ListRequestTypeEmail(16),
    /**
     * 已发件箱列表请求类型-17.
     */
    ListRequestTypeEmailOutbox(17),
    /**
     * 通知列表请求类型-18.
     */
    ListRequestTypeNewNotice(18),
    /**
     * 统计列表请求类型-19.
     */
    ListRequestTypeHistoryNotice(19),
    /**
     * 系统列表请求类型-(-2).
     */
    ListRequestTypeSystem(-2),
    /**
     * 定位时间列表请求类型-22.
     */
    ListRequestTypeLocationHistory(22),
    /**
     * 协同主待办列表请求类型-23.
     */
    ListRequestTypeToDoDispatch(23),
    /**
     * 协同次待办列表请求类型-24.
     */
    ListRequestTypeToDoNornal(24),
    /**
     * 协同阅知列表请求类型-25.
     */
    ListRequestTypeToDoRead(25),
    /**
     * 邮箱草稿箱-26.
     */
    ListRequestTypeEmailDraftbox(26);

    /**
     * Several codes equal ModuleItemType2 codes for matching modules, such as 16 and 17 for inbox
     * and outbox, and 18, 19, 22 and 26, but not all. Here 7 is meetings while ModuleItemType2
     * uses 7 for the address book, so a code cannot be carried between the two enums unchecked.
     */
    int value;

    ListRequestType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
