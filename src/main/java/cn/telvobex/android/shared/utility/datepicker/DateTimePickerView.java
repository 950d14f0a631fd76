/*
 * Content view of the date-time picker: it inflates the wheel layout, stores each wheel, the date
 * text and both buttons into the owning DateTimePicker's fields, and wires one shared scroll
 * listener plus the button handlers. refreshWheels gives every wheel a fresh adapter at the
 * current time and rewrites the header; the constructor runs it once and DateTimePicker.show runs
 * it on each showing.
 */
package cn.telvobex.android.shared.utility.datepicker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.telvobex.feoa.FEApplication;
import cn.telvobex.feoa.R;

import java.util.Calendar;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.NumericWheelAdapter;
import kankan.wheel.widget.adapters.WheelViewAdapter;

/**
 * 日期选择器
 */
public final class DateTimePickerView extends LinearLayout {

	// 对象
    final DateTimePicker dialog;

    // 滚动事件
    private OnWheelChangedListener scrollListener = new WheelScrollListener(this);

    /**
     * 构造函数
     * 
     * @param context
     */
    public DateTimePickerView(DateTimePicker dialog, Context context) {
        super(context);
        this.dialog = dialog;

        View view = LayoutInflater.from(context).inflate(R.layout.address_wheel_picker, null);
        // 时间年月日
        dialog.dateText = (TextView) view.findViewById(R.id.wheel_picker_date_text);
        // The year wheel is still filled and read even though it is hidden below: getDateString
        // takes the year from its index, and month wrap-around moves it.
        dialog.yearWheel = (WheelView) view.findViewById(R.id.wheel_picker_year_wheel);
        dialog.monthWheel = (WheelView) view.findViewById(R.id.wheel_picker_month_wheel);
        dialog.dayWheel = (WheelView) view.findViewById(R.id.wheel_picker_day_wheel);
        dialog.hourWheel = (WheelView) view.findViewById(R.id.wheel_picker_hour_wheel);
        dialog.minuteWheel = (WheelView) view.findViewById(R.id.wheel_picker_minute_wheel);

        // 确定与取消按钮
        dialog.confirmButton = (Button) view.findViewById(R.id.wheel_picker_confirm_button);
        dialog.cancelButton = (Button) view.findViewById(R.id.wheel_picker_cancel_button);

        // add view
        addView(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // set padding
        setPadding(0, 0, 0, 5);

        // 隐藏年份转盘，显示其余转盘
        dialog.yearWheel.setVisibility(View.GONE);
        dialog.monthWheel.setVisibility(View.VISIBLE);
        dialog.dayWheel.setVisibility(View.VISIBLE);
        dialog.hourWheel.setVisibility(View.VISIBLE);
        dialog.minuteWheel.setVisibility(View.VISIBLE);

        // init wheels
        refreshWheels();

        // add listener
        dialog.yearWheel.addChangingListener(scrollListener);
        // Listeners are attached only after the first refreshWheels, so that initial fill runs
        // without WheelScrollListener seeing it; the one listener instance serves all five wheels
        // and tells them apart by view id.
        dialog.monthWheel.addChangingListener(scrollListener);
        dialog.dayWheel.addChangingListener(scrollListener);
        dialog.hourWheel.addChangingListener(scrollListener);
        dialog.minuteWheel.addChangingListener(scrollListener);

        // 确定
        dialog.confirmButton.setOnClickListener(new ConfirmClickListener(this));

        // 取消
        dialog.cancelButton.setOnClickListener(new CancelClickListener(this));

    }

    /**
     * 设置转盘
     */
    private static void setupWheel(WheelView wheel, WheelViewAdapter adapter, int curIndex) {
        // Every wheel here is cyclic, so the month wheel can step straight from index 11 to 0 and
        // back, the jump WheelScrollListener reads as a change of year.
        wheel.setViewAdapter(adapter);
        wheel.setCyclic(true); //循环选择
        wheel.setCurrentItem(curIndex);
    }

    /**
     * 功能：刷新转盘
     */
    public final void refreshWheels() {

        // 年月日时分
        int max = 60;
        int min = 0;

        // 初始化值
        dialog.calendar = Calendar.getInstance();
        // A fresh Calendar on each call starts the wheels at the current date and time; year and
        // month stay on the picker because WheelScrollListener needs them to rebuild the day
        // wheel.
        dialog.year = dialog.calendar.get(Calendar.YEAR);
        dialog.month = dialog.calendar.get(Calendar.MONTH);

        int day = dialog.calendar.get(Calendar.DATE);
        int hour = dialog.calendar.get(Calendar.HOUR_OF_DAY);
        int minute = dialog.calendar.get(Calendar.MINUTE);

        // year（单位标签已读取但未使用）
        dialog.yearIndex = dialog.year - DateTimePicker.minYear;
        // yearIndex is the year's offset from minYear: a current year of 2000 gives index 10 on
        // the 1990 to 2100 wheel.
        NumericWheelAdapter yearAdapter = new NumericWheelAdapter(getContext(), DateTimePicker.minYear, DateTimePicker.maxYear);
        FEApplication.getContext().getString(R.string.date_picker_year_unit);
        setupWheel(dialog.yearWheel, yearAdapter, dialog.yearIndex);

        // month
        NumericWheelAdapter monthAdapter = new NumericWheelAdapter(getContext(), 1, 12, "%02d");
        FEApplication.getContext().getString(R.string.date_picker_month_unit);
        // Calendar.MONTH is zero-based, matching this wheel's index: index 0 shows 01 and index 11
        // shows 12.
        setupWheel(dialog.monthWheel, monthAdapter, dialog.month);

        // day
        setupWheel(dialog.dayWheel, new DayAdapter(getContext(), dialog.year, dialog.month), day - 1);

        // hour
        NumericWheelAdapter hourAdapter = new NumericWheelAdapter(getContext(), min, 23);
        // HOUR_OF_DAY is 0 to 23, so the hour is its own index; the day wheel above uses day - 1
        // because its first item is day 1.
        FEApplication.getContext().getString(R.string.date_picker_hour_unit);
        setupWheel(dialog.hourWheel, hourAdapter, hour);

        // minute
        NumericWheelAdapter minuteAdapter = new NumericWheelAdapter(getContext(), min, max - 1, "%02d");
        FEApplication.getContext().getString(R.string.date_picker_minute_unit);
        setupWheel(dialog.minuteWheel, minuteAdapter, minute);

        // set current time
        dialog.dateText.setText(dialog.getDateString());
    }

}
