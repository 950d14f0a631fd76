/*
 * Hooks that AnimatedPopup calls after show and after its delayed dismiss.
 */
package cn.telvobex.android.shared.utility;

public interface PopupListener {
    void onShow(AnimatedPopup popup);

    void onDismiss(AnimatedPopup popup);
}
