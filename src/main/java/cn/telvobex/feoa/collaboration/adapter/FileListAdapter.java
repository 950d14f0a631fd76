/*
 * Holds an ordered list of files shown as menu rows, with one highlighted row. Files are appended
 * with addFile and cut back with removeFilesFrom, so the list works like a stack that can be cut
 * back to a chosen entry. Row 0 is always labeled "sdcard", whatever file it holds.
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

import java.io.File;
import java.util.ArrayList;

public final class FileListAdapter extends BaseAdapter {
    /**
     * Starts at 0, so the first row is highlighted until setSelectedPosition is called.
     */
    private int selectedPosition;
    private ArrayList<File> files;
    private Context context;

    public FileListAdapter(Context context) {
        files = new ArrayList();
        this.context = context;
    }

    // 保存选中位置
    public final void setSelectedPosition(int index) {
        selectedPosition = index;
    }

    // 添加文件
    public final void addFile(File file) {
        files.add(file);
    }

    // 删除该索引之后的所有文件
    public final void removeFilesFrom(int index) {
        int filesAmount;
        // Removes from the end until the given index is the last one. For example, with size 5 and
        // index 2, entries 4 and 3 are removed, which leaves 0 to 2. An index at or past the last
        // entry leaves the list unchanged.
        while (index < (filesAmount = files.size() - 1)) {
            files.remove(filesAmount);
        }
    }

    public final int getCount() {
        if ((files == null) || (files.size() == 0)) {
            return 0;
        }

        return files.size();
    }

    public final Object getItem(int index) {
        return files.get(index);
    }

    public final long getItemId(int index) {
        return index;
    }

    public final View getView(int position, View view, ViewGroup parent) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        FileItemViewHolder fileItemViewHolder;
        if (view == null) {
            view = layoutInflater.inflate(R.layout.collaboration_choose_att_menu_list_item, null);
            fileItemViewHolder = new FileItemViewHolder((byte) 0);
            fileItemViewHolder.icon = (ImageView) view.findViewById(R.id.icon);
            fileItemViewHolder.nameView = (TextView) view.findViewById(R.id.nameView);
            view.setTag(fileItemViewHolder);
        } else {
            fileItemViewHolder = (FileItemViewHolder) view.getTag();
        }

        // The selected row uses listview_item_bg and every other row uses the pressed drawable.
        if (selectedPosition == position) {
            view.setBackgroundResource(R.drawable.listview_item_bg);
        } else {
            view.setBackgroundResource(R.drawable.listview_background_press);
        }

        // Clears any pressed state that a reused view still carries from an earlier touch.
        view.setPressed(false);

        if (position == 0) {
            fileItemViewHolder.nameView.setText("sdcard");
        } else {
            fileItemViewHolder.nameView.setText(files.get(position).getName());
        }

        return view;
    }
}
