// Stand-in for AgentWeb (com.just.agentweb), not the library's code.
package com.just.agentweb;

import android.content.Context;

import java.io.File;

public final class AgentWebConfig {
    /** The folders under the app's cache folder where WebView keeps its disk cache. */
    private static final String[] WEBVIEW_CACHE_DIRS = {"WebView", "org.chromium.android_webview", "webviewCache"};

    private AgentWebConfig() {
    }

    /** Deletes WebView's disk cache. */
    public static void clearDiskCache(Context context) {
        for (String name : WEBVIEW_CACHE_DIRS) {
            delete(new File(context.getCacheDir(), name));
        }
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
