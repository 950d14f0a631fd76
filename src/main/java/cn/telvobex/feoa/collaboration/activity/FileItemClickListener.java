/*
 * Handles taps on the file picker's breadcrumb path. It trims the path back to the tapped folder,
 * highlights it and reloads the file list with that folder's contents.
 */
package cn.telvobex.feoa.collaboration.activity;

import android.view.View;
import android.widget.AdapterView;

import java.io.File;

/**
 * 点击路径列表中的一级目录: 回到该目录, 去掉其后的各级
 */
final class FileItemClickListener implements AdapterView.OnItemClickListener {
	final FileManagerActivity activity;

	FileItemClickListener(FileManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// The folder is read before removeFilesFrom changes the adapter, so the position still
		// points at the tapped entry.
		File folder = (File) activity.fileAdapter.getItem(position);
		activity.fileAdapter.removeFilesFrom(position);
		activity.fileAdapter.setSelectedPosition(position);
		activity.fileAdapter.notifyDataSetChanged();
		activity.attachmentAdapter.loadFolder(folder.getPath(),
				activity.loadFiles(folder));
	}
}
