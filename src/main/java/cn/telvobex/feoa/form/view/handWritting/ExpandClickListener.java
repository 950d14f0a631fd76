/*
 * Toggles the config view between two states, using view.ready as the expanded flag. Collapsed, it
 * is a square that shows only the anchor button. Expanded, it is a full-height panel that holds
 * the tool buttons. The owning LayoutListener gives access to the view.
 */
package cn.telvobex.feoa.form.view.handWritting;

import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

import cn.telvobex.feoa.R;

/** Expands or collapses the view when the anchor button is clicked. */
final class ExpandClickListener implements View.OnClickListener {
			final LayoutListener owner;
			
			ExpandClickListener(LayoutListener owner) {
				this.owner = owner;
			}
			
			@Override
			public void onClick(View view) {
				
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)owner.view.getLayoutParams();
				// A false ready flag means the view is collapsed, so this branch expands it.
				if(!owner.view.ready) {
					params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
					owner.view.setLayoutParams(params);
					
					RelativeLayout.LayoutParams buttonParams = (RelativeLayout.LayoutParams)owner.view.anchorButton.getLayoutParams();
					// Makes the anchor square at its current width, because it was added with
					// MATCH_PARENT height and would otherwise stretch with the panel.
					buttonParams.height = owner.view.anchorButton.getWidth();
					owner.view.anchorButton.setLayoutParams(buttonParams);
					owner.view.anchorButton.setImageDrawable(owner.view.getResources().getDrawable(R.drawable.handwritting_up_arrow));
					owner.view.setBackgroundColor(0x80000000);
					SlateConfigView.addToolButtons(owner.view);
					owner.view.ready = true;
				}
				else{
					// Removes rowCount - 1 children starting at index 1 and keeps the anchor that
					// LayoutListener added at index 0; for example, rowCount 4 removes indices 1
					// to 3.
					owner.view.removeViews(1, owner.view.rowCount - 1);
					// Setting the height back to the width restores the collapsed square.
					params.height = owner.view.getWidth();
					owner.view.setLayoutParams(params);
					owner.view.setBackgroundColor(Color.TRANSPARENT);
					owner.view.anchorButton.setImageDrawable(owner.view.getResources().getDrawable(R.drawable.handwritting_gear));
					owner.view.ready = false;
				}
			}
		}
