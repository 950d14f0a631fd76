/*
 * Module categories, each with an int code: -2 for the system module, -1 for unsupported, then 0
 * to 30, with 11, 15, 23 to 25 and 27 to 29 unused. EnumValueUtils.findModuleItemTypeByValue
 * returns null for an unused code rather than ModuleItemTypeUnsupport, so callers must map null
 * themselves if they want that fallback.
 */
package cn.telvobex.android.shared.utility;

/**
 * 用于定义系统中标记模块分类的枚举常量
 *
 */
public enum ModuleItemType2 {
    /**
     * 系统模块.
     */
    ModuleItemTypeSystem(-2),
    /**
     * 不支持.
     */
    ModuleItemTypeUnsupport(-1),
    /**
     * 待办模块.
     */
    ModuleItemTypeToDo(0),
    /**
     * 已办模块.
     */
    ModuleItemTypeDone(1),
    /**
     * 跟踪模块.
     */
    ModuleItemTypeTrace(2),
    /**
     * 草稿模块.
     */
    ModuleItemTypeToSend(3),
    /**
     * 已发.
     */
    ModuleItemTypeSended(4),
    /**
     * 新闻.
     */
    ModuleItemTypeNews(5),
    /**
     * 公告.
     */
    ModuleItemTypeAnnouncement(6),
    /**
     * 通讯录.
     */
    ModuleItemTypeAddressBook(7),

    ModuleItemTypeNewCollaboration(8),
    /**
     * 会议.
     */
    ModuleItemTypeMeeting(9),
    /**
     * 表单.
     */
    ModuleItemTypeNewForm(10),
    /**
     * 问卷调查.
     */
    ModuleItemTypeWQT(12),
    /**
     * 总结汇报.
     */
    ModuleItemTypeReport(13),
    /**
     * 工作计划.
     */
    ModuleItemTypeWorkPlan(14),
    /**
     * 收件箱.
     */
    ModuleItemTypeINBOX(16),
    /**
     * 发件箱.
     */
    ModuleItemTypeOUTBOX(17),
    /**
     * 通知.
     */
    ModuleItemTypeNewNotice(18),
    /**
     * 统计.
     */
    ModuleItemTypeHistoryNotice(19),
    /**
     * 手写.
     */
    ModuleItemTypeHandWrite(20),
    /**
     * 定位.
     */
    ModuleItemTypeLocation(21),
    /**
     * 定位时间.
     */
    ModuleItemTypeLocationHistory(22),
    /**
     * 草稿箱.
     */
    ModuleItemTypeDRAFTBOX(26),

    /**
     * 30 lies well past the other codes; lookups still work because they compare values rather
     * than index into values().
     */
    ModuleItemTypeNewAddressBook(30);

    int value;

    ModuleItemType2(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
