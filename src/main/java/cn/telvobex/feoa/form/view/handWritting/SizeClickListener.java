/*
 * Opens the stroke size dialog, preset to the slate's current pen size (element 1 of
 * getPenParams), and gives the chosen size to StrokeSizeListener.
 */
package cn.telvobex.feoa.form.view.handWritting;

import android.view.View;

/** Open the size dialog when the button is clicked. */
final class SizeClickListener implements View.OnClickListener {
			final SlateConfigView view;
			
			SizeClickListener(SlateConfigView view) {
				this.view = view;
			}
			
			@Override
			public void onClick(View layout) {
				SizeDialog sizeDialog = new SizeDialog(view.context, view.slate.getPenParams()[1]);
				sizeDialog.show();
				sizeDialog.setSizeListener(new StrokeSizeListener(this));

			}
		}
