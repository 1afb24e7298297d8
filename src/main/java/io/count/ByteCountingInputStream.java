package io.count;

import java.io.InputStream;

public abstract class ByteCountingInputStream extends InputStream {
    private long bytesRead = 0L;

    protected void recordBytes(int bytes) {
        // Widened to long, so the running total can go past the int range.
        this.addBytes(bytes);
    }

    protected void addBytes(long bytes) {
        if (bytes == -1L) {
            // -1 marks the end of the stream and is not counted
            return;
        } else {
            this.bytesRead += bytes;
        }
    }
}
