/*
 * Builds a parenthesized label that joins the device-name string resource and the terminal type's
 * label, with spacing that depends on the current network type.
 */
package cn.telvobex.android.shared.terminal;

import cn.telvobex.android.library.utility.NetworkUtil;
import cn.telvobex.android.shared.utility.TerminalType;
import cn.telvobex.feoa.FEApplication;
import cn.telvobex.feoa.R;

/**
 * 终端信息
 */

public final class TerminalInfo {

    private TerminalType terminalType;
    private String deviceVersion;
    private String deviceName;

    /**
     * terminalType must be set first, because its getString is called without a null check. The
     * string resource, not the field stored by setDeviceName, supplies the device name.
     */
    public final String describe() {

        int type = NetworkUtil.getNetworkType();

        String terminalName = terminalType.getString();
        String desc = "";

        String deviceName = FEApplication.getContext().getString(R.string.device_name);

        // Network type 2 puts two spaces between the two parts; every other type joins them
        // directly.
        if (type == 2) {
            desc = "(" + deviceName + "  " + terminalName + ")";
        } else {
            desc = "(" + deviceName + terminalName + ")";
        }

        return desc;
    }

    public final TerminalType getTerminalType() {
        return terminalType;
    }

    public final void setTerminalType(TerminalType terminalType) {
        this.terminalType = terminalType;
    }

    public final void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public final void setDeviceVersion(String deviceVersion) {
        this.deviceVersion = deviceVersion;
    }
}
