/*
 * On OK, turns the seek bar progress back into milliseconds by adding 100, reports the result to
 * the dialog's callback and dismisses the dialog. setCallback must have been called before this
 * click.
 */
package cn.telvobex.feoa.form.view.handWritting;

import android.view.View;
import android.widget.SeekBar;

final class IntervalConfirmListener implements View.OnClickListener {
	
	IntervalConfirmListener(IntervalDialog intervalDialog, SeekBar seekBar) 
	{
		this.dialog = intervalDialog;
		this.seekBar = seekBar;
	}
	
	@Override
	public final void onClick(View view)
	{
	  this.dialog.callback.onIntervalSelected(100 + this.seekBar.getProgress());
	  this.dialog.dismiss();
	}

	private final SeekBar seekBar;
	final IntervalDialog dialog;
}
