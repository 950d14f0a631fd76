/*
 * Receives seek bar events but does nothing with them, so dragging changes no setting; the chosen
 * size is read only when OK is pressed.
 */
package cn.telvobex.feoa.form.view.handWritting;

import android.widget.SeekBar;

final class SizeSeekListener implements SeekBar.OnSeekBarChangeListener {
			final SizeDialog dialog;
			
			SizeSeekListener(SizeDialog dialog) {
				this.dialog = dialog;
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int arg1, boolean arg2) {}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {}
		}
