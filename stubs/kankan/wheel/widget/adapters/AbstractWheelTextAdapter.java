// Replacement for the wheel widget library's text adapter: not the original; written from the app's calls.
package kankan.wheel.widget.adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Adapter whose rows are centred TextViews showing getItemText. */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {
    private final Context context;

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
    }

    /** Text of row index, or null for a blank row. */
    protected abstract CharSequence getItemText(int index);

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        TextView view;
        if (convertView instanceof TextView) {
            view = (TextView) convertView;
        } else {
            view = new TextView(context);
            view.setGravity(Gravity.CENTER);
            view.setTextSize(18.0F);
            view.setTextColor(0xFF333333);
        }
        CharSequence text = getItemText(index);
        view.setText(text == null ? "" : text);
        return view;
    }
}
