package com.weldemex.kuozhi.cuour.module.myDownload.adapter;

import android.util.SparseArray;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weldemex.commonlib.bean.m3u8.M3U8DbModel;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.module.myDownload.bean.DownloadState;
import com.weldemex.kuozhi.cuour.module.myDownload.bean.VideoDownloadBean;
import com.weldemex.kuozhi.cuour.util.service.M3U8DownService;

import java.util.List;

import app.common.ui2.AuthHelper;

/**
 * The rows of the video downloads: the lesson, its class and its download's state, from the
 * row itself for a provider's download (AuthHelper) or from the lesson's M3U8 model otherwise.
 * In edit mode each row shows whether it is selected.
 */
public class DownloadVideoAdapter extends BaseQuickAdapter<VideoDownloadBean, BaseViewHolder> {

    private SparseArray<M3U8DbModel> models;
    private boolean editMode;

    public DownloadVideoAdapter(int layoutResId, List<VideoDownloadBean> data, SparseArray<M3U8DbModel> models) {
        super(layoutResId, data);
        this.models = models;
    }

    public void setData(List<VideoDownloadBean> data, SparseArray<M3U8DbModel> models) {
        this.models = models;
        setNewData(data);
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    public void refreshNotifyItemChanged(int position) {
        notifyItemChanged(position);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoDownloadBean item) {
        helper.setText(R.id.tv_lesson_name, item.getLessonName());
        helper.setText(R.id.tv_classroom_name, item.getClassroomName());
        helper.setGone(R.id.cb_select, editMode);
        helper.<android.widget.CheckBox>getView(R.id.cb_select).setChecked(item.isSelect());
        DownloadState state;
        int progress;
        if (AuthHelper.isSupportedProvider(item.getProviderType())) {
            state = DownloadState.values()[item.getState()];
            progress = item.getProgress();
        } else {
            M3U8DbModel model = models.get(item.getLessonId());
            M3U8DownService service = M3U8DownService.getInstance();
            int taskState = service == null || model == null ? M3U8DownService.STATE_NONE : service.getTaskState(model.lessonId);
            progress = model == null || model.totalNum == 0 ? 0 : model.downloadNum * 100 / model.totalNum;
            if (model != null && model.finish == 1) {
                state = DownloadState.FINISH;
            } else if (taskState == M3U8DownService.STATE_DOWNLOADING) {
                state = DownloadState.DOWNLOADING;
            } else if (taskState == M3U8DownService.STATE_ERROR) {
                state = DownloadState.ERROR;
            } else if (model != null && model.downloadNum > 0 || taskState == M3U8DownService.STATE_PAUSED) {
                state = DownloadState.PAUSE;
            } else {
                state = DownloadState.WAIT;
            }
        }
        helper.<android.widget.ProgressBar>getView(R.id.pb_progress).setProgress(progress);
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
        helper.addOnClickListener(R.id.ll_classroom, R.id.item_child, R.id.tv_status);
    }
}
