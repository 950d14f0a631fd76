/*
 * List adapter over the attachment items of a collaboration, filled either from an AttachmentData
 * object or from a list of remote Attachment models. Each setter replaces the item list and calls
 * refresh, which tells the optional OnDataChangedListener before the list view. Rows are
 * AttachMentControlView instances reused through AttachmentViewHolder. Each row gets an
 * AttachmentDeleteListener that reads deleteMode, context, collaboration and the list straight
 * from this adapter's package-visible fields.
 */
package cn.telvobex.feoa.collaboration.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.telvobex.android.library.utility.download.DownLoadService;
import cn.telvobex.android.library.utility.download.DownloadTask;
import cn.telvobex.android.library.view.AttachMentControlView;
import cn.telvobex.android.protocol.model.Attachment;
import cn.telvobex.feoa.R;
import cn.telvobex.feoa.collaboration.model.AttachmentData;
import cn.telvobex.feoa.collaboration.model.AttachmentItem;
import cn.telvobex.feoa.collaboration.util.CollaborationFormatter;
import cn.telvobex.feoa.collaboration.util.FileUtils;

import java.util.ArrayList;
import java.util.List;

public final class AttachmentAdapter extends BaseAdapter {
	Context context;
	/**
	 * Becomes null after setCollaboration(null) or when the data object has no list; getCount
	 * treats null as zero rows.
	 */
	ArrayList<AttachmentItem> attachments = new ArrayList();
	AttachmentData collaboration;
	boolean deleteMode = false;
	private boolean loading;
	private OnDataChangedListener listener;

	public AttachmentAdapter(Context context) {
		super();
		this.context = context;
	}

	public final AttachmentData getCollaboration() {
		return this.collaboration;
	}

	public final void setOnDataChangedListener(OnDataChangedListener l) {
		this.listener = l;
	}

	/**
	 * A null object and an object with a null list both leave attachments null; only a non-null
	 * list also clears the loading flag.
	 */
	public final void setCollaboration(AttachmentData object) {
		this.collaboration = object;
		if (this.collaboration == null) {
			this.attachments = null;
			this.refresh();
		} else {
			this.attachments = this.collaboration.getAttachments();
			if (this.attachments == null) {
				this.refresh();
			} else {
				this.loading = false;
				this.refresh();
			}
		}
	}

	public final void setAttachments(List<Attachment> list) {
		this.loading = false;
		ArrayList items = new ArrayList();
		for (Attachment attachment : list) {
			AttachmentItem item = new AttachmentItem();
			item.markRemote();
			item.setAttachment(attachment);
			item.setType(FileUtils.getFileType(attachment.getName()));
			items.add(item);
		}
		this.attachments = items;
		this.refresh();
	}

	public final void setDeleteMode(boolean delete) {
		this.deleteMode = delete;
	}

	/**
	 * The listener runs before notifyDataSetChanged, so it sees the new list ahead of the redraw.
	 */
	public final void refresh() {
		if (this.listener != null) {
			this.listener.onDataChanged();
		}
		this.notifyDataSetChanged();
	}

	public final void showLoading() {
		this.loading = true;
		this.refresh();
	}

	public final void hideLoading() {
		this.loading = false;
		this.refresh();
	}

	public final boolean isLoading() {
		return this.loading;
	}

	/**
	 * Counts matching pairs across every task of the shared download manager: a task matches an
	 * item when its name equals the attachment id. Two tasks named for the same attachment count
	 * as 2.
	 */
	public final int countDownloading() {
		int count = 0;
		List<DownloadTask> downloaders = DownLoadService.getDownloadManager().getTasks();
		for (DownloadTask task : downloaders) {
			if (task == null)
				continue;
			for (AttachmentItem item : this.attachments) {
				Attachment attachment;
				if (item == null
						|| (attachment = item.getAttachment()) == null
						|| task.getName() == null
						|| !task.getName().equals(attachment.getId()))
					continue;
				++count;
			}
		}
		return count;
	}

	public final int getCount() {
		return this.attachments == null ? 0 : this.attachments.size();
	}

	public final Object getItem(int position) {
		return this.attachments.get(position);
	}

	/**
	 * The row position serves as the id, so ids shift when a row is removed.
	 */
	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		AttachmentViewHolder holder;
		if (convertView == null) {
			holder = new AttachmentViewHolder(this);
			holder.attachmentView = new AttachMentControlView(this.context);
			convertView = holder.attachmentView;
			convertView.setTag(holder);
		} else {
			holder = (AttachmentViewHolder) convertView.getTag();
		}
		convertView.setBackgroundResource(R.drawable.listview_item_bg);
		final AttachmentItem item = this.attachments.get(position);
		holder.attachmentView.setInfoText(CollaborationFormatter.format(item.getInfo()));
		if (item != null) {
			holder.attachmentView.bindAttachment(item);
			// 0 and 8 are View.VISIBLE and View.GONE, so the delete control shows only while the
			// loading flag is true.
			holder.attachmentView.setDeleteVisibility(this.loading ? 0 : 8);
			// A new listener is made on each bind and captures this position; it later removes by
			// that index.
			holder.attachmentView
					.setDeleteListener(new AttachmentDeleteListener(this,
							position));
		}
		return convertView;
	}
}
