/*
 * Turns a reply into one int code from the status and body alone.
 */
package clean;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;

/**
 * Makes AsyncLoader's result code of the server's reply: the "code" of an HTTP 200 JSON reply
 * (0 when it has none), the HTTP status for any other status, -2 for a 200 reply that is not JSON.
 */
public class LoadResponseListener implements org.zeus.g.ResponseListener<org.zeus.g.Request> {
    static final int CODE_BAD_REPLY = -2;

    public LoadResponseListener(Context context, LoadRequest request) {
    }

    @Override
    public int onResponse(org.zeus.g.Request request, int status, byte[] body) {
        // Any non-200 status is returned unchanged; for example, 404 gives 404.
        if (status != HttpURLConnection.HTTP_OK) return status;
        try {
            // Example: {"code":3} gives 3 and {"ok":true} gives 0; a body that is not a JSON
            // object throws and gives -2.
            return new JSONObject(new String(body, StandardCharsets.UTF_8)).optInt("code", 0);
        } catch (JSONException e) {
            return CODE_BAD_REPLY;
        }
    }
}
