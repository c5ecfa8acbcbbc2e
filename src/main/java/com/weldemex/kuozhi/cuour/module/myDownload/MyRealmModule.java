/*
 * Realm module whose schema holds only the download task model class.
 */
package com.weldemex.kuozhi.cuour.module.myDownload;

import com.weldemex.kuozhi.cuour.downloader.cache.model.DownloadTaskBean;

import io.realm.annotations.RealmModule;

@RealmModule(classes = DownloadTaskBean.class)
public class MyRealmModule {
}
