package cn.telvobex.android.library.utility.crypto;

import a.a.a.a_2;

/**
 * 字节数组编码工具类
 */
public final class Base64Encoder
{
    /**
     * 把字节数组编码为字符串
     * 
     * @param b
     *            二进制的字节数组
     * @return 编码后的字符串
     */
    public static String encodeToString(final byte[] b)
    {
        return new String(a_2.a(b));
    }
}
