// Stand-in for ImagePicker (com.lzy.imagepicker), not the library's code.
package com.lzy.imagepicker;

import androidx.core.content.FileProvider;

/** Shares the camera's target file (authority "<package>.imagepicker.provider"; see xml/imagepicker_paths). */
public class ImagePickerProvider extends FileProvider {
}
