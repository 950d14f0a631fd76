package cn.telvobex.feoa.form.view.handWritting;

import android.view.View;

/** Open the color picker dialog when the button is clicked. */
final class ColorPickClickListener implements View.OnClickListener {
			final SlateConfigView view;
			
			ColorPickClickListener(SlateConfigView view) {
				this.view = view;
			}
			@Override
			public void onClick(View layout) {
				// A fresh picker per click, seeded with the slate's current color.
				new ColorPickerDialog(view.context, view.slate.getColor(), "ColorPicker", 
						new ColorPickListener2(this)).show();
			}
		}
