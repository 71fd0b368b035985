/*
 * Scans shared storage and sorts the files it finds into twelve groups: media types, documents,
 * APKs, downloads, large files, duplicates, and three per-app folders. scan builds a new array of
 * groups and swaps it in with one volatile write. Readers of getGroup therefore see either the
 * previous result or the complete new one. Separately, setScanGroup and getScanGroup pass one
 * group from a card to the screen it opens; AppJunkActionHandler sets it before starting that
 * screen.
 */
package clean;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Environment;

import com.baselib.utils.FileUtils;
import com.clean.files.ui.listitem.FileListItem;

import java.io.File;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The scan of the device's shared storage, and the group handed from a card to its screen.
 */
public class FileScanResult {
    /**
     * Index constants for the groups array. They run from 0 to 11 to match its length of 12.
     */
    public static final int IMAGES = 0;
    public static final int VIDEOS = 1;
    public static final int AUDIOS = 2;
    public static final int DOCUMENTS = 3;
    public static final int APKS = 4;
    public static final int DOWNLOADS = 5;
    public static final int LARGE_FILES = 6;
    public static final int DUPLICATES = 7;
    public static final int MEMES = 8;
    public static final int WECHAT = 9;
    public static final int WHATSAPP = 10;
    public static final int FACEBOOK = 11;

    /** Header types of the per-app groups. */
    public static final int TYPE_WECHAT = 1016;
    public static final int TYPE_WHATSAPP = 1012;
    public static final int TYPE_FACEBOOK = 1013;
    /** Category types of the per-app groups. */
    public static final int TYPE_CACHE = 1;
    public static final int TYPE_TEMP = 2;
    /**
     * The cache and temp types are decided by path, the others by extension. These are stored as
     * the type of a category item and differ from the header types, so getAppType finds only the
     * header.
     */
    public static final int TYPE_AUDIO = 128;
    public static final int TYPE_VIDEO = 129;
    public static final int TYPE_FILE = 130;
    public static final int TYPE_IMAGE = 131;

    /** Files from this size on count as large. */
    public static final long LARGE_FILE_SIZE = 10L * 1024 * 1024;

    /**
     * Created lazily under the class lock in getInstance; every caller shares this one instance.
     */
    private static FileScanResult instance;

    private final Context context;
    /**
     * Holds one group at a time; a later setScanGroup replaces it for every reader.
     */
    private ScanGroup scanGroup;
    /**
     * Volatile, so getGroup needs no lock. scan never changes this array in place; it assigns a
     * fully built replacement.
     */
    private volatile ScanGroup[] groups = new ScanGroup[12];

    private FileScanResult(Context context) {
        // Keeps the application context so the singleton never holds on to an Activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized FileScanResult getInstance(Context context) {
        if (instance == null) instance = new FileScanResult(context);
        return instance;
    }

    public void setScanGroup(ScanGroup group) {
        scanGroup = group;
    }

    public ScanGroup getScanGroup() {
        return scanGroup;
    }

    /** The group of that kind (IMAGES ... FACEBOOK) from the last scan, null before any. */
    public ScanGroup getGroup(int kind) {
        // The initial array holds only nulls, so this is null until the first scan ends. A kind
        // outside 0 to 11 throws ArrayIndexOutOfBoundsException.
        return groups[kind];
    }

    /** The app header type (1016, 1012, 1013) of a per-app group, 0 for any other group. */
    public static int getAppType(ScanGroup group) {
        if (group == null) return 0;
        // Returns the type of the first item that carries one of the three header types. In a
        // group built by appGroup, that is the first item.
        for (FileListItem item : group.items) {
            if (item.type == TYPE_WECHAT || item.type == TYPE_WHATSAPP || item.type == TYPE_FACEBOOK) {
                return item.type;
            }
        }
        return 0;
    }

