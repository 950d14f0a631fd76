package cn.telvobex.feoa.commonality.adapter;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * item布局的所有控件,仅用来保存控件实例
 */
final class ReferenceViewHolder {

    //每个item的标题
    TextView titleView;

    //每个item的删除按钮
    Button deleteButton;

    //每个item的编辑按钮
    Button editButton;

    //每个item的编辑布局
    LinearLayout editLayout;

    //编辑布局中的编辑框,用来编辑每个item的标题
    EditText editText;

    //编辑布局中的保存按钮
    Button saveButton;

    //ID不大于0的item显示的提示文字
    TextView emptyText;
}
