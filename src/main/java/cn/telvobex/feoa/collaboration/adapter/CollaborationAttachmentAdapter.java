/*
 * Shows one folder of attachable files at a time, storing the list for each folder in
 * attachmentMap so that check states survive navigation. Checking a folder reads its subfolders
 * from disk lazily and applies the state to every file beneath it; checked files are added to the
 * selection list taken from AttachmentData. markCheckStates then walks up the parent links to
 * recompute each ancestor as checked, unchecked or partial. Row checkboxes and toggleItem both
 * follow this order: apply, recompute ancestors, redraw.
 */
package cn.telvobex.feoa.collaboration.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.telvobex.feoa.R;
import cn.telvobex.feoa.collaboration.model.AttachmentData;
import cn.telvobex.feoa.collaboration.model.AttachmentItem;
import cn.telvobex.feoa.collaboration.util.AttachableFileFilter;
import cn.telvobex.feoa.collaboration.util.CollaborationFormatter;
import cn.telvobex.feoa.commonality.view.ThreeStateCheckBox;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public final class CollaborationAttachmentAdapter extends BaseAdapter {
    private HashMap<String, ArrayList<AttachmentItem>> attachmentMap;
    private ArrayList<AttachmentItem> currentList;
    private boolean hideCheckBoxes;
    private Context context;
    private ArrayList<AttachmentItem> selectedList;

    public CollaborationAttachmentAdapter(Context context, AttachmentData attachmentData, boolean hide) {
        this.context = context;
        attachmentMap = attachmentData.getAttachmentMap();
        selectedList = attachmentData.getSelectedItems();
        hideCheckBoxes = hide;
    }

    // Recomputes the check state of every ancestor from its children:
    // 0 = unchecked, 1 = checked, 2 = partially checked
    public static void markCheckStates(AttachmentItem attachmentItem) {
        // Goes from the nearest parent up to the root, so each ancestor is recomputed after the
        // child below it has changed.
        for (AttachmentItem p = attachmentItem.getParent(); p != null; p = p.getParent()) {
            ArrayList<AttachmentItem> list = p.getChildren();
            int partialCount;
            int checkedCount;
            if ((list != null) && (list.size() != 0)) {
                partialCount = 0;
                checkedCount = 0;
                for (AttachmentItem child : list) {
                    switch (child.getCheckState()) {
                        case 1:
                            checkedCount++;
                            break;
                        case 2:
                            partialCount++;
                            break;
                    }
                }

                // For example, children in states 1, 1, 0 give checkedCount 2 out of 3, so the
                // parent becomes 2. Children 1, 1 give 1. Any child in state 2 makes the parent 2.
                if (partialCount != 0) {
                    p.setCheckState(2);
                } else if (checkedCount != 0) {
                    if (checkedCount == list.size()) {
                        p.setCheckState(1);
                    } else {
                        p.setCheckState(2);
                    }
                } else {
                    p.setCheckState(0);
                }
            } else {
                // A folder with a null or empty child list counts as unchecked.
                p.setCheckState(0);
            }
        }
    }

    /**
     * Only files go into the selection; folders just take the state. For example, checking folder
     * A that holds file x and folder B with file y adds x and y, then sets B and A to 1. The
     * item's own state is set last, after its subtree.
     */
    void applyCheckState(AttachmentItem attachmentItem, int state) {
        if (attachmentItem.isDirectory()) {
            loadChildren(attachmentItem);
            for (AttachmentItem p : attachmentItem.getChildren()) {
                if (p.isFile()) {
                    p.setCheckState(state);
                    updateSelection(p, state);
                } else {
                    loadChildren(p);
                    applyCheckState(p, state);
                }
            }
        } else {
            updateSelection(attachmentItem, state);
        }
        attachmentItem.setCheckState(state);
    }

    /**
     * Reads the folder from disk at most once. A null listing still stores an empty list, so the
     * folder is not read again. Each child gets its parent link here, which markCheckStates uses
     * to walk up.
     */
    private static void loadChildren(AttachmentItem item) {
        if (item.getChildren() == null) {
            ArrayList<AttachmentItem> children = new ArrayList();
            if (item.getChildren() == null) {
                File[] f = item.getFile().listFiles(new AttachableFileFilter());
                if (f != null) {
                    int i = f.length;
                    for (int j = 0; j < i; j++) {
                        AttachmentItem child = new AttachmentItem();
                        child.setFile(f[j]);
                        child.setParent(item);
                        children.add(child);
                    }
                }
                item.setChildren(children);
            }
        }
    }

    /**
     * State 2 leaves the selection as it is. State 0 removes one matching entry, if there is one.
     */
    private void updateSelection(AttachmentItem item, int state) {
        if (state == 1) {
            selectedList.add(item);
        } else if ((state == 0) && (selectedList.contains(item))) {
            selectedList.remove(item);
        }
    }

    public final ArrayList<AttachmentItem> getSelectedList() {
        return selectedList;
    }

    /**
     * Only 0 and 1 are flipped. A partial item becomes 0, which is applied to its whole subtree
     * and removes its files from the selection.
     */
    public final void toggleItem(int position) {
        AttachmentItem item = currentList.get(position);
        int state = item.getCheckState();
        if (state != 0) {
            state = 0;
        } else {
            state = 1;
        }

        // Applies the new state to the whole subtree before the ancestors are recomputed from it.
        applyCheckState(item, state);
        markCheckStates(item);
        notifyDataSetChanged();
    }

    /**
     * Only the first list given for a key is sorted and stored, which needs AttachmentItem to be
     * Comparable. Later calls with the same key show the stored list and ignore the new one, so
     * earlier check states come back.
     */
    public final void loadFolder(String key, ArrayList<AttachmentItem> list) {
        if (!attachmentMap.containsKey(key)) {
            Collections.sort(list);
            attachmentMap.put(key, list);
        }
        currentList = ((ArrayList) attachmentMap.get(key));
        notifyDataSetChanged();
    }

    public final HashMap<String, ArrayList<AttachmentItem>> getAttachmentMap() {
        return attachmentMap;
    }

    public final int getCount() {
        // Returns 0 before loadFolder has been called.
        if ((currentList == null) || (currentList.size() == 0)) {
            return 0;
        }

        return currentList.size();
    }

    public final Object getItem(int position) {
        // Loads the children so that the caller can open the item as a folder right away.
        AttachmentItem p = currentList.get(position);
        loadChildren(p);
        return p;
    }

    public final long getItemId(int position) {
        return position;
    }

    public final View getView(int position, View v, ViewGroup luancyGroup) {
        LayoutInflater luancyInflater = LayoutInflater.from(context);
        AttachmentViewHolder2 holder;
        if (v == null) {
            v = luancyInflater.inflate(R.layout.collaboration_choose_att_detail_list_item, null);
            holder = new AttachmentViewHolder2(this, (byte) 0);
            holder.icon = ((ImageView) v.findViewById(R.id.attachment_list_item_type_icon));
            holder.nameView = ((TextView) v.findViewById(R.id.attachment_list_item_filename));
            holder.dateView = ((TextView) v.findViewById(R.id.attachment_list_item_last_modified_date));
            holder.sizeView = ((TextView) v.findViewById(R.id.attachmentType));
            holder.checkBox = ((ThreeStateCheckBox) v.findViewById(R.id.attachment_list_item_check));
            v.setTag(holder);
        } else {
            holder = (AttachmentViewHolder2) v.getTag();
        }

        v.setBackgroundResource(R.drawable.listview_item_bg);
        AttachmentItem item = currentList.get(position);
        holder.nameView.setText(item.getName());
        holder.dateView.setText(item.getLastModified());
        String type = item.getType();
        holder.icon.setImageResource(CollaborationFormatter.getIconResource(type));
        // A row counts as a folder when its type text equals the localized folder label. Folders
        // get a separate text color.
        if (context.getResources().getString(R.string.collaboration_attachment_folder).equals(type)) {
            holder.sizeView.setTextColor(context.getResources().getColor(R.color.filemanager_folder_text_color));
        } else {
            holder.sizeView.setTextColor(context.getResources().getColor(R.color.list_item_name_color));
        }
        holder.sizeView.setText(type);
        if (!hideCheckBoxes) {
            holder.checkBox.setState(item.getCheckState());
            // A new listener is made on each bind, so a reused row view reports to the item it
            // shows now and not to an earlier one.
            holder.checkBox.setStateListener(new AttachmentCheckListener(this, item));
        } else {
            // hideCheckBoxes is fixed at construction, so the box is never shown again.
            holder.checkBox.setVisibility(View.GONE);
        }
        return v;
    }
}
