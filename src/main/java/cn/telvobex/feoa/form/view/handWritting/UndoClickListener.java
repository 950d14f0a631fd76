/*
 * Passes a click on its button to the undo method of the config view's slate.
 */
package cn.telvobex.feoa.form.view.handWritting;

import android.view.View;

/** 
 * The undo clicker.
 */
final class UndoClickListener implements View.OnClickListener {
			final SlateConfigView view;
			
			UndoClickListener(SlateConfigView view) {
				this.view = view;
			}
			
			@Override
			public void onClick(View v) {
				
				view.slate.undo();
			}
		}
