/*
 * Horizontal pair of image buttons, back with an up icon and next with a down icon, on a
 * transparent background. Clicks go to UpNextConfirmClickListener and UpNextDismissClickListener,
 * each built with this button. setListener stores the package-visible listener. setBackEnabled and
 * setNextEnabled switch each button's clickability and drawables between the normal and the
 * disabled images.
 */
package cn.telvobex.android.library.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.telvobex.feoa.R;

public class UpNextButton extends LinearLayout {

    private ImageView backButton;
    private ImageView nextButton;

    /**
     * It is package-private, so classes in this package can read it, and it stays null until
     * setListener is called.
     */
    UpNextActionListener listener;

    public UpNextButton(Context context) {
        // Passing null attributes means both constructors build the same two buttons.
        this(context, null);
    }

    public UpNextButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.TRANSPARENT);

        backButton = new ImageView(context);
        backButton.setBackgroundResource(R.drawable.control_stepper_left_2x);
        backButton.setImageResource(R.drawable.control_icon_up);

        nextButton = new ImageView(context);
        nextButton.setBackgroundResource(R.drawable.control_stepper_right_2x);
        nextButton.setImageResource(R.drawable.control_icon_down);

        // Back is added first, so it sits on the left.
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
        // Clickability and drawables change together, so a disabled button both ignores clicks and
        // looks disabled.
        backButton.setClickable(enabled);
        if (enabled) {
            // Enabling restores the same drawables the constructor sets.
            backButton.setBackgroundResource(R.drawable.control_stepper_left_2x);
            backButton.setImageResource(R.drawable.control_icon_up);
        } else {
            backButton.setBackgroundResource(R.drawable.control_stepper_right_disabled);
            backButton.setImageResource(R.drawable.control_icon_up_disabled);
        }
    }

    public final void setNextEnabled(boolean enabled) {
        nextButton.setClickable(enabled);
        if (enabled) {
            nextButton.setBackgroundResource(R.drawable.control_stepper_right_2x);
            nextButton.setImageResource(R.drawable.control_icon_down);
        } else {
            nextButton.setBackgroundResource(R.drawable.control_stepper_right_disabled);
            nextButton.setImageResource(R.drawable.control_icon_down_disabled);
        }
    }
}
