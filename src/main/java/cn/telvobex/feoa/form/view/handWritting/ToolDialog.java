/*
 * Shows a translucent dialog with four image buttons, one per drawing tool, placed as a two-by-two
 * grid in the window's corners. Each button's tag holds its tool number: 2 top left, 1 top right,
 * 3 bottom left and 0 bottom right. All four buttons share one ToolClickListener, which casts the
 * tag to an Integer, passes it to toolListener and dismisses the dialog. setToolListener must
 * therefore be called before any button is clicked.
 */
package cn.telvobex.feoa.form.view.handWritting;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.telvobex.feoa.R;

public final class ToolDialog extends Dialog {

	int tool;
	Context context;

	/**
	 * Receives the tag of the clicked button; it stays null until setToolListener runs.
	 */
	ToolSelectedListener toolListener;
	/**
	 * Built with this dialog during construction so that it can reach toolListener when a click
	 * arrives.
	 */
	private View.OnClickListener clickListener = new ToolClickListener(this);
	ImageButton firstButton;
	ImageButton secondButton;
	ImageButton thirdButton;
	ImageButton fourthButton;

	public ToolDialog(Context context) {
		super(context, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar);
		this.context = context;
		// Starts at 1, the same number the top right button carries as its tag.
		tool = 1;
	}
	

	public void setToolListener(ToolSelectedListener listener) {
		toolListener = listener;
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		RelativeLayout mainViewGroup = new RelativeLayout(context);
		RelativeLayout.LayoutParams mainViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		mainViewGroup.setGravity(Gravity.CENTER);
		mainViewGroup.setLayoutParams(mainViewParams);
		setContentView(mainViewGroup);
		WindowManager manager = this.getWindow().getWindowManager();
		// The window is 60% of the display's height and 75% of its width, at 70% opacity; the
		// button sizes below are read back from these values.
		int height = (int)(manager.getDefaultDisplay().getHeight() * 0.60f);
		int width = (int)(manager.getDefaultDisplay().getWidth() * 0.75f);
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.height = height;
		params.width = width;
		params.alpha = 0.7f;
		getWindow().setAttributes(params);
		
		// ImageButtons
		firstButton = new ImageButton(context);
		secondButton = new ImageButton(context);
		thirdButton = new ImageButton(context);
		fourthButton = new ImageButton(context);
		
		// These are measured after setAttributes, so they use the computed window size; for
		// example, a 600 by 480 window gives 200 by 160 buttons, 60 pixel side margins and 40
		// pixel top and bottom margins.
		final int marginFour = getWindow().getAttributes().width / 10;
		final int marginTop = getWindow().getAttributes().height / 12;
		final int height2 = getWindow().getAttributes().height / 3;
		final int width2 = getWindow().getAttributes().width / 3;

		RelativeLayout.LayoutParams firstButtonParams = new RelativeLayout.LayoutParams(width2, height2);
		// The left and top margins, together with parent alignment, put this button in the top
		// left corner; the other three buttons mirror these margins for their own corners.
		firstButtonParams.setMargins(marginFour, marginTop, 0, 0);
		firstButtonParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		firstButtonParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		firstButton.setLayoutParams(firstButtonParams);
		firstButton.setPadding(0, 0, 0, 0);
		// Tags must be Integer values because ToolClickListener casts them, and a button without a
		// tag would make the unboxing to int fail.
		firstButton.setTag(2);
		firstButton.setImageDrawable(context.getResources().getDrawable(R.drawable.handwritting_airbrush));
	    firstButton.setScaleType(ImageView.ScaleType.FIT_XY);
	    firstButton.setBackgroundColor(Color.TRANSPARENT);
		firstButton.setOnClickListener(clickListener);
		
		secondButton.setBackgroundColor(Color.rgb(0, 255, 0));
		RelativeLayout.LayoutParams secondButtonParams = new RelativeLayout.LayoutParams(width2, height2);
		secondButtonParams.setMargins(0, marginTop, marginFour, 0);
		secondButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		secondButtonParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		secondButton.setLayoutParams(secondButtonParams);
		secondButton.setPadding(0, 0, 0, 0);
		secondButton.setTag(1);
		secondButton.setImageDrawable(context.getResources().getDrawable(R.drawable.handwritting_felttip));
	    secondButton.setScaleType(ImageView.ScaleType.FIT_XY);
	    secondButton.setBackgroundColor(Color.TRANSPARENT);
		secondButton.setOnClickListener(clickListener);
	    
		thirdButton.setBackgroundColor(Color.rgb(0, 0, 255));
		RelativeLayout.LayoutParams thirdButtonParams = new RelativeLayout.LayoutParams(width2, height2);
		// Uses a bottom margin instead of a top one, since this button is aligned to the parent's
		// bottom edge.
		thirdButtonParams.setMargins(marginFour, 0, 0, marginTop);
		thirdButtonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		thirdButtonParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		thirdButton.setLayoutParams(thirdButtonParams);
		thirdButton.setPadding(0, 0, 0, 0);
		thirdButton.setTag(3);
		thirdButton.setImageDrawable(context.getResources().getDrawable(R.drawable.handwritting_fountain_pen));
		thirdButton.setScaleType(ImageView.ScaleType.FIT_XY);
		thirdButton.setBackgroundColor(Color.TRANSPARENT);
		thirdButton.setOnClickListener(clickListener);
		
		fourthButton.setBackgroundColor(Color.rgb(0,0,0));
		RelativeLayout.LayoutParams fourthButtonParams = new RelativeLayout.LayoutParams(width2, height2);
		fourthButtonParams.setMargins(0, 0, marginFour, marginTop);
		fourthButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		fourthButtonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		fourthButton.setLayoutParams(fourthButtonParams);
		fourthButton.setPadding(0, 0, 0, 0);
		fourthButton.setTag(0);
		fourthButton.setImageDrawable(context.getResources().getDrawable(R.drawable.handwritting_whiteboard));
		fourthButton.setScaleType(ImageView.ScaleType.FIT_XY);
		fourthButton.setBackgroundColor(Color.TRANSPARENT);
		fourthButton.setOnClickListener(clickListener);
		
		// Add all views 
		mainViewGroup.addView(firstButton);
		// The order in which buttons are added does not matter, because each button's position
		// comes only from its parent-alignment rules.
		mainViewGroup.addView(secondButton);
		mainViewGroup.addView(thirdButton);
		mainViewGroup.addView(fourthButton);

	}
}
