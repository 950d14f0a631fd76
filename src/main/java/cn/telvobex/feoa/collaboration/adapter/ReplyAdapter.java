/*
 * List adapter that renders collaboration replies. Each row shows sender, time, content, tips,
 * attitude, an attachments button, a reply button and a nested list of sub-replies. A reply with a
 * handwriting image gets a fixed-size content field whose background is that image, read from a
 * local cache directory or fetched by an ImageDownloader thread; the field's tag records which
 * file it expects. Clicks go through small listener objects that read the reply and attachment
 * callbacks from this adapter at click time.
 */
package cn.telvobex.feoa.collaboration.adapter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.telvobex.android.library.utility.DisplayDimens;
import cn.telvobex.android.library.utility.Logger;
import cn.telvobex.android.library.view.ListViewWithoutScroll;
import cn.telvobex.android.protocol.model.Attachment;
import cn.telvobex.android.protocol.model.Reply;
import cn.telvobex.android.shared.utility.CollaborationType;
import cn.telvobex.feoa.FEApplication;
import cn.telvobex.feoa.R;
import cn.telvobex.feoa.collaboration.util.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;

public final class ReplyAdapter extends BaseAdapter {
	private Context context;// 运行上下文
	/**
	 * Held as given; getCount and getView index it directly, so it must not be null.
	 */
	private List<Reply> replies;
	/**
	 * When false, the reply button is made INVISIBLE, so it still takes its space in the row.
	 */
	private boolean showReplyButton;
	ReplyClickCallback replyListener;
	AttachmentClickCallback attachmentListener;
	
	public ReplyAdapter(Context context, List<Reply> replies, boolean showReplyButton) {
		super();
		this.context = context;
		this.replies = replies;
		this.showReplyButton = showReplyButton;
	}

	public final void setAttachmentListener(AttachmentClickCallback listener) {
		this.attachmentListener = listener;
	}

	public final void setReplyListener(ReplyClickCallback listener) {
		this.replyListener = listener;
	}

	@Override
	public int getCount() {
		return this.replies.size();
	}

