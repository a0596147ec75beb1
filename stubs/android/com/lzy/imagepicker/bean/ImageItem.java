// Stand-in for ImagePicker (com.lzy.imagepicker), not the library's code.
package com.lzy.imagepicker.bean;

import java.io.Serializable;

/** One picked image: its file path and display name. */
public class ImageItem implements Serializable {
    private static final long serialVersionUID = 1L;
    public String path;
    public String name;
}
