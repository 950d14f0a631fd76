/*
 * Removes one selected entry at a fixed index from FormAddsignActivity.selectedItems and from the
 * adapter's rows, then redraws the list.
 */
package cn.telvobex.feoa.form;

import cn.telvobex.android.library.view.ActionCallback;

final class FormAddsignRemoveItemListener implements ActionCallback {
	final FormAddsignAddressAdapter adapter;
	private final int position;

	FormAddsignRemoveItemListener(
			final FormAddsignAddressAdapter adapter, final int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onTrigger() {
		// The index was fixed when the row was first built, so it assumes both lists still hold
		// that entry at that position.
		FormAddsignActivity.selectedItems.remove(this.position);
		this.adapter.items.remove(this.position);
		this.adapter.notifyDataSetChanged();
	}
}