	@Override
	public Object getItem(int position) {
		return this.replies.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ReplyViewHolder holder;

		// If inflation throws, the exception is printed and null is returned as the row.
		if (convertView == null) {
			try {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.item_collaboration_reply, null);
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
			holder = new ReplyViewHolder();

			holder.sender = (TextView) convertView
					.findViewById(R.id.textViewSender);
			holder.attitude = (TextView) convertView
					.findViewById(R.id.textViewAttitude);
			holder.sendTime = (TextView) convertView
					.findViewById(R.id.textViewSendTime);
			holder.contentEdit = (EditText) convertView
					.findViewById(R.id.editTextSuggestion);
			holder.tips = (TextView) convertView
					.findViewById(R.id.textViewTips);
			holder.iconView = (ImageView) convertView
					.findViewById(R.id.imageViewIcon);
			holder.attachmentButton = (Button) convertView
					.findViewById(R.id.buttonAttachments);
			holder.handwritingImage = (ImageView) convertView
					.findViewById(R.id.imageViewText);
			holder.replyButton = (Button) convertView
					.findViewById(R.id.buttonReply);
			holder.subReplyList = (ListViewWithoutScroll) convertView
					.findViewById(R.id.listViewReply);
			convertView.setTag(holder);
		}
		// Read back from the tag for both newly inflated and recycled rows.
		holder = (ReplyViewHolder) convertView.getTag();

		holder.sender.setText(this.replies.get(position).getSendUser());
		holder.sendTime.setText(this.replies.get(position).getSendTime());
		holder.contentEdit.setText(this.replies.get(position).getContent());

		boolean needImage = true;
		String imgHref = null;
		// Only the first written-content entry is used; an empty list, or a null or empty href,
		// means the row has no image.
		List<Attachment> writtenContentHref = this.replies.get(position)
				.getWrittenContentHref();

		if (writtenContentHref.size() > 0) {
			imgHref = writtenContentHref.get(0).getHref();
			if (imgHref == null || imgHref.equals("")) {
				needImage = false;
			} else {
				needImage = true;
			}
		} else {
			needImage = false;
		}

		if (needImage) {
			// The GUID names the cached PNG: GUID abc maps to <base
			// path>/handwrittenFiles/abc.png.
			String writtenGUID = this.replies.get(position).getWrittenGUID();

			if (holder.contentEdit instanceof EditText) {
				EditText editText = holder.contentEdit;
				// The text is cleared so that only the image shows.
				editText.setText("");
			}
			ViewGroup.LayoutParams lp = holder.contentEdit.getLayoutParams();
			// The field is fixed at 300 × 60 dp, converted to pixels by DisplayDimens.
			lp.width = DisplayDimens.dp(300);
			lp.height = DisplayDimens.dp(60);
			holder.contentEdit.setLayoutParams(lp);

			File file = new File(FileUtils.getBasePath()
					+ "/handwrittenFiles");

			// The cache directory is created on first use.
			if (!file.exists()) {
				FileUtils.makeDirs(file);
			}
			File img = new File(file + "/" + writtenGUID
					+ ".png");
			// A download that ends after the row shows another reply leaves it alone.
			holder.contentEdit.setTag(img);

			// A GUID containing ../ resolves outside the cache directory; it is only logged and no
			// image is loaded.
			if (!isInsideDir(file, img)) {
				Logger.log("0723", "Invalid img GUID:" + writtenGUID);
			} else if (!img.exists()) {
				Logger.log("0723",
						"Download from server, img GUID:"
								+ writtenGUID);
				new FileUtils();
				FileUtils.createFile(img);

				FEApplication application = (FEApplication) context
						.getApplicationContext();

				// The server base URL comes from the application's server config; ImageDownloader
				// appends the href to it.
				String url = application.getServerConfig().buildUrl();
				
				// Each bind of a reply whose image is not yet cached starts its own thread.
				new Thread(new ImageDownloader(this, url, imgHref, img, holder.contentEdit)).start();
			} else {
				Logger.log("0723", "File already exists, GUID = "
						+ writtenGUID);
				// A cached file is decoded on the binding thread.
				Drawable image = new BitmapDrawable(img.getAbsolutePath());
				holder.contentEdit.setBackgroundDrawable(image);
			}
		} else {
			// A reused row drops the image and size of the reply it showed before.
			holder.contentEdit.setTag(null);
			ViewGroup.LayoutParams lp = holder.contentEdit.getLayoutParams();
			lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
			lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			holder.contentEdit.setLayoutParams(lp);
			holder.contentEdit.setBackgroundDrawable(null);
		}
		
		holder.contentEdit.setOnClickListener(new FocusClearListener(this));

		// Tips and attitude use GONE when null or empty, so they take no space.
		if (this.replies.get(position).getTips() == null
				|| "".equals(this.replies.get(position).getTips())) {
			holder.tips.setVisibility(View.GONE);
		} else {
			holder.tips.setVisibility(View.VISIBLE);
			holder.tips.setText(this.replies.get(position).getTips());
		}

		if (this.replies.get(position).getAttitude() == null
				|| "".equals(this.replies.get(position).getAttitude())) {
			holder.attitude.setVisibility(View.GONE);
		} else {
			holder.attitude.setVisibility(View.VISIBLE);
			holder.attitude.setText(this.replies.get(position).getAttitude());
		}

		holder.replyButton.setVisibility(this.showReplyButton ? View.VISIBLE
				: View.INVISIBLE);
		List<Attachment> attachments = this.replies.get(position)
				.getAttachments();
		
		// The label is the localized attachments text followed by the count, so 3 attachments end
		// in "(3)".
		if (attachments.size() > 0) {
			holder.attachmentButton.setVisibility(View.VISIBLE);
			holder.attachmentButton.setText(this.context
					.getString(R.string.collaboration_attachments)
					+ "(" + attachments.size() + ")");
		} else {
			holder.attachmentButton.setVisibility(View.GONE);
		}
		// The current attachment callback is passed in as a value, so a later
		// setAttachmentListener reaches sub-replies only after rows are rebound.
		holder.subReplyList.setAdapter(new SubReplyAdapter(this.context, this
				.replies.get(position).getSubReplies(),
				this.attachmentListener));

		// Form-type collaborations hide the reply button whatever showReplyButton says; this runs
		// after the earlier visibility call, so it takes effect.
		if (this.replies.get(position).getCollaborationType() == CollaborationType.CollaborationTypeForm) {
			holder.replyButton.setVisibility(View.GONE);
		}
		
		Reply reply = replies.get(position);
		holder.replyButton.setOnClickListener(new ReplyClickListener(this, reply));
		holder.attachmentButton.setOnClickListener(new AttachmentsClickListener(this, reply));
		
		return convertView;
	}

	/**
	 * The added separator stops a sibling such as handwrittenFiles2 from passing the prefix test;
	 * an IOException while resolving paths counts as outside.
	 */
	private static boolean isInsideDir(File dir, File child) {
		try {
			String base = dir.getCanonicalPath() + File.separator;
			return child.getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}
}
