/*
 * Same round trip as the download handler but tagged UPLOAD_PROGRESS: progress can be posted from
 * any thread, and onProgress runs on the main thread because the handler is bound to the main
 * looper.
 */
package com.galromex.version.toolbox;

import android.os.Looper;
import android.os.Message;

public abstract class AbstractUploadProgressHandler extends AbstractProgressHandler {
    private static final int UPLOAD_PROGRESS = 0;

    protected ResponseHandler mHandler = new ResponseHandler(this, Looper.getMainLooper());

    @Override
    protected void sendMessage(ProgressBean progressBean) {
        mHandler.obtainMessage(UPLOAD_PROGRESS, progressBean).sendToTarget();
    }

    @Override
    protected void handleMessage(Message message) {
        if (message.what == UPLOAD_PROGRESS) {
            ProgressBean progressBean = (ProgressBean) message.obj;
            onProgress(progressBean.getBytesRead(), progressBean.getContentLength(), progressBean.isDone());
        }
    }
}
