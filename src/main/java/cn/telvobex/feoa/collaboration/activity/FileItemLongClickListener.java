/*
 * Long-pressing any attachment row flips the adapter's loading flag, showing or hiding the per-row
 * controls on every row at once.
 */
package cn.telvobex.feoa.collaboration.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * 长按附件列表显示或隐藏各行的删除按钮
 */
final class FileItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final AddAttachmentsActivity activity;

    FileItemLongClickListener(AddAttachmentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view,
            int position, long id) {
        if (activity.adapter.isLoading())
            activity.adapter.hideLoading();
        else
            activity.adapter.showLoading();
        // Returning true consumes the long press, so a normal item click is not also delivered.
        return true;
    }
}
