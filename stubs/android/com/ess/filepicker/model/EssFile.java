// Stand-in for FilePicker (com.ess.filepicker), not the library's code.
package com.ess.filepicker.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

/** A file picked in the file picker. */
public class EssFile implements Parcelable {
    private final String path;

    public EssFile(String path) {
        this.path = path;
    }

    public File getFile() {
        return new File(path);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
    }

    public static final Creator<EssFile> CREATOR = new Creator<EssFile>() {
        @Override
        public EssFile createFromParcel(Parcel source) {
            return new EssFile(source.readString());
        }

        @Override
        public EssFile[] newArray(int size) {
            return new EssFile[size];
        }
    };
}
