/*
 * Builds, in code, a dialog for choosing a millisecond interval: a seek bar with a live value
 * label above it, a title above that and an OK button below. The seek bar stores the interval
 * minus 100. IntervalSeekListener updates the label while the bar moves. IntervalConfirmListener
 * adds the 100 back, reports the value to the callback set through setCallback, and dismisses the
 * dialog.
 */
package cn.telvobex.feoa.form.view.handWritting;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

public final class IntervalDialog extends Dialog {

	  IntervalCallback callback;

	  Context context;

	  /**
	   * Starting interval in milliseconds; it sets both the initial seek bar position and the
	   * first label text.
	   */
	  int intervalMs;

	  public IntervalDialog(Context context,int intervalMs){
	    super(context, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar);
	    this.context = context;
		this.intervalMs = intervalMs;
	  }

	  public final void setCallback(IntervalCallback intervalCallback)
	  {
	    this.callback = intervalCallback;
	  }

	  @Override
	  public final void onCreate(Bundle bundle) {
	    super.onCreate(bundle);
	    RelativeLayout layout = new RelativeLayout(this.context);
	    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
	    // The seek bar is centred in the parent, so it anchors the layout.
	    layout.setGravity(Gravity.CENTER);
	    layout.setLayoutParams(layoutParams);
	    SeekBar seekBar = new SeekBar(this.context);
	    RelativeLayout.LayoutParams seekBarParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 50);
	    seekBarParams.addRule(RelativeLayout.CENTER_IN_PARENT);
	    seekBarParams.leftMargin = 15;
	    seekBarParams.rightMargin = 15;
	    seekBar.setLayoutParams(seekBarParams);
	    // Fixed ids let the label and button rules refer to the seek bar. Each id is set before
	    // any rule reads it with getId; otherwise the rule would point at View.NO_ID.
	    seekBar.setId(80000011);
	    // A max of 1900 with an offset of 100 gives a range of 100 to 2000 ms, and an intervalMs
	    // of 400 puts progress at 300. The seek bar clamps starting values that fall outside this
	    // range.
	    seekBar.setMax(1900);
	    seekBar.setProgress(-100 + this.intervalMs);
	    Button okButton = new Button(this.context);
	    okButton.setText("OK");
	    RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	    buttonParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
	    buttonParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
	    buttonParams.addRule(RelativeLayout.BELOW, seekBar.getId());
	    buttonParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
	    buttonParams.topMargin = 35;
	    okButton.setLayoutParams(buttonParams);
	    okButton.setOnClickListener(new IntervalConfirmListener(this, seekBar));
	    TextView valueText = new TextView(this.context);
	    valueText.setId(80000010);
	    valueText.setTextSize(18.0F);
	    valueText.setTextColor(Color.BLUE);
	    // The label shows the raw intervalMs, such as "400 ms", until the seek bar first moves.
	    valueText.setText(new StringBuilder(String.valueOf(Integer.toString(this.intervalMs))).append(" ms").toString());
	    RelativeLayout.LayoutParams valueParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	    valueParams.bottomMargin = 25;
	    valueParams.addRule(RelativeLayout.ABOVE, seekBar.getId());
	    valueParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
	    valueText.setLayoutParams(valueParams);
	    TextView titleText = new TextView(this.context);
	    titleText.setTextSize(24.0F);
	    titleText.setTextColor(Color.BLUE);
	    titleText.setText("设置间隔时间");
	    RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	    titleParams.bottomMargin = 20;
	    // A chain of ABOVE rules puts the title over the label and the label over the seek bar.
	    titleParams.addRule(RelativeLayout.ABOVE, valueText.getId());
	    titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
	    titleText.setLayoutParams(titleParams);
	    seekBar.setOnSeekBarChangeListener(new IntervalSeekListener(this, valueText));
	    layout.addView(seekBar);
	    layout.addView(okButton);
	    layout.addView(titleText);
	    layout.addView(valueText);
	    setContentView(layout);
	    // Window sizing runs after setContentView: 60% of the display height and 75% of its width
	    // at 0.7 alpha, so 1280×720 gives 768×540.
	    int height = (int)(0.6F * getWindow().getWindowManager().getDefaultDisplay().getHeight());
	    int width = (int)(0.75F * getWindow().getWindowManager().getDefaultDisplay().getWidth());
	    WindowManager.LayoutParams attributes = getWindow().getAttributes();
	    attributes.height = height;
	    attributes.width = width;
	    attributes.alpha = 0.7F;
	    getWindow().setAttributes(attributes);
	  }
}
