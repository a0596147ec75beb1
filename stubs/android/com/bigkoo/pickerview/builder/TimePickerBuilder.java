// Stand-in for Android-PickerView (com.bigkoo.pickerview), not the library's code.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.example.chinarailwayoa.R;

import java.util.Calendar;

/**
 * Builds a {@link TimePickerView}. The divider colour, line spacing and centred label style the
 * library's own wheel; the framework wheel used here has none.
 */
public class TimePickerBuilder {
    private final Context context;
    private final OnTimeSelectListener listener;
    private int layoutRes;
    private CustomListener customListener;
    private int textSizeSp;
    private boolean[] type = {true, true, true, true, true, true};
    private String[] labels;
    private Calendar date;
    private Calendar start;
    private Calendar end;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** The earliest and latest date the wheels allow. */
    public TimePickerBuilder setRangDate(Calendar startDate, Calendar endDate) {
        start = startDate;
        end = endDate;
        return this;
    }

    /** The custom layout; its view with id timepicker (if any) takes the wheels. */
    public TimePickerBuilder setLayoutRes(int layoutRes, CustomListener customListener) {
        this.layoutRes = layoutRes;
        this.customListener = customListener;
        return this;
    }

    public TimePickerBuilder setContentTextSize(int sizeSp) {
        textSizeSp = sizeSp;
        return this;
    }

    /** Which of year, month, day, hour, minute, second get a wheel. */
    public TimePickerBuilder setType(boolean[] type) {
        this.type = type;
        return this;
    }

    public TimePickerBuilder setLabel(String year, String month, String day, String hours, String mins,
                                      String seconds) {
        labels = new String[]{year, month, day, hours, mins, seconds};
        return this;
    }

    /** The date the wheels start on. */
    public TimePickerBuilder setDate(Calendar date) {
        this.date = date;
        return this;
    }

    public TimePickerBuilder setLineSpacingMultiplier(float multiplier) {
        return this;
    }

    public TimePickerBuilder isCenterLabel(boolean centerLabel) {
        return this;
    }

    public TimePickerBuilder setDividerColor(int color) {
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(context, listener, layoutRes, customListener, R.id.timepicker, true,
                textSizeSp, type, labels, date, start, end);
    }
}
