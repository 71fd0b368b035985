/*
 * Sends successful Tinker patch results to the PatchUpdater singleton instead of Tinker's default
 * handling, storing the patch version and posting a message to the updater's handler.
 */
package org.quabenia;

import com.tencent.tinker.lib.service.DefaultTinkerResultService;
import com.tencent.tinker.lib.service.PatchResult;

import org.quabenia.wrapper.callback.PatchUpdater;

/**
 * Tinker's result service for the app: after a successful patch it records the patch md5 and has
 * the updater restart the app on the next screen-off (message 5) instead of killing it at once as
 * Tinker's default does; other results get Tinker's default handling.
 */
public class AppTinkerResult extends DefaultTinkerResultService {

    @Override
    public void onPatchResult(PatchResult result) {
        // A null or failed result takes the default path; only a success reaches the updater.
        if (result == null || !result.isSuccess) {
            super.onPatchResult(result);
            return;
        }
        PatchUpdater updater = PatchUpdater.getInstance();
        // The md5 is stored before the message is sent, so the handler can read it when the
        // message runs.
        updater.appliedPatchMd5 = result.patchVersion;
        updater.handler.sendEmptyMessage(5);
    }
}
