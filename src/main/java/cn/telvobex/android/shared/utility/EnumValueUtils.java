/*
 * Reverse lookups from int codes to enum constants, one static method per enum. Each scans
 * values() in declaration order and returns the first constant whose code equals the argument, or
 * null when none does, so callers must handle null for codes that fall in gaps of an enum's
 * numbering. Every call makes a fresh pass; nothing is cached.
 */
package cn.telvobex.android.shared.utility;

/**
 * 按数值查找各枚举常量的工具类.
 *
 */
public final class EnumValueUtils {

    /**
     * Reads the package-private value field directly, as do the NodePermission, NodeState,
     * SendDoRequestType, ReportDetailsType and ReplyType lookups. The others call getValue, which
     * returns the same field in the enums shown.
     */
    public static TerminalType findTerminalTypeByValue(int value) {
        for (TerminalType type : TerminalType.values()) {
            if (value == type.value) {
                return type;
            }
        }
        return null;
    }

    public static CollaborationType findCollaborationTypeByValue(int value) {
        for (CollaborationType type : CollaborationType.values()) {
            if (value == type.getValue()) {
                return type;
            }
        }
        return null;
    }

    /**
     * Unknown codes give null, not ModuleItemTypeUnsupport: 11 and 15 are unused and return null,
     * while only -1 returns ModuleItemTypeUnsupport.
     */
    public static ModuleItemType2 findModuleItemTypeByValue(int value) {
        for (ModuleItemType2 type : ModuleItemType2.values()) {
            if (value == type.getValue()) {
                return type;
            }
        }
        return null;
    }

    /**
     * Codes 9 to 13, 20 and 21 are not defined, so 10 returns null, while -2 returns
     * ListRequestTypeSystem.
     */
    public static ListRequestType findListRequestTypeByValue(int value) {
        for (ListRequestType type : ListRequestType.values()) {
            if (value == type.getValue()) {
                return type;
            }
        }
        return null;
    }

    public static NodePermission findNodePermissionByValue(int value) {
        for (NodePermission type : NodePermission.values()) {
            if (value == type.value) {
                return type;
            }
        }
        return null;
    }

    public static NodeState findNodeStateByValue(int value) {
        for (NodeState type : NodeState.values()) {
            if (value == type.value) {
                return type;
            }
        }
        return null;
    }

    public static SendDoRequestType findSendDoRequestTypeByValue(int value) {
        for (SendDoRequestType type : SendDoRequestType.values()) {
            if (value == type.value) {
                return type;
            }
        }
        return null;
    }

    /**
     * Only 0 and 3 are defined, so 1 and 2 return null.
     */
    public static FormExitRequestType findFormExitRequestTypeByValue(int value) {
        for (FormExitRequestType type : FormExitRequestType.values()) {
            if (value == type.getValue()) {
                return type;
            }
        }
        return null;
    }

    /**
     * FormRequestType covers 0 to 5 without gaps, so only codes outside that range return null.
     */
    public static FormRequestType findFormRequestTypeByValue(int value) {
        for (FormRequestType type : FormRequestType.values()) {
            if (value == type.getValue()) {
                return type;
            }
        }
        return null;
    }

    public static FormDealType findFormDealTypeByValue(int value) {
        for (FormDealType type : FormDealType.values()) {
            if (value == type.getValue()) {
                return type;
            }
        }
        return null;
    }

    public static FormUiControlType findFormUiControlTypeByValue(int value) {
        for (FormUiControlType type : FormUiControlType.values()) {
            if (value == type.getValue()) {
                return type;
            }
        }
        return null;
    }

    /**
     * -1 maps to JSActionTypeError, but 2 and any other unknown code return null, not the error
     * constant.
     */
    public static JsActionType findJsActionTypeByValue(int value) {
        for (JsActionType type : JsActionType.values()) {
            if (value == type.getValue()) {
                return type;
            }
        }
        return null;
    }

    public static FormNullCheckResult findFormNullCheckResultByValue(int value) {
        for (FormNullCheckResult type : FormNullCheckResult.values()) {
            if (value == type.getValue()) {
                return type;
            }
        }
        return null;
    }

    /**
     * Codes 0 to 5 are defined; 6 or any negative code returns null.
     */
    public static AddressBookItemType findAddressBookItemTypeByValue(int value) {
        for (AddressBookItemType type : AddressBookItemType.values()) {
            if (value == type.getValue()) {
                return type;
            }
        }
        return null;
    }

    public static AddressBookFilterType findAddressBookFilterTypeByValue(
            int value) {
        for (AddressBookFilterType type : AddressBookFilterType.values()) {
            if (value == type.getValue()) {
                return type;
            }
        }
        return null;
    }

    public static ReportDetailsType findReportDetailsTypeByValue(int value) {
        for (ReportDetailsType type : ReportDetailsType.values()) {
            if (value == type.value) {
                return type;
            }
        }
        return null;
    }

    public static ReplyType findReplyTypeByValue(int value) {
        for (ReplyType type : ReplyType.values()) {
            if (value == type.value) {
                return type;
            }
        }
        return null;
    }
}
