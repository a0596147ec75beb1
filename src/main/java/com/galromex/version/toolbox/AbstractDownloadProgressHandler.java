/*
 * Delivers download progress on the main thread: sendMessage posts a ProgressBean tagged
 * DOWNLOAD_PROGRESS, and the main-looper handler routes it back to handleMessage, which unpacks it
 * for the subclass's onProgress.
 */
package com.galromex.version.toolbox;

import android.os.Looper;
import android.os.Message;

public abstract class AbstractDownloadProgressHandler extends AbstractProgressHandler {
    private static final int DOWNLOAD_PROGRESS = 1;

    protected ResponseHandler mHandler = new ResponseHandler(this, Looper.getMainLooper());

    @Override
    protected void sendMessage(ProgressBean progressBean) {
        mHandler.obtainMessage(DOWNLOAD_PROGRESS, progressBean).sendToTarget();
    }

    @Override
    protected void handleMessage(Message message) {
        // Messages carrying any other code are ignored.
        if (message.what == DOWNLOAD_PROGRESS) {
            ProgressBean progressBean = (ProgressBean) message.obj;
            onProgress(progressBean.getBytesRead(), progressBean.getContentLength(), progressBean.isDone());
        }
    }
}
