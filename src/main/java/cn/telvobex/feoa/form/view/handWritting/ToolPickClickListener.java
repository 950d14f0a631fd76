/*
 * Opens the interval dialog, preset to the slate's current interval, and uses ToolPickListener to
 * write the chosen value back to the slate. It deals only with the interval, not with the drawing
 * tool.
 */
package cn.telvobex.feoa.form.view.handWritting;

import android.view.View;

/** Open the interval dialog when the button is clicked. */
final class ToolPickClickListener implements View.OnClickListener {
			final SlateConfigView view;
			
			ToolPickClickListener(SlateConfigView view) {
				this.view = view;
			}
			@Override
			public void onClick(View layout) {
				IntervalDialog intervalDialog = new IntervalDialog(view.context, view.slate.getInterval());
				intervalDialog.show();
				intervalDialog.setCallback(new ToolPickListener(this));
			}
		}
