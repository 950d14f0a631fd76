package cn.telvobex.feoa.collaboration.adapter;

import android.view.View;

import cn.telvobex.android.protocol.model.Attachment;

import java.util.List;

/**
 * Receives the clicked button and the attachment list of a reply or sub-reply.
 */
public interface AttachmentClickCallback {
	void onAttachmentsClick(View parent, List<Attachment> attachments);
}
