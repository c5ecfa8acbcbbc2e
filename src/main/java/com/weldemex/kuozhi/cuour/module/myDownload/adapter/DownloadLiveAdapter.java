package com.weldemex.kuozhi.cuour.module.myDownload.adapter;

import android.widget.CheckBox;
import android.widget.ProgressBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gensee.download.VodDownLoadStatus;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.module.myDownload.bean.GenseeVodDownloadBean;

import java.util.List;

/**
 * The rows of the live-lesson (recorded class) downloads: the lesson, its class and its
 * download's state and percent. In edit mode each row shows whether it is selected.
 */
public class DownloadLiveAdapter extends BaseQuickAdapter<GenseeVodDownloadBean, BaseViewHolder> {

    private boolean editMode;

    public DownloadLiveAdapter(int layoutResId, List<GenseeVodDownloadBean> data) {
        super(layoutResId, data);
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    public void refreshNotifyItemChanged(int position) {
        notifyItemChanged(position);
    }

    @Override
    protected void convert(BaseViewHolder helper, GenseeVodDownloadBean item) {
        helper.setText(R.id.tv_lesson_name, item.getLessonName());
        helper.setText(R.id.tv_classroom_name, item.getClassroomName());
        helper.setGone(R.id.cb_select, editMode);
        helper.<CheckBox>getView(R.id.cb_select).setChecked(item.isSelect());
        helper.<ProgressBar>getView(R.id.pb_progress).setProgress(item.getPercent());
        int status = item.getStatus();
        helper.setGone(R.id.pb_progress, status != VodDownLoadStatus.FINISH.getStatus());
        if (status == VodDownLoadStatus.FINISH.getStatus()) {
            helper.setText(R.id.tv_status, mContext.getString(R.string.start_play));
        } else if (status == VodDownLoadStatus.FAILED.getStatus()) {
            helper.setText(R.id.tv_status, mContext.getString(R.string.download_failed));
        } else if (status == VodDownLoadStatus.STOP.getStatus()) {
            helper.setText(R.id.tv_status, mContext.getString(R.string.download_paused, item.getPercent()));
        } else if (status == VodDownLoadStatus.START.getStatus()) {
            helper.setText(R.id.tv_status, mContext.getString(R.string.download_running, item.getPercent()));
        } else {
            helper.setText(R.id.tv_status, mContext.getString(R.string.download_waiting));
        }
        helper.addOnClickListener(R.id.ll_classroom, R.id.item_child, R.id.vod_click_holder);
    }
}
