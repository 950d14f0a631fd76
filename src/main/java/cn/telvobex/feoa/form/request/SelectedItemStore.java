/*
 * Keeps the selected reference beans for each section number. getSelectedItems creates and stores
 * an empty list for a section it has not seen, so callers always get a live list. toggleItem adds
 * or removes a bean, finding it by key-and-value equality, and joinValues turns a section's
 * selection into display text.
 */
package cn.telvobex.feoa.form.request;

import cn.telvobex.android.protocol.model.ReferenceItem;
import cn.telvobex.feoa.form.been.ReferenceBean;

import java.util.ArrayList;
import java.util.HashMap;

public final class SelectedItemStore {

	private HashMap<Integer, ArrayList<ReferenceBean>> selections = new HashMap<Integer, ArrayList<ReferenceBean>>();

	public SelectedItemStore() {
	}

	/**
	 * A match needs the key and value both non-null and equal; the first match's index is
	 * returned, else -1, so a target with a null value never matches, even another null.
	 */
	public static int indexOfItem(ArrayList<ReferenceBean> container,
			ReferenceBean item) {

		if (container == null || item == null) {
			return -1;
		}
		ReferenceItem target = item.getReferenceItem();
		if (target == null) {
			return -1;
		}

		String targetKey = target.getKey();
		String targetValue = target.getValue();

		for (int i = 0; i < container.size(); i++) {
			ReferenceItem source = container.get(i).getReferenceItem();
			if (source == null) {
				continue;
			}

			String sourceKey = source.getKey();
			String sourceValue = source.getValue();

			if (targetKey != null && targetKey.equals(sourceKey)
					&& targetValue != null && targetValue.equals(sourceValue)) {
				return i;
			}
		}

		return -1;
	}

	/**
	 * Even a read stores a new empty list, so every section queried appears in getSelectionMap
	 * afterwards.
	 */
	public final ArrayList<ReferenceBean> getSelectedItems(int section) {
		if (this.selections.containsKey(section)) {
			return this.selections.get(section);
		} else {
			ArrayList<ReferenceBean> items = new ArrayList<ReferenceBean>();
			selections.put(section, items);
			return items;
		}
	}

	public final void clear() {
		if (selections != null) {
			this.selections.clear();
		}
	}

	/**
	 * Removes the item if it is already selected, otherwise adds it.
	 * Returns true only when the item was removed.
	 */
	public final boolean toggleItem(int section, ReferenceBean item,
			boolean multiple) {

		ArrayList<ReferenceBean> items = getSelectedItems(section);
		boolean removed = false;

		if (items == null || item == null) {
			return removed;
		}
		int index = indexOfItem(items, item);

		if (index != -1) {
			items.remove(index);
			removed = true;
		} else {
			// In single mode the list is emptied before adding; example: section holding A,
			// toggling B gives [B], and toggling B again gives [] and returns true.
			if (!multiple) {
				items.clear();
			}
			items.add(item);
		}
		return removed;
	}

	public final String joinValues(int section) {
		ArrayList<ReferenceBean> items = this.getSelectedItems(section);
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < items.size(); i++) {
			ReferenceItem item = items.get(i).getReferenceItem();
			// A full-width comma goes only between values, so "x" and "y" give "x，y" and an empty
			// section gives ""; a null value is appended as the text "null".
			if (i == items.size() - 1) {
				builder.append(item.getValue());
			} else {

				builder.append(item.getValue() + "，");
			}
		}
		return builder.toString();
	}

	/**
	 * Returns the live map, so changes through it affect this store.
	 */
	public final HashMap<Integer, ArrayList<ReferenceBean>> getSelectionMap() {
		return this.selections;
	}
}