    /** Walks the shared storage and rebuilds every group from the files found. */
    public synchronized void scan() {
        ScanGroup[] result = new ScanGroup[groups.length];
        // Every slot gets an empty group so add never meets null; the three app slots are replaced
        // further down.
        for (int i = 0; i < result.length; i++) result[i] = new ScanGroup();
        File root = Environment.getExternalStorageDirectory();
        // The trailing separator keeps the prefix test exact: ".../Download/a.pdf" matches, but
        // ".../DownloadOld/a.pdf" does not.
        String downloads = new File(root, Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + File.separator;
        Map<Long, List<FileListItem>> bySize = new HashMap<>();
        // One file can land in several groups. For example, a 12 MB .mp4 in the downloads folder
        // is added to VIDEOS, DOWNLOADS and LARGE_FILES, and is also entered in bySize.
        for (File file : listFiles(root)) {
            FileListItem item = toItem(file);
            String ext = FileUtils.getExtension(item.filePath);
            // GIFs are kept out of IMAGES and go only to MEMES.
            if (FileTypeUtils.isImage(ext) && !FileTypeUtils.isGif(ext)) add(result[IMAGES], item);
            if (FileTypeUtils.isVideo(ext)) add(result[VIDEOS], item);
            if (FileTypeUtils.isAudio(ext)) add(result[AUDIOS], item);
            if (FileTypeUtils.isPdf(ext) || FileTypeUtils.isWord(ext) || FileTypeUtils.isExcel(ext)
                    || FileTypeUtils.isPpt(ext) || FileTypeUtils.isText(ext)) add(result[DOCUMENTS], item);
            if (FileTypeUtils.isGif(ext)) add(result[MEMES], item);
            if (FileTypeUtils.isApk(ext)) {
                // Parses each APK to look up its package, so this is done only for APK files.
                item.installed = isInstalled(item.filePath);
                add(result[APKS], item);
            }
            if (item.filePath.startsWith(downloads)) add(result[DOWNLOADS], item);
            // Inclusive bound: a file of exactly 10,485,760 bytes counts as large.
            if (item.fileSize >= LARGE_FILE_SIZE) add(result[LARGE_FILES], item);
            // Empty files are kept out of the duplicate search; otherwise every empty file would
            // match every other.
            if (item.fileSize > 0) {
                List<FileListItem> same = bySize.get(item.fileSize);
                if (same == null) bySize.put(item.fileSize, same = new ArrayList<>());
                same.add(item);
            }
        }
        for (DuplicateGroup duplicates : findDuplicates(bySize)) {
            // Every copy is added, so a pair of identical 5 MB files adds 10 MB to the DUPLICATES
            // size.
            for (FileListItem item : duplicates.files) add(result[DUPLICATES], item);
        }
        // These folders lie under root, so their files were already counted in the general groups
        // above as well.
        result[WECHAT] = appGroup(new File(root, "tencent/MicroMsg"), TYPE_WECHAT, "WeChat");
        result[WHATSAPP] = appGroup(new File(root, "WhatsApp"), TYPE_WHATSAPP, "WhatsApp");
        result[FACEBOOK] = appGroup(new File(root, "Android/data/com.facebook.katana"), TYPE_FACEBOOK, "Facebook");
        // One assignment publishes all twelve groups at once.
        groups = result;
    }

    /** A header item for the app, then one category group per kind of file in its folder. */
    private ScanGroup appGroup(File dir, int headerType, String appName) {
        ScanGroup group = new ScanGroup();
        FileListItem header = new FileListItem();
        header.type = headerType;
        header.fileName = appName;
        header.filePath = dir.getAbsolutePath();
        group.items.add(header);
        Map<Integer, FileListItem> categories = new LinkedHashMap<>();
        String base = dir.getAbsolutePath();
        for (File file : listFiles(dir)) {
            FileListItem item = toItem(file);
            // The path is taken relative to the app folder, so words in the folder's own path
            // never decide a category. It is lower-cased so that "Cache" and "cache" both match.
            int type = categoryOf(file.getAbsolutePath().substring(base.length()).toLowerCase(Locale.US),
                    FileUtils.getExtension(item.filePath));
            FileListItem category = categories.get(type);
            if (category == null) {
                category = new FileListItem();
                category.type = type;
                category.fileName = categoryName(type);
                category.filePath = dir.getAbsolutePath();
                categories.put(type, category);
            }
            // Files go into the category's children, not into the group's items, so group.items
            // holds only the header and the category items.
            category.children.add(item);
            category.fileSize += item.fileSize;
            header.fileSize += item.fileSize;
        }
        group.items.addAll(categories.values());
        group.size = header.fileSize;
        return group;
    }

    private static int categoryOf(String relativePath, String ext) {
        // The checks run in order, so the path wins over the extension. For example,
        // "/abc/cache/x.jpg" counts as cache, not image.
        if (relativePath.contains("cache")) return TYPE_CACHE;
        if (relativePath.contains("temp") || relativePath.contains("tmp")) return TYPE_TEMP;
        // A path containing "voice" counts as audio even when the extension is not an audio one.
        if (FileTypeUtils.isAudio(ext) || relativePath.contains("voice")) return TYPE_AUDIO;
        if (FileTypeUtils.isVideo(ext)) return TYPE_VIDEO;
        if (FileTypeUtils.isImage(ext)) return TYPE_IMAGE;
        return TYPE_FILE;
    }

    private String categoryName(int type) {
        switch (type) {
            case TYPE_CACHE:
                return context.getString(cn.bianli.cleaner.R.string.item_main_cache_junk);
            case TYPE_TEMP:
                return context.getString(cn.bianli.cleaner.R.string.temp_files);
            case TYPE_AUDIO:
                return context.getString(cn.bianli.cleaner.R.string.string_app_clean_title_voice_note);
            case TYPE_VIDEO:
                return context.getString(cn.bianli.cleaner.R.string.string_videos);
            case TYPE_IMAGE:
                return context.getString(cn.bianli.cleaner.R.string.string_app_clean_title_image);
            // TYPE_FILE and any type not listed here get the generic file title.
            default:
                return context.getString(cn.bianli.cleaner.R.string.string_app_clean_title_file);
        }
    }

    /** Files of the same size whose md5 also matches, in sets of two or more. */
    private static List<DuplicateGroup> findDuplicates(Map<Long, List<FileListItem>> bySize) {
        List<DuplicateGroup> result = new ArrayList<>();
        for (List<FileListItem> same : bySize.values()) {
            // Only sizes shared by at least two files are hashed, so a file whose size is unique
            // is never read.
            if (same.size() < 2) continue;
            Map<String, DuplicateGroup> byMd5 = new LinkedHashMap<>();
            for (FileListItem item : same) {
                String md5 = Md5Util.fileMd5(new File(item.filePath));
                // A file whose md5 comes back null is left out of every set.
                if (md5 == null) continue;
                DuplicateGroup group = byMd5.get(md5);
                if (group == null) {
                    group = new DuplicateGroup();
                    group.md5 = md5;
                    byMd5.put(md5, group);
                }
                group.files.add(item);
            }
            for (DuplicateGroup group : byMd5.values()) {
                // A set can shrink to one after hashing. For example, three 4096-byte files of
                // which two hash alike give one set of two.
                if (group.files.size() > 1) result.add(group);
            }
        }
        return result;
    }

    /** Whether the app of an APK file is installed. */
    public boolean isInstalled(String apkPath) {
        PackageInfo archive = context.getPackageManager().getPackageArchiveInfo(apkPath, 0);
        // A file the package manager cannot parse returns null and counts as not installed.
        return archive != null && PackageUtils.isPackageInstalled(context, archive.packageName);
    }

    private static List<File> listFiles(File dir) {
        List<File> files = new ArrayList<>();
        Deque<File> dirs = new ArrayDeque<>();
        // A null start, or one that is not a directory, gives an empty list.
        if (dir != null && dir.isDirectory()) dirs.push(dir);
        while (!dirs.isEmpty()) {
            // An explicit stack replaces recursion, so deep trees cannot overflow the call stack.
            // Directories whose listing returns null, such as unreadable ones, are skipped.
            File[] children = dirs.pop().listFiles();
            if (children == null) continue;
            for (File child : children) {
                if (child.isDirectory()) dirs.push(child);
                else if (child.isFile()) files.add(child);
            }
        }
        return files;
    }

    /** A file as the scan lists it. */
    public static FileListItem toItem(File file) {
        FileListItem item = new FileListItem();
        item.fileName = file.getName();
        item.filePath = file.getAbsolutePath();
        // The file's own path serves as its icon path.
        item.iconPath = item.filePath;
        // File.length returns 0 for a file that has vanished, so such a file stays out of
        // duplicates and large files.
        item.fileSize = file.length();
        item.modifiedTime = file.lastModified();
        return item;
    }

    private static void add(ScanGroup group, FileListItem item) {
        group.items.add(item);
        // The group's size is always the sum of the sizes of the items added through this method.
        group.size += item.fileSize;
    }

    public static class ScanGroup {
        /**
         * Total bytes of the group's files; in a per-app group it equals the header item's size.
         */
        public long size;
        public List<FileListItem> items = new ArrayList<>();
    }
}
