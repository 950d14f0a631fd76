/*
 * Shows a local Word or text file, passed as the intent data, as plain text. onCreate accepts only
 * the type "application/msword", titles the screen with the file name, then picks a reader by
 * extension: ".txt" goes through encoding detection and line reading, and ".doc" goes through the
 * WordExtractor library. Read failures and unknown extensions lead to an alert whose button is
 * handled by DocumentExitDialogListener. Back finishes the screen.
 */
package cn.telvobex.feoa.commonality;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import cn.telvobex.android.library.component.FEActivity;
import cn.telvobex.android.library.view.TitleBar;
import cn.telvobex.android.shared.utility.ToastManager;
import cn.telvobex.feoa.R;
import cn.telvobex.feoa.commonality.manager.FileEncodingDetector;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;

public class ShowDocumentActivity extends FEActivity {
    // 屏幕视图组件
    TextView contentView = null;
    // 文件路径
    String filePath = null;
    // 提示框
    ProgressDialog progressDialog = null;
    // 常量
    String defaultText = " ";

    /**
     * 显示对话框
     */
    private void showErrorDialog(String message) {
        // The alert's only button goes to DocumentExitDialogListener, which receives this
        // activity.
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setMessage(message);
        alert.setTitle(getResources().getString(R.string.document_tip));
        alert.setIcon(R.drawable.alert);
        alert.setPositiveButton(
                getResources().getString(R.string.document_confirm),
                new DocumentExitDialogListener(this));
        alert.show();
    }

    /**
     * 解析DOC文件
     */
    private static String readDocFile(final String filePath) {
        // Stays null when opening or extracting fails, and onCreate turns that null into the
        // document_exception dialog.
        String result = null;

        try {
            FileInputStream fileInputStream = new FileInputStream(new File(filePath));
            org.textmining.text.extraction.WordExtractor extractor = new org.textmining.text.extraction.WordExtractor();

            result = extractor.extractText(fileInputStream);

        } catch (FileNotFoundException exception) {
            exception.printStackTrace();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return result;
    }

    /**
     * 读取文本文件
     */
    private static String readTextFile(String filePath) {
        // Returned on read errors, so a failed text file shows as empty text rather than an error
        // dialog.
        String result = "";
        try {
            FileEncodingDetector detector = new FileEncodingDetector();
            String encoding = detector.detect(new File(filePath));
            // With no detected encoding the file is read as utf-8, and a detected "windows-1252"
            // is read as "Unicode" instead.
            if (encoding == null) {
                encoding = "utf-8";
            } else {
                if (encoding.equals("windows-1252")) {
                    encoding = "Unicode";
                }
            }
            FileInputStream fileInputStream = new FileInputStream(new File(filePath));
            InputStreamReader isReader = new InputStreamReader(fileInputStream, encoding);
            BufferedReader bufferedReader = new BufferedReader(isReader);
            StringBuffer textContent = new StringBuffer();

            String line;
            // readLine drops line endings, so each line gets "\n" back; a file with a single line
            // still ends in "\n".
            while ((line = bufferedReader.readLine()) != null) {
                textContent = textContent.append(line + "\n");
            }
            fileInputStream.close();
            bufferedReader.close();
            return textContent.toString();

        } catch (FileNotFoundException exception) {
            exception.printStackTrace();
        } catch (IOException exception) {
            exception.printStackTrace();
        }
        return result;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        initContent(R.layout.a7_document_viewer, true);
        // 初始化
        Intent intent = getIntent();
        // With no intent data, filePath stays null.
        if (null != intent.getData()) {
            filePath = intent.getData().getPath();
        }
        String type = intent.getType();
        // Any type other than "application/msword" only shows a toast, so even a ".txt" file must
        // arrive with this type to be read.
        if (!"application/msword".equals(type)) {
            ToastManager.show(getResources().getString(R.string.file_type_err));
        } else {
            // 设置标题
            TitleBar titleBar = (TitleBar) findViewById(R.id.FETitleBar);
            // The title is the text after the last "/": "/sdcard/docs/a.doc" gives "a.doc".
            titleBar.setTitle(filePath.substring(filePath.lastIndexOf("/") + 1, filePath.length()));
            // 获取显示内容的组件
            this.contentView = (TextView) findViewById(R.id.FEContentView);
            // 加载文件
            File targetFile = new File(this.filePath);
            String content = null;
            // 判断文件是否存在
            if (targetFile.exists()) {
                // The extension keeps its dot and is compared case-insensitively: "/sdcard/a.TXT"
                // gives ".TXT", which matches ".txt". A path without a dot has none.
                int dot = this.filePath.lastIndexOf(".");
                String extension = dot < 0 ? "" : this.filePath.substring(dot, this.filePath.length());
                if (".txt".equalsIgnoreCase(extension)) {
                    content = readTextFile(this.filePath);
                    this.contentView.setText(content);
                } else if (".doc".equalsIgnoreCase(extension)) {
                    content = readDocFile(this.filePath);
                    if (null != content) {
                        content = content.substring(0, content.length());
                        this.contentView.setText(content);
                    } else {
                        // The null content from readDocFile shows the dialog instead of the text.
                        this.showErrorDialog(getResources().getString(R.string.document_exception));
                    }
                } else {
                    this.showErrorDialog(getResources().getString(R.string.document_extension_err));
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // true is returned for every key, so no key reaches the default handling; only back closes
        // the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return true;
    }

}
