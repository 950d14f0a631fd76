// Replacement for the wheel widget library's adapter interface: not the original; written from the app's calls.
package kankan.wheel.widget.adapters;

import android.view.View;
import android.view.ViewGroup;

/** Supplies the rows of a WheelView. */
public interface WheelViewAdapter {
    int getItemsCount();

    /** The view for row index; convertView is an earlier view that may be reused. */
    View getItem(int index, View convertView, ViewGroup parent);
}
