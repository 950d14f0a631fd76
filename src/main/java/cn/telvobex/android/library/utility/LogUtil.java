/*
 * Thin static forwarders to Logger. print logs at info level and debug logs at debug level, both
 * under Logger's default tag.
 */
package cn.telvobex.android.library.utility;

/**
 * 简单日志输出，交给Logger处理(受同样的开关控制)。
 */
public final class LogUtil {

    private LogUtil() {
    }

    public static void print(String msg) {
        Logger.info(msg);
    }

    public static void debug(String msg) {
        Logger.debug(msg);
    }
}
