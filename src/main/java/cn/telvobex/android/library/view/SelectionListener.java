package cn.telvobex.android.library.view;

/**
 * Callback interface that will notify you when an item has been selected.
 */
public interface SelectionListener {

    /**
     * Receives the chosen item's text; the popup listeners call it just before dismissing the
     * dialog.
     */
    void onItemSelected(String strItem);
}
