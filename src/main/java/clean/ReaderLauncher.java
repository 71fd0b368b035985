/*
 * Chooses where to send the user for a reader app: a deep link when its package is installed,
 * otherwise a download URL, either the static default or one the caller passes. companion is the
 * only LauncherConfig created in this code, since its constructor is private.
 */
package clean;

import android.content.Context;

public final class ReaderLauncher {
    public static final LauncherConfig companion = new LauncherConfig();
    private static String downloadUrl = "https://static-apk.apkhost.example/mobilereader/100000.apk";

    public static final String getDownloadUrl() {
        return downloadUrl;
    }

    public static final class LauncherConfig {
        private LauncherConfig() {
        }

        /**
         * Returns the deep link when the reader package is installed, otherwise the
         * default download URL.
         */
        public final String getLaunchUrl(Context context) {
            return PackageUtils.isPackageInstalled(context, "com.supachina.reader")
                    ? "xapplink://com.supachina.reader/main"
                    : getDownloadUrl();
        }

        /**
         * The caller's downloadUrl shadows the static field and is returned as given, null
         * included.
         */
        public final String getLaunchUrl(Context context, String downloadUrl) {
            return PackageUtils.isPackageInstalled(context, "com.supachina.reader")
                    ? "xapplink://com.supachina.reader/main"
                    : downloadUrl;
        }

        public final String getDownloadUrl() {
            return ReaderLauncher.getDownloadUrl();
        }
    }
}
