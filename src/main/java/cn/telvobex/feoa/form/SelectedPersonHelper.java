package cn.telvobex.feoa.form;

import cn.telvobex.android.library.view.addressbooklistview.model.AddressBookEntry;
import cn.telvobex.android.protocol.model.AddressBookItem;
import cn.telvobex.feoa.form.adapter.PersonChooseAdapter;

import java.util.ArrayList;

/**
 * A helper class encapsulates a bunch of methods for manipulating the selected persons.
 **/
public final class SelectedPersonHelper {

    final FormPersonChooseActivity activity;

    /**
     * Create an helper instance for the given FormPersonChooseActivity.
     * 
     * @param formPersonChooseActivity
     *            the FormPersonChooseActivity to help.
     */
    public SelectedPersonHelper(FormPersonChooseActivity formPersonChooseActivity) {
        activity = formPersonChooseActivity;
    }

    /**
     * Gets the index of the person in all selected persons. If the person is null or not in
     * the list, -1 will be returned.
     * 
     * @param data
     *            the selected persons.
     * @param entry
     *            the person in question.
     * @return the index if found, -1 if not.
     */
    public static int indexOf(final ArrayList<AddressBookEntry> data, final AddressBookEntry entry) {
        if (data == null || data.size() == 0 || entry == null) {
            return -1;
        }
        for (int i = 0; i < data.size(); ++i) {
            if (isSameItem(data.get(i), entry)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Whether the given two persons list the same person.
     * 
     * @param left
     *            the left person to compare.
     * @param right
     *            the person to compare.
     * @return true if they are the same person.
     */
    public static boolean isSameItem(final AddressBookEntry left, final AddressBookEntry right) {
        // Two entries match only when both name and id are equal.
        boolean same = false;
        if (left != null && right != null) {
            AddressBookItem leftItem = left.getAddressBookItem();
            AddressBookItem rightItem = right.getAddressBookItem();
            if (leftItem != null && rightItem != null) {
                same = leftItem.getName().equals(rightItem.getName())
                        && leftItem.getId().equals(rightItem.getId());
            }
        }

        return same;
    }

    /**
     * Get the selected person list.
     * 
     * @return the selected persons.
     */
    public final ArrayList<AddressBookEntry> getSelected() {
        // Returns the activity's own list, so changes to it change the selection.
        return activity.selectedPersons;
    }

    /**
     * Toggle person selection and refresh the adapters.
     * 
     * @param entry
     *            the person to toggle.
     * @param mode
     *            the mode of operation.
     */
    public final void toggle(final AddressBookEntry entry, int mode) {
        // A selected entry is removed. Otherwise, in single-select person mode, the list is
        // cleared first so at most one entry stays. For example, with A selected, toggling B
        // leaves just [B].
        int index = SelectedPersonHelper.indexOf(activity.selectedPersons, entry);

        if (index != -1) {
            activity.selectedPersons.remove(index);
        } else {
            if (!activity.multiSelect && mode == PersonChooseAdapter.PERSON_MODE) {
                activity.selectedPersons.clear();
            }
            activity.selectedPersons.add(entry);
        }

        // Either adapter may not exist yet, so each is refreshed only when it does.
        if (activity.personAdapter != null) {
            activity.personAdapter.toggleItem(entry);
        }
        if (activity.selectedAdapter != null) {
            activity.selectedAdapter.setEntries(activity.selectedPersons);
        }
    }
}
