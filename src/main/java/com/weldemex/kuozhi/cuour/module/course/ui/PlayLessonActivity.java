/*
 * Plays one lesson as audio or video, chosen by the isAudio intent extra. initView reads the
 * lesson details from the intent and wires the buttons. initData then calls loadLessonContent,
 * which swaps an AudioFragment or VideoFragment into task_container under a tag so stopPlayback
 * and onClick can find it again. toggleFullScreen keeps isFullScreen, the requested orientation
 * and the audio and download icons in step. The download icon passes a storage-permission check
 * before DownloadLauncher runs, and a Realm lookup marks lessons already downloaded.
 */
package com.weldemex.kuozhi.cuour.module.course.ui;

import android.Manifest;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import event.EventMessage;
import app.util.DensityUtils;
import app.util.ToastUtils;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.base.BaseToolbarActivity;
import com.weldemex.kuozhi.cuour.data.db.RealmHelper;
import com.weldemex.kuozhi.cuour.module.mainLearn.bean.LessonItemBean;
import com.weldemex.kuozhi.cuour.module.mainLearn.bean.TaskTypeBean;
import com.weldemex.kuozhi.cuour.module.player.AudioFragment;
import com.weldemex.kuozhi.cuour.module.player.VideoFragment;
import com.weldemex.kuozhi.cuour.module.myDownload.bean.VideoDownloadBean;

import io.realm.Realm;

import app.common.ui2.DownloadLauncher;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

@Route(path = "/weldemex/course/lesson_play")
public class PlayLessonActivity extends BaseToolbarActivity implements View.OnClickListener {


    private Toolbar toolbar;
    private ImageView backView;
    private TextView titleView;
    private FrameLayout taskContainer;
    private LinearLayout fullTopBar;
    private ImageView fullBackView;
    private TextView fullTitleView;
    private ImageView downloadView;
    private ImageView audioView;
    //是否全屏标志
    private boolean isFullScreen;

    /**
     * These tags identify the fragment in the container; onClick looks up the same "video" value
     * as a literal, so both must change together.
     */
    private static final String TAG_VIDEO = "video";
    private static final String TAG_AUDIO = "audio";
    private int courseId;
    private int lessonId;
    private String title;
    private String coverUrl;
    private String videoLength;
    private String audioUri;
    private String videoUrl;
    private String classroomId;
    /**
     * 课节类型 视频/音频
     */
    private boolean isAudio;
    /**
     * True when videoUrl contains "localhost"; while set, the audio and download icons never
     * become visible.
     */
    private boolean isLocalUrl;

    /**
     * Set by checkDownloaded from the database or by starting a download; once true, tapping
     * download only shows a toast.
     */
    private boolean isDownloaded = false;

