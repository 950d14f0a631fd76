/*
 * Caches a report row's title and icon views so ReportListAdapter can rebind a recycled row
 * without looking them up again.
 */
package cn.telvobex.feoa.report;

import android.widget.ImageView;
import android.widget.TextView;

final class ReportListViewHolder {

    ReportListViewHolder(ReportListAdapter adapter) {
        this.adapter = adapter;
    }

    private final ReportListAdapter adapter;
    TextView title;
    ImageView icon;
}
