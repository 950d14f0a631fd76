/*
 * Address-book adapter for choosing people in one of two modes. In PERSON_MODE a row may show a
 * check box whose state comes from checkedStates, a list kept parallel to entries and seeded from
 * the helper's current selection; in MULTI_MODE each row shows a delete button instead. Both
 * controls call SelectedPersonHelper.toggle for their row's entry, while toggleItem updates the
 * local check state, clearing other checks unless multiSelect is set.
 */
package cn.telvobex.feoa.form.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.telvobex.android.library.view.DeleteButton;
import cn.telvobex.android.library.view.addressbooklistview.adapter.AddressBookAdapter;
import cn.telvobex.android.library.view.addressbooklistview.model.AddressBookEntry;
import cn.telvobex.android.protocol.model.AddressBookItem;
import cn.telvobex.android.shared.utility.AddressBookItemType;
import cn.telvobex.feoa.R;
import cn.telvobex.feoa.commonality.view.ThreeStateCheckBox;
import cn.telvobex.feoa.form.SelectedPersonHelper;

import java.util.ArrayList;

public final class PersonChooseAdapter extends AddressBookAdapter {
    /**
     * Mode values: MULTI_MODE rows show a delete button, PERSON_MODE rows show check boxes.
     */
    public static int MULTI_MODE = 1;
    public static int PERSON_MODE = 0;
    /**
     * One flag per entry at the same index as entries; rebuilt by setEntries only in PERSON_MODE.
     */
    private ArrayList<Boolean> checkedStates = new ArrayList<>();
    /**
     * Entry type that may be checked in PERSON_MODE; when this is the person or position type,
     * rows of other types hide their controls.
     */
    private AddressBookItemType itemType;
    private Context context;
    ArrayList<AddressBookEntry> entries = new ArrayList<>();
    SelectedPersonHelper helper;
    /**
     * When false, checking a row first clears every other check, so at most one row stays checked.
     */
    private boolean multiSelect;
    int mode = PERSON_MODE;

    public PersonChooseAdapter(Context context, int mode, boolean multiSelect, AddressBookItemType itemType, SelectedPersonHelper helper) {
        this.context = context;
        this.mode = mode;
        this.multiSelect = multiSelect;
        this.itemType = itemType;
        this.helper = helper;
    }

    /**
     * Single-selection form for person entries.
     */
    public PersonChooseAdapter(Context context, int mode, SelectedPersonHelper helper) {
        this(context, mode, false, AddressBookItemType.AddressBookItemTypePerson, helper);
    }

    /**
     * Resets to one false per entry; with entries null the old flags stay as they are.
     */
    private void clearCheckedStates() {
        if (this.entries != null) {
            this.checkedStates.clear();
            for (int i = 0; i < this.entries.size(); i++) {
                this.checkedStates.add(Boolean.valueOf(false));
            }
        }
    }

    @Override
    public final AddressBookEntry getEntry(int position) {
        return this.entries.get(position);
    }

    /**
     * Flips the matching entry's check, clearing all others first when single-select. When the
     * item is not in entries, the first checked row is unchecked instead; e.g. flags [false, true]
     * become [false, false]. Relies on checkedStates having one flag per entry.
     */
    public final void toggleItem(AddressBookEntry item) {
        int index = SelectedPersonHelper.indexOf(this.entries, item);
        if (index != -1) {
            boolean state = this.checkedStates.get(index).booleanValue();
            if (!this.multiSelect) {
                clearCheckedStates();
            }
            this.checkedStates.set(index, !state);
        } else if (this.checkedStates != null) {
            index = this.checkedStates.indexOf(true);
            if (index != -1) {
                this.checkedStates.set(index, false);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public final void setEntries(ArrayList<AddressBookEntry> entries) {
        // The adapter keeps the caller's list object itself, so later changes to that list show on
        // the next redraw.
        this.entries = entries;
        if (this.mode == PERSON_MODE) {
            clearCheckedStates();
            if (this.entries != null) {
                // Seeds each check from helper.getSelected() using
                // SelectedPersonHelper.isSameItem; e.g. three entries with only the second already
                // selected give [false, true, false].
                for (int i = 0; i < entries.size(); i++) {
                    AddressBookEntry entry = entries.get(i);
                    ArrayList<AddressBookEntry> tempList = this.helper.getSelected();
                    if (tempList != null) {
                        for (AddressBookEntry selected : tempList) {
                            if (SelectedPersonHelper.isSameItem(selected, entry)) {
                                this.checkedStates.set(i, true);
                            }
                        }
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return this.entries == null ? 0 : this.entries.size();
    }

    @Override
    public final Object getItem(int position) {
        return getEntry(position);
    }

    @Override
    public final long getItemId(int id) {
        return id;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        PersonViewHolder holder;
        if (convertView == null) {
            holder = new PersonViewHolder(this);
            convertView = LayoutInflater.from(this.context).inflate(R.layout.layout_options_item, null);
            holder.label = (TextView) convertView.findViewById(R.id.item_label);
            holder.checkBox = (ThreeStateCheckBox) convertView.findViewById(R.id.item_check);
            holder.deleteButton = (DeleteButton) convertView.findViewById(R.id.item_delete);
            convertView.setTag(holder);
        } else {
            holder = (PersonViewHolder) convertView.getTag();
        }
        AddressBookItem addressBookItem = this.entries.get(position).getAddressBookItem();
        if (addressBookItem != null) {
            holder.label.setText(addressBookItem.getName());
        }
        convertView.setBackgroundResource(R.drawable.feoa_list_empty_background);
        if (this.mode == PERSON_MODE) {
            // The check box shows when the row's type equals itemType, or on every row when
            // itemType is neither the person nor the position type.
            if ((addressBookItem != null && this.itemType == addressBookItem.getType()) || (this.itemType != AddressBookItemType.AddressBookItemTypePerson && this.itemType != AddressBookItemType.AddressBookItemTypePosition)) {
                holder.checkBox.setVisibility(View.VISIBLE);
                holder.deleteButton.setVisibility(View.INVISIBLE);
            } else {
                holder.deleteButton.setVisibility(View.GONE);
                holder.checkBox.setVisibility(View.GONE);
            }
            // State 1 means checked and 0 unchecked; a new listener is bound on each call so a
            // recycled box toggles the row it now shows.
            holder.checkBox.setState(this.checkedStates.get(position).booleanValue() ? 1 : 0);
            holder.checkBox.setStateListener(new PersonCheckListener(this, position));
        } else if (this.mode == MULTI_MODE) {
            // MULTI_MODE leaves checkedStates unused; the delete button toggles the row's entry
            // through the helper instead.
            holder.deleteButton.setVisibility(View.VISIBLE);
            holder.checkBox.setVisibility(View.INVISIBLE);
            holder.deleteButton.setOnDeleteListener(new PersonDeleteListener(this, position));
        }
        return convertView;
    }
}
