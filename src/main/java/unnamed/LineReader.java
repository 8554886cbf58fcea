package unnamed;

import com.tp.common.DiskLruCacheUtil;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

/**
 * Reads {@code \n} or {@code \r\n} terminated lines from an input stream.
 */
public class LineReader implements Closeable {

    public final InputStream input;
    public final Charset charset;
    public byte[] buffer;

    public int pos;

    public int end;

    /**
     * A null input or charset throws NullPointerException, and only the charset equal to
     * DiskLruCacheUtil.a is accepted.
     */
    public LineReader(InputStream input, int capacity, Charset charset) {
        if (input == null || charset == null) {
            throw null;
        } else if (capacity < 0) {
            throw new IllegalArgumentException("capacity <= 0");
        } else if (!charset.equals(DiskLruCacheUtil.a)) {
            throw new IllegalArgumentException("Unsupported encoding");
        }

        this.input = input;
        this.charset = charset;
        this.buffer = new byte[capacity];
    }

    @Override
    public void close() throws IOException {
        // Locks on input, the same monitor readLine uses, so close cannot null the buffer in the
        // middle of a read. A second close does nothing.
        synchronized (input) {
            if (buffer != null) {
                buffer = null;
                input.close();
            }
        }
    }

    /**
     * Fill the buffer with more bytes. Only called when we know
     * there is no newline in the data yet and additional data is needed.
     * All data from pos to end is consumed.
     */
    public final void fillBuffer() throws IOException {
        int result = input.read(buffer, 0, buffer.length);
        // End of stream throws even after part of a line was read, so a last line with no '\n' is
        // never returned.
        if (result == -1) {
            throw new EOFException();
        }
        pos = 0;
        end = result;
    }

    /**
     * Reads the next line. A line ends with {@code \n} or {@code \r\n},
     * this end of line marker is not included in the result.
     *
     * @return the next line from the input.
     * @throws IOException for underlying system errors.
     */
    public String readLine() throws IOException {
        synchronized (input) {

            if (buffer == null) {
                throw new IOException("LineReader is closed");
            }

            // pos >= end means every buffered byte has been consumed.
            if (pos >= end) {
                fillBuffer();
            }

            for (int charPos = pos; charPos != end; charPos++) {
                if (buffer[charPos] == '\n') {
                    // Strips a '\r' only when it sits just before the '\n' in this buffer; e.g.
                    // bytes "ab\r\n" give "ab".
                    int lineEnd = (charPos != pos && buffer[charPos - 1] == '\r') ? charPos - 1
                            : charPos;
                    String res = new String(buffer, pos, lineEnd - pos, charset.name());
                    // The next call starts just past the '\n'.
                    pos = charPos + 1;
                    return res;
                }
            }

            // Collects a line that spans several buffer fills; drops a trailing '\r'
            class Line extends ByteArrayOutputStream {
                Line(int i) {
                    super(i);
                }

                @Override
                public String toString() {

                    // Drops a final '\r', which covers a "\r\n" split across two buffer fills.
                    int length = (count > 0 && buf[count - 1] == '\r') ? count - 1 : count;

                    try {
                        return new String(buf, 0, length, charset.name());
                    } catch (UnsupportedEncodingException e) {
                        throw new AssertionError(e);
                    }
                }
            }

            // Sized for the leftover bytes plus 80 bytes of room; e.g. 20 leftover bytes give 100.
            Line out = new Line(end - pos + 80);
            while (true) {

                out.write(buffer, pos, end - pos);

                // The old bytes are already in out. Marking the buffer empty makes a later
                // readLine refill it, rather than reread them, if fillBuffer throws EOFException.
                end = -1;
                fillBuffer();

                for (int charPos = pos; charPos != end; charPos++) {
                    if (buffer[charPos] == '\n') {
                        // A '\n' at the start of a fresh fill adds nothing; any '\r' before it
                        // came from the earlier fill and toString drops it.
                        if (charPos != pos) {
                            out.write(buffer, pos, charPos - pos);
                        }
                        pos = charPos + 1;
                        return out.toString();
                    }
                }
            }
        }
    }
}
