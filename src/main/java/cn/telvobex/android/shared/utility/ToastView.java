/*
 * Styled TextView for one toast: size-17 white text on the toast_bg drawable at alpha 170 of 255,
 * with 25 by 12 pixel padding. ToastManager creates it and clears active when the toast is
 * removed.
 */
package cn.telvobex.android.shared.utility;

import android.graphics.Color;
import android.widget.TextView;

import cn.telvobex.feoa.R;

public final class ToastView {
    boolean active = true;
    ToastListener listener;
    TextView textView = new TextView(ToastManager.context);

    ToastView(CharSequence text) {
        this.textView.setTextSize(17.0F);
        this.textView.setBackgroundResource(R.drawable.toast_bg);
        this.textView.setTextColor(Color.WHITE);
        this.textView.setText(text);
        this.textView.setPadding(25, 12, 25, 12);
        this.textView.getBackground().setAlpha(170);
    }
}
