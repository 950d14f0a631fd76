/*
 * Converts the seek bar's tenths into a stroke size, raises it to at least 0.5, reports it to the
 * dialog's size listener and closes the dialog.
 */
package cn.telvobex.feoa.form.view.handWritting;

import android.view.View;
import android.widget.SeekBar;

final class SizeConfirmListener implements View.OnClickListener {
			final SizeDialog dialog;
			private final SeekBar seekBar;
			
			SizeConfirmListener(SizeDialog dialog, SeekBar seekBar) {
				this.dialog = dialog;
				this.seekBar = seekBar;
			}
			
			@Override
			public void onClick(View view) {
				// Progress 25 gives 2.5; progress 3 gives 0.3, which is then raised to 0.5.
				float result = seekBar.getProgress() / 10.0f;
				// Clamp to the minimum stroke size
				if(result < 0.5f)
					result = 0.5f;
				dialog.sizeListener.onSizeSelected(result);
				dialog.dismiss();
			}
		}
