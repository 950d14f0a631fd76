/*
 * Handles the delete button of one swipe row. It resets the list view's swipe state, then asks the
 * list view to delete the row at the position captured when the row was built.
 */
package cn.telvobex.feoa.location.slide;

import android.view.View;

final class DeleteClickListener implements View.OnClickListener {

	final PoiItemViewProvider owner;
	private final int position;

	DeleteClickListener(PoiItemViewProvider owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		this.owner.listView.resetSwipe();
		this.owner.listView.deleteItem(this.position);
	}
}
