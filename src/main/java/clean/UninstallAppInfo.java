/*
 * Bean holding the package name of an app the uninstall card counts.
 */
package clean;

/**
 * An installed user app the uninstall card counts.
 */
public class UninstallAppInfo {
    public String packageName;
}
