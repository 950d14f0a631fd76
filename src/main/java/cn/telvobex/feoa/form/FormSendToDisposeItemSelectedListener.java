/*
 * Handles picking a group in the node spinner. It resets the node index, the check box, the person
 * list and the stored selections, then recomputes the send mode. New flow loads the chosen group
 * by its reference key. Old flow refreshes the view and roots selectedAdapter at the chosen
 * wrapper.
 */
package cn.telvobex.feoa.form;

import android.view.View;
import android.widget.AdapterView;

import cn.telvobex.feoa.form.been.FormNodeWrapper;

final class FormSendToDisposeItemSelectedListener implements
		AdapterView.OnItemSelectedListener {
	final FormSendToDisposeActivity activity;

	FormSendToDisposeItemSelectedListener(
			final FormSendToDisposeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemSelected(final AdapterView<?> arg0,
			final View arg1, final int arg2, final long arg3) {
		// Called before currentIndex is overwritten, so any state it reads still reflects the
		// previous selection.
		FormSendToDisposeActivity.selectAllReferences(this.activity);
		
		this.activity.currentIndex = arg2;
		// The node index goes back to 0, so the first node of the new group is the active one.
		this.activity.selectedNodeIndex = 0;
		this.activity.selectedAdapter
				.setSelectedPosition(this.activity.selectedNodeIndex);
		
		// reset UI and data model
		this.activity.multiNodeCheckBox.setChecked(false);
		this.activity.personListAdapter.setDataList(null, this.activity.isPersonMode);
		this.activity.nodeSpinnerAdapter.setSelectedIndex(arg2);
		
		// The stored selections are cleared before the checks are refreshed, so no marks carry
		// over into the new group.
		this.activity.selectionStore.clear();
		this.activity.personListAdapter.refreshSelection();
		
		FormSendToDisposeActivity.updateSendMode(this.activity);
		if (FormSendToDisposeActivity.isNewFlow) { // NEW
			// The position is used as an index into the reference items, so the spinner must list
			// them in the same order, as message 10 sets up.
			String groupId = this.activity.sendRequest.getReferenceItems().get(arg2).getKey();
			this.activity.loadData(groupId);
		} else { // OLD
			this.activity.refreshView();
			
			// In old flow the spinner holds FormNodeWrapper objects, loaded there by message 20.
			final FormNodeWrapper wrapper = (FormNodeWrapper) this.activity.nodeSpinnerAdapter.getItemAt(arg2);
			this.activity.selectedAdapter.setRootNode(wrapper.getNodeItem());
		}

		// With no persons loaded yet this is skipped; message 30 in the handler adds the figure
		// once persons arrive.
		if (this.activity.getCurrentPersons() != null) {
			FormSendToDisposeActivity.addCurrentDefaultFigure(this.activity);
		}
	}

	/**
	 * Losing the selection changes nothing.
	 */
	@Override
	public final void onNothingSelected(final AdapterView<?> arg0) {
	}
}
