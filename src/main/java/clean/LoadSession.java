/*
 * Describes one request through the interface methods: getUrl and getContentType set the call, and
 * getBody rebuilds the form body from the LoadRequest on each call. onStart and onEnd bracket the
 * exchange, so getDuration holds only after both have run.
 */
package clean;

import android.content.Context;
import android.os.Bundle;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeSet;

/**
 * One AsyncLoader request as sent: the address from the LoadConfig, a form body of the Bundle's
 * values, the type and the device facts; it times the exchange.
 */
public class LoadSession implements org.zeus.g.Request {
    private final LoadConfig config;
    private final LoadRequest request;
    private long startNanos;
    private long endNanos;

    public LoadSession(Context context, LoadConfig config, LoadRequest request) {
        this.config = config;
        this.request = request;
    }

    @Override
    public String getUrl() {
        // No separator is added: a path "/v1" goes right after the server URL, so the slash must
        // be in one of the two.
        return request.path == null ? config.getServerUrl() : config.getServerUrl() + request.path;
    }

    @Override
    public String getContentType() {
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }

    @Override
    public byte[] getBody() {
        StringBuilder body = new StringBuilder();
        Bundle data = request.data;
        if (data != null) {
            // TreeSet sorts the keys, so the same Bundle always gives the same body. A null value
            // is sent as "null" through String.valueOf.
            for (String key : new TreeSet<>(data.keySet())) {
                append(body, key, String.valueOf(data.get(key)));
            }
        }
        // Sent after the Bundle values; a Bundle key "type" is sent as well, giving two type
        // pairs.
        append(body, "type", String.valueOf(request.type));
        if (request.contextInfo != null) {
            for (Map.Entry<String, String> entry : request.contextInfo.entrySet()) {
                // A null value is sent as an empty string, in the map's iteration order.
                append(body, entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
        }
        return body.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static void append(StringBuilder body, String key, String value) {
        try {
            if (body.length() > 0) body.append('&');
            // URLEncoder uses form encoding: a space becomes "+", and "&" or "=" inside a key or
            // value is escaped.
            body.append(URLEncoder.encode(key, "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onStart() {
        startNanos = System.nanoTime();
    }

    @Override
    public void onEnd() {
        endNanos = System.nanoTime();
    }

    /** Milliseconds from sending to the reply (or the failure). */
    public long getDuration() {
        // Example: 250,000,000 ns gives 250 ms; the division drops any remainder.
        return (endNanos - startNanos) / 1000000L;
    }
}
