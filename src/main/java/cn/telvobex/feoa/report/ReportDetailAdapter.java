/*
 * Renders the report detail names as plain, centered white text rows for ReportDetailActivity's
 * details list.
 */
package cn.telvobex.feoa.report;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cn.telvobex.android.library.utility.ScreenUtil;
import cn.telvobex.android.protocol.model.ReportDetailsItem;

import java.util.List;

final class ReportDetailAdapter extends ArrayAdapter<ReportDetailsItem> {
    /**
     * Layout resource 0 is passed because getView builds its own TextView instead of inflating
     * one.
     */
    ReportDetailAdapter(ReportDetailActivity act, Context ctx, List items) {
        super(ctx, 0, items);
        this.activity = act;
    }

    /**
     * Creates a new TextView on every call and does not reuse convertView; it has a 50 dp minimum
     * height and 20 sp text. The name comes from activity.detailsItems at this position, not from
     * the adapter's own list, so rows line up only while both lists hold the same items.
     */
    public final View getView(int position, View convertView, ViewGroup parent) {
        TextView v = new TextView(this.activity);
        v.setMinHeight(ScreenUtil.dpToPx(50));
        v.setTextSize(20f);
        v.setGravity(Gravity.CENTER);
        String name = this.activity.detailsItems.get(position).getReportDetailsName();
        v.setText(name);
        v.setTextColor(Color.WHITE);
        return v;
    }

    private final ReportDetailActivity activity;
}