    /**
     * Returns false so the base class does not add its default toolbar, and the layout's own
     * tool_bar view is used instead.
     */
    protected boolean hasDefaultToolbar() {
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // A window feature must be requested before any content view exists, hence before
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Restores the flag written in onSaveInstanceState so toggleFullScreen keeps flipping in
        // the right direction after recreation, such as after the orientation change it requests
        // itself.
        if (savedInstanceState != null) {
            isFullScreen = savedInstanceState.getBoolean("isFullScreen", false);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_lesson_play;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("isFullScreen", isFullScreen);
    }

    @Override
    public void initView() {
        toolbar = (Toolbar) this.findViewById(R.id.tool_bar);
        backView = (ImageView) this.findViewById(R.id.back);
        titleView = (TextView) this.findViewById(R.id.tv_title);
        fullTopBar = (LinearLayout) findViewById(R.id.ll_full_topbar);
        fullBackView = (ImageView) findViewById(R.id.back_full);
        fullTitleView = (TextView) findViewById(R.id.tv_full_title);

        audioView = (ImageView) findViewById(R.id.iv_audio);
        downloadView = (ImageView) findViewById(R.id.iv_download);
        taskContainer = (FrameLayout) findViewById(R.id.task_container);
        backView.setOnClickListener(this);
        fullBackView.setOnClickListener(this);
        audioView.setOnClickListener(this);
        downloadView.setOnClickListener(this);

        // videoLength is parsed with Integer.parseInt in both branches and classroomId in the
        // video branch and the download, so a missing or non-numeric value throws
        // NumberFormatException there; missing int extras default to 0.
        courseId = getIntent().getIntExtra("courseId", 0);
        lessonId = getIntent().getIntExtra("lessonId", 0);
        classroomId = getIntent().getStringExtra("mClassroomId");
        title = getIntent().getStringExtra("title");
        coverUrl = getIntent().getStringExtra("coverUrl");
        videoLength = getIntent().getStringExtra("videoLength");
        audioUri = getIntent().getStringExtra("audioUri");
        videoUrl = getIntent().getStringExtra("videoUrl");
        isAudio = getIntent().getBooleanExtra("isAudio", false);
        titleView.setText(title);
        fullTitleView.setText(title);
        // isLocalUrl stays false when videoUrl is null or empty.
        if (!TextUtils.isEmpty(videoUrl)) {
            isLocalUrl = videoUrl.contains("localhost");
        }
    }

    @Override
    public void initData() {
        loadLessonContent();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 检查是否下载过
     * 控制音频显示
     * 是否加载视频/音频
     */
    private void loadLessonContent() {


        // Audio lessons hide both icons outright; video lessons show them, subject to isLocalUrl,
        // and look up the download record.
        if (isAudio) {
            updateAudioVisibility(false);
            updateDownloadVisibility(false);
            AudioFragment audioFragment = AudioFragment.newInstance(courseId, lessonId, coverUrl, Integer.parseInt(videoLength), audioUri);

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.task_container, audioFragment, TAG_AUDIO);
            transaction.commit();
        } else {
            updateAudioVisibility(true);
            updateDownloadVisibility(true);
            // Marks the download icon selected when a stored record for this lessonId exists.
            checkDownloaded();
            VideoFragment videoFragment = VideoFragment.newInstance(courseId, lessonId, coverUrl, Integer.parseInt(videoLength), audioUri, videoUrl, false, false);
            videoFragment.setClassroomId(Integer.valueOf(classroomId));
            videoFragment.setStartPosition(0);
            videoFragment.setLessonTitle(title);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.task_container, videoFragment, TAG_VIDEO);
            transaction.commit();
            // When the activity is built while landscape is requested, this repeats the entering
            // branch of toggleFullScreen without touching isFullScreen or the orientation.
            if (getRequestedOrientation()==ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                ViewGroup.LayoutParams layoutParams = taskContainer.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                taskContainer.setLayoutParams(layoutParams);
                fullTopBar.setVisibility(View.VISIBLE);
                //和标题栏成一体
                toolbar.setBackgroundColor(0x59000000);
                // Alpha 255 keeps the translucent black of 0x59000000 showing behind the toolbar;
                // the leaving branch of toggleFullScreen sets alpha 0 to hide it.
                toolbar.getBackground().setAlpha(255);
                toolbar.setPadding(0, 0, 0, 0);
                backView.setVisibility(View.GONE);
                updateAudioVisibility(false);
                updateDownloadVisibility(false);
            }
        }
    }

    /**
     * Looks up each tag separately and skips a fragment that is absent; replace into the one
     * container leaves at most one of them attached.
     */
    public void stopPlayback() {
        VideoFragment videoFragment = (VideoFragment) getSupportFragmentManager().findFragmentByTag(TAG_VIDEO);
        if (videoFragment != null) {
            videoFragment.release();
        }

        AudioFragment audioFragment = (AudioFragment) getSupportFragmentManager().findFragmentByTag(TAG_AUDIO);
        if (audioFragment != null) {
            audioFragment.stop();
            audioFragment.release();
        }
    }

    /**
     * Message type 24 toggles full screen, 27 hides the toolbar and 28 shows it; other types get
     * only the base handling.
     */
    @Override
    public void onReceiveMessage(EventMessage message) {
        super.onReceiveMessage(message);

        switch (message.getType()) {
            case 24:
                toggleFullScreen();
                break;
            case 27:
                toolbar.setVisibility(View.GONE);
                break;
            case 28:
                toolbar.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back || v.getId() == R.id.back_full) {
            onBackPressed();
        } else if (v.getId() == R.id.iv_audio) {
            // Acts only when a VideoFragment is attached, so in audio lessons the hidden icon has
            // no effect.
            if (getSupportFragmentManager().findFragmentByTag("video") != null &&
                    getSupportFragmentManager().findFragmentByTag("video") instanceof VideoFragment) {
                VideoFragment videoFragment = (VideoFragment) getSupportFragmentManager().findFragmentByTag("video");
                // With no audio URI, the selection state and player mode stay unchanged and only a
                // toast is shown.
                if (TextUtils.isEmpty(audioUri)) {
                    ToastUtils.show(context,getResources().getString(R.string.no_audio));
                } else {
                    // The icon's selected state records audio mode; entering it hides the download
                    // icon, and leaving it shows the icon again, still subject to isLocalUrl.
                    if (audioView.isSelected()) {
                        updateDownloadVisibility(true);
                        audioView.setSelected(false);
                        videoFragment.setAudioMode(false);
                    } else {
                        updateDownloadVisibility(false);
                        audioView.setSelected(true);
                        videoFragment.setAudioMode(true);
                    }
                }

            }
        } else if (v.getId() == R.id.iv_download) {
            // True either from the Realm record found at load or from an earlier download tap in
            // this session.
            if (isDownloaded) {
                ToastUtils.showInfo(context, getString(R.string.join_download_please_go_download_management_to_view));
            } else {
                checkStoragePermission();
            }
        }
    }

