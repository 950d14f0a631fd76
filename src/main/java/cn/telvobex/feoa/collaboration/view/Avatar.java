/*
 * Builds a flow-node avatar as a vertical stack of an optional icon over a name label. The
 * constructor creates both children with the icon hidden and gives the view FrameLayout
 * parameters. setup must be called separately to apply the vertical, centered layout and the 12sp
 * text. The setters then change the icon image, reveal the icon, set the text and toggle a check
 * mark drawn at the right of the name.
 */
package cn.telvobex.feoa.collaboration.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.telvobex.android.shared.utility.AddressBookItemType;
import cn.telvobex.feoa.R;

/**
 * 流程结点的头像: 人员或岗位图标(默认隐藏)和名称, 已处理的结点名称后带勾
 */
public class Avatar extends LinearLayout {
    private ImageView iconView;
    private TextView nameView;

    public Avatar(Context context) {
        super(context);
        iconView = new ImageView(context);
        iconView.setVisibility(View.GONE);
        nameView = new TextView(context);
        addView(iconView);
        addView(nameView);
        // 拖动用的头像加到窗口的 FrameLayout 中, 需要 FrameLayout 的布局参数
        setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT));
    }

    public final void setup() {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        nameView.setGravity(Gravity.CENTER);
        nameView.setTextSize(12);
    }

    public final void setIconVisible() {
        iconView.setVisibility(View.VISIBLE);
    }

    public final void setItemType(AddressBookItemType type) {
        // Position items get the position icon; every other value, null included, gets the person
        // icon.
        iconView.setImageResource(type == AddressBookItemType.AddressBookItemTypePosition
                ? R.drawable.flow_position : R.drawable.flow_person);
    }

    public final void setName(String name) {
        nameView.setText(name);
    }

    public final void setChecked(boolean checked) {
        nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, checked ? R.drawable.flow_checked : 0, 0);
    }
}
