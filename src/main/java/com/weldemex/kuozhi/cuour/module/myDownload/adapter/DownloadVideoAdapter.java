/*
 * Works out each video row's DownloadState and percent for DownloadRowAdapter.bindRow. A row whose
 * provider AuthHelper supports carries its own state and progress; any other row is judged from
 * its M3U8 model in models and from the task state M3U8DownService reports for it.
 */
package com.weldemex.kuozhi.cuour.module.myDownload.adapter;

import android.util.SparseArray;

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
 */
public class DownloadVideoAdapter extends DownloadRowAdapter<VideoDownloadBean> {

    /**
     * M3U8 models keyed by lesson id.
     */
    private SparseArray<M3U8DbModel> models;

    public DownloadVideoAdapter(int layoutResId, List<VideoDownloadBean> data, SparseArray<M3U8DbModel> models) {
        super(layoutResId, data);
        this.models = models;
    }

    public void setData(List<VideoDownloadBean> data, SparseArray<M3U8DbModel> models) {
        this.models = models;
        setNewData(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoDownloadBean item) {
        DownloadState state;
        int progress;
        if (AuthHelper.isSupportedProvider(item.getProviderType())) {
            // The stored state is taken as the index of a DownloadState constant, and each
            // constant's position equals its code, so only values from 0 to 4 can be read.
            state = DownloadState.values()[item.getState()];
            progress = item.getProgress();
        } else {
            M3U8DbModel model = models.get(item.getLessonId());
            M3U8DownService service = M3U8DownService.getInstance();
            int taskState = service == null || model == null ? M3U8DownService.STATE_NONE : service.getTaskState(model.lessonId);
            // Integer percent of downloaded segments: 37 of 120 gives 3700 / 120 = 30; no model,
            // or a total of 0, gives 0.
            progress = model == null || model.totalNum == 0 ? 0 : model.downloadNum * 100 / model.totalNum;
            // Checked in order: a finished model wins over any task state, and a missing service
            // or model counts as no task.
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
        bindRow(helper, item.getLessonName(), item.getClassroomName(), item.isSelect(), state, progress);
        helper.addOnClickListener(R.id.ll_classroom, R.id.item_child, R.id.tv_status);
    }
}
