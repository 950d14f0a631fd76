package cn.telvobex.feoa.commonality;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import cn.telvobex.android.library.component.FEActivity;
import cn.telvobex.android.shared.utility.ToastManager;
import cn.telvobex.feoa.R;

import java.io.File;

/**
 * Displays photos in picture reader.
 *
 * @see PhotoTouchListener
 */
public class ShowphotoActivity extends FEActivity {

    // Device related information.
    // ======================================================
    // Device display metrics.
    DisplayMetrics displayMetrics;

    // Images.
    // ======================================================
    // A bitmap instance to store the photo image.
    Bitmap bitmap;
    // The normalized scale of photo when opening photo.
    float minScale;

    // Matrices.
    // ======================================================
    // A matrix to store the image transformation, e.g. translate, scale, etc.
    Matrix imageMatrix = new Matrix();
    // A backup matrix for resetting.
    Matrix savedMatrix = new Matrix();
    // A blank placeholder string.
    String emptyText = " ";
    // The current UI state.
    static final int NONE = 0;
    /**
     * Only NONE and ZOOM appear in this class; touchMode is changed outside it.
     */
    static final int ZOOM = 2;
    int touchMode = NONE;

    // Touch gesture information.
    // ======================================================
    // The first TOUCH_DOWN point of touch gesture.
    PointF lastDownPoint = new PointF();
    // The middle point of zoom.
    PointF midPoint = new PointF();
    // The current scaling factor.
    float currentScale = 1f;
    // A variable to store current time when user touch DOWN on screen.
    long downTime = 0L;
    // A variable to store current time when user touch UP on screen.
    long upTime = 0L;

    // Store photo file path.
    String imagePath = null;
    // Main view for displaying photos.
    ImageView imageView = null;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Window features must be requested before initContent sets the content view, or the
        // platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        initContent(R.layout.a8_photo_viewer, true);
        // Get bundle parameters.
        Intent intent = getIntent();
        if (intent != null) {
            Uri uri = intent.getData();
            String type = intent.getType();
            if (uri != null) {
                imagePath = uri.getPath();
            }
            if (!"image/*".equals(type)) {
                ToastManager.show(getResources().getString(R.string.file_type_err));
                return;
            }
        }

        // Init image view.
        imageView = (ImageView) findViewById(R.id.FEPhotoIV);
        imageView.setOnTouchListener(new PhotoTouchListener(this));
        // Set scale type to matrix.
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Find image path.
        File file = new File(imagePath);
        if (file.exists()) {
            // On OutOfMemoryError decoding retries at 1/4 and then 1/8 of each side. For example,
            // 4000x3000 decodes to 1000x750, then to 500x375. If all three fail, bitmap stays
            // null.
            try {
                bitmap = BitmapFactory.decodeFile(imagePath);
            } catch (OutOfMemoryError e) {
                try {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = 4;
                    bitmap = BitmapFactory.decodeFile(imagePath, options);
                } catch (OutOfMemoryError e2) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = 8;
                    try {
                        bitmap = BitmapFactory.decodeFile(imagePath, options);
                    } catch (OutOfMemoryError e3) {
                        ToastManager.show(getString(R.string.attached_image_load_error));
                    }
                }
            }
            imageView.setImageBitmap(bitmap);
            // The order matters: scale to fit first, then centre using the scaled rect, then hand
            // the result to the view.
            scaleToFit();
            restrictScrollRegion();
            imageView.setImageMatrix(imageMatrix);
        }
    }

    /**
     * Initializes view and variables.
     */
    final void scaleToFit() {
        // This returns early when no bitmap was decoded, leaving minScale at 0.
        if (displayMetrics == null || bitmap == null) {
            return;
        }
        // Calculate the min scale.
        float scaleW = displayMetrics.widthPixels / (float) bitmap.getWidth();
        float scaleH = displayMetrics.heightPixels / (float) bitmap.getHeight();
        // minScale fits the whole image on screen. For a 1080x1920 screen and a 2160x2880 bitmap:
        // scaleW 0.5, scaleH 0.667, so minScale is 0.5.
        minScale = Math.min(scaleW, scaleH);
        // A fit factor of 2 or more is not applied, so small images open at 1x. minScale still
        // keeps the computed value as the zoom floor.
        if (minScale < 2) {
            imageMatrix.postScale(minScale, minScale);
        }
    }

    /**
     * An utility method for restricting image scroll region.
     */
    final void restrictScrollRegion() {
        // The bitmap is mapped through a copy of imageMatrix, so the only change to imageMatrix is
        // the final translate.
        if (bitmap != null) {
            Matrix tmpMatrix = new Matrix();
            tmpMatrix.set(imageMatrix);
            // Store the rect vertices of original image.
            RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
            // Apply the transformation calculated from imageMatrix onto the
            // image rect.
            tmpMatrix.mapRect(rect);
            // Get the transformed width and height.
            float transformedWidth = rect.width();
            float transformedHeight = rect.height();
            float deltaX = 0;
            float deltaY = 0;
            // Check if the image is less than the screen size.
            if (transformedHeight < displayMetrics.heightPixels) {
                // An axis smaller than the screen is centred. For example, height 960 on a 1920
                // screen with top 100 gives deltaY = 480 - 100 = 380.
                deltaY = (displayMetrics.heightPixels - transformedHeight) / 2 - rect.top;
            } else if (rect.top > 0) {
                // Don't let the image move down more than the upper bound.
                deltaY = -rect.top;
            } else if (rect.bottom < displayMetrics.heightPixels) {
                // Don't let the image the move upper more than the lower bound.
                deltaY = displayMetrics.heightPixels - rect.bottom;
            }

            // Horizontally, an image wider than the screen is pulled so that no gap shows at its
            // left or right edge.
            if (transformedWidth < displayMetrics.widthPixels) {
                deltaX = (displayMetrics.widthPixels - transformedWidth) / 2 - rect.left;
            } else if (rect.left > 0) {
                deltaX = -rect.left;
            } else if (rect.right < displayMetrics.widthPixels) {
                deltaX = displayMetrics.widthPixels - rect.right;
            }
            // Apply the transformation.
            imageMatrix.postTranslate(deltaX, deltaY);
        }
    }

    /**
     * Returns the distance between the first two touch points.
     */
    static float spacing(MotionEvent event) {
        // This needs at least two pointers; getX(1) throws with only one.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Stores the middle point of the first two touch points.
     */
    static void computeMidPoint(PointF point, MotionEvent event) {
        point.set((event.getX(0) + event.getX(1)) / 2.0F, (event.getY(0) + event.getY(1)) / 2.0F);
    }

    /**
     * Keeps the zoom scale within bounds, then restricts the scroll region.
     */
    void checkScaleBounds() {
        float[] values = new float[9];
        imageMatrix.getValues(values);
        // values[0] is the x scale. Limits apply only while zooming. Below minScale the matrix is
        // reset to a pure scale, dropping translation. Above 8x it reverts to savedMatrix.
        if (touchMode == ZOOM) {
            if (values[0] < minScale) {
                imageMatrix.setScale(minScale, minScale);
            }
            if (values[0] > 8.0F) {
                imageMatrix.set(savedMatrix);
            }
        }
        // The scroll region is clamped on every call, zooming or not.
        restrictScrollRegion();
    }
}
