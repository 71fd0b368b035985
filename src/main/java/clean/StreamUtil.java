/*
 * Stream helpers: read a whole InputStream into a String in a named charset, and close any
 * Closeable while ignoring null and IOException.
 */
package clean;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public final class StreamUtil {

    private StreamUtil() {
    }

    /**
     * Reads in 8192-byte chunks until read returns -1 and does not close the stream; an unknown
     * charset name throws UnsupportedEncodingException, which is an IOException.
     */
    public static String readString(InputStream in, String charset) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
        return out.toString(charset);
    }

    public static void close(Closeable closeable) {
        // Accepts null so that a finally block can pass a stream that was never opened.
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
