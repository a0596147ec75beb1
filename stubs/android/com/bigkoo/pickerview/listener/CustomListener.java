// Stand-in for Android-PickerView (com.bigkoo.pickerview), not the library's code.
package com.bigkoo.pickerview.listener;

import android.view.View;

/** Gets the inflated custom layout of a picker, to wire its own buttons. */
public interface CustomListener {
    void customLayout(View v);
}
