/*
 * Builds a translucent dialog for choosing a stroke width. It has a seek bar that counts in
 * tenths, a hint and a title above the bar, and an OK button below it. SizeSeekListener ignores
 * dragging, so the value is read only when OK is pressed. SizeConfirmListener then passes it to
 * sizeListener and dismisses the dialog, which means setSizeListener must be called before OK is
 * pressed.
 */
package cn.telvobex.feoa.form.view.handWritting;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

public final class SizeDialog extends Dialog {

	float size;
	Context context;
	/**
	 * SizeConfirmListener reads this when OK is pressed; if it is still null then, the click
	 * fails.
	 */
	SizeSelectedListener sizeListener;
	private	final float minSize = 0.5f;
	/**
	 * The largest size the seek bar can reach, which makes its max 600 tenths.
	 */
	private final float maxSize = 60.0f;

	public SizeDialog(Context context, float size) {
		super(context, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar);
		this.context = context;
		// The starting position of the seek bar, in the same units as the reported size.
		this.size = size;
	}

	public void setSizeListener(SizeSelectedListener listener) {
		sizeListener = listener;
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
		// The window is sized from the display and drawn at 70% opacity; for example, an 800 by
		// 1280 pixel display gives a 600 by 768 window.
		int height = (int)(manager.getDefaultDisplay().getHeight() * 0.60f);
		int width = (int)(manager.getDefaultDisplay().getWidth() * 0.75f);
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.height = height;
		params.width = width;
		params.alpha = 0.7f;
		getWindow().setAttributes(params);
		
		// SeekBar
		final SeekBar seekBar = new SeekBar(context);
		RelativeLayout.LayoutParams seekBarParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 50);
		seekBarParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		seekBarParams.leftMargin = 15;
		seekBarParams.rightMargin = 15;
		seekBar.setLayoutParams(seekBarParams);
		// The seek bar and the hint get distinct ids because the BELOW and ABOVE rules refer to
		// them through getId.
		seekBar.setId(80000002);
		seekBar.setMax((int)(maxSize * 10));
		// The size is truncated to tenths, so a size of 2.57 starts the bar at 25.
		seekBar.setProgress((int)(size * 10));
		// Confirm Button
		
		Button confirmButton = new Button(context);
		confirmButton.setText("OK");
		RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		buttonParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
		buttonParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
		buttonParams.addRule(RelativeLayout.BELOW, seekBar.getId());
		buttonParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// The button sits under the centered seek bar, the hint 25 pixels above the bar and the
		// title above the hint, forming one centered column.
		buttonParams.topMargin = 55;
		confirmButton.setLayoutParams(buttonParams);
		confirmButton.setOnClickListener(new SizeConfirmListener(this, seekBar));
		
		// "THIN" TextView
		TextView firstText = new TextView(context);
		firstText.setId(80000001);
		firstText.setTextSize(18.0f);
		firstText.setTextColor(0xff0000ff);
		firstText.setText("细 -------> 粗");
		RelativeLayout.LayoutParams firstTextParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		firstTextParams.bottomMargin = 25;
		firstTextParams.addRule(RelativeLayout.ABOVE, seekBar.getId());
		firstTextParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		firstText.setLayoutParams(firstTextParams);
		
		// Title TextView
		TextView sizeText = new TextView(context);
		sizeText.setTextSize(24.0f);
		sizeText.setTextColor(0xff0000ff);
		sizeText.setText("设置画笔粗细");
		RelativeLayout.LayoutParams sizeTextParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		sizeTextParams.bottomMargin = 20;
		sizeTextParams.addRule(RelativeLayout.ABOVE, firstText.getId());
		sizeTextParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		sizeText.setLayoutParams(sizeTextParams);
		
		// SeekBar Listener
		seekBar.setOnSeekBarChangeListener(new SizeSeekListener(this));

		// Add Views to MainViewGroup
		mainViewGroup.addView(seekBar);
		// RelativeLayout resolves the rules by id, so the order in which views are added does not
		// change where they are placed.
		mainViewGroup.addView(confirmButton);
		mainViewGroup.addView(sizeText);
		mainViewGroup.addView(firstText);
	}
	

}
