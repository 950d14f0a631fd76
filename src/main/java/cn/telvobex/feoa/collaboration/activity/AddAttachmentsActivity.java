/*
 * Lets the user pick attachments for a collaboration or manage files already in the app's
 * attachment folder, depending on the "FromMoreAcitivity" extra. One static AttachmentData holds
 * the items and the current selection; bindAttachments hands it to the AttachmentAdapter, and
 * onClick passes it to the file manager and recorder screens as "fileManagerData". In pick mode
 * the data is restored from CacheManager under "attachmentData" and written back there when Back
 * is pressed. The FEActivity hooks depend on each other: initData reads views found in initViews,
 * and initListeners uses the adapter that initData creates.
 */
package cn.telvobex.feoa.collaboration.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;

import cn.telvobex.android.library.component.FEActivity;
import cn.telvobex.android.library.utility.PhotoHelper;
import cn.telvobex.android.library.utility.PlayerRegistry;
import cn.telvobex.android.library.view.TitleBar;
import cn.telvobex.android.shared.utility.ToastManager;
import cn.telvobex.feoa.FEApplication;
import cn.telvobex.feoa.R;
import cn.telvobex.feoa.collaboration.adapter.AttachmentAdapter;
import cn.telvobex.feoa.collaboration.model.AttachmentData;
import cn.telvobex.feoa.collaboration.model.AttachmentItem;
import cn.telvobex.feoa.collaboration.util.AttachableFileFilter;
import cn.telvobex.feoa.collaboration.util.CacheManager;
import cn.telvobex.feoa.collaboration.util.FileUtils;
import cn.telvobex.feoa.collaboration.view.ImageAndTextButton;

import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;

