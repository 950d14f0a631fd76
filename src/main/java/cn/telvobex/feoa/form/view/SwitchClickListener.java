/*
 * Forwards each click on the switch's inner button to the owner's SwitchStateListener, and ignores
 * the click when no listener is set.
 */
package cn.telvobex.feoa.form.view;

import android.view.View;

final class SwitchClickListener implements View.OnClickListener {
	
	SwitchClickListener(SwitchStateButton switchStateButton) {
		this.owner = switchStateButton;
	}
	
	@Override
	public final void onClick(View view)
	{
	  if (this.owner.listener != null)
	    this.owner.listener.onSwitched();
	}

	final SwitchStateButton owner;
}
