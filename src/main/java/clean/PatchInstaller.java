package clean;

import android.content.Context;

import com.tencent.tinker.lib.tinker.TinkerInstaller;

/**
 * Hands a downloaded patch file to Tinker, which checks it and applies it in its patch service.
 */
public final class PatchInstaller {

    private PatchInstaller() {
    }

    public static void install(Context context, String patchPath) {
        TinkerInstaller.onReceiveUpgradePatch(context, patchPath);
    }
}
