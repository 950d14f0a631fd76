/*
 * Caches the four views of one badge row so BadgeIconAdapter can rebind a recycled row without
 * searching its views again.
 */
package cn.telvobex.feoa.commonality.adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 带角标的图标保存所有的控件
 */
final class BadgeIconViewHolder {

    public TextView countView;

    public TextView nameView;

    public FrameLayout badgeLayout;

    public ImageView iconView;
}