public class AddAttachmentsActivity extends FEActivity implements
        OnClickListener {
    ListView attachmentList;
    private View loadingView;
    private ImageAndTextButton fileButton;
    private ImageAndTextButton recordButton;
    private ImageAndTextButton photoButton;
    AttachmentAdapter adapter;
    PhotoHelper imageHelper;
    View emptyView;
    private TitleBar titleBar;
    /**
     * Static, so every instance of this screen uses the same data; initData may replace it with
     * the cached copy, and onClick replaces it with the adapter's copy.
     */
    private static AttachmentData attachmentData = new AttachmentData();
    /**
     * The file manager is started with request code 100 and the recorder with 20; onActivityResult
     * compares the result code, not the request code, against these values.
     */
    private int fileRequestCode = 100;
    private final int recordRequestCode = 20;
    /**
     * True only when the launching intent asks for download-manager mode. It decides whether the
     * broadcast receiver is unregistered and which analytics page name is reported.
     */
    private boolean fromDownloadManager = false;
    private boolean fromMore;
    private CacheManager cacheManager;
    /**
     * onPause sets this from wasPaused and then clears wasPaused. onResume reloads the folder only
     * when this is true in download-manager mode.
     */
    boolean needRefresh = false;
    boolean wasPaused = false;

    /**
     * Registered in initData only when the screen is in both management and download-manager mode,
     * for the "FINISH_DOWNLOAN" action.
     */
    private BroadcastReceiver downloadReceiver = new DownloadFinishReceiver(this);

    /**
     * Builds one item for each entry that AttachableFileFilter accepts, typed from the file name.
     * listFiles returns null when the path is not a directory or cannot be read, and in that case
     * the result is an empty list.
     */
    private static ArrayList<AttachmentItem> scanFiles(File filepath) {
        ArrayList<AttachmentItem> wf = new ArrayList<AttachmentItem>();
        File[] fs = filepath.listFiles(new AttachableFileFilter());
        if (fs != null) {
            for (File f : fs) {
                AttachmentItem item = new AttachmentItem();
                item.setFile(f);
                item.setType(FileUtils.getFileType(f.getName()));
                wf.add(item);
            }
        }
        return wf;
    }

    /**
     * Adds the path to the selection as an item with no type set, then rebinds so the list shows
     * it. The path is not checked here; the gallery branch of onActivityResult checks it before
     * calling this.
     */
    private void addFilePath(String path) {
        AttachmentItem wf = new AttachmentItem();
        File f = new File(path);
        wf.setFile(f);
        attachmentData.getSelectedItems().add(wf);
        bindAttachments();
    }

    // Shows the empty hint instead of the list when there are no attachments
    static void updateEmptyView(AddAttachmentsActivity activity) {
        // Nothing happens until initData has created the adapter.
        if (activity.adapter != null) {
            if (activity.adapter.getCount() == 0) {
                activity.emptyView.setVisibility(View.VISIBLE);
                activity.attachmentList.setVisibility(View.GONE);
            } else {
                activity.emptyView.setVisibility(View.GONE);
                activity.attachmentList.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Called after every change to attachmentData so that the adapter draws the current items and
     * selection.
     */
    void bindAttachments() {
        adapter.setCollaboration(attachmentData);
    }

    /**
     * Clears the selection before the rescan so that no entries from before stay selected. When
     * the application has fileEncryptEnabled set, the secure directory is scanned instead of the
     * plain one.
     */
    void reloadFiles() {
        if (attachmentData != null)
            attachmentData.clearSelection();
        loadingView.setVisibility(View.GONE);
        titleBar.setTitle(getString(R.string.collaboration_attachment_choose_file));
        String pathstr = ((FEApplication) getApplication())
                .fileEncryptEnabled ? FileUtils.getSecureDirectory() : FileUtils
                .getDirectory();
        File filepath = new File(pathstr);
        // Creates the folder on first use. The exists check that follows skips the scan if the
        // folder still could not be created, which leaves the old items in place.
        filepath.mkdirs();
        if (filepath.exists()) {
            final ArrayList<AttachmentItem> files = scanFiles(filepath);
            // Replaces the whole item list, so files deleted on disk disappear from the list at
            // the next reload.
            attachmentData.setItems(files);
        }
    }

    @Override
    public final void initViews() {
        super.initViews();
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        loadingView = findViewById(R.id.loadingLayout);
        fileButton = (ImageAndTextButton) findViewById(R.id.file_button);
        recordButton = (ImageAndTextButton) findViewById(R.id.record_button);
        photoButton = (ImageAndTextButton) findViewById(R.id.photo_button);
        attachmentList = (ListView) findViewById(R.id.attachmentList);
        emptyView = findViewById(R.id.txtEmptyHint);
    }

    @Override
    public final void initData() {
        super.initData();
        Intent intent = getIntent();
        if (intent != null) {
            // Both flags default to false when the extra is missing, which selects pick mode.
            fromMore = intent.getBooleanExtra("FromMoreAcitivity", false);
            fromDownloadManager = intent.getBooleanExtra("FromDownLoadManager", false);
        }
        if (fromMore) {
            // The directory is prepared before reloadFiles scans it.
            FileUtils.prepareDirectory();
            reloadFiles();
            if (fromDownloadManager) {
                titleBar.setVisibility(View.GONE);
                // 注册广播接收器
                IntentFilter downloadFilter = new IntentFilter();
                downloadFilter.addAction("FINISH_DOWNLOAN");
                registerReceiver(downloadReceiver, downloadFilter);
            }
        } else {
            // The cached data holds the selection made before this screen last closed with Back,
            // so an earlier selection is shown again.
            cacheManager = CacheManager.getInstance();
            if (cacheManager.containsKey("attachmentData"))
                attachmentData = (AttachmentData) cacheManager
                        .get("attachmentData");
            // In pick mode the loading view is made visible here; reloadFiles hides it again, but
            // reloadFiles only runs in management mode.
            loadingView.setVisibility(View.VISIBLE);
            fileButton.setText(getString(R.string.collaboration_attachment_file));
            recordButton.setText(getString(R.string.collaboration_attachment_record));
            photoButton.setText(getString(R.string.collaboration_attachment_photo));
            fileButton.setButtonIcon(R.drawable.appendix_txt_fe);
            recordButton.setButtonIcon(R.drawable.appendix_music_fe);
            photoButton.setButtonIcon(R.drawable.appendix_pic_fe);
            titleBar.setTitle(getString(R.string.collaboration_attachment_add));
        }

        adapter = new AttachmentAdapter(this);
        // Delete mode is on only in management mode, where the list shows files already stored
        // rather than chosen ones.
        adapter.setDeleteMode(fromMore);
        attachmentList.setAdapter(adapter);
    }

    @Override
    public final void initListeners() {
        super.initListeners();
        fileButton.setOnClickListener(this);
        recordButton.setOnClickListener(this);
        photoButton.setOnClickListener(this);
        attachmentList.setOnItemClickListener(new FileItemClickListener2(this));
        attachmentList
                .setOnItemLongClickListener(new FileItemLongClickListener(this));
        // The adapter reports its data changes to AttachmentChangeListener, which receives this
        // activity.
        adapter.setOnDataChangedListener(new AttachmentChangeListener(this));
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When resultCode matches neither request code, requestCode picks the photo step. 200
        // starts the crop if the capture succeeded, 300 saves the returned image, and 400 adds the
        // picked path only if it is an existing file.
        if (resultCode != fileRequestCode && resultCode != recordRequestCode) {
            if (requestCode == 200 && resultCode == RESULT_OK)
                imageHelper.startCrop();
            else if (requestCode == 300) {
                // A crop result with no data intent is ignored, so nothing is added.
                if (data != null) {
                    String path = imageHelper.saveImageFromIntent(data);
                    addFilePath(path);
                }
            } else if (requestCode == 400 && data != null) {
                String imgPath = imageHelper.getPathFromUri(data);
                if (imgPath != null && new File(imgPath).isFile())
                    addFilePath(imgPath);
                else
                    ToastManager.show(getString(R.string.collaboration_attachment_photo_failed));
            }
        } else {
            bindAttachments();
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // Takes the latest data from the adapter before it is put in the intent, so the next
        // screen sees any deletions or changes made in the list.
        if (adapter.getCollaboration() != null)
            attachmentData = adapter.getCollaboration();
        intent.putExtra("fileManagerData", attachmentData);
        // Stops any playing audio before another screen or the photo dialog takes over.
        PlayerRegistry.getInstance().stopAll();
        switch (v.getId()) {
            case R.id.file_button:
                intent.setClass(AddAttachmentsActivity.this,
                        FileManagerActivity.class);
                startActivityForResult(intent, fileRequestCode);
                break;
            case R.id.record_button:
                intent.setClass(AddAttachmentsActivity.this,
                        RecordActivity.class);
                startActivityForResult(intent, recordRequestCode);
                break;
            case R.id.photo_button:
                // A new PhotoHelper is made on each tap. onActivityResult uses it later for
                // requests 200, 300 and 400, so it must exist before those results arrive.
                imageHelper = new PhotoHelper(this);
                // Id 5 is the dialog built in onCreateDialog.
                showDialog(5);
                break;
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.collaboration_addattachment);
        bindAttachments();
    }

    /**
     * Only id 5 is built here; every other id goes to the superclass. The button actions are in
     * NegativeClickListener and PositiveClickListener.
     */
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch (id) {
            case 5:
                dialog = new AlertDialog.Builder(this)
                        .setTitle(getString(R.string.collaboration_attachment_exit_confirm))
                        .setNegativeButton(R.string.collaboration_attachment_exit_cancel,
                                new NegativeClickListener(this))
                        .setPositiveButton(R.string.collaboration_attachment_exit_ok,
                                new PositiveClickListener(this)).create();
                break;
            default:
                dialog = super.onCreateDialog(id);
                break;
        }
        return dialog;
    }

    protected void onDestroy() {
        super.onDestroy();
        // Stops playback so that audio started from the list does not keep playing after the
        // screen is gone.
        PlayerRegistry.getInstance().stopAll();
        if (fromDownloadManager)
            unregisterReceiver(downloadReceiver);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // In management mode, Back drops the selection. In pick mode it saves the data under
            // the same key that initData reads, and it returns result code 100. The key event is
            // still passed to the superclass in both cases.
            if (fromMore)
                attachmentData.clearSelection();
            else {
                cacheManager.put("attachmentData", attachmentData);
                setResult(100, new Intent());
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // needRefresh takes the value wasPaused had, and wasPaused is then cleared on every pause.
        if (wasPaused)
            needRefresh = true;
        else
            needRefresh = false;

        wasPaused = false;
        // The analytics page name matches the one opened in onResume, so each start has a matching
        // end.
        if (fromDownloadManager)
            MobclickAgent.onPageEnd("AttachmentManager");
        else
            MobclickAgent.onPageEnd("AddAttachment");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (fromDownloadManager) {
            // Rebinds right after the reload because reloadFiles replaces the items but does not
            // tell the adapter.
            if (needRefresh) {
                reloadFiles();
                bindAttachments();
            }

            MobclickAgent.onPageStart("AttachmentManager");
        } else
            MobclickAgent.onPageStart("AddAttachment");
        MobclickAgent.onResume(this);
    }
}
