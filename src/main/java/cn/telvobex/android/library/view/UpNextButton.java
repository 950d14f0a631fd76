package cn.telvobex.android.library.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Horizontal pair of back and next images; the enabled state is shown only by swapping drawables.
 */
public class UpNextButton extends LinearLayout {

    private ImageView backButton;
    private ImageView nextButton;

    /**
     * Package-private so the click listeners can reach it; null until setListener is called.
     */
    UpNextActionListener listener;

    public UpNextButton(Context context) {
        this(context, null);
    }

    public UpNextButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.TRANSPARENT);

        backButton = new ImageView(context);
        // Same ids as setBackEnabled(true); keep the two in step.
        backButton.setBackgroundResource(2130837599);
        backButton.setImageResource(2130837596);

        nextButton = new ImageView(context);
        // Same ids as setNextEnabled(true); keep the two in step.
        nextButton.setBackgroundResource(2130837603);
        nextButton.setImageResource(2130837594);

        addView(backButton, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT));

        addView(nextButton, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT));

        // Back goes up (onConfirm), next goes on (onDismiss), as setBackEnabled/setNextEnabled
        // turn them on for an up and a next item.
        backButton.setOnClickListener(new UpNextConfirmClickListener(this));
        nextButton.setOnClickListener(new UpNextDismissClickListener(this));
    }

    public final void setListener(UpNextActionListener l) {
        listener = l;
    }

    public final void setBackEnabled(boolean enabled) {
        // Only clickability changes; both disabled states share one background resource.
        backButton.setClickable(enabled);
        if (enabled) {
            backButton.setBackgroundResource(2130837599);
            backButton.setImageResource(2130837596);
        } else {
            backButton.setBackgroundResource(2130837604);
            backButton.setImageResource(2130837597);
        }
    }

    public final void setNextEnabled(boolean enabled) {
        nextButton.setClickable(enabled);
        if (enabled) {
            nextButton.setBackgroundResource(2130837603);
            nextButton.setImageResource(2130837594);
        } else {
            nextButton.setBackgroundResource(2130837604);
            nextButton.setImageResource(2130837595);
        }
    }
}
