/*
 * Holds the server URL; LoadSession uses it alone or with a path appended directly.
 */
package clean;

/**
 * Where AsyncLoader sends its requests: the server address (an http URL).
 */
public class LoadConfig {
    private final String serverUrl;

    public LoadConfig(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public String getServerUrl() {
        return serverUrl;
    }
}
