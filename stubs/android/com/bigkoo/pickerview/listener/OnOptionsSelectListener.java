// Stand-in for Android-PickerView (com.bigkoo.pickerview), not the library's code.
package com.bigkoo.pickerview.listener;

import android.view.View;

/** Receives the picked positions of an options picker (one wheel is used: options1). */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
