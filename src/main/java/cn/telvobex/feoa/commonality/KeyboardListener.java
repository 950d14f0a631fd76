package cn.telvobex.feoa.commonality;

import cn.telvobex.android.library.utility.Logger;
import cn.telvobex.android.shared.utility.AnimatedPopup;
import cn.telvobex.android.shared.utility.PopupListener;
import cn.telvobex.android.shared.utility.datepicker.DateTimePicker;

/**
 * Updates screen view when a popup is shown or dismissed.
 *
 * @see JSControlActivity
 * @see TouchPositionListener
 */
final class KeyboardListener implements PopupListener {

    final JSControlActivity activity;

    KeyboardListener(JSControlActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns the space between the touch point and the bottom of the content view.
     */
    private int getScrollOffset() {
        // viewHeight and touchY are recorded by TouchPositionListener on the last ACTION_DOWN.
        return activity.viewHeight - activity.touchY;
    }

    @Override
    public final void onShow(AnimatedPopup popup) {
        // The other picker is dismissed, so only one shows at a time.
        if (popup instanceof DateTimePicker) {
            activity.referenceDialog.dismiss();
        } else {
            activity.dateDialog.dismiss();
        }
        int scrollOffset = getScrollOffset();
        int popViewHeight = popup.getOffset();
        // touchRawY - touchY is the screen offset of the touched view's top.
        int MatrixFix = activity.touchRawY - activity.touchY;
        // Scrolls only when the popup is taller than the space below the touch. For example, popup
        // 600, space 400 and offset 150 scroll by 350.
        if (popViewHeight > scrollOffset) {
            activity.contentView.scrollBy(0, popViewHeight - scrollOffset + MatrixFix);
        }
        Logger.debug(String.valueOf(popViewHeight) + "--" + activity.viewHeight + "--" + activity.touchY);
    }

    @Override
    public final void onDismiss(AnimatedPopup popup) {
        int scrollOffset = getScrollOffset();
        // This undoes onShow: scroll back by the amount onShow scrolled if the popup had covered
        // the touch point, else back to 0.
        if (popup.getOffset() > scrollOffset) {
            activity.contentView.scrollBy(0, -(popup.getOffset() - scrollOffset + activity.touchRawY - activity.touchY));
        } else {
            activity.contentView.scrollTo(0, 0);
        }
    }
}
