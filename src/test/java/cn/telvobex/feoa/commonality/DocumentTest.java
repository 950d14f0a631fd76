/*
 * Opens files in the document and photo viewers through Robolectric intents and checks what each
 * screen ends up showing. Text files are written in a chosen charset into a per-test temporary
 * folder, then read back from the viewer's text view. The encoding detector is tested directly on
 * one file rewritten in four charsets. Broken or extensionless documents are checked through the
 * latest alert dialog, and the photo viewer through hand-built two-finger touch events whose
 * effect is read from the image matrix's horizontal scale.
 */
package cn.telvobex.feoa.commonality;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.Charset;
import java.nio.file.Files;

import cn.telvobex.feoa.R;
import cn.telvobex.feoa.commonality.manager.FileEncodingDetector;

/**
 * The document and photo viewers: a text attachment in its own encoding, an unreadable Word file
 * and a name without an extension (the code's own dialogs), and a photo that zooms with two
 * fingers.
 */
@RunWith(RobolectricTestRunner.class)
public class DocumentTest {

    /**
     * Gives each test a fresh folder that JUnit deletes afterwards, so files written by one test
     * never reach another.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Every document goes in with the Word MIME type, yet text files are shown as text and a name
     * without an extension gets its own error, so the viewer goes by the file name. setup() runs
     * create, start and resume, so the file has been read when this returns.
     */
    private static ShowDocumentActivity openDocument(File file) {
        Intent intent = new Intent().setDataAndType(Uri.fromFile(file), "application/msword");
        return Robolectric.buildActivity(ShowDocumentActivity.class, intent).setup().get();
    }

    @Test
    public void showsAGbkTextFile() throws Exception {
        File file = folder.newFile("会议纪要.txt");
        Files.write(file.toPath(), "一、季度总结\r\n二、下季度计划".getBytes(Charset.forName("GBK")));
        ShowDocumentActivity activity = openDocument(file);
        // The expected text shows the lines rejoined with \n: the \r\n between them becomes \n,
        // and one more \n follows the last line.
        assertEquals("一、季度总结\n二、下季度计划\n", activity.contentView.getText().toString());
        assertEquals("会议纪要.txt", ((TextView) activity.findViewById(R.id.FETitleBar).findViewById(R.id.caption)).getText().toString());
    }

    @Test
    public void showsAUtf8TextFile() throws Exception {
        // The uppercase .TXT extension is still handled as text.
        File file = folder.newFile("a.TXT");
        Files.write(file.toPath(), "采购清单\n服务器 2 台".getBytes("UTF-8"));
        assertEquals("采购清单\n服务器 2 台\n", openDocument(file).contentView.getText().toString());
    }

    @Test
    public void detectsEncodings() throws Exception {
        File file = folder.newFile("x.txt");
        FileEncodingDetector detector = new FileEncodingDetector();
        Files.write(file.toPath(), "abc".getBytes("US-ASCII"));
        // Plain ASCII bytes give null rather than a charset name.
        assertNull(detector.detect(file));
        // Java's UTF-16 encoder puts a byte-order mark in front of the text.
        Files.write(file.toPath(), "中文".getBytes("UTF-16"));
        assertEquals("UTF-16", detector.detect(file));
        Files.write(file.toPath(), "中文".getBytes("GBK"));
        assertEquals("GBK", detector.detect(file));
        Files.write(file.toPath(), "中文".getBytes("UTF-8"));
        assertEquals("UTF-8", detector.detect(file));
    }

    @Test
    public void unreadableWordFileAndANameWithoutExtensionGiveTheirDialogs() throws Exception {
        File file = folder.newFile("报告.doc");
        Files.write(file.toPath(), "not a word file".getBytes("UTF-8"));
        ShowDocumentActivity activity = openDocument(file);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertEquals(activity.getString(R.string.document_exception), shadowOf(dialog).getMessage().toString());
        // Tapping the positive button and then running the main looper lets the dialog's handling
        // finish the activity.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());

        // A second, separate viewer is opened here; the first activity is used only to resolve the
        // string resource.
        openDocument(folder.newFile("报告"));
        assertEquals(activity.getString(R.string.document_extension_err),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void photoZoomsWithTwoFingers() throws Exception {
        File file = folder.newFile("photo.png");
        // A blank 200 by 100 bitmap, saved as PNG so the viewer decodes a real image file.
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent().setDataAndType(Uri.fromFile(file), "image/*");
        ShowphotoActivity activity = Robolectric.buildActivity(ShowphotoActivity.class, intent).setup().get();
        assertNotNull(activity.bitmap);
        float before = scale(activity.imageMatrix);

        long t = SystemClock.uptimeMillis() + 1000;
        MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        // The second pointer needs id 1 so the two pointers stay distinct across the events.
        props[1].id = 1;
        activity.downTime = 0;
        activity.imageView.dispatchTouchEvent(event(t, MotionEvent.ACTION_DOWN, props, 100, 100, 0, 0, 1));
        // The pointer index goes in the action bits from 8 up, so 1 << 8 marks pointer 1 as the
        // one going down.
        activity.imageView.dispatchTouchEvent(event(t, MotionEvent.ACTION_POINTER_DOWN | (1 << 8), props, 100, 100, 150, 100, 2));
        // The fingers start 50 pixels apart (x 100 and 150) and move to 150 apart (x 50 and 200),
        // a threefold spread, so the zoom must raise the scale.
        activity.imageView.dispatchTouchEvent(event(t, MotionEvent.ACTION_MOVE, props, 50, 100, 200, 100, 2));
        assertTrue(scale(activity.imageMatrix) > before);
    }

    /**
     * Both coordinate sets are always passed; count decides how many pointers the event carries,
     * so a count of 1 uses only the first.
     */
    private static MotionEvent event(long time, int action, MotionEvent.PointerProperties[] props,
            float x0, float y0, float x1, float y1, int count) {
        MotionEvent.PointerCoords a = new MotionEvent.PointerCoords();
        a.x = x0;
        a.y = y0;
        MotionEvent.PointerCoords b = new MotionEvent.PointerCoords();
        b.x = x1;
        b.y = y1;
        return MotionEvent.obtain(time, time, action, count, props, new MotionEvent.PointerCoords[] {a, b},
                0, 0, 1f, 1f, 0, 0, 0, 0);
    }

    /**
     * Index 0 of the nine matrix values is the horizontal scale, used here as the zoom level.
     */
    private static float scale(Matrix matrix) {
        float[] values = new float[9];
        matrix.getValues(values);
        return values[0];
    }
}
