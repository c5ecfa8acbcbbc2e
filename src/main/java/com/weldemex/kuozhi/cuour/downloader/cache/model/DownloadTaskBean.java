package com.weldemex.kuozhi.cuour.downloader.cache.model;

import io.realm.RealmObject;

/**
 * A download task of the downloader's own Realm (MyRealmModule); no code of the tree reads its
 * fields yet.
 */
public class DownloadTaskBean extends RealmObject {
}
