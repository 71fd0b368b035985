/*
 * Immutable holder that LoadSession reads: the path goes right after the server URL, data is sent
 * sorted by key, contextInfo in map order, and type as the "type" field.
 */
package clean;

import android.os.Bundle;

import java.util.Map;

/**
 * What one AsyncLoader request carries: a path under the server address (null for the address
 * itself), the caller's values, the device facts and the request type.
 */
public class LoadRequest {
    public final String path;
    public final Bundle data;
    public final Map<String, String> contextInfo;
    public final int type;

    public LoadRequest(String path, Bundle data, Map<String, String> contextInfo, int type) {
        this.path = path;
        this.data = data;
        this.contextInfo = contextInfo;
        this.type = type;
    }
}
