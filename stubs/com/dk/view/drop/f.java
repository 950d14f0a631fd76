// Replacement for the drop-cover badge library's cover view: not the original; written from the app's calls.
package com.dk.view.drop;

import android.content.Context;
import android.view.View;

/**
 * Transparent full-window view placed by a_2 over an activity to carry dragged badge drops. It
 * draws nothing and takes no touches; the app never starts a drag.
 */
public final class f extends View {
    private static f current;

    f(Context context) {
        super(context);
        current = this;
    }

    /** Clears and hides the current cover, if any. */
    public static void b() {
        if (current != null) {
            current.setVisibility(View.GONE);
            current.invalidate();
        }
    }
}
