// Replacement for the wheel widget library's number adapter: not the original; written from the app's calls.
package kankan.wheel.widget.adapters;

import android.content.Context;

/** Rows min to max inclusive, shown with an optional String.format pattern. */
public class NumericWheelAdapter extends AbstractWheelTextAdapter {
    private final int min;
    private final int max;
    private final String format;

    public NumericWheelAdapter(Context context, int min, int max) {
        this(context, min, max, null);
    }

    public NumericWheelAdapter(Context context, int min, int max, String format) {
        super(context);
        this.min = min;
        this.max = max;
        this.format = format;
    }

    @Override
    public int getItemsCount() {
        return max - min + 1;
    }

    @Override
    protected CharSequence getItemText(int index) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        int value = min + index;
        return format == null ? Integer.toString(value) : String.format(format, value);
    }
}
