/*
 * Checks for, downloads and installs a patch for the running app, all on one background handler
 * thread. A message with code 1 resolves the base and patch tinker ids, reports them, and then
 * calls scheduleCheck. scheduleCheck allows at most one check per 10 minutes and posts code 2 five
 * seconds later. processPatchDownload reads the patch URL and md5 from "tinker.prop", skips
 * patches already current or applied, and installs a verified finished download or starts a new
 * one. applicationLike must be set before messages are handled, because both the id lookup and
 * PatchConfig read patch versions through it.
 */
package org.quabenia.wrapper.callback;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import clean.AppContextProvider;
import clean.DeviceStateChecker;
import clean.Md5Util;
import clean.PropConfig;

import com.apollo.downloadlibrary.c;
import com.okdownload.DownloadInfo;
import com.tencent.tinker.entry.ApplicationLike;
import com.tencent.tinker.lib.tinker.TinkerApplicationHelper;
import com.tencent.tinker.lib.tinker.TinkerInstaller;
import com.tencent.tinker.loader.shareutil.SharePatchFileUtil;
import com.tencent.tinker.loader.shareutil.ShareTinkerInternals;

import java.io.File;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

public final class PatchUpdater implements Handler.Callback
{
    /**
     * Holder idiom: the JVM creates the instance once, on the first getInstance call.
     */
    private static final class SingletonHolder { static final PatchUpdater instance = new PatchUpdater(); }
    /**
     * Every message, and so every processPatchDownload and getTinkerId call, runs serially on the
     * "TWW" thread.
     */
    public final Handler handler;

    private String cachedTinkerId;
    private String newTinkerId;
    /**
     * A configured md5 equal to this value makes PatchConfig invalid, so that patch is neither
     * downloaded nor installed again.
     */
    public String appliedPatchMd5;

    public ApplicationLike applicationLike;
    /**
     * Zero means no throttle is active, so the next scheduleCheck always posts.
     */
    private volatile long lastCheckTime;

    public static PatchUpdater getInstance() { return SingletonHolder.instance; }

