/*
 * Defines the round trip used by the upload and download handlers: a subclass posts progress
 * through sendMessage, ResponseHandler receives it on its looper's thread and hands it back to
 * handleMessage, which calls onProgress.
 */
package com.galromex.version.toolbox;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public abstract class AbstractProgressHandler {

    protected abstract void sendMessage(ProgressBean progressBean);

    protected abstract void handleMessage(Message message);

    protected abstract void onProgress(long progress, long contentLength, boolean done);

    protected static class ResponseHandler extends Handler {
        private AbstractProgressHandler mProgressHandler;

        public ResponseHandler(AbstractProgressHandler handler, Looper looper) {
            super(looper);
            mProgressHandler = handler;
        }

        @Override
        public void handleMessage(Message msg) {
            mProgressHandler.handleMessage(msg);
        }
    }
}
