/*
 * Serves the slice of a channel from start up to, but not including, end as an InputStream. Each
 * read seeks the channel to this stream's own position first, and the position moves only by the
 * bytes actually read.
 */
package app.archive.io;

import com.github.junrar.io.SeekableReadOnlyByteChannel;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the bytes of a channel from start up to end, whatever else moves the channel between
 * reads.
 */
public final class BoundedInputStream extends InputStream {

    private final SeekableReadOnlyByteChannel channel;
    private long position;
    private final long end;

    public BoundedInputStream(final SeekableReadOnlyByteChannel channel, final long start, final long end) {
        this.channel = channel;
        this.position = start;
        this.end = end;
    }

    @Override
    public int read() throws IOException {
        final byte[] one = new byte[1];
        return read(one, 0, 1) == 1 ? one[0] & 0xff : -1;
    }

    @Override
    public int read(final byte[] buffer, final int offset, final int length) throws IOException {
        if (this.position >= this.end) return -1;
        // Clamps the request to the bytes left. For example, position 90, end 100 and length 64
        // read at most 10. The cast cannot overflow because the result is capped by length.
        final int size = (int) Math.min(length, this.end - this.position);
        this.channel.setPosition(this.position);
        final int read = this.channel.read(buffer, offset, size);
        // A zero or negative read leaves the position where it was.
        if (read > 0) this.position += read;
        return read;
    }
}
