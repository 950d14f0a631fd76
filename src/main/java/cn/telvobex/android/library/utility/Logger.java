/*
 * Static logger gated by the logEnabled flag. Each public method funnels into print, which
 * substitutes a default tag and text for nulls and may prefix the caller's class, method and line.
 * It then writes to logcat and, when writeToSD is set, appends a timestamped line to a file on
 * external storage. The flags are plain static fields. Only the file write is synchronized, so one
 * line is written at a time.
 */
package cn.telvobex.android.library.utility;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日志工具：输出到android.util.Log，可选同时追加到SD卡上的日志文件。
 * 开关由FEApplication按utility配置设置，默认不输出。
 */
public final class Logger {
    private static final String TAG = "FEOA";
    /**
     * Off by default, so nothing is printed or written until a caller enables it.
     */
    private static boolean logEnabled = false;
    private static boolean writeToSD = false;
    private static boolean showLogInfo = true;
    /** 日志文件上限，单位KB；超过后文件清空重写 */
    private static int maxSize = 1000;

    private Logger() {
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void setWriteToSD(boolean enabled) {
        writeToSD = enabled;
    }

    /** 是否在每条日志前加上调用位置(类.方法:行号) */
    public static void setShowLogInfo(boolean enabled) {
        showLogInfo = enabled;
    }

    public static void setMaxSize(int sizeKb) {
        maxSize = sizeKb;
    }

    public static void log(Object msg) {
        print(Log.INFO, TAG, String.valueOf(msg), showLogInfo);
    }

    public static void log(String tag, String msg) {
        print(Log.INFO, tag, msg, showLogInfo);
    }

    public static void info(String msg) {
        print(Log.INFO, TAG, msg, showLogInfo);
    }

    public static void debug(String msg) {
        print(Log.DEBUG, TAG, msg, showLogInfo);
    }

    public static void debug(String tag, String msg) {
        print(Log.DEBUG, tag, msg, showLogInfo);
    }

    public static void error(String tag, Throwable e) {
        print(Log.ERROR, tag, Log.getStackTraceString(e), showLogInfo);
    }

    /** 只输出调用位置 */
    public static void trace() {
        // Passes true directly, so the line carries the caller's location even when showLogInfo is
        // off.
        print(Log.DEBUG, TAG, "", true);
    }

    private static void print(int priority, String tag, String msg, boolean withPosition) {
        // Checked first, so disabled logging skips the stack walk and the file I/O.
        if (!logEnabled) {
            return;
        }
        if (tag == null) {
            tag = TAG;
        }
        if (msg == null) {
            msg = "null";
        }
        if (withPosition) {
            msg = callerPosition() + msg;
        }
        Log.println(priority, tag, msg);
        if (writeToSD) {
            writeFile(tag, msg);
        }
    }

    /** 第一个不属于日志工具本身的栈帧 */
    private static String callerPosition() {
        for (StackTraceElement e : new Throwable().getStackTrace()) {
            String name = e.getClassName();
            if (!name.equals(Logger.class.getName()) && !name.equals(LogUtil.class.getName())) {
                return "[" + name.substring(name.lastIndexOf('.') + 1) + "." + e.getMethodName()
                        + ":" + e.getLineNumber() + "] ";
            }
        }
        return "";
    }

    private static synchronized void writeFile(String tag, String msg) {
        File dir = new File(Environment.getExternalStorageDirectory(), "FEOA/log");
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        File file = new File(dir, "feoa.log");
        // Once the file exceeds maxSize KB, it is truncated instead of appended to; with the
        // default 1000, the threshold is 1,024,000 bytes. A missing file has length 0, so it is
        // appended to.
        boolean append = file.length() <= maxSize * 1024L;
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        FileWriter writer = null;
        try {
            writer = new FileWriter(file, append);
            writer.write(time + " " + tag + " " + msg + "\n");
        } catch (IOException e) {
            // An I/O failure while writing is only reported to logcat and is not thrown back to
            // the caller.
            Log.e(TAG, "写日志文件失败", e);
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
