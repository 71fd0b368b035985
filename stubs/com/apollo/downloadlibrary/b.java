/*
 * Replacement for the download library's listener (the library is not available): the calls the
 * download replacement (c) makes while a download runs.
 */
package com.apollo.downloadlibrary;

import com.okdownload.DownloadInfo;

/** Told about one download: a started, b succeeded, c paused, d cancelled, e failed, f removed. */
public interface b {
    void a(DownloadInfo info);

    void b(DownloadInfo info);

    void c(DownloadInfo info);

    void d(DownloadInfo info);

    void e(DownloadInfo info);

    void f(DownloadInfo info);

    /** Speed in bytes per second. */
    void a(long speed);

    /** Bytes downloaded so far. */
    void b(long progress);

    /** Total bytes. */
    void c(long total);
}
