/*
 * Shared scroll handler for the date-time picker's wheels: a year or month change rebuilds the day
 * wheel's adapter for the new month, month wrap-around moves the year wheel, and every change
 * refreshes the header text.
 */
package cn.telvobex.android.shared.utility.datepicker;

import cn.telvobex.feoa.R;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

/**
 * 滚动轮滚动监听事件
 */
final class WheelScrollListener implements OnWheelChangedListener {

    final DateTimePickerView owner;

    WheelScrollListener(DateTimePickerView owner) {
        this.owner = owner;
    }

    @Override
    public final void onChanged(WheelView wheel, int oldValue, int newValue) {
    	
        // 滚动轮
        switch (wheel.getId()) {
	        case R.id.wheel_picker_year_wheel: {
	        	
	            // 年
	            owner.dialog.year = newValue + DateTimePicker.minYear;
	            owner.dialog.dayWheel.setViewAdapter(new DayAdapter(owner.getContext(), owner.dialog.year, owner.dialog.month));
	            break;
	        }
	        case R.id.wheel_picker_month_wheel: {
	        	
	            // 月
	            owner.dialog.month = newValue;
	            // On the cyclic month wheel a step from index 0 to 11 means scrolling back past
	            // January, so the year wheel moves back one; 11 to 0 moves it forward.
	            if (oldValue < newValue && oldValue == 0 && newValue == 11) {
	                owner.dialog.yearWheel.setCurrentItem(--owner.dialog.yearIndex);
	            } else if (oldValue > newValue && oldValue == 11 && newValue == 0) {
	                owner.dialog.yearWheel.setCurrentItem(++owner.dialog.yearIndex);
	            }
	            // The day index is kept as is; getDateString wraps it if it now exceeds the new
	            // month's length.
	            owner.dialog.dayWheel.setViewAdapter(new DayAdapter(owner.getContext(), owner.dialog.year, owner.dialog.month));
	            break;
	        }
	        default:
	            break;
        }
        // Runs for every wheel, hour and minute included, since those fall to the default branch.
        owner.dialog.dateText.setText(owner.dialog.getDateString());
    }

}
