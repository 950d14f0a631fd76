/*
 * List adapter for the sub-replies nested under a reply row; ReplyAdapter builds a fresh one on
 * each bind. Each row shows the send time and a content line with a bold dark sender name followed
 * by lighter body text. Each row also has an attachments button whose clicks go to the callback
 * given at construction.
 */
package cn.telvobex.feoa.collaboration.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.telvobex.android.protocol.model.Attachment;
import cn.telvobex.android.protocol.model.Reply;
import cn.telvobex.feoa.R;

import java.util.List;

public final class SubReplyAdapter extends BaseAdapter {
	Context context;
	AttachmentClickCallback attachmentListener;
	private List<Reply> replies;

	public SubReplyAdapter(Context context, List<Reply> replies,
			AttachmentClickCallback listener) {
		super();
		this.replies = replies;
		this.context = context;
		this.attachmentListener = listener;
	}

	public final int getCount() {
		return this.replies.size();
	}

	public final Object getItem(int position) {
		return this.replies.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		SubReplyViewHolder holder;

		if (convertView == null) {
			convertView = LayoutInflater.from(this.context).inflate(
					R.layout.item_collaboration_reply_sub, null);
			holder = new SubReplyViewHolder(this);

			holder.sendTime = (TextView) convertView
					.findViewById(R.id.textViewSendTime);
			holder.content = (EditText) convertView
					.findViewById(R.id.editTextSuggestion);
			holder.attachmentButton = (Button) convertView
					.findViewById(R.id.subReplyAttachmentButton);
			convertView.setTag(holder);
		}
		// With sender "A" and content "hi" the text is "A:hi"; characters 0–2 get bold #333333 and
		// characters 2–4 get #666666.
		String replyName = this.replies.get(position).getSendUser() + ":";
		String replyContent = this.replies.get(position).getContent();
		SpannableString spannableContent = new SpannableString(replyName + replyContent);
		spannableContent.setSpan(new ForegroundColorSpan(Color.rgb(0x33, 0x33, 0x33)), 0, replyName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableContent.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, replyName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		spannableContent.setSpan(new ForegroundColorSpan(Color.rgb(0x66, 0x66, 0x66)), replyName.length(), replyName.length()+replyContent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// The spannable is built before the holder is read; recycled rows reuse the holder tagged
		// at first inflation.
		holder = (SubReplyViewHolder) convertView.getTag();

		
		holder.sendTime.setText(this.replies.get(position).getSendTime());
		holder.content.setText(spannableContent);

		List<Attachment> attachments = this.replies.get(position).getAttachments();
		// The label is the localized attachments text followed by the count, so 2 attachments end
		// in "(2)".
		if (attachments.size() > 0) {
			holder.attachmentButton.setVisibility(View.VISIBLE);
			holder.attachmentButton.setText(this.context
					.getString(R.string.collaboration_attachments)
					+ "(" + attachments.size() + ")");
		} else {
			holder.attachmentButton.setVisibility(View.GONE);
		}
		
		// The listener gets this row's list even when it is empty; the button is GONE in that
		// case.
		holder.attachmentButton.setOnClickListener(new SubReplyClickListener(this, attachments));
		
		return convertView;
	}
}
