/*
 * Wraps one ImageButton in a FrameLayout and shows either the on or the off drawable. Clicks go
 * through SwitchClickListener to the registered SwitchStateListener. A click does not flip the
 * drawable, so the listener has to call setChecked to change what is shown.
 */
package cn.telvobex.feoa.form.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import cn.telvobex.feoa.R;

public class SwitchStateButton extends FrameLayout {
	private ImageButton button;
	/**
	 * Package-private so SwitchClickListener can read it; while it is null, clicks are dropped.
	 */
	SwitchStateListener listener;
	private ScaleAnimation showAnimation;
	private ScaleAnimation hideAnimation;
	public SwitchStateButton(Context context) {
		this(context, null);
	}
	
	public SwitchStateButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.showAnimation = new ScaleAnimation(0f, 1f, 0f, 1f);
		this.hideAnimation = new ScaleAnimation(1f, 0f, 1f, 0f);
		this.showAnimation.setDuration(200);
		this.hideAnimation.setDuration(200);
		this.button = new ImageButton(context);
		// The button starts with the on drawable until setChecked(false) is called.
		this.button.setBackgroundResource(R.drawable.switch_on_button);
		this.addView(this.button);
		this.button.setOnClickListener(new SwitchClickListener(this));
	}
	
	public final void setListener(SwitchStateListener switchStateListener){
		listener = switchStateListener;
	}
	
	public final void setChecked(boolean checked)
	{
	  if (checked)
	    this.button.setBackgroundResource(R.drawable.switch_on_button);
	  else
	    this.button.setBackgroundResource(R.drawable.switch_off_button);
	}
}
