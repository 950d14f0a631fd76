/*
 * Handles the report detail screen's buttons by mode. Mode 100 shows the loading hint and sends a
 * check action to the page's script. Mode 101 opens the details popup at the clicked view. Any
 * other mode sends an action with no type set.
 */
package cn.telvobex.feoa.report;

import android.view.View;

import cn.telvobex.android.library.utility.LoadingHint;
import cn.telvobex.android.shared.utility.JsActionType;
import cn.telvobex.feoa.form.been.FormSendToJSControlInfo;

final class ReportDetailButtonListener implements View.OnClickListener {

    public ReportDetailButtonListener(ReportDetailActivity act, int type) {
        super();
        this.activity = act;
        this.mode = type;

    }

    private int mode;
    final ReportDetailActivity activity;

    @Override
    public final void onClick(View v) {
        FormSendToJSControlInfo action = new FormSendToJSControlInfo();
        // The default branch sits between the cases, so 100 falls into it while 101 breaks out on
        // its own.
        switch (mode) {
            // 刷新：显示加载提示后发送检查动作
            case 100:
                LoadingHint.show(activity);
                action.setActionType(JsActionType.JSActionTypeCheck);
                // fall through
            default:
                activity.sendToJs(action.getProperties());
                break;
            // 弹出报表明细列表
            case 101:
                activity.detailsPopup.showAtAnchor(v);
                break;
        }

    }
}