    /**
     * Entering stretches the container to the parent, shows the full-screen top bar, hides the
     * back, audio and download icons and asks for landscape. Leaving reverses each step and asks
     * for portrait. The branch depends only on isFullScreen, not on the current orientation.
     */
    private void toggleFullScreen() {
        ViewGroup.LayoutParams layoutParams = taskContainer.getLayoutParams();
        if (!isFullScreen) {
            isFullScreen = true;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            taskContainer.setLayoutParams(layoutParams);
            fullTopBar.setVisibility(View.VISIBLE);
            //和标题栏成一体
            toolbar.setBackgroundColor(0x59000000);
            toolbar.getBackground().setAlpha(255);
            toolbar.setPadding(0, 0, 0, 0);
            backView.setVisibility(View.GONE);
            updateAudioVisibility(false);
            updateDownloadVisibility(false);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            isFullScreen = false;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // The portrait height comes from the video_play_height dimension rather than from
            // match or wrap.
            layoutParams.height = getResources().getDimensionPixelSize(R.dimen.video_play_height);
            taskContainer.setLayoutParams(layoutParams);
            fullTopBar.setVisibility(View.GONE);
            toolbar.setBackgroundColor(0x59000000);
            toolbar.getBackground().setAlpha(0);
            // 16 dp are converted to pixels for the top padding that the entering branch sets to
            // 0.
            toolbar.setPadding(0, DensityUtils.dp2px(context, 16f), 0, 0);
            backView.setVisibility(View.VISIBLE);
            updateAudioVisibility(true);
            updateDownloadVisibility(true);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * 检查是否下载过
     */
    private void checkDownloaded() {
        // The Realm instance is closed in finally, so it is released even when the query throws.
        Realm realm = Realm.getInstance(RealmHelper.getInstanca().getRealmConfiguration());
        try {
            // Any stored VideoDownloadBean with this lessonId counts; two records give the same
            // result as one.
            if (realm.where(VideoDownloadBean.class).equalTo("lessonId", Integer.valueOf(this.lessonId)).findAll().size() > 0) {
                isDownloaded = true;
                downloadView.setSelected(true);
            }
        } finally {
            realm.close();
        }
    }

    /**
     * Shows the icon only when asked to and the URL is not local; for example, a videoUrl
     * containing "localhost" keeps it gone even when visible is true.
     */
    private void updateDownloadVisibility(boolean visible) {
        if (visible) {
            if (!isLocalUrl) {
                downloadView.setVisibility(View.VISIBLE);
            } else {
                downloadView.setVisibility(View.GONE);
            }
        } else {
            downloadView.setVisibility(View.GONE);
        }

    }

    /**
     * Same rule as updateDownloadVisibility, applied to the audio icon.
     */
    private void updateAudioVisibility(boolean visible) {
        if (visible) {
            if (!isLocalUrl) {
                audioView.setVisibility(View.VISIBLE);
            } else {
                audioView.setVisibility(View.GONE);
            }
        } else {
            audioView.setVisibility(View.GONE);
        }

    }

    /**
     * In landscape, back leaves full screen instead of closing; otherwise the player is released
     * before finish.
     */
    @Override
    public void onBackPressed() {
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            toggleFullScreen();
        } else {
            stopPlayback();
            finish();
        }
    }

    /**
     * 下载视频动作
     */
    @AfterPermissionGranted(1)
    private void checkStoragePermission() {
        // Both read and write storage permissions must be held before a download is started.
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            // The icon is marked downloaded before the download is asked for, so a second tap only
            // shows the toast.
            isDownloaded = true;
            downloadView.setSelected(true);
            LessonItemBean lesson = new LessonItemBean();
            lesson.setId(lessonId);
            lesson.setCourseId(courseId);
            lesson.setTitle(title);
            lesson.getLength(Integer.parseInt(videoLength));
            lesson.setType(TaskTypeBean.video);
            // classroomId is parsed here too, so a download needs it as a numeric string.
            DownloadLauncher.confirmDownload(activity, Integer.parseInt(classroomId), null, lesson);
        } else {
            // Request code 1 matches the AfterPermissionGranted annotation, so EasyPermissions
            // calls this method again once both permissions are granted.
            EasyPermissions.requestPermissions(new PermissionRequest.Builder(activity, 1, perms)
                    .setRationale("应用缓存，需要获取SD卡存储权限")
                    .setPositiveButtonText(getString(R.string.confirm))
                    .setNegativeButtonText(getString(R.string.cancel))
                    .setTheme(R.style.Theme_AppCompat_Light_Dialog_Alert)
                    .build());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result lets EasyPermissions rerun the annotated checkStoragePermission
        // after a grant.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
