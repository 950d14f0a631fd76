/*
 * Installs itself as the process-wide default uncaught-exception handler. On a crash it shows a
 * one-time toast through CrashToastThread, waits, then passes the exception on to the handler that
 * was installed before it. The private constructor forces use of getInstance, and init must run
 * before any crash because the toast thread reads context.
 */
package cn.telvobex.android.shared.utility;

import android.content.Context;
import android.util.Log;

import java.util.Properties;

/**
 * 用于在程序发生Exception时统一捕获并提示.
 *
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    Context context;

    // 单例实例
    private static CrashHandler instance;
    //系统默认的UncaughtException处理器
    private Thread.UncaughtExceptionHandler defaultHandler;
    private Properties properties = new Properties();
    // 只弹一次
    private boolean shouldReport = true;

    private CrashHandler() {
    }

    //返回实例
    public static CrashHandler getInstance() {
        if (instance == null)
            instance = new CrashHandler();
        return instance;
    }

    /**
     * Initialization.
     *
     * @param context
     */
    public void init(Context context) {
        this.context = context;            //获取Context，方便内部使用
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();   //获取系统默认的UncaughtException处理器
        // The previous default is captured before being replaced. A second init call would capture
        // this instance itself, which the check in uncaughtException skips to avoid calling itself
        // forever.
        Thread.setDefaultUncaughtExceptionHandler(this);//设置该CrashHandler为程序的默认处理器
    }

    /*
     * The method which is called when an uncaught exception occurred.
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        if (ex != null) {
            ex.getLocalizedMessage();
            // Only the first crash shows the toast. Later crashes skip it.
            if (shouldReport) {
                new CrashToastThread(this, ex).start();// Toast
                shouldReport = false;
            }
        }

        try {
            // The 3-second pause gives the toast thread time to show its message before control
            // passes to the previous handler.
            Thread.sleep(3000);
        } catch (InterruptedException e) {
            Log.e("CrashHandler", "Error : ", e);
        }
        if (defaultHandler != null && defaultHandler != this) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }

}
