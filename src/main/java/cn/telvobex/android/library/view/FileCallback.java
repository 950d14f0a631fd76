/*
 * Callback that receives a file once it is ready; ViewFileCallback implements it.
 */
package cn.telvobex.android.library.view;

import java.io.File;

public interface FileCallback {
    void onFileReady(File file);
}
