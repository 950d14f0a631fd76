/*
 * Caches a menu row's title view so MoreMenuAdapter can rebind a recycled row without looking it
 * up again.
 */
package cn.telvobex.feoa.more.adapter;

import android.widget.TextView;

/**
 * 视图持有器
 */
final class MenuItemHolder {
    final MoreMenuAdapter adapter;
    TextView titleView;

    MenuItemHolder(MoreMenuAdapter adapter) {
        this.adapter = adapter;
    }
}
