/*
 * Downloads an image from a URL on an AsyncTask and hands the decoded Bitmap to a BitmapCallback
 * on the UI thread. Each constructor starts the task at once; doInBackground delegates to
 * loadBitmap, and onPostExecute clears the loading flag and calls the callback. With external
 * storage mounted, the file is cached in the image cache directory, and a cached copy is decoded
 * instead of downloading again; otherwise the network stream is decoded directly. setCallback must
 * be called before the background work ends, because onPostExecute calls the callback for every
 * non-null result.
 */
package cn.telvobex.android.shared.utility;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Environment;

import cn.telvobex.android.library.utility.PhotoHelper;
import cn.telvobex.feoa.collaboration.util.FileUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 开启线程,从服务器中获取图片并保存到本地SDCard中.
 *
 */
public final class BitmapLoadTask extends AsyncTask {
    /**
     * Requested decode size, shared with width. decodeScaledBitmap raises each to at least 100 and
     * writes the raised value back into the field.
     */
    private int height;
    private BitmapCallback callback;
    private boolean loading;
    private int width;

    /**
     * 从SDCard中获取Bitmap.
     *
     * @param urlPath 服务器图片绝对路径
     */
    public BitmapLoadTask(String urlPath) {
        this(urlPath, 100, 100);
    }

    /**
     * 从SDCard中获取Bitmap.结果返回之后通过传递的Callback回调处理
     *
     * @param urlPath 服务器图片绝对路径.
     * @param width   需要截取的图片宽度.
     * @param height  需要截取的图片高度.
     */
    public BitmapLoadTask(String urlPath, int width, int height) {
        this.width = width;
        this.height = height;
        // execute runs inside the constructor, so the task is already under way when the caller
        // gets the object back and attaches its callback.
        execute(new String[]{urlPath});
    }

    /**
     * 从本地文件解码Bitmap, 宽高最小取100.
     *
     * @param file 本地图片文件.
     * @return 解码得到的Bitmap.
     */
    private Bitmap decodeScaledBitmap(File file) {
        // Both sides are clamped to 100, so a requested 50 x 300 decodes as 100 x 300.
        if (width < 100) {
            width = 100;
        }
        if (height < 100) {
            height = 100;
        }
        return PhotoHelper.decodeSampledBitmap(file.getPath(), width, height);
    }

    /**
     * 将指定URL对应的Stream read出来, 并转换成Bitmap后, 将其在本地保存.
     *
     * @param is   URL对应的网络流.
     * @param file 准备保存至本地的File文件对象.
     * @return 返回获取到的Bitmap. 同时将Bitmap图片进行本地缓存.
     */
    private Bitmap saveStreamAndDecode(InputStream is, File file) {
        Bitmap bitmap = null;

        FileOutputStream fos = null;
        try {
            // 将url对应的inputStream在本地生成图片文件
            file = replaceLastOccurrence(file, ".", "_");
            fos = new FileOutputStream(file);
            // The whole body is gathered in memory in reads of up to 1 MiB, then written to the
            // cache file in one call.
            byte[] b = new byte[1024 * 1024];
            ByteArrayOutputStream bos = new ByteArrayOutputStream();

            int size;
            for (; (size = is.read(b)) != -1; ) {
                bos.write(b, 0, size);
            }

            fos.flush();
            fos.write(bos.toByteArray());

            // 解码已保存的图片
            bitmap = decodeScaledBitmap(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Null after any read, write or decode failure; the cache file is then removed.
        if (bitmap == null) {
            file.delete();
        }
        return bitmap;
    }

    private BitmapResult loadBitmap(String... params) {
        try {
            loading = true;
            String urlPath = params[0];
            // A null or empty URL yields a null result, so onPostExecute skips the callback
            // entirely.
            if (urlPath == null || urlPath.length() == 0) {
                return null;
            }

            BitmapResult result = new BitmapResult(this);
            result.url = urlPath;
            // "mounted" is the value of Environment.MEDIA_MOUNTED; without it nothing is cached.
            if (!Environment.getExternalStorageState().equals("mounted")) {
                InputStream is = openUrlStream(urlPath);
                // This path uses width and height as given. The 100 minimum applies only on the
                // cached paths, which go through decodeScaledBitmap.
                result.bitmap = PhotoHelper.decodeSampledBitmap(is, width, height);
                is.close();
            } else {
                String imgName = null;
                // The cache name is the text after the last '/', so a URL ending in /img/photo.jpg
                // is stored as photo_jpg in the cache directory.
                int sp = urlPath.lastIndexOf("/");
                if (sp != -1) {
                    imgName = urlPath.substring(sp + 1, urlPath.length());
                }
                String name = FileUtils.getImageCacheDir();
                File baseDir = new File(name);
                if (!baseDir.exists()) {
                    baseDir.mkdirs();
                }
                File file = new File(baseDir.getPath() + "/" + imgName);
                File dstFile = replaceLastOccurrence(file, ".", "_");
                if (!dstFile.exists()) {
                    InputStream inputStream = openUrlStream(urlPath);
                    try {
                        // The original file, not dstFile, is passed because saveStreamAndDecode
                        // applies the same rename itself and so writes to dstFile.
                        result.bitmap = saveStreamAndDecode(inputStream, file);
                    } finally {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    return result;
                } else {
                    result.bitmap = decodeScaledBitmap(dstFile);
                }
            }
            return result;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }

    /**
     * 将路径中最后的特定字符替换成需要的字符.
     *
     * @param file   需要修改的文件.
     * @param target 需要被替换的字符.
     * @param newStr 替换之后的字符.
     * @return 返回新的File实例.
     */
    private static File replaceLastOccurrence(File file, String target,
                                              String newStr) {
        // Exactly one character after lastIndex is dropped, so target must be a single character;
        // both callers pass "." and "_", turning .../photo.jpg into .../photo_jpg. With no match,
        // the same path comes back as a new File.
        String path = file.getPath();
        int lastIndex = path.lastIndexOf(target);

        if (lastIndex != -1) {
            StringBuilder sb = new StringBuilder();
            sb.append(path.substring(0, lastIndex));
            sb.append(newStr);
            sb.append(path.substring(lastIndex + 1, path.length()));
            return new File(sb.toString());
        }
        return new File(path);
    }

    /**
     * 根据imgUrl获取Stream, 以交给下一步做处理.
     *
     * @param imgUrl - 绝对路径的图片URL
     * @return 从服务器得到的InputStream
     * @throws IOException
     */
    private static InputStream openUrlStream(String imgUrl) throws IOException {
        URL url = new URL(imgUrl);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        // The connection gets a 5000 ms connect timeout; the caller owns and closes the returned
        // stream.
        connection.setConnectTimeout(5000);
        return connection.getInputStream();
    }

    public void setCallback(BitmapCallback callback) {
        this.callback = callback;
    }

    public boolean isLoading() {
        return this.loading;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loadBitmap((String[]) params);
    }

    @Override
    protected void onPostExecute(Object obj) {
        // Runs on the UI thread. A non-null result with a null bitmap, from a failed download or
        // decode, still reaches the callback as null.
        BitmapResult result = (BitmapResult) obj;
        super.onPostExecute(result);
        loading = false;
        if (result != null) {
            callback.onBitmapLoaded(result.bitmap);
        }
    }
}
