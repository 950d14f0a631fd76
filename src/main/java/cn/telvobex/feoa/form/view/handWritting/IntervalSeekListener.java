/*
 * Keeps the dialog's value label in step with the seek bar by showing progress plus 100 as
 * milliseconds, so progress 900 reads "1000 ms". The tracking start and stop callbacks do nothing.
 */
package cn.telvobex.feoa.form.view.handWritting;

import android.widget.SeekBar;
import android.widget.TextView;

final class IntervalSeekListener implements SeekBar.OnSeekBarChangeListener {
	
	IntervalSeekListener(IntervalDialog intervalDialog, TextView textView)
	{
		this.dialog = intervalDialog;
		this.label = textView;
	}
	
	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean problem)
	{
	 this.label.setText(100 + progress + " ms");
	}
	
	@Override
	public final void onStartTrackingTouch(SeekBar seekBar)
	{
	}
	@Override
	public final void onStopTrackingTouch(SeekBar seekBar)
	{
	}

	final IntervalDialog dialog;
	private final TextView label;
}
