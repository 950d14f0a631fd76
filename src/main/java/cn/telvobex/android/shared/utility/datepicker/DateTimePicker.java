/*
 * Popup date-time picker: the constructor builds a DateTimePickerView, which fills this object's
 * wheel, text and button fields, then measures it. Each show resets every wheel to the current
 * time, and getDateString turns the wheel positions into year-month-day hour:minute text for the
 * header and the button handlers.
 */
package cn.telvobex.android.shared.utility.datepicker;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.telvobex.android.shared.utility.AnimatedPopup;

import java.text.DecimalFormat;
import java.util.Calendar;

import kankan.wheel.widget.WheelView;

/**
 * 功能： 日期选择器
 */
public final class DateTimePicker extends AnimatedPopup {

	// 最小年
    static int minYear = 1990;
    
    // 最大年
    static int maxYear = 2100;
    
    // 当前年
    int year;
    
    // 当前月
    int month;
    
    // 年份转盘的当前索引
    int yearIndex;
    
    // 时间日历实例
    Calendar calendar;

    // 显示日期
    TextView dateText;
    
    // 时间选择
    WheelView monthWheel;
    WheelView yearWheel;
    WheelView dayWheel;
    WheelView hourWheel;
    WheelView minuteWheel;

    // 控制按钮
    Button confirmButton;
    Button cancelButton;

    // 视图
    private DateTimePickerView contentView;
    
    // 内容视图的宽高
    private int width;
    private int height;

    /**
     * 功能： 构造
     */
    public DateTimePicker(Context context) {
        super(context);

        contentView = new DateTimePickerView(this, context);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        int[] sizes = measureView(contentView);
        width = sizes[0];
        height = sizes[1];
    }

    @Override
    public final void show() {
        super.show();

        // Runs after super.show, so each showing restarts from the current date and time rather
        // than the last choice.
        contentView.refreshWheels();
    }

    @Override
    public final int getOffset() {
        return height;
    }

    
    /**
     * 功能：格式年月日，时分
     */
    public final String getDateString() {
    	
        StringBuilder date = new StringBuilder();

        // 格式化年月日时分显示
        DecimalFormat df = new DecimalFormat("00");
        // Wheel indexes are zero-based offsets: year index 10 gives 1990 + 10 = 2000, and month
        // index 0 gives "01".
        date.append(yearWheel.getCurrentItem() + minYear + "-");
        date.append(df.format(monthWheel.getCurrentItem() + 1) + "-");
        
        
        DayAdapter adapter = (DayAdapter) dayWheel.getViewAdapter();
        int n = adapter.getItemsCount();
        int p = dayWheel.getCurrentItem() + 1;
        // The day index can outlast a month change, so a position past the DayAdapter's day count
        // wraps: index 30 with 28 days gives p = 31, printed as 03.
        date.append(df.format(p > n ? p - n : p) + " ");
        date.append(df.format(hourWheel.getCurrentItem()) + ":");
        date.append(df.format(minuteWheel.getCurrentItem()));
        return date.toString();
    }
    
}
