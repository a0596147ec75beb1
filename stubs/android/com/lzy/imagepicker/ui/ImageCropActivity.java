// Stand-in for ImagePicker (com.lzy.imagepicker), not the library's code.
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lzy.imagepicker.ImagePicker;

import java.util.ArrayList;

/**
 * Named by the app for ImagePicker.setCrop(true), which it never sets: no cropping here; it
 * answers RESULT_CODE_ITEMS with ImagePicker's selection as it is.
 */
public class ImageCropActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS,
                new ArrayList<>(ImagePicker.getInstance().getSelectedImages())));
        finish();
    }
}
