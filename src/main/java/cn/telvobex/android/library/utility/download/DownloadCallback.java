/*
 * Listener that a DownloadTask calls through TaskHandler, on the handler's thread, for start,
 * pause, progress, success and completion.
 */
package cn.telvobex.android.library.utility.download;

import cn.telvobex.android.library.utility.download.data.model.DownloadRecord;

public abstract interface DownloadCallback
{
  public abstract void onStart();
  
  /**
   * persisted carries the task's persistent flag at the moment of the call.
   */
  public abstract void onProgress(DownloadRecord record, boolean persisted);
  
  /**
   * 
   * 文件下载中止
   * 
   */
  public abstract void onPause();
  
  /**
   * 
   * 文件下载成功
   * 
   */
  public abstract void onSuccess(DownloadRecord record);
  
  /**
   * 
   * 文件下载完成
   * 
   */
  public abstract void onComplete(DownloadRecord record);
}
