// Stand-in for Android-PickerView (com.bigkoo.pickerview), not the library's code.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * Date/time picker: one wheel per field switched on in {@code type} (year, month, day, hour,
 * minute, second), kept within the start..end range; reports the picked date.
 */
public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final OnTimeSelectListener listener;
    private final Calendar start;
    private final Calendar end;
    private final Calendar current;
    private final String[] labels;
    private final NumberPicker[] pickers = new NumberPicker[FIELDS.length];

    public TimePickerView(Context context, OnTimeSelectListener listener, int layoutRes,
                          CustomListener customListener, int wheelId, boolean outSideCancelable,
                          int textSizeSp, boolean[] type, String[] labels, Calendar date,
                          Calendar start, Calendar end) {
        super(context, layoutRes, customListener, wheelId, outSideCancelable, textSizeSp);
        this.listener = listener;
        this.labels = labels;
        this.start = start;
        this.end = end;
        current = (Calendar) (date != null ? date : Calendar.getInstance()).clone();
        for (int i = 0; i < FIELDS.length; i++) {
            if (type != null && i < type.length && type[i]) {
                pickers[i] = addWheel();
                final int field = FIELDS[i];
                pickers[i].setOnValueChangedListener((picker, oldVal, newVal) -> {
                    if (field == Calendar.DAY_OF_MONTH) {
                        current.set(field, newVal);
                    } else {
                        // keep the day inside the new month (31 Jan -> Feb gives 28/29 Feb)
                        int day = current.get(Calendar.DAY_OF_MONTH);
                        current.set(Calendar.DAY_OF_MONTH, 1);
                        current.set(field, newVal);
                        current.set(Calendar.DAY_OF_MONTH,
                                Math.min(day, current.getActualMaximum(Calendar.DAY_OF_MONTH)));
                    }
                    refresh();
                });
            }
        }
        refresh();
    }

    /** Clamps the date into the range and gives every wheel its range and value. */
    private void refresh() {
        if (start != null && current.before(start)) {
            current.setTimeInMillis(start.getTimeInMillis());
        }
        if (end != null && current.after(end)) {
            current.setTimeInMillis(end.getTimeInMillis());
        }
        boolean atStart = start != null;
        boolean atEnd = end != null;
        for (int i = 0; i < FIELDS.length; i++) {
            int field = FIELDS[i];
            int value = current.get(field);
            int min = atStart ? start.get(field) : current.getActualMinimum(field);
            int max = atEnd ? end.get(field) : current.getActualMaximum(field);
            if (field == Calendar.YEAR) {
                // With no range set, the year wheel spans 100 years either side of the date,
                // whereas the library defaults to 1900 through 2100.
                min = atStart ? min : value - 100;
                max = atEnd ? max : value + 100;
            }
            atStart = atStart && value == min;
            atEnd = atEnd && value == max;
            if (pickers[i] == null) {
                continue;
            }
            int offset = field == Calendar.MONTH ? 1 : 0;
            String label = labels != null && i < labels.length && labels[i] != null ? labels[i] : "";
            String[] shown = new String[max - min + 1];
            for (int v = min; v <= max; v++) {
                shown[v - min] = (v + offset) + label;
            }
            pickers[i].setDisplayedValues(null);
            pickers[i].setMinValue(min);
            pickers[i].setMaxValue(max);
            pickers[i].setDisplayedValues(shown);
            pickers[i].setValue(value);
        }
    }

    /** Reports the date on the wheels to the select listener. */
    public void returnData() {
        if (listener != null) {
            // This passes the custom layout where the library gives the view that was clicked.
            listener.onTimeSelect(current.getTime(), customView);
        }
    }
}
