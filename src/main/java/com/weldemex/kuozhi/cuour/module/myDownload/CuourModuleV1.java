package com.weldemex.kuozhi.cuour.module.myDownload;

import com.weldemex.kuozhi.cuour.downloader.cache.model.DownloadCacheBean;
import com.weldemex.kuozhi.cuour.module.myDownload.bean.GenseeVodDownloadBean;
import com.weldemex.kuozhi.cuour.module.myDownload.bean.LearnReportData;
import com.weldemex.kuozhi.cuour.module.myDownload.bean.M3U8DownloadBean;
import com.weldemex.kuozhi.cuour.module.myDownload.bean.VideoDownloadBean;

import io.realm.annotations.RealmModule;

/**
 * CuourModule's classes and LearnReportData, which schema version 11 (MyMigration) adds: the
 * module of RealmHelper's database.
 */
@RealmModule(classes = {
        GenseeVodDownloadBean.class, VideoDownloadBean.class, M3U8DownloadBean.class, DownloadCacheBean.class,
        LearnReportData.class
})
public class CuourModuleV1 {
}
