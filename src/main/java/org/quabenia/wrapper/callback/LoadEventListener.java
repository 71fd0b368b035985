/*
 * Tinker load reporter that TinkerInitializer passes to TinkerInstaller.install. Every override
 * defers to DefaultLoadReporter, so Tinker's default load handling is kept. Only a patch-listener
 * receive failure also emits a PatchLoadFail event. The class and its methods are final, so
 * changing load behaviour means editing these overrides.
 */
package org.quabenia.wrapper.callback;

import android.content.Context;

import com.tencent.tinker.lib.reporter.DefaultLoadReporter;

import java.io.File;

public final class LoadEventListener extends DefaultLoadReporter {

    /**
     * The context only goes to the base reporter; this class keeps no state of its own.
     */
    public LoadEventListener(Context context) {
        super(context);
    }

    @Override
    public final void checkAndCleanPatch() {
        super.checkAndCleanPatch();
    }

    @Override
    public final void onLoadException(Throwable throwable, int errorCode) {
        super.onLoadException(throwable, errorCode);
    }

    @Override
    public final void onLoadFileMd5Mismatch(File file, int fileType) {
        super.onLoadFileMd5Mismatch(file, fileType);
    }

    @Override
    public final void onLoadFileNotFound(File file, int fileType, boolean isDirectory) {
        super.onLoadFileNotFound(file, fileType, isDirectory);
    }

    @Override
    public final void onLoadInterpret(int type, Throwable throwable) {
        super.onLoadInterpret(type, throwable);
    }

    @Override
    public final void onLoadPackageCheckFail(File file, int errorCode) {
        super.onLoadPackageCheckFail(file, errorCode);
    }

    @Override
    public final void onLoadPatchInfoCorrupted(String oldVer,
                                               String newVer,
                                               File patchFile) {
        super.onLoadPatchInfoCorrupted(oldVer, newVer, patchFile);
    }

    @Override
    public final void onLoadPatchListenerReceiveFail(File file, int errorCode) {
        super.onLoadPatchListenerReceiveFail(file, errorCode);

        // The base handling has already run; the numeric code is sent as its decimal string, e.g.
        // -2 becomes "-2", in result_info_s.
        TinkerLogReporter.reportEvent("PatchLoadFail", String.valueOf(errorCode));
    }

    @Override
    public final void onLoadPatchVersionChanged(String oldVer,
                                                String newVer,
                                                File file,
                                                String dirName) {
        super.onLoadPatchVersionChanged(oldVer, newVer, file, dirName);
    }

    @Override
    public final void onLoadResult(File patchDirectory, int loadCode, long loadCostTime) {
        super.onLoadResult(patchDirectory, loadCode, loadCostTime);
    }

    @Override
    public final boolean retryPatch() {
        // The retry decision stays with DefaultLoadReporter; TinkerInitializer enables
        // UpgradePatchRetry before Tinker is installed.
        return super.retryPatch();
    }

}
