package clean;

import com.tencent.tinker.entry.ApplicationLike;
import com.tencent.tinker.lib.tinker.TinkerApplicationHelper;

import java.io.File;

/**
 * The patch Tinker reports as loaded (its version is the patch md5) and Tinker's patch directory.
 */
public final class PatchVersionHelper {

    private PatchVersionHelper() {
    }

    /** The md5 of the loaded patch, or null when none is loaded. */
    public static String getCurrentVersion(ApplicationLike applicationLike) {
        return TinkerApplicationHelper.getCurrentVersion(applicationLike);
    }

    public static File getPatchDirectory(ApplicationLike applicationLike) {
        return TinkerApplicationHelper.getTinkerPatchDirectory(applicationLike);
    }
}
