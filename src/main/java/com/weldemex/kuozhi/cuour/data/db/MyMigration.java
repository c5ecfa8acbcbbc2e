/*
 * Upgrades the stored Realm schema one step at a time, from whatever version a device holds to the
 * current one. Each block runs only when oldVersion equals its number and then increments it, so
 * one migrate call chains every later block in order; a version 4 database, for example, runs
 * steps 4 through 10. The last block does not increment, and a version below 1 matches no block.
 * newVersion is only logged.
 */
package com.weldemex.kuozhi.cuour.data.db;

import android.util.Log;

import io.realm.DynamicRealm;
import io.realm.FieldAttribute;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

public class MyMigration implements RealmMigration {
    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {

        Log.i("Realm", oldVersion + "-----" + newVersion);
        // The dynamic schema addresses classes and fields by name strings, so these names must
        // match the model classes exactly.
        RealmSchema schema = realm.getSchema();
        //获取到Realm Schema ，进行RealmObject的修改（增加、删除）

        //第一次升级
        if (oldVersion == 1) {
            // Step 1 changes nothing in the schema and only advances the version.
            oldVersion++;
        }
        //第二次升级
        if (oldVersion == 2) {
            //GenseeVodDownloadBean类
            schema.get("GenseeVodDownloadBean")
                    .addField("mediaId", String.class)
                    .addField("playLocalPath", String.class)
                    .addField("videoType", String.class);
            oldVersion++;
        }

        // Creates EssenceVideoHistoryDataBean with lessonId as primary key; its boxed Integer
        // field stays nullable.
        if (oldVersion == 3) {
            //EssenceVideoHistoryDataBean类
            RealmObjectSchema essenceVideoHistoryDataBean = schema.create("EssenceVideoHistoryDataBean");
            essenceVideoHistoryDataBean.addField("lessonId", String.class, FieldAttribute.PRIMARY_KEY)
                    .addField("lastPlayPosition", Integer.class)
                    .addField("userId", String.class)
                    .addField("videoId", String.class);
            oldVersion++;
        }

        // percent is added as a primitive int, so it cannot hold null, while status is a nullable
        // Integer.
        if (oldVersion == 4) {
            //GenseeVodDownloadBean类
            schema.get("GenseeVodDownloadBean")
                    .addField("percent", int.class)
                    .addField("status", Integer.class);
            oldVersion++;
        }

        // Removes two fields that step 2 added, losing the data in them, and adds userNumber.
        if (oldVersion == 5) {
            //GenseeVodDownloadBean类
            schema.get("GenseeVodDownloadBean")
                    .removeField("mediaId")
                    .removeField("playLocalPath")
                    .addField("userNumber", String.class);
            oldVersion++;
        }



        if (oldVersion == 6) {
            //GenseeVodDownloadBean类
            schema.get("GenseeVodDownloadBean")
                    .addField("videoTypeExt", String.class);
            // VideoDownloadBean receives the same new field as GenseeVodDownloadBean in this step.
            schema.get("VideoDownloadBean")
                    .addField("videoTypeExt", String.class);
            oldVersion++;
        }
        if (oldVersion == 7) {
            schema.get("GenseeVodDownloadBean")
                    .addField("bjyGroupId", Integer.class);
            oldVersion++;
        }

        // On VideoDownloadBean, lessonItem and isClassroom are replaced by providerType, progress
        // and state. isClassroom is also dropped from GenseeVodDownloadBean.
        if (oldVersion == 8) {
            schema.get("VideoDownloadBean")
                    .removeField("lessonItem")
                    .removeField("isClassroom")
                    .addField("providerType", String.class)
                    .addField("progress", Integer.class)
                    .addField("state", Integer.class);
            schema.get("GenseeVodDownloadBean")
                    .removeField("isClassroom");

            oldVersion++;
        }

        // Makes progress and state from step 8 required, so they can no longer hold null.
        if (oldVersion == 9) {
            //VideoDownloadBean类
            schema.get("VideoDownloadBean")
                    .setRequired("progress", true)
                    .setRequired("state", true)
            ;
            oldVersion++;
        }

        // As the final step, this block creates LearnReportData with every field required and
        // timestamp as primary key. It does not advance oldVersion; RealmHelper sets the target
        // version to 11, one past this block.
        if (oldVersion == 10) {
            RealmObjectSchema LearnReportData = schema.create("LearnReportData");
            LearnReportData.addField("userId", Integer.class)
                    .setRequired("userId", true)
                    .addField("lessonId", Integer.class)
                    .setRequired("lessonId", true)
                    .addField("classroomId", Integer.class)
                    .setRequired("classroomId", true)
                    .addField("lastPlayPosition", Integer.class)
                    .setRequired("lastPlayPosition", true)
                    .addField("watchDuration", Integer.class)
                    .setRequired("watchDuration", true)
                    .addField("playbackSpeed", Float.class)
                    .setRequired("playbackSpeed", true)
                    .addField("timestamp",Long.class, FieldAttribute.PRIMARY_KEY)
                    .setRequired("timestamp", true)
            ;
        }
    }
}
