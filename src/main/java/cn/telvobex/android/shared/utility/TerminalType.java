/*
 * Seven terminal kinds numbered 0 to 6. getString maps each number to a display label, spelled
 * exactly as written, and 0 or any unlisted number falls to "other". TerminalInfo.describe puts
 * this label into its text.
 */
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

    public final String getString() {
        String label;
        switch (value) {
            case 1:
                label = "iPhone";
                break;
            case 2:
                label = "iPad";
                break;
            case 3:
                label = "Android";
                break;
            case 4:
                label = "Android Pad";
                break;
            case 5:
                label = "windows Mobile";
                break;
            case 6:
                label = "windwos Mobile Pad";
                break;
            default:
                label = "other";
                break;
        }
        return label;
    }

    public final int getValue() {
        return value;
    }
}
