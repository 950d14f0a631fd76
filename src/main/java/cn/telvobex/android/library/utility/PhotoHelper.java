/*
 * Drives photo capture, gallery picking and cropping through activity intents, and decodes or
 * scales bitmaps. The constructor fixes one target file in the photo directory, named by the
 * current time. startCamera asks the camera to write to that file and startCrop crops the same
 * URI. saveImageFromIntent writes a bitmap from a result's data extra to a new file and deletes
 * the timestamped one. The context must be an Activity because the start methods and
 * getPathFromUri cast it. The request codes are 200 for the camera, 400 for the gallery and 300
 * for the crop, and the caller's onActivityResult must match them.
 */
package cn.telvobex.android.library.utility;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import cn.telvobex.feoa.collaboration.util.FileUtils;

public final class PhotoHelper {
    private Context context;
    private String directory;
    private String fileName;
    private Uri photoUri;
    /**
     * Crop aspect ratio passed to the crop intent; 1:1 asks for a square selection.
     */
    private int aspectX = 1;
    private int aspectY = 1;
    /**
     * Crop output width in pixels; startCrop caps it at 280 and derives the height from the aspect
     * ratio.
     */
    private int outputWidth = 280;

    public PhotoHelper(Context context) {
        this.context = context;
        directory = FileUtils.getPhotoDirectory();
        new File(directory).mkdirs();
        // The timestamp resolves to one second, so helpers made within the same second point to
        // the same file.
        fileName = (new SimpleDateFormat("yyyyMMddHHmmss")).format(new Date()) + ".png";
        photoUri = Uri.fromFile(new File(directory, fileName));
    }

    /**
     * Picks a downsampling factor from the ratio of the shorter side to its requested size. For
     * example, a 4000x3000 image with a 800x600 request has width greater than height, so the
     * factor is round(3000/600) = 5. A 1000x100 image with a 500x500 request gives round(100/500)
     * = 0, which BitmapFactory treats as 1.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;

        // The factor stays 1 unless either side exceeds its requested size.
        if (height > reqHeight || width > reqWidth) {

            if (width > height) {
                inSampleSize = Math.round((float) height / (float) reqHeight);
            } else {
                inSampleSize = Math.round((float) width / (float) reqWidth);
            }
        }
        return inSampleSize;
    }

    /**
     * Saves the bitmap from the result's "data" extra as a PNG in the photo directory and returns
     * that file's path. With no intent, no extras or no bitmap, or when writing fails, it returns
     * the directory path instead, so callers must tell the two results apart.
     */
    public final String saveImageFromIntent(Intent data) {
        String result = directory;
        if (data != null) {
            Bundle extras = data.getExtras();
            if (extras != null && extras.getParcelable("data") != null) {
                Bitmap bitmap = (Bitmap) data.getExtras().getParcelable("data");
                File file;
                try {
                    // createTempFile inserts a unique part between IMG_ and .png and creates the
                    // file itself, so the exists check that follows finds it already present.
                    file = File.createTempFile("IMG_", ".png", new File(directory));
                    if (!file.exists()) {
                        file.createNewFile();
                    }

                    BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(
                            file));
                    // The quality value of 100 has no effect for PNG, which is lossless.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, bufferedOutputStream);
                    bufferedOutputStream.flush();
                    bufferedOutputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    return result;
                }
                try {
                    // Deletes the timestamped capture file and records the new file's name. Errors
                    // here are ignored because the bitmap is already saved.
                    new File(directory + "/" + fileName).delete();
                    fileName = file.getName();
                } catch (Exception e) {
                }
                result = file.toString();
            }
        }
        return result;
    }

    /**
     * Launches the image-capture activity with request code 200, passing photoUri as the location
     * where the camera is asked to store the picture.
     */
    public final void startCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        ((Activity) context).startActivityForResult(intent, 200);
    }

    /**
     * Looks up a file path for the URI in a picked image's result through the MediaStore DATA
     * column. A null intent or cursor, or a query with no rows, throws inside the try, so the
     * error is printed and null is returned.
     */
    public final String getPathFromUri(Intent picture) {
        String path = null;
        try {
            // This local shadows the photoUri field and leaves the field untouched.
            Uri photoUri = picture.getData();
            String[] columns = {MediaStore.Images.Media.DATA};
            // managedQuery hands the cursor to the activity to manage, which is why it is not
            // closed here.
            Cursor cursor = ((Activity) context).managedQuery(photoUri, columns, null, null, null);
            int index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            path = cursor.getString(index);
        } catch (Exception e) {
              e.printStackTrace();
        }
        return path;
    }

    /**
     * Opens an image picker over external media with request code 400; its result intent suits
     * getPathFromUri.
     */
    public final void pickFromGallery() {
        Intent getImageByGallery = new Intent(Intent.ACTION_PICK, null);
        getImageByGallery.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*");
        ((Activity) context).startActivityForResult(getImageByGallery, 400);
    }

    /**
     * Sends photoUri to a crop activity with request code 300, asking it to return the cropped
     * bitmap in the result's data extra, which saveImageFromIntent reads.
     */
    public final void startCrop() {
        // Integer arithmetic: with the defaults, 280*1/1 = 280, and a 2:3 ratio would give 280*3/2
        // = 420. Width is capped at 280 and height at 420, and an oversize width forces the height
        // to 420 whatever the ratio.
        int outputHeight = outputWidth * aspectY / aspectX;
        if (outputWidth > 280) {
            outputWidth = 280;
            outputHeight = 420;
        } else if (outputHeight > 420) {
            outputHeight = 420;
        }

        // This works only where an installed app handles this crop action; otherwise
        // startActivityForResult throws ActivityNotFoundException.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(photoUri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        intent.putExtra("outputX", outputWidth);
        intent.putExtra("outputY", outputHeight);
        intent.putExtra("return-data", true);
        ((Activity) context).startActivityForResult(intent, 300);
    }

    /**
     * Stretches the bitmap to the view's current size, ignoring aspect ratio: a 100x50 bitmap in a
     * 200x200 view gets scales 2.0 and 4.0. Call it after layout, because a zero-size view gives
     * zero scales, which createBitmap rejects. A null bitmap is returned as is.
     */
    public static Bitmap scaleBitmap(View view, Bitmap bitmap) {

        if (bitmap != null) {
            Matrix matrix = new Matrix();
            float scaleX = view.getWidth() * 1.0f / bitmap.getWidth();
            float scaleY = view.getHeight() * 1.0f / bitmap.getHeight();
            matrix.postScale(scaleX, scaleY);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix,
                    true);
        }
        return bitmap;
    }

    /**
     * Decodes in two passes. The first, with inJustDecodeBounds, only fills in the image size, and
     * the second decodes at the factor chosen from that size. If the file cannot be read, outWidth
     * and outHeight are -1, the factor stays 1 and the second decode returns null.
     */
    public static Bitmap decodeSampledBitmap(String pathName, int reqWidth, int reqHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathName, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(pathName, options);
    }

    /**
     * Buffers the whole stream in memory because the two decode passes each need the data from the
     * start. A read error returns null, and the stream is left open for the caller.
     */
    public static Bitmap decodeSampledBitmap(InputStream ins, int reqWidth, int reqHeight) {
        byte[] bytes;
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = ins.read(buffer)) != -1) {
                bos.write(buffer, 0, n);
            }
            bytes = bos.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
    }
}
