/*
 * Keeps the per-node selection of people in the activity's selectionStore in step with the dispose
 * screen's lists. updateItem toggles one tapped person for the current node, and clearReferences
 * empties that node's selection. Both then rewrite the node's label in selectedAdapter and refresh
 * the check marks in personListAdapter.
 */
package cn.telvobex.feoa.form;

import cn.telvobex.android.protocol.model.ReferenceItem;
import cn.telvobex.feoa.form.been.ReferenceBean;

import java.util.ArrayList;

public final class FormSendToDisposeReferenceManager {
	final FormSendToDisposeActivity activity;
	
	public FormSendToDisposeReferenceManager(final FormSendToDisposeActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * <pre>
	 * 更新UI中当前节点已选人员的显示
	 * 完成DataModel->UI的同步
	 * </pre>
	 */
	private void refreshDisplay() {
    	// The current node's selected values are joined into one label, which is written at
    	// selectedNodeIndex.
    	final String name = this.activity.selectionStore.joinValues(this.activity.getCurrentNodeIndex());
    	this.activity.selectedAdapter.setNodeLabel(name, this.activity.selectedNodeIndex);
    }

	/**
	 * <pre>
	 * 清空当前节点已选的人员
	 * </pre>
	 */
	public final void clearReferences() {
		// CLEAR MODEL
		final ArrayList<ReferenceBean> referenceBeans = this.activity.selectionStore
				.getSelectedItems(this.activity.getCurrentNodeIndex());

		// A null result means the node has no list yet; the label and the checks are still
		// refreshed.
		if (referenceBeans != null) {
			referenceBeans.clear();
		}
		// SYNC VIEW
		refreshDisplay();

		this.activity.personListAdapter.refreshSelection();
	}
	
	/**
	 * <pre>
	 * 更新当前节点已选的人员
	 * @param position UI上被选中的元素的position
	 * </pre>
	 */
    public final void updateItem(final int position) {
    	// isOrdered为false时，每次都要清空原来选中的
		if (!this.activity.isOrdered) {
			// In unordered mode the check marks are refreshed before each toggle.
			this.activity.personListAdapter.refreshSelection();
		}
		
		// The position comes straight from the tapped person row, so it must index
		// personListAdapter.
		final ReferenceBean bean = this.activity.personListAdapter.getReferenceItem(position);
		final ReferenceItem item = bean.getReferenceItem();
		if (item == null || item.getKey() == null) {
			// 仅更新有效的item
			return;
		}
		
		// update model
		final boolean selected = this.activity.selectionStore.toggleItem(
				this.activity.getCurrentNodeIndex(), bean,
				this.activity.isOrdered);

		// update UI
		refreshDisplay();

		// The check mark follows the state returned by toggleItem, so a second tap on the same
		// person clears its mark.
		this.activity.personListAdapter.setItemChecked(position, selected);
    }
}
