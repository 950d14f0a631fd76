/*
 * Shows location history month by month through a ListPageView. The month is held as a "yyyy-MM"
 * string in yearMonth. initData sets it to the current month, fills the month label and date
 * title, and loads page 1 for that month. Each prev or next click re-parses yearMonth, shifts it
 * by one month with a year wrap, rewrites both labels, and reloads page 1.
 * LocationHistoryCountHandler is handed to the list view, and LocationHistoryAdapter is its load
 * listener.
 */
package cn.telvobex.feoa.location;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.telvobex.android.library.component.FEActivity;
import cn.telvobex.android.library.utility.LoadingHint;
import cn.telvobex.android.library.view.TitleBar;
import cn.telvobex.android.shared.utility.ListRequestType;
import cn.telvobex.feoa.R;
import cn.telvobex.feoa.commonality.view.ListPageView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class LocationHistoryActivity extends FEActivity implements View.OnClickListener {

    private TitleBar titleBar;
    private ListPageView listPageView;
    private LocationHistoryAdapter adapter;
    private ImageView prevButton;
    private ImageView nextButton;
    /**
     * onClick parses this on every click, so each assignment must keep the zero-padded "yyyy-MM"
     * form.
     */
    private String yearMonth;
    private TextView dateTitle;

    public Handler handler = new LocationHistoryCountHandler(this);
    TextView monthLabel;

    @Override
    public final void initViews() {
        titleBar = (TitleBar) findViewById(R.id.history_title_bar);
        titleBar.setTitle("历史记录");
        listPageView = (ListPageView) findViewById(R.id.location_history_list);
        prevButton = (ImageView) findViewById(R.id.history_prev_button);
        nextButton = (ImageView) findViewById(R.id.history_next_button);
        dateTitle = (TextView) findViewById(R.id.history_date_title);
        listPageView.setClickable(false);
        monthLabel = (TextView) findViewById(R.id.location_history_month);
    }

    @Override
    public final void initData() {
        adapter = new LocationHistoryAdapter(this);
        LoadingHint.show(this);
        listPageView.setRequestType(ListRequestType.ListRequestTypeLocationHistory);
        // The format yields four year digits, a dash and a two-digit month; taking the text after
        // the dash gives a month such as "03", which becomes the label "03月考勤:".
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        long time = System.currentTimeMillis();
        Date date = new Date(time);
        yearMonth = sdf.format(date);
        String btnYearMonth = yearMonth.substring(yearMonth.indexOf('-') + 1);

        monthLabel.setText(btnYearMonth + "月考勤:");
        // Replacing the dash with 年 and adding 月 turns "yyyy-MM" into the title form, for example
        // "2024年03月".
        dateTitle.setText(yearMonth.replace('-', '年') + "月");
        listPageView.setMonth(yearMonth);
        listPageView.setLoadListener(adapter);
        // 默认加载当前月份的历史
        listPageView.loadPageByMonth(yearMonth, 1);
        listPageView.setHandler(handler);
    }

    @Override
    public final void initListeners() {
        super.initListeners();
        prevButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.location_history_list_layout);
    }

    @Override
    public void onClick(View v) {
        // Integer.valueOf drops the leading zero, so "03" parses to 3.
        String currentYear = yearMonth.substring(0, yearMonth.indexOf("-"));
        String currentMonthStr = yearMonth.substring(yearMonth.indexOf("-") + 1);
        int currentYearInt = Integer.valueOf(currentYear);
        int currentMonthInt = Integer.valueOf(currentMonthStr);
        switch (v.getId()) {
            case R.id.history_prev_button:
                // A month of 1 drops to 0, which wraps to 12 of the previous year; for example,
                // year Y with month 01 becomes year Y-1 with month 12.
                currentMonthInt--;
                if (currentMonthInt == 0) {
                    currentMonthInt = 12;
                    currentYearInt--;
                }

                // Months below 10 get a leading "0" so yearMonth keeps the "yyyy-MM" shape; for
                // example, 9 is written as "09".
                if (currentMonthInt < 10) {
                    yearMonth = currentYearInt + "-" + "0" + currentMonthInt;
                    currentMonthStr = "0" + currentMonthInt;
                } else {
                    yearMonth = currentYearInt + "-" + currentMonthInt;
                    currentMonthStr = currentMonthInt + "";
                }
                monthLabel.setText(currentMonthStr + "月考勤:");
                dateTitle.setText(yearMonth.replace('-', '年') + "月");
                // The list gets the new month before page 1 of that month is requested.
                listPageView.setMonth(yearMonth);
                listPageView.loadPageByMonth(yearMonth, 1);
                break;
            case R.id.history_next_button:

                // Mirrors the prev branch: a month of 12 rises to 13, which wraps to 1 of the next
                // year.
                currentMonthInt++;
                if (currentMonthInt == 13) {
                    currentMonthInt = 1;
                    currentYearInt++;
                }

                if (currentMonthInt < 10) {
                    yearMonth = currentYearInt + "-" + "0" + currentMonthInt;
                    currentMonthStr = "0" + currentMonthInt;
                } else {
                    yearMonth = currentYearInt + "-" + currentMonthInt;
                    currentMonthStr = currentMonthInt + "";
                }
                monthLabel.setText(currentMonthStr + "月考勤:");
                dateTitle.setText(yearMonth.replace('-', '年') + "月");
                listPageView.setMonth(yearMonth);
                listPageView.loadPageByMonth(yearMonth, 1);
                break;
        }
    }

    /**
     * onResume and onPause pass the same "LocationHistory" tag and this activity to paired calls,
     * in swapped order.
     */
    @Override
    protected void onResume() {
        super.onResume();
        com.umeng.a.g.a("LocationHistory");
        com.umeng.a.g.b(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.umeng.a.g.b("LocationHistory");
        com.umeng.a.g.a(this);
    }

}
