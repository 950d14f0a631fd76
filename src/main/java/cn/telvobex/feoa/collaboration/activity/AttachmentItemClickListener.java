/*
 * Handles taps in the file picker's file list: a folder is pushed onto the breadcrumb path and
 * opened, while a file has its selection toggled.
 */
package cn.telvobex.feoa.collaboration.activity;

import android.view.View;
import android.widget.AdapterView;

import cn.telvobex.feoa.collaboration.model.AttachmentItem;

/**
 * 点击文件列表: 目录则进入并加到路径列表末尾, 文件则切换选中
 */
final class AttachmentItemClickListener implements AdapterView.OnItemClickListener {
	final FileManagerActivity activity;

	AttachmentItemClickListener(FileManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		AttachmentItem item = (AttachmentItem) activity.attachmentAdapter
				.getItem(position);
		if (item.isDirectory()) {
			activity.fileAdapter.addFile(item.getFile());
			// The folder was just appended, so count minus one is its position, and it becomes the
			// highlighted breadcrumb.
			activity.fileAdapter.setSelectedPosition(activity.fileAdapter
					.getCount() - 1);
			activity.fileAdapter.notifyDataSetChanged();
			// 子项带有上级, 选中状态可逐级汇总
			activity.attachmentAdapter.loadFolder(item.getFile().getPath(),
					item.getChildren());
		} else if (!activity.isCheckAttachment) {
			activity.attachmentAdapter.toggleItem(position);
		}
	}
}
