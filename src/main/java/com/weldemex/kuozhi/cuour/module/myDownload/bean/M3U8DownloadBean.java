/*
 * Realm-stored record for one M3U8 download, keyed by a string id and holding a play list string,
 * host, lesson and user ids, a finish value, and total and downloaded counts. Every public getter
 * and setter delegates to a realmGet$ or realmSet$ accessor instead of touching the field. That
 * lets a Realm-managed proxy subclass route those reads and writes to the database, while an
 * unmanaged instance just uses the plain fields.
 */
package com.weldemex.kuozhi.cuour.module.myDownload.bean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.ax;
import io.realm.internal.RealmObjectProxy;

public class M3U8DownloadBean extends RealmObject implements ax {

    /**
     * Unique key within Realm, so two stored records cannot share an id; it is reachable only
     * through the realmGet$id and realmSet$id accessors.
     */
    @PrimaryKey
    private String id;
    private String play_list;
    private int finish;
    private String host;
    private int lessonId;
    private int userId;
    private int total_num;
    private int download_num;


    /**
     * Realm needs a public no-argument constructor; when this instance is a Realm proxy, its
     * object context is injected here so later accessor calls work.
     */
    public M3U8DownloadBean() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public int getFinish() {
        return realmGet$finish();
    }

    public void setFinish(int finish) {
        realmSet$finish(finish);
    }

    public String getHost() {
        return realmGet$host();
    }

    public void setHost(String host) {
        realmSet$host(host);
    }

    public int getLessonId() {
        return realmGet$lessonId();
    }

    public void setLessonId(int lessonId) {
        realmSet$lessonId(lessonId);
    }

    public int getUserId() {
        return realmGet$userId();
    }

    public void setUserId(int userId) {
        realmSet$userId(userId);
    }

    public int getTotal_num() {
        return realmGet$total_num();
    }

    public void setTotal_num(int total_num) {
        realmSet$total_num(total_num);
    }

    public int getDownload_num() {
        return realmGet$download_num();
    }

    public void setDownload_num(int download_num) {
        realmSet$download_num(download_num);
    }

    public String getPlay_list() {
        return realmGet$play_list();
    }

    public void setPlay_list(String play_list) {
        realmSet$play_list(play_list);
    }

    /**
     * On an unmanaged object these accessors only read or assign the Java fields, with no checks
     * for null or range.
     */
    @Override
    public int realmGet$download_num() {
        return download_num;
    }

    @Override
    public int realmGet$finish() {
        return finish;
    }

    @Override
    public String realmGet$host() {
        return host;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public int realmGet$lessonId() {
        return lessonId;
    }

    @Override
    public String realmGet$play_list() {
        return play_list;
    }

    @Override
    public int realmGet$total_num() {
        return total_num;
    }

    @Override
    public int realmGet$userId() {
        return userId;
    }

    @Override
    public void realmSet$download_num(int download_num) {
        this.download_num = download_num;
    }

    @Override
    public void realmSet$finish(int finish) {
        this.finish = finish;
    }

    @Override
    public void realmSet$host(String host) {
        this.host=host;
    }

    @Override
    public void realmSet$id(String id) {
        this.id=id;
    }

    @Override
    public void realmSet$lessonId(int lessonId) {
        this.lessonId=lessonId;
    }

    @Override
    public void realmSet$play_list(String play_list) {
        this.play_list=play_list;
    }

    @Override
    public void realmSet$total_num(int total_num) {
        this.total_num=total_num;
    }

    @Override
    public void realmSet$userId(int userId) {
        this.userId=userId;
    }
}
