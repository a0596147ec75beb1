// Stand-in for Android-PickerView (com.bigkoo.pickerview), not the library's code.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.ArrayList;
import java.util.List;

/** One-wheel options picker: shows the items' text, reports the wheel's position. */
public class OptionsPickerView<T> extends BasePickerView {
    private final OnOptionsSelectListener listener;
    private final NumberPicker wheel;
    private final int selectOption;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, int layoutRes,
                             CustomListener customListener, int wheelId, boolean outSideCancelable,
                             int textSizeSp, int selectOption) {
        super(context, layoutRes, customListener, wheelId, outSideCancelable, textSizeSp);
        this.listener = listener;
        this.selectOption = selectOption;
        wheel = addWheel();
        setPicker(new ArrayList<T>());
    }

    public void setPicker(List<T> items) {
        String[] labels = new String[Math.max(1, items.size())];
        labels[0] = "";
        for (int i = 0; i < items.size(); i++) {
            labels[i] = String.valueOf(items.get(i));
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(labels.length - 1);
        wheel.setDisplayedValues(labels);
        wheel.setValue(Math.max(0, Math.min(selectOption, labels.length - 1)));
    }

    /** Reports the current wheel position to the select listener. */
    public void returnData() {
        if (listener != null) {
            // The second and third positions are always 0, as only one level is kept, and the
            // custom layout is passed where the library gives the clicked view.
            listener.onOptionsSelect(wheel.getValue(), 0, 0, customView);
        }
    }
}
