// Stand-in for ImagePicker (com.lzy.imagepicker), not the library's code.
package com.lzy.imagepicker.view;

/** Holds the crop frame shape setting only; this stand-in does not crop (the app turns cropping off). */
public final class CropImageView {
    public enum Style {
        RECTANGLE
    }

    private CropImageView() {
    }
}
