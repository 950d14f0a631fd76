/*
 * Reports a row tap to the adapter's handler as a message whose what is itemClickWhat and whose
 * obj is the row's displayed text. Nothing is sent while the handler is unset.
 */
package cn.telvobex.feoa.addressbook.adapter;

import android.os.Message;
import android.view.View;
import android.widget.TextView;

import cn.telvobex.feoa.R;

/**
 * 类描述：对listview中item的点击事件的处理
 */
final class StringItemClickListener implements View.OnClickListener {

    final StringListAdapter adapter;

    StringItemClickListener(StringListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        if (adapter.handler != null) {
            Message msg = new Message();
            msg.what = StringListAdapter.itemClickWhat;
            msg.obj = ((TextView) view
                    .findViewById(R.id.widget_string_item_textview)).getText();

            adapter.handler.sendMessage(msg);
        }
    }
}
