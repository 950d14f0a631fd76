/*
 * Builds a joystick-style control from two children centered in this layout: an ImageView showing
 * the base drawable and a RockerThumbView for the knob. Sizes come from the two drawables'
 * intrinsic widths, read before any child is added. The listener, speed, step size, running flag,
 * handler, offsets and tick task are package-private fields, and the knob view is constructed with
 * a reference to this view.
 */
package cn.telvobex.android.library.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.telvobex.feoa.R;

public class RockerView extends RelativeLayout
{
	int baseWidth;
	private ImageView baseView;
	private Drawable baseDrawable;
	int knobWidth;
	Drawable knobDrawable;
	RockerThumbView knobView;
	Handler handler;

	int stepSize = 24;
	int speed = 10;
	boolean running = false;
	RockerMoveListener listener;

	public RockerView(Context context)
	{
		this(context, null);
	}

	public RockerView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		if (baseDrawable == null)
		{
			baseDrawable = getContext().getResources().getDrawable(R.drawable.ptz_rockerbase);
		}
		if (knobDrawable == null)
		{
			knobDrawable = getContext().getResources().getDrawable(R.drawable.ptz_rockerknob);
		}
		knobWidth = knobDrawable.getIntrinsicWidth();
		baseWidth = baseDrawable.getIntrinsicWidth();
		RelativeLayout.LayoutParams baseViewRL = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		baseViewRL.addRule(RelativeLayout.CENTER_IN_PARENT);
		baseView = new ImageView(getContext());
		baseView.setBackgroundDrawable(baseDrawable);
		// A knob-width margin on every side of the base, plus the knob view's square of base width
		// plus knob width, leaves half a knob of room past each base edge; a 200px base and a 40px
		// knob give a 240px knob view.
		baseViewRL.setMargins(knobWidth, knobWidth, knobWidth, knobWidth);
		addView(baseView, baseViewRL);
		RelativeLayout.LayoutParams knobViewRL = new RelativeLayout.LayoutParams(baseWidth + knobWidth, baseWidth
				+ knobWidth);
		knobViewRL.addRule(RelativeLayout.CENTER_IN_PARENT);
		this.knobView = new RockerThumbView(this, getContext());
		addView(knobView, knobViewRL);
	}

	public final void accelerate()
	{
		// Doubles speed from its initial 10; nothing in this class sets it back.
		speed = 20;
	}

	public final void setListener(RockerMoveListener listener)
	{
		this.listener = listener;
	}

	int offsetX;
	int offsetY;
	Runnable tickTask;

}
