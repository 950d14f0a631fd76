/*
 * Fragment showing a non-scrolling attachment list. onCreateView inflates attachment_list,
 * initViews finds the list, initData attaches a new AttachmentAdapter, and initListeners routes
 * item clicks through a ListItemClickListener given this fragment.
 */
package cn.telvobex.feoa.collaboration.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.telvobex.android.library.view.ListViewWithoutScroll;
import cn.telvobex.android.protocol.model.Attachment;
import cn.telvobex.feoa.R;
import cn.telvobex.feoa.collaboration.adapter.AttachmentAdapter;
import cn.telvobex.feoa.commonality.fragment.BaseFragment;

import java.util.List;

/**
 * 详情界面的附件部分: 点击附件下载、播放或打开, 关联事项则打开其详情
 */
public class AttachmentView extends BaseFragment {
	AttachmentAdapter attachmentAdapter;
	private ListViewWithoutScroll attachmentList;

	@Override
	public final void initViews() {
		super.initViews();
		attachmentList = (ListViewWithoutScroll) findView(R.id.attachment_list);
	}

	@Override
	public final void initData() {
		super.initData();
		// A fresh adapter is made each time initData runs, so attachments set before are dropped.
		attachmentAdapter = new AttachmentAdapter(getActivity());
		attachmentList.setAdapter(attachmentAdapter);
	}

	@Override
	public final void initListeners() {
		super.initListeners();
		attachmentList.setOnItemClickListener(new ListItemClickListener(this));
	}

	/**
	 * Works only after initData, since attachmentAdapter is null until then.
	 */
	public final void setAttachments(List<Attachment> attachments) {
		attachmentAdapter.setAttachments(attachments);
	}

	/**
	 * Package-visible; delegates to CollaborationReplyFragment.openAttachment, with this fragment
	 * as the first argument.
	 */
	final void openAttachment(Attachment attachment) {
		CollaborationReplyFragment.openAttachment(this, attachment);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
		return inflater.inflate(R.layout.attachment_list, container, false);
	}
}
