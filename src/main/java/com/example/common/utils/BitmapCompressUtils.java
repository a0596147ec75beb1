package com.example.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/**
 * Shrinks images before upload. Each compressed file is written to a folder of its own under the
 * cache, because the caller deletes the whole parent folder once the file is uploaded.
 */
public class BitmapCompressUtils {

    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 80;

    /**
     * Compresses the image at srcPath to a JPEG and returns the new file's path. A file that is no
     * image is copied unchanged. name (may be null) gives the new file's name.
     */
    public static String compressImage(String srcPath, String name, Context context) {
        File folder = new File(new File(context.getCacheDir(), "compress"), UUID.randomUUID().toString());
        folder.mkdirs();
        String baseName = name == null || name.isEmpty() ? "IMG_" + System.currentTimeMillis() : name;
        int dot = baseName.lastIndexOf('.');
        if (dot > 0) {
            baseName = baseName.substring(0, dot);
        }
        File out = new File(folder, baseName + ".jpg");
        try {
            Bitmap bitmap = decode(srcPath);
            if (bitmap == null) {
                out = new File(folder, name == null || name.isEmpty() ? new File(srcPath).getName() : name);
                copy(srcPath, out);
                return out.getAbsolutePath();
            }
            try (OutputStream os = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, os);
            }
            bitmap.recycle();
            return out.getAbsolutePath();
        } catch (IOException e) {
            throw new RuntimeException("compress failed: " + srcPath, e);
        }
    }

    /** Decodes at most MAX_SIDE on the longer side, turned upright as the EXIF orientation says. */
    private static Bitmap decode(String srcPath) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        if (bitmap == null) {
            return null;
        }
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        float scale = longer > MAX_SIDE ? (float) MAX_SIDE / longer : 1f;
        int degrees = rotation(srcPath);
        if (scale == 1f && degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        matrix.postRotate(degrees);
        Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (result != bitmap) {
            bitmap.recycle();
        }
        return result;
    }

    private static int rotation(String srcPath) {
        try {
            int orientation = new ExifInterface(srcPath).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    private static void copy(String srcPath, File out) throws IOException {
        try (InputStream in = new FileInputStream(srcPath); OutputStream os = new FileOutputStream(out)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                os.write(buffer, 0, read);
            }
        }
    }

    /**
     * Deletes everything inside folderPath (a file path deletes that file), and the folder itself
     * when deleteThisPath is true.
     */
    public static void deleteFolderFile(String folderPath, boolean deleteThisPath) {
        if (folderPath == null || folderPath.isEmpty()) {
            return;
        }
        File file = new File(folderPath);
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFolderFile(child.getAbsolutePath(), true);
            }
        }
        if (deleteThisPath || !file.isDirectory()) {
            file.delete();
        }
    }
}
