package cn.telvobex.android.library.view;

/**
 * 展开/关闭监听接口
 */
public interface OpenCloseListener {
    /**
     * 展开时操作
     */
    void onOpen();

    /**
     * 关闭时操作
     */
    void onClose();
}
