/*
 * Replacement for the download library (not available), shaped like Android's DownloadManager:
 * really downloads a URL (http through HttpURLConnection, or file:) on a background thread into
 * the request's dir and file, keeps its records in a small properties file in the app's files dir
 * and tells the request's listener. The request's network and notification preferences are taken
 * but not enforced: a download starts at once.
 */
package com.apollo.downloadlibrary;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;

import com.okdownload.DownloadInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/** The download manager: enqueue, list by URL, remove; statuses as Android's download provider. */
public class c {
    private static final int STATUS_PENDING = 190;
    private static final int STATUS_RUNNING = 192;
    private static final int STATUS_SUCCESS = 200;
    private static final int STATUS_UNHANDLED_HTTP_CODE = 494;
    private static final int STATUS_HTTP_DATA_ERROR = 495;

    private static final Object lock = new Object();
    private final File records;

    private c(Context context) {
        records = new File(context.getFilesDir(), "apollo_downloads.prop");
    }

    public static c a(Context context) {
        return new c(context);
    }

    /** The downloads of this URL. */
    public List<DownloadInfo> a(String url) {
        List<DownloadInfo> downloads = new ArrayList<>();
        synchronized (lock) {
            Properties p = load();
            for (String key : p.stringPropertyNames()) {
                if (key.endsWith(".url") && url.equals(p.getProperty(key))) {
                    long id = Long.parseLong(key.substring(0, key.length() - ".url".length()));
                    DownloadInfo info = new DownloadInfo();
                    info.a = Integer.parseInt(p.getProperty(id + ".status"));
                    info.c = id;
                    info.d = p.getProperty(id + ".error");
                    info.e = p.getProperty(id + ".path");
                    downloads.add(info);
                }
            }
        }
        return downloads;
    }

    /** A raw status as DownloadManager's STATUS_*: 1 pending, 2 running, 8 successful, 16 failed. */
    public static int a(int status) {
        // Unlike Android's DownloadManager, which reports the raw statuses 193 to 196 as
        // STATUS_PAUSED, this maps every status other than 190, 192 and 200 to STATUS_FAILED, so a
        // paused status would read as failed here.
        switch (status) {
            case STATUS_PENDING:
                return DownloadManager.STATUS_PENDING;
            case STATUS_RUNNING:
                return DownloadManager.STATUS_RUNNING;
            case STATUS_SUCCESS:
                return DownloadManager.STATUS_SUCCESSFUL;
            default:
                return DownloadManager.STATUS_FAILED;
        }
    }

    /** Removes the downloads and their files; returns how many were removed. */
    public int a(long... ids) {
        int removed = 0;
        synchronized (lock) {
            Properties p = load();
            for (long id : ids) {
                if (p.remove(id + ".url") == null) continue;
                String path = (String) p.remove(id + ".path");
                p.remove(id + ".status");
                p.remove(id + ".error");
                if (path != null) new File(path).delete();
                removed++;
            }
            save(p);
        }
        return removed;
    }

    /** Starts the download on a background thread; returns its id. */
    public long a(final c_2 request) {
        final DownloadInfo info = new DownloadInfo();
        info.a = STATUS_PENDING;
        info.e = new File(request.dir, request.fileName).getAbsolutePath();
        synchronized (lock) {
            Properties p = load();
            info.c = Long.parseLong(p.getProperty("next", "1"));
            p.setProperty("next", String.valueOf(info.c + 1));
            p.setProperty(info.c + ".url", request.uri.toString());
            p.setProperty(info.c + ".path", info.e);
            p.setProperty(info.c + ".status", String.valueOf(info.a));
            save(p);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(request, info);
            }
        }, "apollo-download").start();
        return info.c;
    }

    private void download(c_2 request, DownloadInfo info) {
        b listener = request.listener;
        update(info, STATUS_RUNNING, null);
        listener.a(info);
        int status = STATUS_SUCCESS;
        String error = null;
        HttpURLConnection http = null;
        try {
            // Android's DownloadManager.Request accepts only http and https URIs, but this fetches
            // any URI that java.net.URL can open, file: included; only an HTTP answer has its
            // status code checked.
            URLConnection connection = new URL(request.uri.toString()).openConnection();
            if (connection instanceof HttpURLConnection) {
                http = (HttpURLConnection) connection;
                int code = http.getResponseCode();
                if (code != HttpURLConnection.HTTP_OK) {
                    status = code >= 400 ? code : STATUS_UNHANDLED_HTTP_CODE;
                    error = "HTTP " + code;
                }
            }
            if (status == STATUS_SUCCESS) copy(connection, new File(info.e), listener);
        } catch (IOException e) {
            status = STATUS_HTTP_DATA_ERROR;
            error = String.valueOf(e);
        } finally {
            if (http != null) http.disconnect();
        }
        update(info, status, error);
        if (status == STATUS_SUCCESS) {
            listener.b(info);
        } else {
            listener.e(info);
        }
    }

    private static void copy(URLConnection connection, File target, b listener) throws IOException {
        long total = connection.getContentLengthLong();
        if (total >= 0) listener.c(total);
        target.getParentFile().mkdirs();
        try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            long done = 0;
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
                done += n;
                listener.b(done);
            }
        }
    }

    private void update(DownloadInfo info, int status, String error) {
        info.a = status;
        info.d = error;
        synchronized (lock) {
            Properties p = load();
            if (!p.containsKey(info.c + ".url")) return; // removed meanwhile
            p.setProperty(info.c + ".status", String.valueOf(status));
            if (error != null) p.setProperty(info.c + ".error", error);
            save(p);
        }
    }

    private Properties load() {
        Properties p = new Properties();
        if (records.isFile()) {
            try (InputStream in = new FileInputStream(records)) {
                p.load(in);
            } catch (IOException ignored) {
                // unreadable records: start over
            }
        }
        return p;
    }

    private void save(Properties p) {
        records.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(records)) {
            p.store(out, null);
        } catch (IOException ignored) {
            // the records stay as they were
        }
    }

    /** A download request: the URL, where to save it and whom to tell. */
    public static class c_2 {
        final Uri uri;
        String dir;
        String fileName;
        b listener;

        public c_2(Uri uri) {
            this.uri = uri;
        }

        /** Whether the download may run while roaming (taken, not enforced). */
        public c_2 b(boolean allowed) {
            return this;
        }

        /** Whether the download may run on a metered network (taken, not enforced). */
        public c_2 c(boolean allowed) {
            return this;
        }

        /** The network types the download may use, as DownloadManager.Request's (taken, not enforced). */
        public c_2 a(int networkTypes) {
            return this;
        }

        /** Whether the download shows a notification (taken, not enforced). */
        public c_2 a(boolean visible) {
            return this;
        }

        /** Where the file goes. */
        public c_2 a(String dir, String fileName) {
            this.dir = dir;
            this.fileName = fileName;
            return this;
        }

        /** Who is told about the download. */
        public c_2 a(b listener) {
            this.listener = listener;
            return this;
        }
    }
}
