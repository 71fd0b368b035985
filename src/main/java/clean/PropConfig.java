/*
 * Loads a java.util.Properties file on each call and returns one key as a string, int or float,
 * using the caller's default when the file or the key is missing. Nothing is cached, so every
 * getter opens and parses the file again and always sees the latest delivered copy.
 * registerListener forwards each cloud delivery of a file to an
 * AppContextHolder.FileChangeListener.
 */
package clean;

import android.content.Context;

import org.cloud.library.CloudFiles;

import java.io.InputStream;
import java.util.Properties;

/**
 * Reads a "<name>.prop" file (java.util.Properties) delivered by the cloud files, falling back to
 * the app's assets.
 */
public final class PropConfig {

    private PropConfig() {
    }

    /**
     * Always returns a Properties object: it is empty when context is null or when neither source
     * could be opened or read, so the getters then return their defaults.
     */
    private static Properties load(Context context, String file) {
        Properties props = new Properties();
        if (context == null) return props;
        InputStream in = null;
        try {
            in = CloudFiles.open(context, file);
            // The cloud copy wins whenever it exists; the asset is opened only when the cloud
            // gives no stream.
            if (in == null) in = context.getAssets().open(file);
            props.load(in);
        } catch (Exception ignored) {
            // no such file: every key takes its default
        } finally {
            // Runs even after a failure; StreamUtil.close accepts the null stream left when
            // nothing was opened.
            StreamUtil.close(in);
        }
        return props;
    }

    public static String getString(Context context, String file, String key, String def) {
        return load(context, file).getProperty(key, def);
    }

    public static String getString(String file, String key, String def) {
        // Uses the application context from AppContextProvider, so it needs no Context from the
        // caller.
        return getString(AppContextProvider.getContext(), file, key, def);
    }

    public static int getInt(Context context, String file, String key, int def) {
        try {
            // The default goes in as text and is parsed back, and trim allows spaces around the
            // value: " 12 " gives 12, while "abc" throws and gives def.
            return Integer.parseInt(getString(context, file, key, String.valueOf(def)).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static float getFloat(Context context, String file, String key, float def) {
        try {
            // Same path as getInt: for example "0.5" gives 0.5f, and unparsable text gives def.
            return Float.parseFloat(getString(context, file, key, String.valueOf(def)).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** The listener is told each time the cloud files deliver that file. */
    public static void registerListener(final AppContextHolder.FileChangeListener listener, String file) {
        // The anonymous listener keeps a reference to the caller's listener for as long as
        // CloudFiles holds it.
        CloudFiles.registerListener(file, new CloudFiles.Listener() {
            @Override
            public void onFileDelivered(String name) {
                listener.onFileChanged(name);
            }
        });
    }
}
