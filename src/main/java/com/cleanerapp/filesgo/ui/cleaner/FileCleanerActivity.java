/*
 * Base screen for the file cleaners: each subclass supplies the title and may replace loadGroup.
 * onCreate sets the title, loads the group, sorts it in place with ListSorter and copies it into
 * the list the adapter reads. The adapter is subclassed so that every bound row opens
 * FilePreviewActivity with that row's file path.
 */
package com.cleanerapp.filesgo.ui.cleaner;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bianli.cleaner.R;
import clean.CardAdapter;
import clean.FileScanResult;
import clean.ListItem;
import clean.ListSorter;
import com.clean.files.ui.listitem.FileListItem;
import com.cleanerapp.filesgo.ui.preview.FilePreviewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * A cleaner screen: lists the group handed over through FileScanResult, sorted by ListSorter, with
 * the file cells; a tapped file opens in the preview.
 */
public abstract class FileCleanerActivity extends Activity {
    /**
     * Backs the adapter; onBindViewHolder casts every entry to FileListItem.
     */
    protected final List<ListItem> items = new ArrayList<>();
    protected FileScanResult.ScanGroup group;
    protected CardAdapter adapter;

    protected abstract int getTitleRes();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appclean_activity_files);
        ((TextView) findViewById(R.id.appclean_title)).setText(getTitleRes());
        // loadGroup is the subclass hook, called once per onCreate.
        group = loadGroup();
        if (group != null && group.items != null) {
            // The sort changes the shared group's own list, so later readers of that group see
            // this order too.
            ListSorter.sort(group.items);
            items.addAll(group.items);
        }
        // Unlike the other screens, no comparator or holder factory is passed here.
        adapter = new CardAdapter(this, items, null) {
            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                // The item is read and captured at bind time, so a recycled holder always opens
                // the file of its current row.
                final FileListItem file = (FileListItem) items.get(position);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openPreview(file);
                    }
                });
            }
        };
        RecyclerView list = findViewById(R.id.appclean_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
    }

    /** The group to list: the one handed over. */
    protected FileScanResult.ScanGroup loadGroup() {
        return FileScanResult.getInstance(this).getScanGroup();
    }

    private void openPreview(FileListItem file) {
        Intent intent = new Intent(this, FilePreviewActivity.class);
        // Only the path is passed; the preview rebuilds the item from the file on disk.
        intent.putExtra(FilePreviewActivity.EXTRA_FILE_PATH, file.filePath);
        startActivity(intent);
    }
}
