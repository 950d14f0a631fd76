/*
 * Receives the color picked in the color picker dialog and sets it as the slate's drawing color.
 */
package cn.telvobex.feoa.form.view.handWritting;

final class ColorPickListener2 implements ColorPickListener {
					final ColorPickClickListener owner;
					
					ColorPickListener2(ColorPickClickListener owner) {
						this.owner = owner;
					}

					@Override
					public void onColorSelected(int color) {
						owner.view.slate.setColor(color);						
					}
					
				}
