/*
 * Chooses between two sources by the launching intent. From the APK card it uses the shared scan
 * group. Otherwise it builds a fresh group from PackageUtils.getUserApps, one item per installed
 * APK file, with the group size set to the sum of their sizes. The title follows the same choice.
 */
package com.cleanerapp.filesgo.ui.cleaner.appmanager;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import cn.bianli.cleaner.R;
import clean.FileScanResult;
import clean.PackageUtils;
import com.clean.files.ui.listitem.FileListItem;
import com.cleanerapp.filesgo.ui.cleaner.FileCleanerActivity;

import java.io.File;

/**
 * App manager: from the APK card (key_intent_from_code 102) it lists the handed-over APK files;
 * opened without a group (the uninstall action) it lists the installed user apps' APK files.
 */
public class AppManagerActivity extends FileCleanerActivity {

    private boolean fromApkCard() {
        // A missing extra reads as 0, so any launch without code 102 counts as the uninstall case.
        return getIntent().getIntExtra("key_intent_from_code", 0) == 102;
    }

    @Override
    protected int getTitleRes() {
        return fromApkCard() ? R.string.junk_apk : R.string.string_app_uninstall;
    }

    @Override
    protected FileScanResult.ScanGroup loadGroup() {
        if (fromApkCard()) {
            return super.loadGroup();
        }
        FileScanResult.ScanGroup apps = new FileScanResult.ScanGroup();
        PackageManager pm = getPackageManager();
        for (ApplicationInfo info : PackageUtils.getUserApps(this)) {
            // Apps without a source path are skipped, so the group may hold fewer items than there
            // are apps.
            if (info.sourceDir == null) {
                continue;
            }
            FileListItem apk = new FileListItem();
            apk.fileName = String.valueOf(info.loadLabel(pm));
            apk.filePath = info.sourceDir;
            // The icon is read from the APK itself, the same path as the file.
            apk.iconPath = info.sourceDir;
            // File.length gives 0 for a file that can't be read, so such an app adds nothing to
            // the total.
            apk.fileSize = new File(info.sourceDir).length();
            apk.installed = true;
            apps.items.add(apk);
            // The group size is the running sum; for example, APKs of 10 MB and 25 MB give 35 MB.
            apps.size += apk.fileSize;
        }
        return apps;
    }
}
