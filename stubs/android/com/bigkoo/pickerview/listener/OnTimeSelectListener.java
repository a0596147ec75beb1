// Stand-in for Android-PickerView (com.bigkoo.pickerview), not the library's code.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/** Receives the date picked in a time picker. */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
