/*
 * Reacts to a row's switch by flipping that row item's checked flag, asking the owning adapter's
 * provider to update the row's position, and redrawing the adapter.
 */
package cn.telvobex.feoa.form.adapter;

import cn.telvobex.feoa.form.been.ReferenceBean;
import cn.telvobex.feoa.form.view.SwitchStateListener;

final class SwitchToggleListener implements SwitchStateListener {
	final ReferenceAdapter owner;
	private final ReferenceBean item;
	private final boolean checked;
	private final int position;

	SwitchToggleListener(ReferenceAdapter owner, ReferenceBean item,
			boolean checked, int position) {
		this.owner = owner;
		this.item = item;
		this.checked = checked;
		this.position = position;
	}

	@Override
	public final void onSwitched() {
		// The flag captured at construction is negated, not the item's current state, so a
		// listener is only correct for the binding it was built for.
		this.item.setChecked(!this.checked);
		this.owner.provider.updateItem(this.position);
		this.owner.notifyDataSetChanged();
	}
}
