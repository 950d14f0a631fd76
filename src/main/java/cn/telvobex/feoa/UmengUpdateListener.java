/*
 * Receives the result of an update check, logs every call and acts only on the first one.
 */
package cn.telvobex.feoa;

import android.util.Log;

import cn.telvobex.android.library.utility.LoadingHint;

final class UmengUpdateListener implements com.umeng.b.e {
    final FEMainActivity activity;
    /**
     * Set on the first callback and never reset, so later results on this instance are only
     * logged.
     */
    boolean checked;

    UmengUpdateListener(FEMainActivity activity) {
        this.activity = activity;
        this.checked = false;
    }

    @Override
    public final void a(int updateStatus, com.umeng.b.f updateInfo) {
        Log.e("Umeng", "updateStatus==" + updateStatus + "   updateInfo==" + updateInfo + "   chekeOver==" + this.checked);
        if (!this.checked) {
            this.checked = true;
            // Status 0 passes updateInfo on and closes the loading hint. Statuses 1 to 3 go to
            // mainHandler as the what of an empty message, the same codes MainMessageHandler maps
            // to toasts. Other values do nothing.
            switch (updateStatus) {
                case 0:
                    com.umeng.b.b_2.a(this.activity, updateInfo);
                    LoadingHint.close();
                    break;
                case 1:
                case 2:
                case 3:
                    this.activity.mainHandler.sendEmptyMessage(updateStatus);
                    break;

                default:
                    break;
            }
        }
    }
}
