/*
 * Holds the views of one download row plus the task id it currently shows, which DownloadListener
 * compares to find the row to update.
 */
package cn.telvobex.feoa.more.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.telvobex.android.library.view.DeleteButton;

/**
 * 视图持有器
 */
final class ViewHolder {
    /**
     * Set in getView on every bind and null before the first one.
     */
    String taskId;
    ImageView icon = null;
    TextView title = null;
    TextView subtitle = null;
    TextView sizeText = null;
    TextView percentText = null;
    ProgressBar progressBar = null;
    DeleteButton deleteButton = null;
    CheckBox checkBox = null;
}
