/*
 * Shows a report in the inherited web view. It reads the report's details from the launching
 * intent and builds a popup list of them, with ReportDetailItemClickListener as the list's click
 * handler. Buttons and a rocker, inflated over the page, get listeners from this package that read
 * the package-visible fields. When the page returns query conditions, they are stored in urlSuffix
 * and the first detail is shown as if it had been picked from the list. changeBtnBg marks the
 * details button as selected and shows the current detail's name on it.
 */
package cn.telvobex.feoa.report;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;

import cn.telvobex.android.library.view.ListViewWithoutScroll;
import cn.telvobex.android.library.view.RockerView;
import cn.telvobex.android.library.view.TipPopupWindow;
import cn.telvobex.android.protocol.model.ReportDetailsItem;
import cn.telvobex.android.protocol.model.ReportListItem;
import cn.telvobex.android.shared.utility.ServerRequestUtils;
import cn.telvobex.feoa.R;
import cn.telvobex.feoa.commonality.JSControlActivity;
import cn.telvobex.feoa.commonality.bean.JSControlInfo;

import com.umeng.a.g;

import java.util.List;

/**
 * 报表详情: 先显示报表的查询条件页面 (URL_DATA_KEY), "查询" 让页面检查条件, 页面以查询动作交回
 * 条件 (webData), 条件附加在明细地址之后并显示第一个明细; "明细" 弹出明细列表切换明细; 摇杆滚动页面.
 */
public class ReportDetailActivity extends JSControlActivity {

    /** 报表的明细 (REPORT_ITEM_KEY 中的报表) */
    List<ReportDetailsItem> detailsItems;

    /**
     * Popup holding the details list built in initData.
     */
    TipPopupWindow detailsPopup;

    /** 服务器地址, 明细地址在其后 */
    String baseUrl;

    /** 页面交回的查询条件, 未查询时为 null */
    String urlSuffix;

    /** 页面视图 (即 WebViewShowActivity 的 webView), 供本包的监听器使用 */
    WebView webView;

    private Button searchButton;
    private Button detailsButton;
    private RockerView rockerView;
    /**
     * Kept as a field so handleSearchAction can call the same handler a tap in the list uses.
     */
    private AdapterView.OnItemClickListener detailsClickListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loads baseUrl + urlPath only when urlPath is set. baseUrl must already be filled in by
        // the time this runs.
        if (urlPath != null) {
            webView.loadUrl(baseUrl + urlPath);
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        // Copies the inherited view into this package-visible field so the listeners here can
        // reach it.
        webView = super.webView;
        // 按钮与摇杆浮在页面之上
        ViewGroup content = (ViewGroup) findViewById(R.id.contentLayout);
        // Inflating with content as the root attaches the tools layout to contentLayout, so the
        // finds below can locate the buttons and rocker.
        LayoutInflater.from(this).inflate(R.layout.report_detail_tools, content);
        searchButton = (Button) findViewById(R.id.reportSearchButton);
        detailsButton = (Button) findViewById(R.id.reportDetailsButton);
        rockerView = (RockerView) findViewById(R.id.reportRocker);
    }

    @Override
    public void initData() {
        super.initData();
        baseUrl = ServerRequestUtils.getBaseUrl();
        ReportListItem report = (ReportListItem) getIntent().getSerializableExtra("REPORT_ITEM_KEY");
        // Expects the intent to carry a ReportListItem under REPORT_ITEM_KEY. The list of details
        // also backs the popup and changeBtnBg.
        detailsItems = report.getReportDetails();
        ListViewWithoutScroll listView = new ListViewWithoutScroll(this);
        listView.setAdapter(new ReportDetailAdapter(this, this, detailsItems));
        // One handler serves both list taps and handleSearchAction.
        detailsClickListener = new ReportDetailItemClickListener(this);
        listView.setOnItemClickListener(detailsClickListener);
        detailsPopup = new TipPopupWindow(listView, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        // Both buttons share one listener class, told apart by the number passed. searchButton and
        // detailsButton come from initViews, so initViews must run before this.
        searchButton.setOnClickListener(new ReportDetailButtonListener(this, 100));
        detailsButton.setOnClickListener(new ReportDetailButtonListener(this, 101));
        rockerView.setListener(new ReportDetailScroller(this));
    }

    /**
     * 显示明细后选中 "明细" 按钮, 按钮文字为所显示的明细
     */
    final void changeBtnBg(int position) {
        // Only one of the two buttons shows as selected at a time.
        searchButton.setSelected(false);
        detailsButton.setSelected(true);
        // position must be a valid index into detailsItems.
        detailsButton.setText(detailsItems.get(position).getReportDetailsName());
    }

    /**
     * 页面交回查询条件: 记下条件并显示第一个明细
     */
    @Override
    protected void handleSearchAction(JSControlInfo info) {
        // Stored for the listeners, which append it after the detail address.
        urlSuffix = info.getWebData();
        // Acts as a tap on row 0 of the details list, so a query always opens the first detail.
        // initData must have set detailsClickListener first.
        detailsClickListener.onItemClick(null, null, 0, 0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        g.b("ReportDetail");
        g.a(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        g.a("ReportDetail");
        g.b(this);
    }
}
