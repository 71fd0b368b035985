/*
 * Replacement for the request library (the library is not available): really sends a request's
 * body over HTTP (POST) to its address and hands the reply to the response listener, which makes
 * the result code of it; no reply (an I/O error) gives -1.
 */
package org.zeus;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class g<T extends g.Request> {
    /** What to send, and the hooks that mark the start and the end of the exchange. */
    public interface Request {
        String getUrl();

        String getContentType();

        byte[] getBody();

        void onStart();

        void onEnd();
    }

    /** Turns the reply (HTTP status and body) into the result code. */
    public interface ResponseListener<T> {
        int onResponse(T request, int status, byte[] body);
    }

    private static final int TIMEOUT_MS = 15000;

    private final T request;
    private final ResponseListener<? super T> listener;

    public g(Context context, T request, ResponseListener<? super T> listener) {
        this.request = request;
        this.listener = listener;
    }

    /** Sends the request on the calling thread and returns its result. */
    public i b() {
        request.onStart();
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", request.getContentType());
            byte[] body = request.getBody();
            connection.setFixedLengthStreamingMode(body.length);
            OutputStream out = connection.getOutputStream();
            out.write(body);
            out.close();
            int status = connection.getResponseCode();
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            byte[] reply = readAll(in);
            request.onEnd();
            return new i(listener.onResponse(request, status, reply));
        } catch (IOException e) {
            request.onEnd();
            return new i(-1);
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (in == null) return out.toByteArray();
        try {
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
        } finally {
            in.close();
        }
        return out.toByteArray();
    }
}
