/*
 * Nine module list kinds, each paired with a fixed string that getValue returns exactly as
 * declared.
 */
package cn.telvobex.android.shared.utility;

public enum ModuleItemType {

    ModuleItemTypeToDo("CollaborationToDo"),
    ModuleItemTypeDone("CollaborationDone"),
    ModuleItemTypeTrace("CollaborationTrace"),
    ModuleItemTypeToSend("CollaborationToSend"),
    ModuleItemTypeSended("CollaborationSended"),

    ModuleItemTypeNews("NewsList"),
    ModuleItemTypeAnnouncement("AnnouncementList"),

    ModuleItemTypeNewNotice("NewNoticeList"),
    ModuleItemTypeHistoryNotice("HistoryNoticeList");

    private String value;

    private ModuleItemType(String v) {
        this.value = v;
    }

    public final String getValue() {
        return value;
    }

}
