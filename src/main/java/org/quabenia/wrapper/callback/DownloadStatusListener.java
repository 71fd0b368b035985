/*
 * Turns download callbacks into Tinker log events. The callback that reports DownloadSuccess also
 * hands the DownloadInfo to PatchUpdater's handler as message 4. The other callbacks only log or
 * do nothing.
 */
package org.quabenia.wrapper.callback;

import com.okdownload.DownloadInfo;

public final class DownloadStatusListener implements com.apollo.downloadlibrary.b {

    @Override
    public final void a(DownloadInfo task) {
    }

    @Override
    public final void b(DownloadInfo task) {
        TinkerLogReporter.reportEvent("DownloadSuccess", null);
        
        PatchUpdater updater = PatchUpdater.getInstance();
        // obtainMessage attaches the task as the message's obj, so the handler receives this same
        // DownloadInfo.
        updater.handler.sendMessage(updater.handler.obtainMessage(4, task));
    }

    @Override
    public final void c(DownloadInfo task) {
        TinkerLogReporter.reportEvent("DownloadPaused", null);
    }

    @Override
    public final void d(DownloadInfo task) {
        TinkerLogReporter.reportEvent("DownloadCancelled", null);
    }

    @Override
    public final void e(DownloadInfo task) {
        // The task's d field goes out as the event's info string; a null d simply leaves
        // result_info_s out of the report.
        String msg = task.d;
        TinkerLogReporter.reportEvent("DownloadFail", msg);
    }

    @Override
    public final void f(DownloadInfo task) {
    }

    @Override
    public final void a(long speedRxTsBytes) {
    }

    @Override
    public final void b(long progress) {
    }

    @Override
    public final void c(long totalBytesLength) {
    }
}
