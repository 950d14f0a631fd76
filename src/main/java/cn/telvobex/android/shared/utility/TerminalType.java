package cn.telvobex.android.shared.utility;

public enum TerminalType {
    TerminalTypeDefault(0),
    TerminalTypeiPhone(1),
    TerminalTypeiPad(2),
    TerminalTypeAndroid(3),
    TerminalTypeAndroidPad(4),
    TerminalTypewindowsMobile(5),
    TerminalTypewindwosMobilePad(6);

    int value;

    private TerminalType(int v) {
        this.value = v;
    }

    /**
     * The label follows value, not the constant name; value 0 and any unlisted value return
     * "other". Labels are returned exactly as written in each case.
     */
    public final String getString() {
        String str;
        switch (value) {
            case 1:
                str = "iPhone";
                break;
            case 2:
                str = "iPad";
                break;
            case 3:
                str = "Android";
                break;
            case 4:
                str = "Android Pad";
                break;
            case 5:
                str = "windows Mobile";
                break;
            case 6:
                str = "windwos Mobile Pad";
                break;
            default:
                str = "other";
                break;
        }
        return str;
    }

    public final int getValue() {
        return value;
    }
}
