/*
 * Feeds download records to a list view and keeps rows in step with the download manager. Each
 * bound row gets a CheckChangeListener and a DeleteCallback tied to its position. Every inflated
 * holder is kept in holders so DownloadListener, registered in the constructor, can update
 * progress text in place without rebinding. Edit mode swaps the pause check box for the delete
 * button on every row. The records list is the caller's own list and is changed by these helper
 * classes.
 */
package cn.telvobex.feoa.more.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.telvobex.android.library.utility.download.DownLoadService;
import cn.telvobex.android.library.utility.download.DownloadItem;
import cn.telvobex.android.library.utility.download.DownloadManager;
import cn.telvobex.android.library.view.DeleteButton;
import cn.telvobex.feoa.R;
import cn.telvobex.feoa.collaboration.util.CollaborationFormatter;
import cn.telvobex.feoa.collaboration.util.FileUtils;

import java.util.ArrayList;

/**
 * 下载列表适配器
 */
public final class DownLoadAdapter extends BaseAdapter {
    Context context = null;
    private boolean editMode = false;
    DownloadManager downloadManager = null;
    /**
     * Same list object the caller passed in; DeleteCallback and DownloadListener remove entries
     * from it.
     */
    ArrayList<DownloadItem> records = null;
    /**
     * Every holder inflated so far, including those of recycled rows; DownloadListener matches
     * them by taskId.
     */
    ArrayList<ViewHolder> holders;

    public DownLoadAdapter(Context context, ArrayList<DownloadItem> records) {
        this.context = context;
        this.records = records;
        downloadManager = DownLoadService.getDownloadManager();
        holders = new ArrayList<ViewHolder>();
        // Registered once per adapter; progress, success and completion events reach this adapter
        // through it.
        downloadManager.addPublicListener(new DownloadListener(this));
    }

    /**
     * 进入编辑模式
     */
    public final void enterEditMode() {
        if (!editMode) {
            this.editMode = true;
            // notifyDataSetInvalidated makes the list rebind every row, which applies the new
            // visibility of the delete button and check box.
            notifyDataSetInvalidated();
        }
    }

    /**
     * 退出编辑模式
     */
    public final void exitEditMode() {
        if (editMode) {
            editMode = false;
            notifyDataSetInvalidated();
        }
    }

    public final int getCount() {
        // A null list counts as empty.
        return records != null ? records.size() : 0;
    }

    public final Object getItem(int position) {
        // Items and ids carry no data here: getItem gives null and getItemId gives 0.
        return null;
    }

    public final long getItemId(int position) {
        return 0;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        // 数据模型
        DownloadItem record;

        // A position past the end of the list is bound to a placeholder record with fixed values
        // and zero progress, so the row still gets content.
        if (position >= records.size()) {
            record = new DownloadItem();
            record.setFileName("a.jpg");
            record.setPaused(false);
            record.setTaskId("b");
            record.setProgress(0);
        } else {
            record = records.get(position);
        }

        // 视图持有器
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.download_list_cell, null);
            holder.title = (TextView) convertView.findViewById(R.id.download_list_cell_title);
            holder.percentText = (TextView) convertView.findViewById(R.id.download_list_cell_percent_text);
            holder.icon = (ImageView) convertView.findViewById(R.id.download_list_cell_imageview);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.download_list_progressbar);
            holder.sizeText = (TextView) convertView.findViewById(R.id.download_list_cell_size_text);
            holder.deleteButton = (DeleteButton) convertView.findViewById(R.id.download_list_cell_delete_button);
            holder.subtitle = (TextView) convertView.findViewById(R.id.download_list_cell_subtitle);
            // checked
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.download_list_cell_checkbox);
            convertView.setTag(holder);
            // Added only on first inflation, so each holder appears once in the list.
            holders.add(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // 设置列表背景
        convertView.setBackgroundResource(R.drawable.download_list_item_bg_selector);
        // Reset on every bind, so a recycled holder follows the record it now shows.
        holder.taskId = record.getTaskId();
        holder.title.setText(record.getTitle());
        holder.icon.setImageResource(CollaborationFormatter.getIconResId(record.getSubtitle()));
        // Listeners are replaced on each bind so they carry the current position. The check box
        // listener is set before setChecked below, so a state change there calls
        // CheckChangeListener, which pauses or starts the task to match the record's paused flag.
        holder.checkBox.setOnCheckedChangeListener(new CheckChangeListener(this, position));
        holder.deleteButton.setOnDeleteListener(new DeleteCallback(this, position));
        holder.subtitle.setText(record.getSubtitle());
        holder.sizeText.setText(FileUtils.formatFileSize(record.getTotalSize()));
        holder.percentText.setText(record.getProgress() + "%");
        holder.progressBar.setProgress(record.getProgress());

        if (record.isPaused()) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }

        // In edit mode the delete button is reset and shown while the check box is hidden;
        // otherwise the reverse.
        if (this.editMode) {
            holder.deleteButton.setVisibility(View.VISIBLE);
            holder.deleteButton.reset();
            holder.checkBox.setVisibility(View.GONE);
        } else {
            holder.deleteButton.setVisibility(View.GONE);
            holder.checkBox.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
}
