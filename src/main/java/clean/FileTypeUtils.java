/*
 * Sorts a file extension into a kind by normalizing it once and testing it against fixed lists or
 * single names. Every check goes through normalizeType, so " .JPG " and "jpg" match alike and null
 * matches nothing. No extension is in more than one of the image, video, audio and archive lists.
 * "gif" answers true to both isGif and isImage.
 */
package clean;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * The kind of a file by its extension (as FileUtils.getExtension gives it, without the dot).
 */
public final class FileTypeUtils {
    /**
     * Arrays.asList gives fixed-size lists, and contains compares case-sensitively, so each lookup
     * lower-cases first.
     */
    private static final List<String> IMAGES = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp");
    private static final List<String> VIDEOS = Arrays.asList("mp4", "3gp", "mkv", "avi", "mov", "webm", "flv", "wmv", "m4v", "ts");
    private static final List<String> AUDIOS = Arrays.asList("mp3", "wav", "aac", "m4a", "flac", "ogg", "amr", "wma", "mid", "opus");
    private static final List<String> ARCHIVES = Arrays.asList("zip", "rar", "7z", "tar", "gz", "jar");

    private FileTypeUtils() {
    }

    /** The extension trimmed, lower-case and without a leading dot; "" for null. */
    public static String normalizeType(String ext) {
        // Null gives the empty string, which no list holds, so every isX check is false for null.
        if (ext == null) {
            return "";
        }
        // Locale.ROOT keeps lower-casing the same whatever the device language is, so "GIF" always
        // becomes "gif".
        String type = ext.trim().toLowerCase(Locale.ROOT);
        // Only one leading dot is removed: ".Mp4 " becomes "mp4", while "..mp4" becomes ".mp4" and
        // matches nothing.
        return type.startsWith(".") ? type.substring(1) : type;
    }

    public static boolean isGif(String ext) {
        return "gif".equals(normalizeType(ext));
    }

    /**
     * Example: "PNG" normalizes to "png", which IMAGES holds, so the result is true.
     */
    public static boolean isImage(String ext) {
        return IMAGES.contains(normalizeType(ext));
    }

    public static boolean isVideo(String ext) {
        return VIDEOS.contains(normalizeType(ext));
    }

    public static boolean isAudio(String ext) {
        return AUDIOS.contains(normalizeType(ext));
    }

    public static boolean isApk(String ext) {
        return "apk".equals(normalizeType(ext));
    }

    public static boolean isPdf(String ext) {
        return "pdf".equals(normalizeType(ext));
    }

    public static boolean isWord(String ext) {
        String type = normalizeType(ext);
        return "doc".equals(type) || "docx".equals(type);
    }

    public static boolean isExcel(String ext) {
        String type = normalizeType(ext);
        return "xls".equals(type) || "xlsx".equals(type);
    }

    public static boolean isPpt(String ext) {
        String type = normalizeType(ext);
        return "ppt".equals(type) || "pptx".equals(type);
    }

    public static boolean isText(String ext) {
        return "txt".equals(normalizeType(ext));
    }

    public static boolean isArchive(String ext) {
        return ARCHIVES.contains(normalizeType(ext));
    }
}
