/*
 * Receives the interval picked in the dialog and stores it on the slate of the view that opened
 * the dialog.
 */
package cn.telvobex.feoa.form.view.handWritting;

final class ToolPickListener implements IntervalCallback {
					final ToolPickClickListener owner;
					
					ToolPickListener(ToolPickClickListener owner) {
						this.owner = owner;
					}

					@Override
					public void onIntervalSelected(int mSelectIds) {
						owner.view.slate.setInterval(mSelectIds);
					}
					
				}
