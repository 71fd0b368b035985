/*
 * Keeps antivirus scan results in memory and in storage, exposing them through static methods that
 * all forward to one private AvDataCache. init fills the cache on a background task from
 * ScanRecordStore, AvInfoStore and IgnoredPackages, and reads made before that task finishes fall
 * back to lazy loads. Results are split into an active list and an ignored list by each entry's
 * ignored flag. Adding or replacing results saves them through AvInfoStore and then recomputes a
 * phone-state code kept in SharedPrefs. The last scan time, the scanned flag and the guide flags
 * live only in SharedPrefs.
 */
package clean;

import android.content.Context;
import android.database.ContentObserver;

import bolts.Task;

import com.cleanapp.av.lib.bean.AvInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * 管理扫描出来的病毒
 */
public class AvDataManager {

    private static Logger LOG = new Logger(AvDataManager.class.getSimpleName());

    /**
     * Created when the class loads, so its fields hold their defaults until init is called.
     */
    private static AvDataCache cache = new AvDataCache();

    /**
     * Must run before the SharedPrefs-backed methods, since they read the context stored here.
     */
    public static void init(Context context) {
        cache.init(context);
    }

    /**
     * 检测包名是否是忽略的包
     */
    public static boolean isIgnoredPackage(String packageName) {
        return cache.isIgnoredPackage(packageName);
    }

    /**
     * 获取最近杀毒扫描时间
     */
    public static long getLastScanTime() {
        return cache.getLastScanTime();
    }

    /**
     * 设置最近一次扫描时间
     */
    public static void setLastScanTime(long time) {
        cache.setLastScanTime(time);
    }

    /**
     * Sets the flag computePhoneState checks first; until it is set, the phone state stays 0.
     */
    public static void markScanned() {
        cache.markScanned();
    }

    public static List<AvInfo> getAvInfoList() {
        return cache.getAvInfoList();
    }

    public static void setAvInfoList(List<AvInfo> list) {
        cache.setAvInfoList(list);
    }

    public static void moveToIgnoredList(AvInfo avInfo) {
        cache.moveToIgnoredList(avInfo);
    }

    public static void addAvInfo(AvInfo avInfo) {
        cache.addAvInfo(avInfo);
    }

    public static boolean shouldShowGuide() {
        return cache.shouldShowGuide();
    }

    public static void setShowGuide(boolean isShow) {
        cache.setShowGuide(isShow);
    }

    /**
     * 内部实现
     */
    private static class AvDataCache {
        private Context context;
        private List<String> packageNames = new ArrayList<>();//忽略的包
        private List<AvInfo> avInfos;//扫描出来的病毒
        private List<AvInfo> ignoredAvInfos;//已忽略的病毒
        private List<AvInfo> scanResults = new ArrayList<>();//扫描纪录
        private ScanRecordStore scanRecordStore;
        private AvInfoStore avInfoStore;//病毒查询
        /**
         * Set only after the background load in init finishes without an exception;
         * isIgnoredPackage uses it to decide whether to load the ignored packages itself.
         */
        private boolean initialized = false;