    private PatchUpdater()
    {
        HandlerThread handlerThread = new HandlerThread("TWW");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper(), this);
    }

    public static void initConfig()
    {
        PropConfig.registerListener(new PropFileListener(), "tinker.prop");
    }

    /**
     * With mayDownload false, only existing downloads are installed or removed and no new download
     * is enqueued.
     */
    private void processPatchDownload(boolean mayDownload)
    {
        String normalizedTinkerId = getTinkerId();
        // Keys are built from the normalized id; for id "42" they are "42.url" and "42.md5".
        String patchUrl = PropConfig.getString("tinker.prop", normalizedTinkerId + ".url", null);
        String patchMd5 = PropConfig.getString("tinker.prop", normalizedTinkerId + ".md5", null);

        PatchConfig patchConfig = null;
        if (!TextUtils.isEmpty(patchUrl) && !TextUtils.isEmpty(patchMd5)) {
            patchConfig = new PatchConfig(applicationLike, patchUrl, patchMd5, appliedPatchMd5);
        }
        if (patchConfig != null)
            TinkerLogReporter.sendReport("ConfigCheck", String.valueOf(patchConfig.valid),
                    patchConfig.url + "_" + patchConfig.md5 + "_" + patchConfig.currentMd5 + "_" + patchConfig.appliedMd5);

        if (patchConfig == null || !patchConfig.valid) {
            return;
        }

        // A new download is started only when no pending or running download exists
        boolean needsDownload = true;
        final Context context = AppContextProvider.getContext();
        c downloadManager = c.a(context);
        List<DownloadInfo> currentDownloads = downloadManager.a(patchConfig.url);
        if (currentDownloads != null && !currentDownloads.isEmpty()) {
            for (DownloadInfo downloadInfo : currentDownloads) {
                // The download library's own status is mapped onto DownloadManager status
                // constants before the comparisons below.
                int mappedStatus = c.a(downloadInfo.a);
                if (mappedStatus == DownloadManager.STATUS_SUCCESSFUL) {
                    boolean patchMd5Verified = false;
                    final String localPatchPath = downloadInfo.e;
                    if (localPatchPath != null && patchConfig.valid) {
                        final File patch = new File(localPatchPath);
                        // The file is checked for legality before it is hashed, so a missing or
                        // unreadable file counts as unverified.
                        if (SharePatchFileUtil.isLegalFile(patch)) {
                            final String patchFileMd5 = Md5Util.fileMd5(patch);
                            if (patchConfig.md5.equals(patchFileMd5))
                                patchMd5Verified = true;
                        }
                    }
                    // Both the defer path and the install path return, so any later downloads in
                    // the list are not examined on this pass.
                    if (patchMd5Verified) {
                        if (DeviceStateChecker.shouldDeferInstall(AppContextProvider.getContext())) {
                            // Allow the next check to run again without waiting for the throttle window
                            lastCheckTime = 0;
                            return;
                        }
                        Properties props = ShareTinkerInternals.fastGetPatchPackageMeta(new File(localPatchPath));
                        TinkerLogReporter.reportEvent("InstallStart", props != null ? props.toString() : null);
                        TinkerInstaller.onReceiveUpgradePatch(AppContextProvider.getContext(), localPatchPath);
                        return;
                    }
                }
                // A running or pending download blocks a new one; every other entry is removed by
                // its id, including a successful file whose md5 did not match.
                if (mappedStatus == DownloadManager.STATUS_RUNNING || mappedStatus == DownloadManager.STATUS_PENDING)
                    needsDownload = false;
                else {
                    downloadManager.a(new long[] { downloadInfo.c });
                    TinkerLogReporter.reportEvent("DownloadRemove", downloadInfo.e);
                }
            }
        }

        // Starts a download only when no running or pending entry exists for this URL and the
        // caller allows downloading.
        if (needsDownload && mayDownload) {
            c.c_2 downloadRequest = new c.c_2(Uri.parse(patchConfig.url)).b(true).c(false).a(2).a(false);
            // Failing to create the directory is only reported; the download is still enqueued.
            final File localDir = new File(context.getFilesDir(), "tpf");
            if (!localDir.exists() && !localDir.mkdirs())
                TinkerLogReporter.reportEvent("LocalDirMakeFail", null);
            // The file name is the md5 of the URL, so the same URL always maps to the same local
            // name.
            downloadManager.a(downloadRequest.a(localDir.getAbsolutePath(), Md5Util.md5(patchConfig.url))
                    .a(new DownloadStatusListener()));
            TinkerLogReporter.reportEvent("DownloadStart", patchConfig.url);
        }
    }

    /**
     * The id is computed on the first call and then reused; both callers run on the handler
     * thread.
     */
    private String getTinkerId()
    {
        if (cachedTinkerId != null) return cachedTinkerId;
        cachedTinkerId = TinkerIdHelper.normalizeTinkerId(ShareTinkerInternals.getManifestTinkerID(AppContextProvider.getContext()));
        return cachedTinkerId;
    }

    /**
     * Throttle example: with the last check at 100000 ms and now at 400000 ms, 300000 is under the
     * 600000 window, so nothing is posted.
     */
    final synchronized void scheduleCheck()
    {
        if (!AppContextProvider.isInitialized()) return;
        long throttleWindow = TimeUnit.MINUTES.toMillis(10);
        long now = SystemClock.elapsedRealtime();
        if (lastCheckTime > 0 && now - lastCheckTime < throttleWindow) return;
        lastCheckTime = now;
        // Removing queued code 2 messages first keeps at most one delayed check pending.
        handler.removeMessages(2);
        handler.sendEmptyMessageDelayed(2, 5000);
    }

    @Override
    public final boolean handleMessage(Message msg)
    {
        switch (msg.what) {
            // Resolves the patch's tinker id only once: it is "" when no patch version is current
            // or no package meta can be read.
            case 1:
                String normalizedTinkerId = getTinkerId();
                String newId = newTinkerId;
                if (newId == null) {
                    String patchTinkerId = null;
                    String currentVersion = TinkerApplicationHelper.getCurrentVersion(applicationLike);
                    if (currentVersion != null) {
                        File patchDirectory = TinkerApplicationHelper.getTinkerPatchDirectory(applicationLike);
                        File versionDirectory = new File(patchDirectory, SharePatchFileUtil.getPatchVersionDirectory(currentVersion));
                        Properties props = ShareTinkerInternals.fastGetPatchPackageMeta(
                                new File(versionDirectory, SharePatchFileUtil.getPatchVersionFile(currentVersion)));
                        patchTinkerId = props != null
                                ? TinkerIdHelper.normalizeTinkerId(props.getProperty("NEW_TINKER_ID", "")) : "";
                    }
                    newTinkerId = currentVersion == null ? "" : patchTinkerId;
                    newId = newTinkerId;
                }
                TinkerLogReporter.setIds(normalizedTinkerId, newId);
                // Receiver registration and scheduling happen only once the app context is
                // available; until then, later checks depend on other callers.
                if (AppContextProvider.isInitialized()) {
                    ScreenRestartReceiver.registerScreenOnReceiver();
                    scheduleCheck();
                }
                break;
            case 2:
            case 3:
                processPatchDownload(true);
                break;
            case 4:
                // A finished download is only checked; a new one waits for the next check
                processPatchDownload(false);
                break;
            case 5:
                ScreenRestartReceiver.sendSignal();
                break;
            default:
                // Unknown codes throw on the handler thread instead of being ignored.
                throw new UnsupportedOperationException("Unsupported message " + msg.what);
        }
        return true;
    }

    /**
     * Holds a snapshot of one configured patch, compared against the currently loaded patch
     * version and the last applied md5.
     */
    private static final class PatchConfig
    {
        final String url;
        final String md5;
        final boolean valid;

        final String currentMd5;
        String appliedMd5;

        PatchConfig(ApplicationLike applicationLike, String patchUrl, String patchMd5, String appliedPatchMd5)
        {
            url = patchUrl;
            md5 = patchMd5;
            currentMd5 = TinkerApplicationHelper.getCurrentVersion(applicationLike);
            appliedMd5 = appliedPatchMd5;
            // Valid means both values are set and the md5 differs from both the current version
            // and appliedMd5. A null or empty current or applied value never blocks.
            valid = !TextUtils.isEmpty(patchUrl) && !TextUtils.isEmpty(patchMd5)
                    && (TextUtils.isEmpty(currentMd5) || !currentMd5.equals(patchMd5))
                    && (TextUtils.isEmpty(appliedMd5) || !appliedMd5.equals(patchMd5));
        }

        @Override
        public final String toString()
        {
            return "";
        }
    }
}
