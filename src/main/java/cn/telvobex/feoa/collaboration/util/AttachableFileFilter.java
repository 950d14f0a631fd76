/*
 * A FileFilter for File.listFiles that drops hidden or unreadable entries, treating directories
 * the same as files.
 */
package cn.telvobex.feoa.collaboration.util;

import java.io.File;
import java.io.FileFilter;

/**
 * 可作为附件浏览、选择的文件: 不隐藏且可读的文件和目录
 */
public final class AttachableFileFilter implements FileFilter {

    @Override
    public boolean accept(File file) {
        return !file.isHidden() && file.canRead();
    }
}
