/*
 * Realm module that lists the four download-related model classes, so a Realm configuration built
 * with it exposes just these schemas; the annotation's class list is the whole definition.
 */
package com.weldemex.kuozhi.cuour.module.myDownload;

import com.weldemex.kuozhi.cuour.downloader.cache.model.DownloadCacheBean;
import com.weldemex.kuozhi.cuour.module.myDownload.bean.GenseeVodDownloadBean;
import com.weldemex.kuozhi.cuour.module.myDownload.bean.M3U8DownloadBean;
import com.weldemex.kuozhi.cuour.module.myDownload.bean.VideoDownloadBean;

import io.realm.annotations.RealmModule;

@RealmModule(classes = {
        GenseeVodDownloadBean.class, VideoDownloadBean.class, M3U8DownloadBean.class, DownloadCacheBean.class
})
public class CuourModule {
}
