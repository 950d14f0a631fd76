/*
 * Wheel adapter listing every day of one month, each item the two-digit day followed by its short
 * weekday name; the count comes from the calendar, so 28 to 31 items by month and leap year, with
 * the month zero-based as in Calendar.
 */
package cn.telvobex.android.shared.utility.datepicker;

import android.content.Context;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

/**
 * 日期适配器
 */
public final class DayAdapter extends AbstractWheelTextAdapter {
	
    // 日期日历对象
    private Calendar calendar = null;
    
    // 最小日期
    private int firstDay = 0;
    
    // 最大日期
    private int lastDay = 0;
    
    // 日期的显示格式
    private DateFormat dayFormat;
    
    // 年
    private int year;
    
    // 月
    private int month;

    /**
     * 创建一个天数格式化适配器 "EEE" 例如：星期三(Wednesday)
     * 
     * @param context
     *        the current context
     * @param year
     *        the year of today
     * @param month
     *        the month of today
     */
    public DayAdapter(Context context, int year, int month) {
        super(context);

        // 能够永久化的year和month
        this.year = year;
        this.month = month;

        // 构建DAY对象，就意味着日历实例化（定位到该月1日，避免日期溢出到下个月）
        calendar = Calendar.getInstance();
        calendar.set(this.year, this.month, 1);

        // 获取day的last值
        this.firstDay = 1;
        // getActualMaximum gives the month's length, e.g. month index 1 in a leap year yields 29,
        // and getItemsCount then returns 29 since firstDay is 1.
        this.lastDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

        // 设置格式
        dayFormat = new SimpleDateFormat("EEE");
    }

    @Override
    public final int getItemsCount() {
        return lastDay - firstDay + 1;
    }

    @Override
    protected final CharSequence getItemText(int index) {
        if (index >= 0 && index < getItemsCount()) {
            // Index 0 is day 1; the one shared calendar is moved to that day only to read its
            // weekday, so item 4 reads 05 plus the weekday name in the default locale.
            int day = firstDay + index;
            calendar.set(this.year, this.month, day);
            return new StringBuilder()
                .append(String.format("%02d", day))
                .append(dayFormat.format(calendar.getTime()))
                .toString();
        }
        // Out-of-range indexes give null instead of a day past the month's end.
        return null;
    }

}
