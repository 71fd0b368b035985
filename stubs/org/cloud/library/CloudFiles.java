/*
 * Replacement for the cloud files SDK (not available): keeps each delivered file in the app's
 * files dir under the md5 of its name, opens it by name and tells the registered listeners when a
 * file is delivered. Nothing is fetched from a server.
 */
package org.cloud.library;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CloudFiles {

    public interface Listener {
        void onFileDelivered(String name);
    }

    private static final Map<String, List<Listener>> listeners = new HashMap<>();

    private CloudFiles() {
    }

    private static File fileOf(Context context, String name) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(name.getBytes(StandardCharsets.UTF_8));
            return new File(new File(context.getFilesDir(), "cloud"), String.format("%032x", new BigInteger(1, digest)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The delivered file, or null when none was delivered under that name. */
    public static InputStream open(Context context, String name) throws IOException {
        File file = fileOf(context, name);
        return file.isFile() ? new FileInputStream(file) : null;
    }

    /** Stores a delivered file and tells the listeners of that name. */
    public static void deliver(Context context, String name, byte[] content) throws IOException {
        File file = fileOf(context, name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content);
        }
        List<Listener> registered;
        synchronized (listeners) {
            registered = new ArrayList<>(listeners.getOrDefault(name, new ArrayList<>()));
        }
        for (Listener listener : registered) listener.onFileDelivered(name);
    }

    public static void registerListener(String name, Listener listener) {
        synchronized (listeners) {
            listeners.computeIfAbsent(name, k -> new ArrayList<>()).add(listener);
        }
    }
}
