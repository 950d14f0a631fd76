/*
 * Popup window that slides its content up from the bottom of the screen and slides it back down
 * before closing. show starts the enter animation and places the window at the bottom against a
 * private blank anchor View. dismiss plays the exit animation and calls the platform dismiss only
 * after the same 200 ms, then notifies the listener. The animating flag (driven by the enter
 * animation) and the shown flag gate dismiss so that it runs once per show.
 */
package cn.telvobex.android.shared.utility;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;

public class AnimatedPopup extends PopupWindow {

    boolean animating;
    public ResultCallback callback;
    private long duration = 200L;
    private boolean shown;
    private Handler handler;
    private TranslateAnimation showAnimation;
    private TranslateAnimation hideAnimation;
    private View anchor;
    PopupListener listener;

    public AnimatedPopup(Context context) {
        super(context);
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        this.setTouchable(true);
        this.handler = new Handler();
        this.anchor = new View(context);

        // Enter animation: Y starts one content height below its final place (1.0 of its own size)
        // and moves to 0, so the content rises into view.
        this.showAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F,
                Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 1.0F,
                Animation.RELATIVE_TO_SELF, 0.0F);
        this.showAnimation.setDuration(this.duration);
        // Exit animation mirrors the enter one, moving from 0 down by one content height and
        // accelerating as it goes.
        this.hideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F,
                Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F,
                Animation.RELATIVE_TO_SELF, 1.0F);
        this.hideAnimation.setInterpolator(new AccelerateInterpolator());
        this.hideAnimation.setDuration(this.duration);
        this.showAnimation.setAnimationListener(new Animation.AnimationListener() {
            public final void onAnimationEnd(Animation animation) {
                animating = false;
            }

            public final void onAnimationRepeat(Animation animation) {
            }

            public final void onAnimationStart(Animation animation) {
                animating = true;
            }
        });
    }

    /**
     * Measures the view with specs built from zeros, then returns {measured width, measured
     * height} in that order. The view's measured size is updated as a side effect.
     */
    public static int[] measureView(View view) {
        int[] temp = new int[2];

        int width = View.MeasureSpec.makeMeasureSpec(0, 0);
        int height = View.MeasureSpec.makeMeasureSpec(0, 0);
        view.measure(width, height);

        temp[0] = view.getMeasuredWidth();
        temp[1] = view.getMeasuredHeight();

        return temp;
    }

    public void show() {
        if (!this.isShowing()) {
            this.getContentView().startAnimation(this.showAnimation);
            showAtLocation(this.anchor, Gravity.BOTTOM, 0, 0);
            this.shown = true;
        }
        // Runs even when the popup was already showing, so onShow can fire more than once while
        // the popup stays visible.
        if (this.listener != null) {
            this.getContentView();
            this.listener.onShow(this);
        }
    }

    public final void setListener(PopupListener listener) {
        this.listener = listener;
    }

    public int getOffset() {
        return 0;
    }

    @Override
    public void dismiss() {
        // Does nothing while the enter animation is still running, if show never ran, or if the
        // window is already closed.
        if ((this.shown) && (!this.animating) && (this.isShowing())) {
            this.getContentView().startAnimation(this.hideAnimation);
            this.handler.postDelayed(new Runnable() {
                public final void run() {
                    AnimatedPopup.super.dismiss();
                    if (listener != null) {
                        getContentView();
                        listener.onDismiss(AnimatedPopup.this);
                    }
                }
            }, this.duration);

            // Cleared at once rather than in the delayed task, so further dismiss calls during the
            // 200 ms exit animation are ignored.
            this.shown = false;
        }
    }
}
