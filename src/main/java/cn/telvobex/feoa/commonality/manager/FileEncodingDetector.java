/*
 * Reads a sample into one buffer, then returns at the first decisive test: a UTF-8 or UTF-16 byte
 * order mark, an invalid UTF-8 byte meaning GBK, or a multibyte sequence cut off by the sample's
 * end.
 */
package cn.telvobex.feoa.commonality.manager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 文本文件编码检测: 先看字节顺序标记, 再看开头是否为合法的 UTF-8, 否则按中文文本取 GBK.
 */
public final class FileEncodingDetector {

	/** 检测时读取的字节数 */
	private static final int SAMPLE_SIZE = 64 * 1024;

	/**
	 * @return 编码名; 空文件或纯 ASCII 文件没有可检测的编码, 返回 null
	 */
	public String detect(File file) throws IOException {
		byte[] data = new byte[SAMPLE_SIZE];
		int length = 0;
		InputStream in = new FileInputStream(file);
		try {
			int n;
			// read may return fewer bytes than asked, so the loop keeps filling until the buffer
			// is full or the stream ends with -1.
			while (length < data.length && (n = in.read(data, length, data.length - length)) > 0) {
				length += n;
			}
		} finally {
			in.close();
		}
		if (length >= 3 && (data[0] & 0xff) == 0xEF && (data[1] & 0xff) == 0xBB && (data[2] & 0xff) == 0xBF) {
			return "UTF-8";
		}
		if (length >= 2 && (((data[0] & 0xff) == 0xFF && (data[1] & 0xff) == 0xFE)
				|| ((data[0] & 0xff) == 0xFE && (data[1] & 0xff) == 0xFF))) {
			// "UTF-16" 按标记取字节序并去掉标记
			return "UTF-16";
		}
		boolean ascii = true;
		int i = 0;
		while (i < length) {
			int b = data[i] & 0xff;
			int follow;
			if (b < 0x80) {
				i++;
				continue;
			} else if (b >= 0xC2 && b <= 0xDF) {
				follow = 1;
			} else if (b >= 0xE0 && b <= 0xEF) {
				follow = 2;
			} else if (b >= 0xF0 && b <= 0xF4) {
				follow = 3;
			} else {
				return "GBK";
			}
			ascii = false;
			// For lead byte 0xE4 followed by 0xB8 0xAD, both followers match 10xxxxxx, so i
			// advances by 3.
			for (int k = 1; k <= follow; k++) {
				// 样本末尾截断的字符不算错
				if (i + k >= length) {
					return "UTF-8";
				}
				if ((data[i + k] & 0xC0) != 0x80) {
					return "GBK";
				}
			}
			i += follow + 1;
		}
		return ascii ? null : "UTF-8";
	}
}
