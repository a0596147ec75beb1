package com.galromex.version.toolbox;

/**
 * One progress report: the bytes read so far, the total (-1 when unknown) and whether the body is
 * read to its end.
 */
public class ProgressBean {
    private final long bytesRead;
    private final long contentLength;
    private final boolean done;

    public ProgressBean(long bytesRead, long contentLength, boolean done) {
        this.bytesRead = bytesRead;
        this.contentLength = contentLength;
        this.done = done;
    }

    public long getBytesRead() {
        return bytesRead;
    }

    public long getContentLength() {
        return contentLength;
    }

    public boolean isDone() {
        return done;
    }
}
