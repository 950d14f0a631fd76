/*
 * Opens ReportDetailActivity for the tapped report. It passes the report's name under
 * TITLE_DATA_KEY, its search page URL under URL_DATA_KEY and the whole item under REPORT_ITEM_KEY.
 */
package cn.telvobex.feoa.report;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.telvobex.android.protocol.model.ReportListItem;

final class ReportListItemClickListener implements AdapterView.OnItemClickListener {

    ReportListItemClickListener(ReportListActivity activity) {
        super();
        this.activity = activity;
    }


    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is used directly as an index into the adapter's current list.
        final ReportListItem report = (ReportListItem) activity.adapter.getItem(position);


        Intent intent = new Intent(activity, ReportDetailActivity.class);
        intent.putExtra("TITLE_DATA_KEY", report.getReportName());
        intent.putExtra("URL_DATA_KEY", report.getSearchPageUrl());
        intent.putExtra("REPORT_ITEM_KEY", report);
        activity.startActivity(intent);
    }

    private final ReportListActivity activity;

}
