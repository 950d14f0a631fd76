/*
 * Turns the position switcher off, acting only when it is on. It flips the flag, calls updateState
 * and then notifyChanged with false; clicks while it is already off do nothing.
 */
package cn.telvobex.feoa.collaboration.view;

import android.view.View;

final class SwitcherOffClickListener implements View.OnClickListener {
	final PersonPositionSwitcher switcher;

	SwitcherOffClickListener(PersonPositionSwitcher personpositionswitcher) {
		this.switcher = personpositionswitcher;
	}

	@Override
	public final void onClick(View view) {
		if (switcher.switchedOn) {
			switcher.switchedOn = !switcher.switchedOn;
			switcher.updateState(switcher.switchedOn);
			switcher.notifyChanged(switcher.switchedOn);
		}
	}
}
