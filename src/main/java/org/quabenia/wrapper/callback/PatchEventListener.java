/*
 * Tinker patch reporter that keeps DefaultPatchReporter's handling and adds telemetry through
 * TinkerLogReporter. Each failure callback calls super first, then sends one report named
 * FailDetail. Its result_info_s says which stage failed and its message carries the detail.
 * onPatchResult instead reports PatchSuccess or PatchFail with the patch's package metadata and
 * deletes a successfully applied patch file. When running in Tinker's patch process, it then
 * starts a ProcessKiller.
 */
package org.quabenia.wrapper.callback;

import android.content.Context;
import android.content.Intent;

import clean.AppContextProvider;

import com.tencent.tinker.lib.reporter.DefaultPatchReporter;
import com.tencent.tinker.lib.tinker.Tinker;
import com.tencent.tinker.loader.shareutil.SharePatchInfo;
import com.tencent.tinker.loader.shareutil.ShareTinkerInternals;

import java.io.File;
import java.util.List;
import java.util.Properties;

public final class PatchEventListener extends DefaultPatchReporter {

    public PatchEventListener(Context context) {
        super(context);
    }

    @Override
    public final void onPatchDexOptFail(File file, List<File> dexFiles, Throwable throwable) {
        super.onPatchDexOptFail(file, dexFiles, throwable);
        
        // getMessage may return null; sendReport then omits tinker_msg_s instead of storing a null
        // entry.
        String detail = throwable.getMessage();
        TinkerLogReporter.sendReport("FailDetail", "DexOptFail", detail);
    }

    @Override
    public final void onPatchException(File file, Throwable throwable) {
        super.onPatchException(file, throwable);
        
        String detail = throwable.getMessage();
        TinkerLogReporter.sendReport("FailDetail", "PatchException", detail);
    }

    @Override
    public final void onPatchInfoCorrupted(File file, String oldVer, String newVer) {
        super.onPatchInfoCorrupted(file, oldVer, newVer);
        
        // The versions are joined with an underscore, e.g. 1.0 and 1.1 give "1.0_1.1"; a null
        // version appears as "null".
        String detail = oldVer + "_" + newVer;
        TinkerLogReporter.sendReport("FailDetail", "PatchInfoCorrupted", detail);
    }

    @Override
    public final void onPatchPackageCheckFail(File file, int error) {
        super.onPatchPackageCheckFail(file, error);
        
        String detail = String.valueOf(error);
        TinkerLogReporter.sendReport("FailDetail", "CheckPackageFail", detail);
    }

    @Override
    public final void onPatchResult(File file, boolean result, long timeCost) {
        super.onPatchResult(file, result, timeCost);

        // The metadata is read before the file is deleted below, since afterwards there would be
        // nothing left to read.
        Properties patchInfo = ShareTinkerInternals.fastGetPatchPackageMeta(file);
        // Properties.toString gives a brace form such as "{key=value}"; when there is no metadata,
        // the info is left out of the event.
        String detail = patchInfo != null ? patchInfo.toString() : null;
        TinkerLogReporter.reportEvent(result
                                        ? "PatchSuccess"
                                        : "PatchFail",
                                detail);

        if (result) {
            // It is alright to fail to delete patch file.
            file.delete();
        }

        // Checked only after reporting and deleting, so both finish before ProcessKiller starts.
        if (Tinker.with(AppContextProvider.getContext()).isPatchProcess()) {
            new ProcessKiller().start();
        }
    }

    @Override
    public final void onPatchServiceStart(Intent intent) {
        super.onPatchServiceStart(intent);
    }

    @Override
    public final void onPatchTypeExtractFail(File patchFile,
                                             File extractTo,
                                             String filename,
                                             int fileType) {
        super.onPatchTypeExtractFail(patchFile, extractTo, filename, fileType);

        String detail = String.valueOf(fileType);
        TinkerLogReporter.sendReport("FailDetail", "ExtractFail", detail);
    }

    @Override
    public final void onPatchVersionCheckFail(File file,
                                              SharePatchInfo oldInfo,
                                              String newVersion) {
        super.onPatchVersionCheckFail(file, oldInfo, newVersion);
        
        // Only the rejected new version is reported; oldInfo goes to the base reporter but is not
        // logged.
        TinkerLogReporter.sendReport("FailDetail", "CheckVersionFail", newVersion);
    }

}