        /**
         * Rereads all scan records into scanResults on each change, creating the store itself in
         * case it fires before init's task has.
         */
        private ContentObserver avObserver = new ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange) {
                super.onChange(selfChange);
                // 刷新扫描纪录
                if (scanRecordStore == null) {
                    scanRecordStore = new ScanRecordStore();
                }
                scanResults = scanRecordStore.queryAll();
            }
        };

        public void init(final Context context) {
            // Stored synchronously so the SharedPrefs-backed methods work as soon as init returns,
            // before the background task runs.
            this.context = context;
            // init returns at once; the lists stay null or empty until this background task
            // finishes.
            Task.callInBackground(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    try {
                        AvDataCache.this.context = context;
                        scanRecordStore = new ScanRecordStore();
                        avInfoStore = new AvInfoStore();
                        scanResults = scanRecordStore.queryAll();
                        // 病毒列表和已忽略列表
                        List<AvInfo> ignoredInfos = new ArrayList<AvInfo>();
                        List<AvInfo> virusInfos = new ArrayList<AvInfo>();
                        List<AvInfo> result = avInfoStore.queryAll();
                        // When the store returns null, both lists keep their previous values
                        // instead of being cleared.
                        if (result != null) {
                            for (AvInfo info : result) {
                                if (info.ignored) {
                                    ignoredInfos.add(info);
                                } else {
                                    virusInfos.add(info);
                                }
                            }
                            ignoredAvInfos = ignoredInfos;
                            avInfos = virusInfos;
                        }

                        packageNames = IgnoredPackages.load(AvDataCache.this.context);
                        // Left false when a load fails, so the ignored packages are loaded again on use.
                        initialized = true;
                    } catch (Exception e) {
                    }

                    return null;
                }
            });
        }

        /**
         * 是否需要显示新手引导
         */
        public boolean shouldShowGuide() {
            // Both flags must allow it: key_av_show_guide defaults to true and
            // key_show_anti_virus_guide defaults to 1, so the guide shows until either changes.
            // setShowGuide writes only the first.
            return SharedPrefs.getBoolean(context, "key_av_show_guide", true)
                    && SharedPrefs.getInt(context, "key_show_anti_virus_guide", 1) == 1;
        }

        public void setShowGuide(boolean isShow) {
            SharedPrefs.putBoolean(context, "key_av_show_guide", isShow);
        }

        /**
         * 检测包名是否是忽略的包
         */
        public boolean isIgnoredPackage(String packageName) {
            // Null or empty names are never treated as ignored.
            if (TextUtil.isEmpty(packageName)) {
                return false;
            }
            // Loads on demand only while the background load has not finished and the list is
            // empty, so each call in that window may reload; after init succeeds, an empty list is
            // taken as final.
            if ((packageNames == null || packageNames.size() <= 0) && !initialized) {
                packageNames = IgnoredPackages.load(context);
            }
            // Replaces a null load result with an empty list so contains can still be called.
            if (packageNames == null) {
                packageNames = new ArrayList<>();
            }
            return packageNames.contains(packageName);
        }

        /**
         * 获取最近杀毒扫描时间
         */
        public long getLastScanTime() {
            return SharedPrefs.getLong(context, "key_av_last_scan_time", 0L);
        }

        /**
         * 设置最近一次扫描时间
         */
        public void setLastScanTime(long time) {
            SharedPrefs.putLong(context, "key_av_last_scan_time", time);
        }

        public void markScanned() {
            SharedPrefs.putBoolean(context, "key_av_has_scanned", true);
        }

        public List<AvInfo> getAvInfoList() {
            if (avInfos == null) {
                avInfos = new ArrayList<>();
            }
            // An empty list is reloaded from storage only when the saved phone state is 3 or 4,
            // the codes computePhoneState gives for unignored threats; in any other state the
            // empty list is returned as is.
            if (avInfos.size() <= 0) {//重新加载一次
                int status = SharedPrefs.getInt(context, "key_av_phone_state", 0);
                if (status == 4 || status == 3) {
                    if (avInfoStore == null) {
                        avInfoStore = new AvInfoStore();
                    }
                    try {
                        //已忽略列表
                        List<AvInfo> ignoredInfos = new ArrayList<AvInfo>();
                        List<AvInfo> virusInfos = new ArrayList<AvInfo>();
                        // Same split as in init; any failure is swallowed and leaves the empty
                        // list in place.
                        List<AvInfo> result = avInfoStore.queryAll();
                        if (result != null) {
                            for (AvInfo info : result) {
                                if (info.ignored) {
                                    ignoredInfos.add(info);
                                } else {
                                    virusInfos.add(info);
                                }
                            }
                            ignoredAvInfos = ignoredInfos;
                            avInfos = virusInfos;
                        }
                    } catch (Exception e) {
                    }
                }
            }

            return avInfos;
        }

        public void setAvInfoList(List<AvInfo> list) {
            // Keeps the caller's list object itself, so later changes made through addAvInfo or
            // removeAvInfo also change that list; ignoredAvInfos is left untouched.
            avInfos = list;
            if (avInfoStore == null) {
                avInfoStore = new AvInfoStore();
            }
            avInfoStore.saveAll(list);

            // Runs after saving, because computePhoneState reads the stored results rather than
            // the in-memory list.
            savePhoneState(context);
        }

        public void moveToIgnoredList(AvInfo avInfo) {
            // Memory is updated before storage: the entry leaves the active list and joins the
            // ignored list, then markIgnored persists the flag.
            removeAvInfo(avInfo);
            addIgnoredAvInfo(avInfo);
            if (avInfoStore == null) {
                avInfoStore = new AvInfoStore();
            }
            avInfoStore.markIgnored(avInfo);
        }

        public void addAvInfo(AvInfo avInfo) {
            if (avInfos == null) {
                avInfos = new ArrayList<>();
            }
            // The list is created even for a null argument, so later callers still get a non-null
            // list.
            if (avInfo == null) {
                return;
            }
            // An earlier result for the same package and signature, or for the same file path, is
            // replaced so repeated scans do not duplicate entries.
            AvInfo old = findMatchingAvInfo(avInfos, avInfo);
            if (old != null) {
                try {//删除上一个匹配的
                    avInfos.remove(old);
                } catch (Exception e) {
                }
            }
            avInfos.add(avInfo);

            if (avInfoStore == null) {
                avInfoStore = new AvInfoStore();
            }
            // Saves the whole active list, not just the new entry.
            avInfoStore.saveAll(avInfos);

            savePhoneState(context);
        }

        /**
         * Stores the code under key_av_phone_state, which getAvInfoList reads to decide whether to
         * reload.
         */
        protected void savePhoneState(Context context) {
            //重新计算保存
            int status = computePhoneState(context);
            SharedPrefs.putInt(context, "key_av_phone_state", status);
        }

        /**
         * Returns a state code by priority: 0 never scanned, 1 no stored results, 6 last scan over
         * three days ago, 2 all results ignored, 3 any unignored dangerLevel 1, 4 any unignored
         * dangerLevel 2 or risk entry, 5 otherwise. Example: three stored results, one ignored and
         * one unignored at dangerLevel 2, scanned yesterday, gives 4.
         */
        private int computePhoneState(Context context) {
            //是否扫描过
            boolean hasScanned = SharedPrefs.getBoolean(context, "key_av_has_scanned", false);
            if (!hasScanned) {
                return 0;
            }
            //获取数据
            List<AvInfo> list = new AvInfoStore().queryAll();
            if (list == null || list.size() == 0) {
                return 1;
            }
            int ignoredCount = 0;
            boolean hasCriticalLevel = false;
            boolean moderateLevel = false;
            boolean badLevel = false;
            //判断存在病毒文件
            for (AvInfo avInfo : list) {
                ignoredCount += avInfo.ignored ? 1 : 0;
                if (avInfo.dangerLevel == 1 && !avInfo.ignored) {//critical
                    hasCriticalLevel = true;
                }
                if (avInfo.dangerLevel == 2 && !avInfo.ignored) {//moderate
                    moderateLevel = true;
                }
                // riskType 2 or a positive riskCount weighs the same as a moderate threat, as long
                // as the entry is not ignored.
                if ((avInfo.riskType == 2 || avInfo.riskCount > 0) && !avInfo.ignored) {//badLevel
                    badLevel = true;
                }
            }
            //检查距上一次扫描时间
            long lastScan = getLastScanTime();
            // Three days is 259,200,000 ms. A last scan time of 0, the default, always counts as
            // stale. The check comes after the empty-list check, so a stale scan with no results
            // still returns 1, and it outranks every threat state.
            if (System.currentTimeMillis() - lastScan > 3 * 24 * 60 * 60 * 1000L) {//距上次扫描时间超过3天
                return 6;
            }
            //返回优先级最高的状态
            if (ignoredCount == list.size()) {
                //全部被忽略
                return 2;
            } else if (hasCriticalLevel) {//存在critical的威胁
                return 3;
            } else if (moderateLevel || badLevel) {//存在moderate的威胁
                return 4;
            } else {
                return 5;
            }
        }

        // 根据包名 文件路径check
        private AvInfo findMatchingAvInfo(List<AvInfo> avInfos, AvInfo avInfo) {
            // filePath is required even for type 1 entries, which are matched without it; a null
            // path means no match.
            if (avInfo == null || avInfo.filePath == null || avInfos == null || avInfos.size() <= 0) {
                return null;
            }
            for (AvInfo info : avInfos) {
                if (avInfo.type == info.type) {
                    // Type 1 entries match when both package name and signature are non-empty and
                    // equal ignoring case; other types match on file path ignoring case. Entries
                    // of different types never match.
                    if (avInfo.type == 1) {//按包名和签名匹配
                        if (!TextUtil.isEmpty(avInfo.packageName) && avInfo.packageName.equalsIgnoreCase(info.packageName)//package
                                && !TextUtil.isEmpty(avInfo.signature) && avInfo.signature.equalsIgnoreCase(info.signature)) {//signature
                            return info;
                        }
                    } else {
                        if (avInfo.filePath.equalsIgnoreCase(info.filePath)) {
                            return info;
                        }
                    }
                }
            }
            return null;
        }

        public void addIgnoredAvInfo(AvInfo avInfo) {
            if (ignoredAvInfos == null) {
                ignoredAvInfos = new ArrayList<>();
            }
            if (avInfo == null) {
                return;
            }
            // There is no duplicate check, so the same entry can be added to the ignored list
            // twice.
            ignoredAvInfos.add(avInfo);
        }

        public void removeAvInfo(AvInfo avInfo) {
            if (avInfo != null && avInfos != null) {
                // Tries equals-based removal first, then falls back to the first entry whose file
                // path matches ignoring case.
                if (avInfos.contains(avInfo)) {
                    avInfos.remove(avInfo);
                    return;
                }
                for (AvInfo item : avInfos) {
                    if (item.filePath != null && item.filePath.equalsIgnoreCase(avInfo.filePath)) {
                        // Removing inside the for-each works only because the method returns at
                        // once; going on with the loop would throw
                        // ConcurrentModificationException.
                        avInfos.remove(item);
                        return;
                    }
                }
            }
        }

    }

}
