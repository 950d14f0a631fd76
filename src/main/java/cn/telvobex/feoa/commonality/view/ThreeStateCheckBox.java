/*
 * A box that stacks three icons for states 0, 1 and 2 in one frame and shows only the one that
 * matches the current state. A click on the visible icon does not change the box. It reports a
 * requested state to the listener: 1 from unchecked, 0 from half or checked. The listener's owner
 * must call setState to change what is shown.
 */
package cn.telvobex.feoa.commonality.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.telvobex.feoa.R;

public class ThreeStateCheckBox extends FrameLayout {

	private ImageView uncheckedIcon;
	private ImageView halfIcon;
	private ImageView checkedIcon;
	private int state = 0;
	StateChangeListener stateListener;

	public ThreeStateCheckBox(Context context) {
		this(context, null);
	}

	public ThreeStateCheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);

		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		uncheckedIcon = new ImageView(context);
		uncheckedIcon.setImageResource(R.drawable.three_state_checkbox_unchecked);
		halfIcon = new ImageView(context);
		halfIcon.setImageResource(R.drawable.three_state_checkbox_half);
		checkedIcon = new ImageView(context);
		checkedIcon.setImageResource(R.drawable.three_state_checkbox_checked);

		this.addView(uncheckedIcon, params);
		this.addView(halfIcon, params);
		this.addView(checkedIcon, params);
		// Starts unchecked, so only one icon is visible before any click.
		setState(0);

		uncheckedIcon.setOnClickListener(new CheckedClickListener(this));
		halfIcon.setOnClickListener(new UncheckedClickListener(this));
		checkedIcon.setOnClickListener(new ResetClickListener(this));
	}

	public final void setState(int state) {
		// Any value other than 0, 1 or 2 leaves the visible icon as it was but is still stored.
		switch (state) {
		case 0:
			uncheckedIcon.setVisibility(View.VISIBLE);
			halfIcon.setVisibility(View.GONE);
			checkedIcon.setVisibility(View.GONE);
			break;
		case 1:
			uncheckedIcon.setVisibility(View.GONE);
			halfIcon.setVisibility(View.VISIBLE);
			checkedIcon.setVisibility(View.GONE);
			break;
		case 2:
			uncheckedIcon.setVisibility(View.GONE);
			halfIcon.setVisibility(View.GONE);
			checkedIcon.setVisibility(View.VISIBLE);
			break;
		}
		this.state = state;
	}

	public final void setStateListener(StateChangeListener listener) {
		this.stateListener = listener;
	}
}
