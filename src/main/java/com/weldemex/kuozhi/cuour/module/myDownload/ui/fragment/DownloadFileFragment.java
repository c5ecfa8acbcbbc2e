/*
 * Lists the courseware downloads that DownloadHelper records, a map from file URL to
 * DownloadManager id, and reads each one's title, status and local file from the system on every
 * resume. rows is also the inline adapter's data, so each change to it is followed by a notify.
 * Taps select a row in edit mode or open a finished file; the page drives edit mode through event
 * codes 38 (on or off), 39 (select all or none) and 40 (delete).
 */
package com.weldemex.kuozhi.cuour.module.myDownload.ui.fragment;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weldemex.commonlib.view.EmptyLayout;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.base.BaseToolbarFragment;
import com.weldemex.kuozhi.cuour.module.myDownload.ui.DownloadManageActivity;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.util.ToastUtils;
import event.EventMessage;
import helper.DownloadHelper;
import mvp.BasePresenter3;

/**
 * The courseware tab of the download page: the files queued from the courseware page
 * (helper.DownloadHelper, over the system's DownloadManager) with their state; a downloaded file
 * opens in the app that views its type. In edit mode (codes 38, 39, 40 from the page) the selected
 * files are removed.
 */
public class DownloadFileFragment extends BaseToolbarFragment<BasePresenter3> {

    public static class FileRow {
        String url;
        String title;
        String localUri;
        /**
         * The DownloadManager id, used to find the downloaded file's URI and type.
         */
        long id;
        int status;
        boolean select;
    }

    private final List<FileRow> rows = new ArrayList<>();
    private EmptyLayout emptyLayout;
    /**
     * Shared by the adapter's convert, which shows the checkboxes, and by the click listener,
     * which toggles selection only while this is on.
     */
    private boolean editMode;

    private final BaseQuickAdapter<FileRow, BaseViewHolder> adapter = new BaseQuickAdapter<FileRow, BaseViewHolder>(R.layout.item_download_video, rows) {
        @Override
        protected void convert(BaseViewHolder helper, FileRow row) {
            helper.setText(R.id.tv_lesson_name, row.title);
            // The class-name slot shows the URL's last path segment: for a URL ending in
            // /docs/notes.pdf it is notes.pdf.
            helper.setText(R.id.tv_classroom_name, Uri.parse(row.url).getLastPathSegment());
            helper.setGone(R.id.cb_select, editMode);
            helper.<CheckBox>getView(R.id.cb_select).setChecked(row.select);
            helper.setGone(R.id.pb_progress, false);
            if (row.status == DownloadManager.STATUS_SUCCESSFUL) {
                helper.setText(R.id.tv_status, mContext.getString(R.string.start_play));
            } else if (row.status == DownloadManager.STATUS_FAILED) {
                helper.setText(R.id.tv_status, mContext.getString(R.string.download_failed));
            } else {
                helper.setText(R.id.tv_status, mContext.getString(R.string.download_waiting));
            }
            helper.addOnClickListener(R.id.item_child, R.id.tv_status);
        }
    };

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_download, container, false);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        emptyLayout = view.findViewById(R.id.empty_layout);
        SwipeMenuRecyclerView list = view.findViewById(R.id.swipe_listview);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        adapter.setOnItemChildClickListener((a, v, position) -> {
            FileRow row = rows.get(position);
            // A tap on the row body selects only while editing; any other tap falls through to the
            // open branch.
            if (v.getId() == R.id.item_child && editMode) {
                row.select = !row.select;
                adapter.notifyItemChanged(position);
                updateSelectedCount();
            } else if (row.status == DownloadManager.STATUS_SUCCESSFUL && row.localUri != null) {
                DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The system supplies a content URI and MIME type for the finished download; the
                // read grant lets the viewing app open it.
                intent.setDataAndType(manager.getUriForDownloadedFile(row.id), manager.getMimeTypeForDownloadedFile(row.id));
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // When no app handles the type, the file's title is shown in a toast instead of
                // starting an activity, which would throw for an intent that nothing resolves.
                if (intent.resolveActivity(context.getPackageManager()) != null) {
                    startActivity(intent);
                } else {
                    ToastUtils.show(context, row.title);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds on each resume so that statuses which changed while the page was away are
        // shown.
        reload();
    }

    private void reload() {
        rows.clear();
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        for (Map.Entry<String, Long> download : DownloadHelper.getDownloads(context).entrySet()) {
            // Each id is looked up on its own, and try-with-resources closes the cursor; an id the
            // system no longer knows (null or empty cursor) is skipped, so its row disappears.
            try (Cursor cursor = manager.query(new DownloadManager.Query().setFilterById(download.getValue()))) {
                if (cursor == null || !cursor.moveToFirst()) {
                    continue;
                }
                FileRow row = new FileRow();
                row.url = download.getKey();
                row.id = download.getValue();
                row.title = cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TITLE));
                row.status = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
                row.localUri = cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI));
                rows.add(row);
            }
        }
        if (rows.isEmpty()) {
            emptyLayout.setErrorType(EmptyLayout.NODATA);
        } else {
            emptyLayout.dismiss();
        }
        adapter.notifyDataSetChanged();
    }

    private void updateSelectedCount() {
        // Counts the selected rows and tells the page the count and whether all are selected: 3 of
        // 3 gives (3, true), 2 of 3 gives (2, false).
        int selected = 0;
        for (FileRow row : rows) {
            if (row.select) {
                selected++;
            }
        }
        ((DownloadManageActivity) activity).updateDeleteCount(selected, selected >= rows.size());
    }

    @Override
    public void onReceiveMessage(EventMessage message) {
        super.onReceiveMessage(message);
        // Only the visible tab with rows reacts, so the page's shared codes act on one list at a
        // time.
        if (!getUserVisibleHint() || rows.isEmpty()) {
            return;
        }
        switch (message.getType()) {
            case 38:
                // The data must be a Boolean; entering or leaving edit mode clears every
                // selection.
                editMode = (Boolean) message.getData();
                for (FileRow row : rows) {
                    row.select = false;
                }
                adapter.notifyDataSetChanged();
                break;
            case 39:
                for (FileRow row : rows) {
                    row.select = (Boolean) message.getData();
                }
                adapter.notifyDataSetChanged();
                updateSelectedCount();
                break;
            case 40:
                boolean removed = false;
                for (FileRow row : rows) {
                    if (row.select) {
                        // Removes the file's entry by URL through DownloadHelper; rows itself is
                        // rebuilt by reload afterwards.
                        DownloadHelper.remove(context, row.url);
                        removed = true;
                    }
                }
                // With nothing selected, a toast asks the user to select first, and edit mode
                // stays on.
                if (!removed) {
                    ToastUtils.show(activity, "请先选择");
                    return;
                }
                reload();
                ((DownloadManageActivity) activity).setEditMode(false);
                break;
        }
    }
}
