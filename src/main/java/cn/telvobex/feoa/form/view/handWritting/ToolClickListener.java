package cn.telvobex.feoa.form.view.handWritting;

import android.view.View;

/** Return the drawing tool constant when a button is clicked. */
final class ToolClickListener implements View.OnClickListener {
			final ToolDialog dialog;
			
			ToolClickListener(ToolDialog dialog) {
				this.dialog = dialog;
			}
			@Override
			public void onClick(View view) {
				// The tag must be an Integer and toolListener must be set, or this throws.
				dialog.toolListener.onToolSelected((Integer)view.getTag());
				dialog.dismiss();
			}
		}
