/*
 * Starts a lesson video download from a LessonItemBean: it records a VideoDownloadBean in Realm,
 * then either hands off to an M3U8 download service or, for the "shengwang" provider, calls
 * AuthHelper.playLive. confirmDownload is the guarded entry point: off Wi-Fi without the
 * mobile-play preference it asks first through a dialog, otherwise it starts right away.
 */
package app.common.ui2;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.weldemex.commonlib.R;
import com.weldemex.commonlib.view.dialog.SureTitleDialog;
import com.weldemex.kuozhi.cuour.data.db.RealmHelper;
import com.weldemex.kuozhi.cuour.module.mainLearn.bean.LessonItemBean;
import com.weldemex.kuozhi.cuour.module.myDownload.bean.VideoDownloadBean;
import com.weldemex.kuozhi.cuour.util.M3U8Util;
import com.weldemex.kuozhi.cuour.util.service.M3U8DownService;

import ga.UserManager;
import app.pickmedia.AppConfig;
import io.realm.Realm;
import app.util.DensityUtils;
import pa.PrefKeys;
import pa.PreferenceHelper;

public class DownloadLauncher {

    /**
     * The Realm record is written before the provider branch, so it exists even when the M3U8
     * lookup below returns early.
     */
    public static void startDownload(
            int classroomId,
            String classroomName,
            LessonItemBean itemBean
    ) {
        Context mContext = AppConfig.getAppContext();
        boolean isShengwangDownload = "shengwang".equals(itemBean.getExtLiveProvider());

        VideoDownloadBean downloadBean = new VideoDownloadBean();
        downloadBean.setLength(itemBean.getLength());
        downloadBean.setLessonId(itemBean.getId());
        downloadBean.setLessonName(itemBean.getTitle());
        downloadBean.setClassroomId(classroomId);
        downloadBean.setClassroomName(classroomName);
        downloadBean.setCourseId(itemBean.getCourseId());
        downloadBean.setCourseName(itemBean.getTitle());

        // Only shengwang lessons get a provider type here; other lessons leave it unset.
        if (isShengwangDownload) {
            downloadBean.setProviderType("alivideo");
        }

        // getType is turned into a string first, so any type whose string form is "live" marks the
        // download as a replay.
        if ("live".equals(String.valueOf(itemBean.getType()))) {
            downloadBean.setVideoTypeExt("replay");
        } else {
            downloadBean.setVideoTypeExt("video");
        }

        // executeTransaction runs synchronously on this thread, and the instance is closed right
        // after so no Realm reference is kept.
        Realm realm = Realm.getInstance(RealmHelper.getInstanca().getRealmConfiguration());
        realm.executeTransaction(realm1 -> {
            realm1.insertOrUpdate(downloadBean);
        });
        realm.close();
        if (!isShengwangDownload) {

            int downloadVideoId = downloadBean.getLessonId();
            // The same value goes to both the lookup and the download service.
            int expiredTime = 2;

            UserManager userHelper = UserManager.INSTANCE;
            Object lessonBean = M3U8Util.find(
                    mContext,
                    userHelper.getToken(),
                    downloadVideoId,
                    expiredTime
            );

            // A non-null lookup result ends the method: no preference flag, saved path or service
            // start.
            if (lessonBean != null) {
                return;
            }
            // The flag is set before the path is saved and the service started.
            PreferenceHelper
                    .get(mContext)
                    .useFile(PreferenceHelper.DEFAULT_FILE)
                    .putBoolean(PrefKeys.HAS_DOWNLOADED, true);
            M3U8Util.saveLessonPath(mContext, downloadVideoId, userHelper.getToken());
            M3U8DownService.start(
                    mContext,
                    downloadBean.getLessonId(),
                    downloadBean.getCourseId(),
                    downloadBean.getLessonName(),
                    expiredTime
            );
        } else {
            // Shengwang lessons skip the M3U8 lookup and service entirely.
            AuthHelper.playLive(itemBean);

        }
    }

    public static String getStringRes(int resId) {
        return AppConfig.getAppContext().getString(resId);
    }

    public static void startDownloadNow(
            int classroomId,
            String classroomName,
            LessonItemBean itemBean
    ) {
        startDownload(classroomId, classroomName, itemBean);
    }

    /**
     * Uses the caller's Realm and opens no transaction, so the caller must already be inside a
     * write transaction.
     */
    public static void saveDownload(VideoDownloadBean bean, Realm realm) {
        realm.insertOrUpdate(bean);
    }

    public static void confirmDownload(
            AppCompatActivity activity,
            int classroomId,
            String classroomName,
            LessonItemBean itemBean
    ) {
        // Defaults to false, so until the user allows mobile data the dialog appears whenever
        // Wi-Fi is off.
        boolean isAllowMobilePlay = PreferenceHelper.get(AppConfig.getAppContext()).useFile(PreferenceHelper.DEFAULT_FILE).getBoolean(PrefKeys.ALLOW_MOBILE_PLAY, false);
        boolean isWifi = DensityUtils.isWifi(AppConfig.getAppContext());

        if (!isWifi && !isAllowMobilePlay) {


            new SureTitleDialog()
                    .setTitle(getStringRes(R.string.prompt))
                    .setButtons(
                            getStringRes(R.string.goon),
                            getStringRes(R.string.cancel)
                    )
                    .setContent(getStringRes(R.string.play_with_4g_info))
                    .setCallback(new SureTitleDialog.SureTitleDialogCallback() {
                        @Override
                        public void onConfirm(SureTitleDialog dialog, View view) {
                            dialog.dismiss(activity.getSupportFragmentManager());
                            // Only the confirm button starts the download; cancel just closes the
                            // dialog.
                            startDownloadNow(classroomId, classroomName, itemBean);
                        }

                        @Override
                        public void onCancel(SureTitleDialog dialog, View view) {
                            dialog.dismiss(activity.getSupportFragmentManager());
                        }
                    })
                    .show(activity.getSupportFragmentManager());
        } else {
            startDownload(classroomId, classroomName, itemBean);
        }
    }
}
