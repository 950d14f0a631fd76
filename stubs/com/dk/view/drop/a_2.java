// Replacement for the drop-cover badge library's cover manager: not the original; written from the app's calls.
package com.dk.view.drop;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/** Keeps one cover view (f) over the current activity's window for dragged badge drops. */
public final class a_2 {
    private static a_2 instance;
    private f cover;

    private a_2() {
    }

    /** The shared manager. */
    public static a_2 b() {
        if (instance == null) {
            instance = new a_2();
        }
        return instance;
    }

    /** Puts the cover over activity's window, moving it from an earlier activity if needed. */
    public void a(Activity activity) {
        ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        if (cover != null && cover.getParent() == root) {
            return;
        }
        if (cover != null && cover.getParent() instanceof ViewGroup) {
            ((ViewGroup) cover.getParent()).removeView(cover);
        }
        cover = new f(activity);
        root.addView(cover, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Hides the cover until a drop is dragged. */
    public void d() {
        if (cover != null) {
            cover.setVisibility(View.GONE);
        }
    }
}
