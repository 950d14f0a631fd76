/*
 * Supplies the first and last index of a range.
 */
package cn.telvobex.android.library.view;

/**
 *  索引范围提供器
 */
public interface IndexRangeProvider {
    int getFirstIndex();

    int getLastIndex();
}
