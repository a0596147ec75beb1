/*
 * Callback receiving bytes transferred, total length and a completion flag.
 */
package com.galromex.version.toolbox;

public interface ProgressListener {
    void onProgress(long progress, long contentLength, boolean done);
}
