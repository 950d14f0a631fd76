/*
 * Lets the user browse files and pick attachments, or, when the intent sets isCheckAttachment,
 * just view the files under a given path. initData reads the intent flags and picks a root:
 * external storage in pick mode, initialFilePath otherwise. It then seeds the folder adapter with
 * that root and loads the root's filtered files into the attachment adapter. In pick mode the
 * selection lives in a static AttachmentData that is read from and written back to the shared
 * CacheManager under "attachmentData". onKeyDown writes it back and sets result code 100. Item
 * clicks go to separate listener classes that receive this activity.
 */
package cn.telvobex.feoa.collaboration.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.widget.ListView;

import cn.telvobex.android.library.component.FEActivity;
import cn.telvobex.android.library.view.TitleBar;
import cn.telvobex.android.shared.utility.ToastManager;
import cn.telvobex.feoa.R;
import cn.telvobex.feoa.collaboration.adapter.CollaborationAttachmentAdapter;
import cn.telvobex.feoa.collaboration.adapter.FileListAdapter;
import cn.telvobex.feoa.collaboration.model.AttachmentData;
import cn.telvobex.feoa.collaboration.model.AttachmentItem;
import cn.telvobex.feoa.collaboration.util.AttachableFileFilter;
import cn.telvobex.feoa.collaboration.util.CacheManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class FileManagerActivity extends FEActivity {
	/**
	 * Static, so the holder outlives this activity and is shared with later instances; in pick
	 * mode initData replaces it with the cached copy when the cache has one.
	 */
	private static AttachmentData attachmentHolder = new AttachmentData();
	private ListView fileListView, attachmentListView;
	FileListAdapter fileAdapter;
	CollaborationAttachmentAdapter attachmentAdapter;
	private TitleBar titleBar;
	private CacheManager sessionCache;
	boolean isCheckAttachment;
	private String initialFilePath;
	/**
	 * 获取指定路径下的所有可以上传的附件列表
	 * @param path 路径
	 * @return 此路径下可附加的文件列表
	 */
	ArrayList<AttachmentItem> loadFiles(File path) {
		AttachmentItem item;
		ArrayList<AttachmentItem> attachmentList = new ArrayList<AttachmentItem>();
		File[] list = path.listFiles(new AttachableFileFilter());
		// listFiles returns null when the path is not a readable directory; the user then gets an
		// error toast and the adapter receives an empty list, not null.
		if (list == null) {
			ToastManager.show(getString(R.string.collaboration_attachment_file_error));
			return attachmentList;
		}

		for (File t : list) {
			item = new AttachmentItem();
			item.setType(0);
			item.setFile(t);
			attachmentList.add(item);
		}
		return attachmentList;
	}

	/**
	 * 返回码
	 */
	private int resultCode = 100;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.collaboration_attachment_manager);
	}

	@Override
	public final void initViews() {
		fileListView = (ListView) findViewById(R.id.collaboration_attachment_manager_listview_file);
		attachmentListView = (ListView) findViewById(R.id.collaboration_attachment_manager_listview_attachment);
		titleBar = (TitleBar) findViewById(R.id.collaboration_attachment_manager_view_title);
	}

	@Override
	public final void initData() {
		titleBar.setTitle(getResources().getString(R.string.collaboration_attachment));

		File rootPath = null;
		Intent intent = this.getIntent();
		if (intent != null) {
			// Without an intent, isCheckAttachment stays false, so the screen opens in pick mode
			// on external storage.
			isCheckAttachment = intent.getBooleanExtra("isCheckAttachment", false);
			initialFilePath = intent.getStringExtra("initialFilePath");
		}
		if (!isCheckAttachment) {
			sessionCache = CacheManager.getInstance();
			if(sessionCache.containsKey("attachmentData")){
				attachmentHolder = (AttachmentData) sessionCache.get("attachmentData");
			}
			rootPath = Environment.getExternalStorageDirectory();
		}else{
			// In check mode the intent must carry initialFilePath, because new File(null) throws
			// NullPointerException.
			rootPath = new File(initialFilePath);
		}

		fileAdapter = new FileListAdapter(this);
		fileListView.setAdapter(fileAdapter);
		fileAdapter.addFile(rootPath);// 添加根路径记录

		// 附件所有列表
		attachmentAdapter = new CollaborationAttachmentAdapter(this,attachmentHolder,isCheckAttachment);
		attachmentListView.setAdapter(attachmentAdapter);
		// The attachment list starts with the root's own entries; later folder changes are handled
		// outside initData.
		attachmentAdapter.loadFolder(rootPath.getPath(), loadFiles(rootPath));

		InputStream dividerStream = getResources().openRawResource(R.drawable.appendix_menu_fe);
		Drawable drawable;
		// The finally block closes the raw resource stream even if decoding throws, and a failed
		// close is ignored.
		try {
			drawable = BitmapDrawable.createFromStream(dividerStream, "appendix_menu_fe");
		} finally {
			try {
				dividerStream.close();
			} catch (IOException e) {
			}
		}
		fileListView.setDivider(drawable);
		// Divider height is in pixels, so it does not scale with screen density.
		fileListView.setDividerHeight(30);
		fileListView.setFooterDividersEnabled(false);
	}

	@Override
	public final void initListeners() {
		fileListView.setOnItemClickListener(new FileItemClickListener(this));
		attachmentListView.setOnItemClickListener(new AttachmentItemClickListener(this));
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only pick mode stores the selection; check mode just passes the key on.
		if(!isCheckAttachment){
			int size = attachmentAdapter.getSelectedList().size();
			// With 20 or more selected items the key is consumed and nothing is saved, so the user
			// must deselect before back can leave.
			if (size >= 20) {
				ToastManager.show(getString(R.string.tips_attachment_num_exceeded));
				return true;
			}

			Intent intent = new Intent();
			attachmentHolder.setSelectedItems(attachmentAdapter.getSelectedList());
			attachmentHolder.setAttachmentMap(attachmentAdapter.getAttachmentMap());
			// sessionCache is assigned only in pick mode in initData, and this branch runs only in
			// that mode.
			sessionCache.put("attachmentData", attachmentHolder);
			setResult(resultCode, intent);
		}
		return super.onKeyDown(keyCode, event);
	}
}
