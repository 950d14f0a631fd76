/*
 * Shows stacked, self-removing text toasts in a full-screen RelativeLayout that it attaches to the
 * window manager itself. show adds the container when the list is empty, pushes the existing
 * toasts up, slides the new one in at bottom center and schedules its removal after 2650 ms.
 * removeAt animates the oldest toast out and detaches the container once no toasts remain. All
 * state is static and built from the application context when the class loads, so
 * FEApplication.getContext() must be ready before first use. Each call creates Handlers on the
 * calling thread, which therefore needs a Looper, such as the main thread.
 */
package cn.telvobex.android.shared.utility;

import android.content.Context;
import android.os.Handler;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import cn.telvobex.android.library.utility.AnimationUtil;
import cn.telvobex.feoa.FEApplication;

import java.util.ArrayList;
import java.util.List;

public final class ToastManager {
    static WindowManager windowManager;
    static RelativeLayout container;
    private static WindowManager.LayoutParams layoutParams = null;
    static Context context = FEApplication.getContext();
    private static int screenHeight;
    /**
     * Oldest toast first; removeAt always takes out the toast at position 0.
     */
    static List<ToastView> toasts = new ArrayList<>();

    static {
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        container = new RelativeLayout(context);
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.flags = 24;
        layoutParams.gravity = 80;
        layoutParams.format = -3;
        layoutParams.type = 2005;
    }

    public static ToastView show(CharSequence text) {
        final ToastView toast = new ToastView(text);
        // Caps the stack at five: a sixth toast first removes the oldest one.
        if (toasts.size() >= 5) removeAt(0);
        if (toasts.size() == 0) try {
            windowManager.addView(container, layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each older toast's bottom margin grows by its own height, so the stack rises and the new
        // toast takes the lowest slot.
        for (final ToastView t : toasts) {
            AnimationUtil.translateView(t.textView, 75, 0.0F, -t.textView.getHeight() / 2, new DecelerateInterpolator(1.7F));
            final RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) t.textView.getLayoutParams();
            lParams.setMargins(0, 0, 0, lParams.bottomMargin + t.textView.getHeight());
            t.textView.setLayoutParams(lParams);
        }

        toasts.add(toast);

        final RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Example: a screen 1920 pixels high gives a bottom margin of 192 pixels.
        lp.setMargins(0, 0, 0, screenHeight / 10);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        container.addView(toast.textView, lp);
        AnimationSet animation = new AnimationSet(true);
        // Enter: the toast slides in from 200 pixels to the right while fading in over 150 ms.
        TranslateAnimation slide = new TranslateAnimation(Animation.ABSOLUTE, 200.0F,
                Animation.RELATIVE_TO_PARENT, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F);

        slide.setDuration(150L);
        animation.addAnimation(slide);
        AnimationSet fadeSet = new AnimationSet(true);
        AlphaAnimation fade = new AlphaAnimation(0.0F, 1.0F);
        fade.setDuration(150L);
        fadeSet.addAnimation(fade);
        animation.addAnimation(fade);
        toast.textView.startAnimation(animation);
        new Handler().postDelayed(new Runnable() {
            public final void run() {
                // indexOf gives -1 when the toast was already removed, and removeAt ignores -1.
                ToastManager.removeAt(ToastManager.toasts.indexOf(toast));
            }
        }, 2650L);
        return toast;
    }

    public static void dismissAll() {
        // Schedules one removal for each toast present now, 8 ms apart: three toasts go at 0, 8
        // and 16 ms, each call taking the oldest toast left.
        for (int i = 0; i < toasts.size(); i++) {
            final int index = i;
            new Handler().postDelayed(new Runnable() {
                public final void run() {
                    ToastManager.removeAt(index);
                }
            }, i * 8);
        }
    }

    /**
     * Only -1 is treated specially; every other index removes the toast at position 0. The toast
     * leaves the list at once, while its view stays in the container for the 150 ms exit
     * animation.
     */
    static void removeAt(final int index) {
        if (index == -1) return;
        AnimationSet set = new AnimationSet(true);
        TranslateAnimation translate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.ABSOLUTE, -200.0F,
                Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F);
        translate.setDuration(150L);
        set.addAnimation(translate);
        set.addAnimation(AnimationUtil.createFadeOutAnimation(150));
        if ((toasts != null) && (toasts.size() != 0)) {
            toasts.get(0).textView.startAnimation(set);
            final ToastView removed = toasts.get(0);
            new Handler().postDelayed(new Runnable() {
                public final void run() {
                    container.removeView(removed.textView);
                }
            }, 150L);
            toasts.get(0).active = false;
            if (toasts.get(0).listener != null) new Handler().postDelayed(new Runnable() {
                public final void run() {
                }
            }, 75L);
            toasts.remove(0);
        }
        // Detaches the container 150 ms later, after the last exit animation, unless a new toast
        // was shown in the meantime.
        if ((toasts != null) && (toasts.size() == 0)) new Handler().postDelayed(new Runnable() {
            public final void run() {
                if (toasts.size() != 0) return;
                try {
                    windowManager.removeView(container);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 150L);
    }
}
