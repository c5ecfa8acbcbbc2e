/*
 * Maps each live download's stored downloader status onto the shared DownloadState and hands the
 * row to DownloadRowAdapter.bindRow, which fills in the lesson, class, selection, status text and
 * progress bar.
 */
package com.weldemex.kuozhi.cuour.module.myDownload.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.gensee.download.VodDownLoadStatus;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.module.myDownload.bean.DownloadState;
import com.weldemex.kuozhi.cuour.module.myDownload.bean.GenseeVodDownloadBean;

import java.util.List;

/**
 * The rows of the live-lesson (recorded class) downloads, their state from the downloader's
 * status.
 */
public class DownloadLiveAdapter extends DownloadRowAdapter<GenseeVodDownloadBean> {

    public DownloadLiveAdapter(int layoutResId, List<GenseeVodDownloadBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GenseeVodDownloadBean item) {
        // getStatus reads a missing status as 0, and that value goes through the same comparisons;
        // any code that matches none of the four named statuses shows as waiting.
        int status = item.getStatus();
        DownloadState state;
        if (status == VodDownLoadStatus.FINISH.getStatus()) {
            state = DownloadState.FINISH;
        } else if (status == VodDownLoadStatus.FAILED.getStatus()) {
            state = DownloadState.ERROR;
        } else if (status == VodDownLoadStatus.STOP.getStatus()) {
            state = DownloadState.PAUSE;
        } else if (status == VodDownLoadStatus.START.getStatus()) {
            state = DownloadState.DOWNLOADING;
        } else {
            state = DownloadState.WAIT;
        }
        bindRow(helper, item.getLessonName(), item.getClassroomName(), item.isSelect(), state, item.getPercent());
        // Taps on these children go to the list's child-click listener.
        helper.addOnClickListener(R.id.ll_classroom, R.id.item_child, R.id.vod_click_holder);
    }
}
