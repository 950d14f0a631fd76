/*
 * Records audio as a series of AMR segments in a record directory, merges them into one file, lets
 * the user name it, and adds it as an attachment to the AttachmentData shared through
 * CacheManager. Start and stop listeners drive startSegment and stopSegment, and each clean stop
 * appends the segment file to segments. While recording, a timer runnable is posted through
 * RecordHandler. mergeAndAskName merges only when the segment count has changed since the last
 * merge, then shows the name dialog. renameRecordedFile and addRecordAttachment are static helpers
 * that take the activity. onDestroy stops any live segment and hands the segment paths to
 * LogoutReporter.
 */
package cn.telvobex.feoa.collaboration.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.telvobex.android.library.component.FEActivity;
import cn.telvobex.android.shared.utility.ToastManager;
import cn.telvobex.feoa.R;
import cn.telvobex.feoa.collaboration.model.AttachmentData;
import cn.telvobex.feoa.collaboration.model.AttachmentItem;
import cn.telvobex.feoa.collaboration.util.CacheManager;
import cn.telvobex.feoa.collaboration.util.FileUtils;
import cn.telvobex.feoa.commonality.manager.LogoutReporter;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class RecordActivity extends FEActivity {
    private final int maxSegmentsDialogId = 20;

    /**
     * Six-byte AMR file header; mergeSegments keeps it only at the start of the merged file.
     */
    private static final byte[] AMR_HEADER = {'#', '!', 'A', 'M', 'R', '\n'};

    /**
     * 未保存录音提示对话框标识
     */
    private final int noticeDialogId = 500;
    /**
     * 存储命名对话框标识
     */
    private final int nameDialogId = 600;
    /**
     * Segment count at the last merge, 0 at first; mergeAndAskName compares it to decide whether
     * to merge again.
     */
    private int lastSegmentCount;
    int lastIndex = -1;
    private View dialogView, saveButtonView;
    private Button recordButton, stopButton;
    Runnable timerRunnable;
    TextView durationText;
    EditText fileNameInput;
    String recordParentPath;
    private String recordDirPath;
    /**
     * Becomes true once a segment starts, and from then on the back key shows the discard prompt.
     */
    boolean hasUnsavedRecording;
    File recordDir, recordedFile;
    CacheManager sessionCache;
    ArrayList<File> segments = new ArrayList<File>();
    AttachmentData attachmentHolder = new AttachmentData();
    Handler handler;
    CheckBox traceCheckBox;
    /**
     * 正在录制的片段及其录音机, 未在录音时为null
     */
    MediaRecorder recorder;
    File segmentFile;

    public RecordActivity() {
        // Handler and timer are created in the constructor, so both exist before any listener can
        // start a segment.
        this.handler = new RecordHandler(this);
        this.timerRunnable = new RecordTimerRunnable(this);
    }

    /**
     * 开始录制一个新片段, 正在录音时不做处理
     */
    final void startSegment() {
        // A second start while recording is ignored, so only one recorder and segment are live at
        // a time.
        if (this.recorder != null) {
            return;
        }
        try {
            // If external storage was not mounted, recordDir is null and createTempFile falls back
            // to the default temporary directory.
            this.segmentFile = File.createTempFile("SEG_", ".amr", this.recordDir);
            this.recorder = new MediaRecorder();
            this.recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            this.recorder.setOutputFormat(MediaRecorder.OutputFormat.RAW_AMR);
            this.recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            this.recorder.setOutputFile(this.segmentFile.getPath());
            this.recorder.prepare();
            this.recorder.start();
        } catch (Exception e) {
            e.printStackTrace();
            // On any setup failure the recorder is released and cleared, so a later start can try
            // again.
            if (this.recorder != null) {
                this.recorder.release();
                this.recorder = null;
            }
            return;
        }
        this.hasUnsavedRecording = true;
        // The first timer tick comes one second after recording begins.
        this.handler.postDelayed(this.timerRunnable, 1000);
    }

    /**
     * 停止当前片段并加入片段列表, 未在录音时不做处理
     */
    final void stopSegment() {
        if (this.recorder == null) {
            return;
        }
        // The timer is cancelled first so the duration stops updating even if stop fails.
        this.handler.removeCallbacks(this.timerRunnable);
        boolean stopped = true;
        try {
            this.recorder.stop();
        } catch (RuntimeException e) {
            e.printStackTrace();
            stopped = false;
        }
        this.recorder.release();
        this.recorder = null;
        if (stopped) {
            this.segments.add(this.segmentFile);
        } else {
            this.segmentFile.delete();
        }
    }

    /**
     * 将录音文件加入附件列表并返回
     */
    static void addRecordAttachment(RecordActivity activity, File file) {
        // If the file is null or missing, nothing happens and the activity stays open.
        if (file != null && file.exists()) {
            AttachmentItem item = new AttachmentItem();
            item.setFile(file);
            activity.attachmentHolder.getItems().add(item);
            activity.sessionCache.put("attachmentData", activity.attachmentHolder);
            activity.setResult(20, new Intent());
            activity.finish();
        }
    }

    /**
     * 将录音片段合并为一个wav文件
     */
    private File mergeSegments() {

        // With no segments it returns null, and mergeAndAskName then leaves the name field
        // unchanged.
        if (this.segments.size() == 0) {
            return null;
        }
        BufferedInputStream in = null;
        BufferedOutputStream out = null;

        File retFile = null;
        try {
            retFile = File.createTempFile("MUSIC_", ".wav", this.recordDir);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Opened in append mode. Segments are copied in list order with the AMR header kept
            // only once, each one read fully into memory first. A segment that fails to read is
            // skipped, and the remaining ones are still written.
            out = new BufferedOutputStream(new FileOutputStream(retFile, true));
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        // The first segment is written whole, header included; each later segment that begins with
        // the header loses its first six bytes. Example: segments of 1006 and 806 bytes give 1006
        // + 800 = 1806 bytes.
        boolean headerWritten = false;
        for (File file : this.segments) {
            in = null;
            try {
                in = new BufferedInputStream(new FileInputStream(file));
                ByteArrayOutputStream b = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    b.write(buffer, 0, len);
                }
                b.flush();
                byte[] data = b.toByteArray();
                int offset = 0;
                if (headerWritten && hasAmrHeader(data)) {
                    offset = AMR_HEADER.length;
                }
                out.write(data, offset, data.length - offset);
                out.flush();
                // Set after the first write even when that segment had no header, so the header is
                // stripped from later segments either way.
                headerWritten = true;

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        try {
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retFile;
    }

    /**
     * 合并录音并弹出命名对话框
     */
    final void mergeAndAskName() {
        // The merge is reused when no new segment was added since the last one. Example: merge
        // with 3 segments, cancel the dialog, choose save again, and the same file is offered.
        // Otherwise the previous merged file, even if already renamed, is deleted first.
        if (this.lastSegmentCount != this.segments.size()) {
            if (this.recordedFile != null && this.recordedFile.exists()) {
                this.recordedFile.delete();
            }
            this.recordedFile = mergeSegments();
        }
        this.lastSegmentCount = this.segments.size();
        String name = null;
        if (this.recordedFile != null) {
            this.recordParentPath = this.recordedFile.getParent();
            name = this.recordedFile.getName();
        }
        if (name != null)
            this.fileNameInput.setText(name);
        this.saveButtonView.requestFocus();
        showDialog(nameDialogId);
    }

    /**
     * 按输入的名称重命名录音文件
     */
    static File renameRecordedFile(RecordActivity activity) {
        String input = activity.fileNameInput.getText().toString();
        // ".wav" is stripped only when the input ends with it, but every occurrence is removed and
        // one is added back. Example: "x.wavy.wav" becomes "xy.wav", and "a" becomes "a.wav".
        String name = input.endsWith(".wav") ? input.replace(".wav", "") : input;
        String path = activity.recordParentPath + "/" + name + ".wav";
        File file = new File(path);
        // If the rename fails, the old file and name are kept and returned, after a toast.
        if (activity.recordedFile.renameTo(file)) {
            activity.recordedFile = file;
        } else {
            ToastManager.show(activity.getString(R.string.collaboration_attachment_rename_failed));
        }
        return activity.recordedFile;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.collaboration_record);
        // The name dialog's view is inflated once here and reused each time onCreateDialog builds
        // the name dialog.
        this.dialogView = LayoutInflater.from(this).inflate(
                R.layout.record_name_input, null);
        this.fileNameInput = (EditText) this.dialogView
                .findViewById(R.id.record_name_input);
        this.saveButtonView = this.dialogView.findViewById(R.id.record_name_confirm_save);
    }

    @Override
    public final void initViews() {
        super.initViews();

        this.durationText = (TextView) this.findViewById(R.id.collaboration_record_duration);
        this.traceCheckBox = (CheckBox) this
                .findViewById(R.id.collaboration_record_tracemessage);
        this.recordButton = (Button) this.findViewById(R.id.collaboration_record_start);
        this.stopButton = (Button) this.findViewById(R.id.collaboration_record_stop);
    }

    @Override
    public final void initData() {
        super.initData();
        this.durationText.setText("00:00");
        this.sessionCache = CacheManager.getInstance();
        // The default empty holder is replaced by the cached one, so the recording is added to the
        // attachments already chosen.
        this.attachmentHolder = (AttachmentData) this.sessionCache.get("attachmentData");
        // 准备录音
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            this.recordDirPath = FileUtils.getRecordDirectory();
            this.recordDir = new File(this.recordDirPath);
            this.recordDir.mkdirs();
        }
    }

    @Override
    public final void initListeners() {
        super.initListeners();
        this.traceCheckBox.setOnCheckedChangeListener(new RecordCheckedListener(this));
        this.stopButton.setOnClickListener(new RecordStopClickListener(this));
        this.recordButton.setOnClickListener(new RecordStartClickListener(this));
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch (id) {
            case noticeDialogId:
                dialog = new AlertDialog.Builder(this)
                        .setTitle(R.string.global_tip)
                        .setMessage(R.string.collaboration_record_discard)
                        .setPositiveButton(R.string.collaboration_save,
                                new SaveConfirmListener(this))
                        .setNegativeButton(R.string.infoShareNo,
                                new DiscardCancelListener(this)).create();
                break;
            case nameDialogId:
                dialog = new AlertDialog.Builder(this)
                        .setView(this.dialogView)
                        .setTitle(R.string.collaboration_attachment_enter_file_title)
                        .setPositiveButton(R.string.collaboration_save,
                                new RecordNameConfirmListener(this))
                        .setNegativeButton(R.string.infoShareNo,
                                null).create();
                break;
            default:
                dialog = super.onCreateDialog(id);
                break;
        }// end switch
        return dialog;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any live segment is stopped first, so its file is counted among the segments below.
        stopSegment();
        LogoutReporter reporter = new LogoutReporter();
        // The segment files are deleted; the merged recording is kept. Null segments are skipped.
        for (File segment : this.segments) {
            if (segment != null)
                reporter.addPath(segment.getPath());
        }
        reporter.execute();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key with an unsaved recording shows the discard prompt and is consumed: saving
        // stops the active segment and merges all, discarding leaves. Otherwise it goes to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && this.hasUnsavedRecording) {
            showDialog(noticeDialogId);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.umeng.a.g.b("Record");
        com.umeng.a.g.a(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.umeng.a.g.a("Record");
        com.umeng.a.g.b(this);
    }

    /**
     * Returns true only when data starts with all six header bytes; arrays shorter than the header
     * return false.
     */
    private static boolean hasAmrHeader(byte[] data) {
        if (data.length < AMR_HEADER.length) {
            return false;
        }
        for (int i = 0; i < AMR_HEADER.length; i++) {
            if (data[i] != AMR_HEADER[i]) {
                return false;
            }
        }
        return true;
    }

}
