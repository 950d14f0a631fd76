/*
 * Shows two equal-width tabs, person and position, with the selected one drawn with the pressed
 * background. Each tab has its own click listener. The view exposes updateState to repaint the
 * tabs and notifyChanged to tell the registered BooleanCallback; neither of these changes
 * switchedOn.
 */
package cn.telvobex.feoa.collaboration.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.telvobex.feoa.R;

/**
 * 按人员/按岗位切换: 打开为按人员
 */
public class PersonPositionSwitcher extends LinearLayout {
	/**
	 * Starts true, meaning the person tab is selected; the constructor paints that initial state.
	 */
	boolean switchedOn = true;
	private TextView personView;
	private TextView positionView;
	private BooleanCallback listener;

	public PersonPositionSwitcher(Context context) {
		this(context, null);
	}

	public PersonPositionSwitcher(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		personView = new TextView(context);
		personView.setText(R.string.switcher_person);
		personView.setGravity(Gravity.CENTER);
		positionView = new TextView(context);
		positionView.setText(R.string.switcher_position);
		positionView.setGravity(Gravity.CENTER);
		// Width 0 with weight 1 gives each tab half the row.
		addView(personView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		addView(positionView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		personView.setOnClickListener(new SwitcherOnClickListener(this));
		positionView.setOnClickListener(new SwitcherOffClickListener(this));
		updateState(switchedOn);
	}

	public final void setOnSwitchListener(BooleanCallback listener) {
		this.listener = listener;
	}

	final void updateState(boolean on) {
		personView.setBackgroundResource(on ? R.drawable.btn_p : R.drawable.btn_n);
		positionView.setBackgroundResource(on ? R.drawable.btn_n : R.drawable.btn_p);
	}

	final void notifyChanged(boolean on) {
		// With no listener registered the change is silently dropped.
		if (listener != null) {
			listener.onChanged(on);
		}
	}
}
