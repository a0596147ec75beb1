package com.galromex.version.toolbox;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * Wraps a response body and reports every read to the handler, the last report with done set.
 */
public class ProgressResponseBody extends ResponseBody {
    private final ResponseBody mBody;
    private final AbstractProgressHandler mHandler;
    private BufferedSource mSource;

    public ProgressResponseBody(ResponseBody body, AbstractProgressHandler handler) {
        mBody = body;
        mHandler = handler;
    }

    @Override
    public MediaType contentType() {
        return mBody.contentType();
    }

    @Override
    public long contentLength() {
        return mBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        if (mSource == null) {
            mSource = Okio.buffer(new ForwardingSource(mBody.source()) {
                private long mTotal;
                private boolean mDone;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long read = super.read(sink, byteCount);
                    if (read != -1) {
                        mTotal += read;
                    } else if (mDone) {
                        return read;
                    } else {
                        mDone = true;
                    }
                    mHandler.sendMessage(new ProgressBean(mTotal, contentLength(), mDone));
                    return read;
                }
            });
        }
        return mSource;
    }
}
