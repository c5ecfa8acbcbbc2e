/*
 * Base for the download list adapters: a subclass works out a row's DownloadState and percent and
 * calls bindRow, which sets every view of the row. The edit-mode flag is held once for the whole
 * list, so switching it goes through setEditMode, which re-binds all rows.
 */
package com.weldemex.kuozhi.cuour.module.myDownload.adapter;

import android.widget.CheckBox;
import android.widget.ProgressBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.module.myDownload.bean.DownloadState;

import java.util.List;

/**
 * What the rows of the download lists share: the lesson, its class and its download's state and
 * percent. In edit mode each row shows whether it is selected.
 */
public abstract class DownloadRowAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

    private boolean editMode;

    protected DownloadRowAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        // Re-binds every row so each checkbox shows or hides at once.
        notifyDataSetChanged();
    }

    public void refreshNotifyItemChanged(int position) {
        notifyItemChanged(position);
    }

    /**
     * Every view is set on every call, because a recycled holder keeps whatever the previous row
     * put there; progress is also passed to the running and paused texts as their format argument.
     */
    protected void bindRow(BaseViewHolder helper, String lessonName, String classroomName, boolean selected,
                           DownloadState state, int progress) {
        helper.setText(R.id.tv_lesson_name, lessonName);
        helper.setText(R.id.tv_classroom_name, classroomName);
        // setGone shows the checkbox when the flag is true and hides it otherwise, so it appears
        // only in edit mode; the progress bar below is likewise hidden only once the download is
        // finished.
        helper.setGone(R.id.cb_select, editMode);
        helper.<CheckBox>getView(R.id.cb_select).setChecked(selected);
        helper.<ProgressBar>getView(R.id.pb_progress).setProgress(progress);
        helper.setGone(R.id.pb_progress, state != DownloadState.FINISH);
        switch (state) {
            case FINISH:
                helper.setText(R.id.tv_status, mContext.getString(R.string.start_play));
                break;
            case DOWNLOADING:
                helper.setText(R.id.tv_status, mContext.getString(R.string.download_running, progress));
                break;
            case PAUSE:
                helper.setText(R.id.tv_status, mContext.getString(R.string.download_paused, progress));
                break;
            case ERROR:
                helper.setText(R.id.tv_status, mContext.getString(R.string.download_failed));
                break;
            default:
                helper.setText(R.id.tv_status, mContext.getString(R.string.download_waiting));
                break;
        }
    }
}
