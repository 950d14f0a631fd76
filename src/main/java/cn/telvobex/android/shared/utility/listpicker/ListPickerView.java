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

  public ListPickerView(ListPicker paramListPicker, Context paramContext)
  {
    super(paramContext);
    this.owner = paramListPicker;
    // Reuses the date picker layout: its date text becomes the title and its year wheel the single
    // list wheel.
    View localView = LayoutInflater.from(paramContext).inflate(R.layout.address_wheel_picker, null);
    paramListPicker.titleText = ((TextView)localView.findViewById(R.id.wheel_picker_date_text));
    paramListPicker.wheel = ((WheelView)localView.findViewById(R.id.wheel_picker_year_wheel));
    paramListPicker.confirmButton = ((Button)localView.findViewById(R.id.wheel_picker_confirm_button));
    paramListPicker.cancelButton = ((Button)localView.findViewById(R.id.wheel_picker_cancel_button));
    addView(localView, -1, -2);
    setPadding(0, 0, 0, 5);
    // The layout's other wheels are left as inflated.
    paramListPicker.wheel.setVisibility(View.VISIBLE);
    // The internal listener updates the title first, then forwards to the owner's scrollListener.
    paramListPicker.wheel.addChangingListener(this.scrollListener);
    paramListPicker.confirmButton.setOnClickListener(new ConfirmClickListener(this));
    paramListPicker.cancelButton.setOnClickListener(new CancelClickListener(this));
  }
}
