/*
 * Keeps a tag that is fixed at construction.
 */
package clean;

/**
 * A tagged logger of the antivirus classes.
 */
public class Logger {
    private final String tag;

    public Logger(String tag) {
        this.tag = tag;
    }
}
