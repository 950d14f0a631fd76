/*
 * Frame that stacks a delete icon and an initially hidden confirm label at its center. Clicks go
 * to listener classes that receive this view, and the show and reset runnables are posted on the
 * view's own Handler. reset cancels both pending runnables and runs the restore animation at once.
 * confirm resets first, then fires the callback.
 */
package cn.telvobex.android.library.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.telvobex.feoa.R;

/**
 * 两步删除按钮：点击删除图标后换成"删除"确认按钮，确认才回调；
 * animationDelay毫秒内不确认则恢复成删除图标。
 */
public class DeleteButton extends FrameLayout {
    final ImageView deleteView;
    final TextView confirmView;
    /**
     * Created without a Looper, so it posts to the thread that built the view, normally the UI
     * thread.
     */
    final Handler host = new Handler();
    final Runnable showRunnable = new ShowDeleteRunnable(this);
    final Runnable resetRunnable = new ResetDeleteRunnable(this);
    /** 确认按钮停留的时间 */
    long animationDelay = 3000L;
    final Animation expandAnim;
    final Animation collapseAnim;
    final Animation fadeInAnim;
    final Animation fadeOutAnim;
    private ActionCallback callback;

    public DeleteButton(Context context) {
        this(context, null);
    }

    public DeleteButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        expandAnim = createScale(0.0f, 1.0f);
        collapseAnim = createScale(1.0f, 0.0f);
        fadeInAnim = new AlphaAnimation(0.0f, 1.0f);
        fadeInAnim.setDuration(250L);
        fadeOutAnim = new AlphaAnimation(1.0f, 0.0f);
        fadeOutAnim.setDuration(250L);

        deleteView = new ImageView(context);
        deleteView.setImageResource(R.drawable.action_delete_fe);
        deleteView.setOnClickListener(new DeleteClickListener(this));
        addView(deleteView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));

        confirmView = new TextView(context);
        confirmView.setText("删除");
        confirmView.setTextColor(Color.WHITE);
        confirmView.setGravity(Gravity.CENTER);
        // Padding is in raw pixels, 20 on each side, not scaled for density.
        confirmView.setPadding(20, 0, 20, 0);
        // Starts hidden, so only the icon shows until the first click.
        confirmView.setVisibility(GONE);
        confirmView.setOnClickListener(new DeleteConfirmListener(this));
        addView(confirmView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
    }

    private static Animation createScale(float from, float to) {
        // Scales only on X, pivoting at the view's own center, so the control grows or shrinks
        // sideways in place.
        Animation animation = new ScaleAnimation(from, to, 1.0f, 1.0f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(250L);
        return animation;
    }

    public final void setOnDeleteListener(ActionCallback callback) {
        this.callback = callback;
    }

    /** 取消待执行的切换，回到删除图标 */
    public final void reset() {
        // Both pending runnables are removed before the restore runs, so a delayed show or reset
        // cannot fire afterwards and undo this state.
        host.removeCallbacks(showRunnable);
        host.removeCallbacks(resetRunnable);
        new AnimateDeleteRunnable(this).run();
    }

    /** 确认删除：恢复按钮并回调 */
    final void confirm() {
        // Reset comes before the callback, so the button is already restored if the callback
        // rebinds or removes this view.
        reset();
        if (callback != null) {
            callback.onTrigger();
        }
    }
}
