/*
 * Reads the ignored packages afresh on each call, with "" as the default value.
 */
package clean;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The packages the antivirus ignores: the comma-separated "packages" of av_ignored.prop.
 */
public final class IgnoredPackages {

    private IgnoredPackages() {
    }

    public static List<String> load(Context context) {
        String packages = PropConfig.getString(context, "av_ignored.prop", "packages", "");
        // The ArrayList copy lets callers add or remove entries, which the fixed-size
        // Arrays.asList view refuses.
        return new ArrayList<>(Arrays.asList(TextUtil.split(packages, ",")));
    }
}
