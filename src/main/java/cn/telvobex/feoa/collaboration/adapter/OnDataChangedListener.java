/*
 * Callback that AttachmentAdapter.refresh calls before it notifies its list view.
 */
package cn.telvobex.feoa.collaboration.adapter;

public abstract interface OnDataChangedListener {

    void onDataChanged();
}
