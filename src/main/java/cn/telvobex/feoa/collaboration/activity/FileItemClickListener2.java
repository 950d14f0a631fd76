/*
 * Handles taps on the attachment list by handing the tapped AttachmentItem to its row view through
 * setAttachment.
 */
package cn.telvobex.feoa.collaboration.activity;

import android.view.View;
import android.widget.AdapterView;

import cn.telvobex.android.library.view.AttachMentControlView;
import cn.telvobex.feoa.collaboration.model.AttachmentItem;

/**
 * 点击附件: 本地文件直接打开, 服务器附件先下载
 */
final class FileItemClickListener2 implements AdapterView.OnItemClickListener {
    final AddAttachmentsActivity activity;

    FileItemClickListener2(AddAttachmentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view,
            int position, long id) {
        ((AttachMentControlView) view).setAttachment((AttachmentItem) activity.adapter
                .getItem(position));
    }
}
