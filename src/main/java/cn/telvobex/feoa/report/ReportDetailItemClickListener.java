/*
 * Opens the chosen report detail: it closes the popup, loads that detail's page into the
 * activity's WebView, then passes the position to changeBtnBg.
 */
package cn.telvobex.feoa.report;

import android.view.View;
import android.widget.AdapterView;

import cn.telvobex.android.protocol.model.ReportDetailsItem;

final class ReportDetailItemClickListener implements AdapterView.OnItemClickListener {

    ReportDetailItemClickListener(ReportDetailActivity activity) {
        this.activity = activity;
    }

    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clicks past the end of detailsItems, or made before the list exists, are ignored.
        if (this.activity.detailsItems != null && this.activity.detailsItems.size() > position) {
            activity.detailsPopup.dismiss();
            final String url = this.activity.detailsItems.get(position).getReportDetailsUrl();
            // The URL is baseUrl plus the item's URL, with urlSuffix appended only when it is
            // non-null; for example, parts B, U and S load B+U+S.
            if (activity.urlSuffix == null) {
                activity.webView.loadUrl(activity.baseUrl + url);
            } else {
                activity.webView.loadUrl(activity.baseUrl + url + activity.urlSuffix);
            }

            this.activity.changeBtnBg(position);
        }
    }

    private final ReportDetailActivity activity;
}
