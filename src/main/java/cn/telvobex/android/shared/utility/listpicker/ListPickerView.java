/*
 * Content view of the list picker: it inflates the same wheel layout as the date picker, reusing
 * its year wheel as the list wheel and its date text as the title, stores these and both buttons
 * on the owning ListPicker, and attaches the scroll and button handlers.
 */
package cn.telvobex.android.shared.utility.listpicker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.telvobex.feoa.R;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

public final class ListPickerView extends LinearLayout
{
  final ListPicker owner;
  private OnWheelChangedListener scrollListener = new ItemScrollListener(this);

  public ListPickerView(ListPicker picker, Context context)
  {
    super(context);
    this.owner = picker;
    View view = LayoutInflater.from(context).inflate(R.layout.address_wheel_picker, null);
    picker.titleText = ((TextView)view.findViewById(R.id.wheel_picker_date_text));
    // ItemScrollListener acts only on this view id, so the list wheel must stay the year-wheel
    // one.
    picker.wheel = ((WheelView)view.findViewById(R.id.wheel_picker_year_wheel));
    picker.confirmButton = ((Button)view.findViewById(R.id.wheel_picker_confirm_button));
    picker.cancelButton = ((Button)view.findViewById(R.id.wheel_picker_cancel_button));
    addView(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    setPadding(0, 0, 0, 5);
    // The layout's other wheels are left as inflated.
    picker.wheel.setVisibility(View.VISIBLE);
    picker.wheel.addChangingListener(this.scrollListener);
    picker.confirmButton.setOnClickListener(new ConfirmClickListener(this));
    picker.cancelButton.setOnClickListener(new CancelClickListener(this));
  }
}
