/*
 * Thin wrappers around android.text.TextUtils that take their arguments in this codebase's order.
 */
package clean;

import android.text.TextUtils;

import java.util.List;
import java.util.regex.Pattern;

/**
 * Text helpers of the antivirus classes.
 */
public final class TextUtil {

    private TextUtil() {
    }

    public static boolean isEmpty(String text) {
        // Null and "" both count as empty.
        return TextUtils.isEmpty(text);
    }

    public static String join(List<String> parts, String sep) {
        // The separator comes last here, while TextUtils.join takes it first.
        return TextUtils.join(sep, parts);
    }

    /** Splits at each occurrence of sep (plain text, not a pattern). */
    public static String[] split(String text, String sep) {
        // TextUtils.split reads its second argument as a regex, so quoting makes "." split only at
        // dots: "a.b" gives ["a","b"].
        return TextUtils.split(text, Pattern.quote(sep));
    }
}
