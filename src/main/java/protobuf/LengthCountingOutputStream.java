package protobuf;

import java.io.OutputStream;

/**
 * Discards what is written and counts its bytes in length.
 */
public final class LengthCountingOutputStream extends OutputStream {
    public long length = 0L;

    @Override
    public void write(int b) {
        length++;
    }

    @Override
    public void write(byte[] b) {
        length += b.length;
    }

    @Override
    public void write(byte[] b, int off, int len) {
        length += len;
    }
}
