/*
 * Background thread that shows the crash toast and logs the exception text plus up to eight frames
 * of its cause. Looper.prepare lets Toast be used off the main thread, and Looper.loop keeps this
 * thread alive so the toast can be displayed.
 */
package cn.telvobex.android.shared.utility;

import android.os.Looper;
import android.widget.Toast;

import cn.telvobex.android.library.utility.Logger;
import cn.telvobex.feoa.FEApplication;
import cn.telvobex.feoa.R;

/**
 * 用于弹出崩溃提示Toast并记录异常信息的线程.
 *
 */
final class CrashToastThread extends Thread {
    private final Throwable throwable;
    final CrashHandler owner;

    CrashToastThread(CrashHandler handler, Throwable ex) {
        this.owner = handler;
        this.throwable = ex;
    }

    @Override
    public void run() {
        Looper.prepare();

        Toast.makeText(owner.context,
                FEApplication.getContext().getString(R.string.could_not_stop),
                Toast.LENGTH_LONG).show();

        String info = throwable.toString();
        // 附加异常起因的前8层堆栈信息
        Throwable cause = throwable.getCause();
        if (cause != null) {
            StackTraceElement[] trace = cause.getStackTrace();
            // Capped at 8 frames: a cause with 20 frames adds 8 lines, one with 3 adds 3. The
            // throwable's own frames are not added.
            for (int i = 0; i < 8 && i < trace.length; i++) {
                info += "\n" + trace[i];
            }
        }
        Logger.log(info);

        Looper.loop();
    }
}
