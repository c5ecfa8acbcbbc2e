/*
 * Shows one course with its cover, an expandable list of lesson groups and a player area that
 * hosts a video or audio fragment. initView wires views and listeners, initData asks the presenter
 * for the course and its lessons, and results come back through showCourseDetail, showLessons and
 * the other view callbacks. Choosing a lesson clears the player area; video, audio and live
 * lessons are loaded through the presenter behind a loading dialog, and the other types go
 * straight to the lesson launcher. audioSelected, isDownloaded, isFullscreen and downloadLesson
 * are shared by the toolbar buttons, the player fragments and event-bus messages.
 */
package com.weldemex.kuozhi.cuour.module.course.ui;

import android.Manifest;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import mvp.BasePresenter3;
import event.EventMessage;
import com.weldemex.commonlib.base.bean.BaseEntity;
import com.weldemex.commonlib.bean.m3u8.M3U8DbModel;
import app.util.DensityUtils;
import app.util.ImageLoader;
import com.weldemex.commonlib.util.ParamsBuilder;
import pa.PrefKeys;
import app.util.ToastUtils;
import com.weldemex.commonlib.view.EmptyLayout;
import com.weldemex.commonlib.view.dialog.ChoiceDialog;
import com.weldemex.commonlib.view.dialog.ConfirmDialog;
import ui.loading.LoadingDialog;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.base.BaseToolbarActivity;
import com.weldemex.kuozhi.cuour.data.db.RealmHelper;
import com.weldemex.kuozhi.cuour.module.player.AudioFragment;
import com.weldemex.kuozhi.cuour.module.player.VideoFragment;
import com.weldemex.kuozhi.cuour.module.classroom.bean.ClassroomLessonBean;
import adapter.LessonListAdapter;
import com.weldemex.kuozhi.cuour.module.course.contract.CourseDetailContract;
import com.weldemex.kuozhi.cuour.module.course.bean.CourseDetailBean;
import com.weldemex.kuozhi.cuour.module.course.presenter.CourseDetailPresenter;
import com.weldemex.kuozhi.cuour.module.mainLearn.bean.LessonItemBean;
import com.weldemex.kuozhi.cuour.module.myDownload.bean.VideoDownloadBean;
import com.weldemex.kuozhi.cuour.util.M3U8Util;
import app.common.ui2.DownloadLauncher;
import app.common.ui2.LessonItemLauncher;
import ga.UserManager;

import io.realm.Realm;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

/**
 * Opened through ARouter at this path; the caller passes the course id as the int extra "id",
 * which initView reads with 0 as its default.
 */
@Route(path = "/weldemex/course/detail")
public class CourseDetailActivity extends BaseToolbarActivity implements View.OnClickListener, CourseDetailContract.CourseDetailView {
    /**
     * Flipped only by toggleFullscreen; onBackPressed decides by the requested orientation rather
     * than by this flag.
     */
    private boolean isFullscreen;
    private Toolbar toolbar;
    private ImageView backButton;
    private ImageView coverImage;
    private LinearLayout fullTopBar;
    private ImageView backFullButton;
    private TextView fullTitle;
    private RelativeLayout contentLayout;
    private ExpandableListView expandList;
    private EmptyLayout emptyLayout;
    private ImageView audioToggle;
    private ImageView downloadButton;
    private RelativeLayout playLayout;
    private TextView startLearnButton;
    private FrameLayout taskContainer;
    private LoadingDialog loadingDialog;
    private int courseId;
    private LessonListAdapter lessonAdapter;
    /**
     * Fragment tags: hasMediaFragment, releasePlayers and the audio toggle find the current player
     * fragment by these two strings.
     */
    private final String videoType = "video";
    private final String audioType = "audio";
    /**
     * Empty until showCourseDetail succeeds, so a lesson started before the detail arrives passes
     * an empty title and cover to the fragments and the launcher.
     */
    private String courseTitle = "";
    private String coverUrl = "";
    /**
     * Replaced wholesale by showCourseDetail, and only when the response carries a course.
     */
    private CourseDetailBean courseDetail = new CourseDetailBean();
    /**
     * The adapter is built on this initial empty list; showLessons swaps in the loaded list and
     * hands it to the adapter with setData.
     */
    private ArrayList<ClassroomLessonBean> lessonGroups = new ArrayList<>();
    /**
     * True while lessons play audio-only. It is set by the audio toggle and by the audio choice in
     * playVideo, and cleared by the toggle and by event code 30. While it is true the download
     * button stays hidden and playVideo skips the local download lookup.
     */
    private boolean audioSelected = false;
    /**
     * When true, the download button shows a toast instead of asking for storage permission;
     * playVideo sets it from the local download records and checkStoragePermission sets it when a
     * download is started.
     */
    private boolean isDownloaded = false;
    /**
     * Holds the latest mobile-data prompt built by playVideo or playAudio.
     */
    private ConfirmDialog confirmDialog;
    /** The self-hosted lesson playing, which the download button downloads. */
    private LessonItemBean downloadLesson;

    /**
     * Delegates to createCoursePresenter so the presenter can be swapped; the load methods cast
     * presenter to CourseDetailPresenter, so any replacement must still be of that type.
     */
    @Override
    public BasePresenter3 createPresenter() {
        return createCoursePresenter();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Android only accepts a window feature request before content is added, so this must come
        // before super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Hides the status bar for the whole activity.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    protected CourseDetailPresenter createCoursePresenter() {
        return new CourseDetailPresenter(this);
    }

    @Override
    public void initView() {
        courseId = getIntent().getIntExtra("id", 0);
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        backButton = (ImageView) findViewById(R.id.back);
        coverImage = (ImageView) findViewById(R.id.iv_course_cover);
        fullTopBar = (LinearLayout) findViewById(R.id.ll_full_topbar);
        backFullButton = (ImageView) findViewById(R.id.back_full);
        fullTitle = (TextView) findViewById(R.id.tv_full_title);
        contentLayout = (RelativeLayout) findViewById(R.id.rl_content);
        expandList = (ExpandableListView) findViewById(R.id.expand_list);
        audioToggle = (ImageView) findViewById(R.id.iv_audio);
        downloadButton = (ImageView) findViewById(R.id.iv_download);
        emptyLayout = (EmptyLayout) findViewById(R.id.empty_layout);
        playLayout = (RelativeLayout) findViewById(R.id.rl_play_layout);
        startLearnButton = (TextView) findViewById(R.id.tv_start_learn);
        taskContainer = (FrameLayout) findViewById(R.id.task_container);
        // Created once and reused: loadLessonDetail shows it and onTaskDataLoaded dismisses it.
        loadingDialog = LoadingDialog.create(activity);

        backButton.setOnClickListener(this);
        startLearnButton.setOnClickListener(this);
        backFullButton.setOnClickListener(this);
        audioToggle.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
        // Removes the default expand arrow; group rows draw their own look.
        expandList.setGroupIndicator(null);
        lessonAdapter = new LessonListAdapter(context, lessonGroups);
        expandList.setAdapter(lessonAdapter);

        expandList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // 空章节
                LinearLayout linearLayout = (LinearLayout) v.findViewById(R.id.ll_empty);
                // Returning true consumes the click, so a chapter whose row holds the empty marker
                // never expands or collapses; other groups fall back to the default toggle.
                return linearLayout != null;
            }
        });

        expandList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Highlights the row first, then looks the lesson up in lessonGroups by the same
                // group and child positions the adapter was given.
                lessonAdapter.setSelected(groupPosition, childPosition);
                final ClassroomLessonBean lesson = lessonGroups.get(groupPosition).getTasks().get(childPosition);
                startLesson(lesson);
                // Consumed, so the list does no further handling of the child click.
                return true;
            }
        });

        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches the empty layout to another state before retrying both requests;
                // showLessons or showLoadError then replace that state.
                emptyLayout.setErrorType(2);
                loadCourseDetail();
                loadLessons();
            }
        });
    }

    @Override
    public void initData() {
        loadCourseDetail();
        loadLessons();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_course_detail;
    }

    @Override
    public void onReceiveMessage(EventMessage msg) {
        super.onReceiveMessage(msg);
        // Codes not listed below are left to the base class handler called above.
        switch (msg.getCode()) {
            case 24:
                // Code 24 flips between inline and fullscreen playback.
                toggleFullscreen();
                break;
            case 30:
                // Code 30 leaves audio mode and brings back the download button.
                audioToggle.setSelected(false);
                audioSelected = false;
                downloadButton.setVisibility(View.VISIBLE);
                break;
            case 27:
                // Codes 27 and 28 hide and show the toolbar; startLesson itself posts code 28 to
                // the default bus.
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
        } else if (v.getId() == R.id.tv_start_learn) {
            // The tag is set by showLastLearnTask once lessons load; before that the button does
            // nothing.
            if (startLearnButton.getTag() != null) {
                startLesson((ClassroomLessonBean) startLearnButton.getTag());
            }
        } else if (v.getId() == R.id.iv_download) {
            // A lesson already downloaded gets a pointer to the download manager instead of a
            // second download.
            if (!isDownloaded) {
                checkStoragePermission();
            } else {
                ToastUtils.showInfo(context, getString(R.string.join_download_please_go_download_management_to_view));
            }
        } else if (v.getId() == R.id.iv_audio) {
            // Toggles audio mode; the download button is hidden while audio-only is on and shown
            // again when it is turned off.
            if (audioToggle.isSelected()) {
                audioToggle.setSelected(false);
                downloadButton.setVisibility(View.VISIBLE);
                audioSelected = false;
            } else {
                audioToggle.setSelected(true);
                downloadButton.setVisibility(View.GONE);
                audioSelected = true;
            }
            // Only a fragment tagged "video" is told about the new mode; an AudioFragment keeps
            // playing as it is.
            if (hasMediaFragment()) {
                if (getSupportFragmentManager().findFragmentByTag(videoType) != null) {
                    VideoFragment videoFragment = (VideoFragment) getSupportFragmentManager().findFragmentByTag(videoType);
                    videoFragment.setAudioMode(audioSelected);
                }
            }
        }
    }

    /**
     * Clears the player area before routing: the play layout is hidden, the current fragment
     * removed (audio is stopped first) and both toolbar buttons hidden; handleLessonClick shows
     * them again for a self-hosted lesson.
     */
    private void startLesson(final ClassroomLessonBean lesson) {
        setPlayLayoutVisible(false);
        removeTaskFragment();
        audioToggle.setVisibility(View.GONE);
        downloadButton.setVisibility(View.GONE);
        EventBus.getDefault().post(new EventMessage(28));
        // Video, audio and live lessons need their detail from the presenter, which shows the
        // loading dialog until onTaskDataLoaded reports "lesson".
        switch (lesson.getType()) {
            case video:
            case audio:
            case live:
                // 处理学习内容
                loadLessonDetail(lesson);
                break;
            default:
                // Any other lesson type opens through the launcher with source type "2", the cover
                // and the course info, without touching the player area.
                LessonItemLauncher.newBuilder().from(activity)
                        .sourceType("2")
                        .lessonId(lesson.getId())
                        .coverUrl(coverUrl)
                        .courseInfo(false, courseId, courseTitle)
                        .build()
                        .launch();
        }
    }

    /**
     * Stores the lesson on the start button so a click on it calls startLesson with that lesson.
     */
    private void showLastLearnTask(ClassroomLessonBean lastLearnTask) {
        startLearnButton.setText(getString(R.string.start_learning));
        startLearnButton.setTag(lastLearnTask);
        setPlayLayoutVisible(true);
    }

    public void setPlayLayoutVisible(boolean isVisible) {
        // Shown only when asked for and no video or audio fragment exists; for example, with a
        // video already playing, setPlayLayoutVisible(true) still hides it.
        playLayout.setVisibility(isVisible && !hasMediaFragment() ? View.VISIBLE : View.GONE);
    }

    private boolean hasMediaFragment() {
        return getSupportFragmentManager().findFragmentByTag(videoType) != null
                || getSupportFragmentManager().findFragmentByTag(audioType) != null;
    }

    /**
     * Looks up the stored M3U8 record for the current user and this lesson with a last argument of
     * 1; no record means not downloaded.
     */
    private boolean hasDownloadedLesson(int lessonId) {
        M3U8DbModel m3U8DbModel = M3U8Util.getM3U8Model(
                this,
                UserManager.INSTANCE.getUserId(),
                lessonId,
                1
        );
        if (m3U8DbModel == null) {
            return false;
        }

        // The Realm instance is closed in finally so it is released even if the query throws.
        Realm realm = Realm.getInstance(RealmHelper.getInstanca().getRealmConfiguration());
        try {
            // The matching download rows are copied out before the close; only whether their count
            // is non-zero is used.
            return realm.copyFromRealm(realm
                    .where(VideoDownloadBean.class)
                    .equalTo("lessonId", Integer.valueOf(m3U8DbModel.lessonId))
                    .findAll()).size() != 0;
        } finally {
            realm.close();
        }
    }

    /**
     * Opens the lesson's media URI in the app's web view route, titled with the lesson title.
     */
    private void openWebLesson(LessonItemBean lessonItem) {
        ARouter.getInstance()
                .build("/weldemex/webview")
                .withString("title", lessonItem.getTitle())
                .withString("url", lessonItem.getMediaUri())
                .navigation(context);
    }

    /**
     * The transaction is begun up front and the fragment is held in a one-element array so the
     * dialog listeners below, which can only capture final locals, can fill it and commit later.
     */
    private void playVideo(final LessonItemBean lesson) {
        final VideoFragment[] videoFragment = new VideoFragment[1];
        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // Download state is worked out before the network check, so it holds even if the user
        // later cancels a dialog; in audio mode the Realm lookup is skipped and the lesson counts
        // as not downloaded.
        if (!audioSelected && hasDownloadedLesson(lesson.getId())) {
            isDownloaded = true;
            downloadButton.setSelected(true);
        } else {
            isDownloaded = false;
            downloadButton.setSelected(false);
        }

        // On Wi-Fi the fragment is created at once with the seventh argument true; every other
        // path passes false.
        if (DensityUtils.isWifi(activity)) {
            videoFragment[0] = VideoFragment.newInstance(courseId, lesson.getId(), coverUrl, lesson.getLength(),
                    lesson.getAudioUri(), lesson.getMediaUri(), true, audioSelected);
            transaction.replace(R.id.task_container, videoFragment[0], videoType);
            transaction.commit();
        } else if (!DensityUtils.isWifi(activity) && ParamsBuilder.with(activity).name(ParamsBuilder.DEFAULT_NAME).getBoolean(PrefKeys.ALLOW_MOBILE_PLAY, false)) {
            videoFragment[0] = VideoFragment.newInstance(courseId, lesson.getId(), coverUrl, lesson.getLength(),
                    lesson.getAudioUri(), lesson.getMediaUri(), false, audioSelected);
            transaction.replace(R.id.task_container, videoFragment[0], videoType);
            transaction.commit();
        } else if (!audioSelected && !TextUtils.isEmpty(lesson.getAudioUri())) {
            ChoiceDialog choiceDialog = new ChoiceDialog();
            choiceDialog.setListener(new ChoiceDialog.ChoiceDialogListener() {
                @Override
                public void onVideoClick(ChoiceDialog choiceDialog, View v) {
                    choiceDialog.dismissDialog(getSupportFragmentManager());
                    videoFragment[0] = VideoFragment.newInstance(courseId, lesson.getId(), coverUrl, lesson.getLength(),
                            lesson.getAudioUri(), lesson.getMediaUri(), false, audioSelected);
                    transaction.replace(R.id.task_container, videoFragment[0], videoType);
                    transaction.commit();
                }

                @Override
                public void onCancelClick(ChoiceDialog choiceDialog, View v) {
                    choiceDialog.dismissDialog(getSupportFragmentManager());
                }

                @Override
                public void onAudioClick(ChoiceDialog choiceDialog, View v) {
                    // Audio mode is switched on before the fragment is built so it receives
                    // audioSelected true; the fragment is still a VideoFragment tagged "video".
                    choiceDialog.dismissDialog(getSupportFragmentManager());
                    downloadButton.setVisibility(View.GONE);
                    audioToggle.setSelected(true);
                    audioSelected = true;
                    videoFragment[0] = VideoFragment.newInstance(courseId, lesson.getId(), coverUrl, lesson.getLength(),
                            lesson.getAudioUri(), lesson.getMediaUri(), false, audioSelected);
                    transaction.replace(R.id.task_container, videoFragment[0], videoType);
                    transaction.commit();
                }
            });
            choiceDialog.showDialog(getSupportFragmentManager());
        } else {
            // Remaining case: mobile data, no saved permission and no audio choice, so playback
            // waits for the user to confirm.
            confirmDialog = new ConfirmDialog()
                    .setTitle(getString(R.string.prompt))
                    .setButtonText(getString(R.string.goon), getString(R.string.cancel))
                    .setMessage(getString(R.string.play_with_4g_info))
                    .setListener(new ConfirmDialog.ConfirmDialogListener() {
                        @Override
                        public void onConfirm(ConfirmDialog dialog, View v) {
                            dialog.dismissDialog(getSupportFragmentManager());
                            videoFragment[0] = VideoFragment.newInstance(courseId, lesson.getId(), coverUrl, lesson.getLength(),
                                    lesson.getAudioUri(), lesson.getMediaUri(), false, audioSelected);
                            transaction.replace(R.id.task_container, videoFragment[0], videoType);
                            transaction.commit();
                        }

                        @Override
                        public void onCancel(ConfirmDialog dialog, View v) {
                            dialog.dismissDialog(getSupportFragmentManager());
                        }
                    });
            confirmDialog.showDialog(getSupportFragmentManager());
        }
    }

    /**
     * Plays at once on Wi-Fi or when mobile play is allowed; otherwise asks first. The audio
     * fragment only receives the lesson's media URI.
     */
    private void playAudio(final LessonItemBean lessonItem) {
        final AudioFragment[] audioFragment = new AudioFragment[1];
        final FragmentTransaction audioTransaction = getSupportFragmentManager().beginTransaction();

        if (DensityUtils.isWifi(this) || ParamsBuilder.with(activity)
                .name(ParamsBuilder.DEFAULT_NAME)
                .getBoolean(PrefKeys.ALLOW_MOBILE_PLAY, false)) {
            audioFragment[0] = AudioFragment.newInstance(courseId, lessonItem.getId(), coverUrl, lessonItem.getLength(), lessonItem.getMediaUri());
            audioTransaction.replace(R.id.task_container, audioFragment[0], audioType);
            audioTransaction.commit();
        } else if (!DensityUtils.isWifi(this) && !ParamsBuilder.with(activity).name(ParamsBuilder.DEFAULT_NAME).getBoolean(PrefKeys.ALLOW_MOBILE_PLAY, false)) {
            confirmDialog = new ConfirmDialog()
                    .setTitle(getString(R.string.prompt))
                    .setButtonText(getString(R.string.goon), getString(R.string.cancel))
                    .setMessage(getString(R.string.play_with_4g_info))
                    .setListener(new ConfirmDialog.ConfirmDialogListener() {
                        @Override
                        public void onConfirm(ConfirmDialog dialog, View v) {
                            dialog.dismissDialog(getSupportFragmentManager());
                            audioFragment[0] = AudioFragment.newInstance(courseId, lessonItem.getId(), coverUrl, lessonItem.getLength(), lessonItem.getMediaUri());
                            audioTransaction.replace(R.id.task_container, audioFragment[0], audioType);
                            audioTransaction.commit();
                        }

                        @Override
                        public void onCancel(ConfirmDialog dialog, View v) {
                            dialog.dismissDialog(getSupportFragmentManager());
                        }
                    });
            confirmDialog.showDialog(getSupportFragmentManager());
        } else {
            audioFragment[0] = AudioFragment.newInstance(courseId, lessonItem.getId(), coverUrl, lessonItem.getLength(), lessonItem.getMediaUri());
            audioTransaction.replace(R.id.task_container, audioFragment[0], audioType);
            audioTransaction.commit();
        }
    }

    /**
     * Removes whatever fragment fills the player area. An AudioFragment is stopped and its player
     * released first; other fragments are removed without that step.
     */
    public void removeTaskFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.task_container);
        if (fragment == null) {
            return;
        }
        if (fragment instanceof AudioFragment) {
            AudioFragment audioFragment = (AudioFragment) fragment;
            audioFragment.stop();
            audioFragment.releasePlayer();
        }
        transaction.remove(fragment).commit();
    }

    /**
     * Releases both players found by tag; onBackPressed calls this before finishing.
     */
    public void releasePlayers() {
        VideoFragment videoFragment = (VideoFragment) getSupportFragmentManager().findFragmentByTag(videoType);
        if (videoFragment != null) {
            videoFragment.releasePlayer();
        }

        AudioFragment audioFragment = (AudioFragment) getSupportFragmentManager().findFragmentByTag(audioType);
        if (audioFragment != null) {
            audioFragment.stop();
            audioFragment.releasePlayer();
        }
    }

    private void toggleFullscreen() {
        ViewGroup.LayoutParams params = taskContainer.getLayoutParams();

        // Entering fullscreen: the player fills the parent, the lesson list is hidden, the
        // fullscreen title bar appears, the toolbar loses its padding, all toolbar buttons hide
        // and the screen turns to landscape.
        if (!isFullscreen) {
            isFullscreen = true;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            taskContainer.setLayoutParams(params);
            contentLayout.setVisibility(View.GONE);
            fullTopBar.setVisibility(View.VISIBLE);
            // The background colour is reset each time; a drawable alpha of 255 keeps the colour
            // as set, while 0 below makes the bar fully transparent.
            toolbar.setBackgroundColor(0x59000000);
            toolbar.getBackground().setAlpha(255);
            toolbar.setPadding(0, 0, 0, 0);
            backButton.setVisibility(View.GONE);
            audioToggle.setVisibility(View.GONE);
            downloadButton.setVisibility(View.GONE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            // Leaving fullscreen restores the fixed player height from resources, the lesson list,
            // a 16dp top padding on the toolbar and portrait orientation.
            isFullscreen = false;
            params.width = FrameLayout.LayoutParams.MATCH_PARENT;
            params.height = getResources().getDimensionPixelSize(R.dimen.video_play_height);
            taskContainer.setLayoutParams(params);
            contentLayout.setVisibility(View.VISIBLE);
            fullTopBar.setVisibility(View.GONE);
            toolbar.setBackgroundColor(0x59000000);
            toolbar.getBackground().setAlpha(0);
            toolbar.setPadding(0, DensityUtils.dp2px(context, 16.0F), 0, 0);
            backButton.setVisibility(View.VISIBLE);
            audioToggle.setVisibility(View.VISIBLE);
            // The download button comes back only outside audio mode, matching the audio toggle
            // rule.
            if (!audioSelected) {
                downloadButton.setVisibility(View.VISIBLE);
            }
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void onBackPressed() {
        // Landscape is only requested by toggleFullscreen, so here back first leaves fullscreen; a
        // second back releases the players and closes the activity.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            toggleFullscreen();
        } else {
            releasePlayers();
            finish();
        }
    }

    /**
     * 筛选出用户可继续学习的课时，若无，则选中第一条课时
     */
    private void selectLearnTask(ArrayList<ClassroomLessonBean> lessons) {
        // The labelled break leaves both loops at the first lesson flagged as last learned.
        // Example: groups [A with null tasks, B with tasks t0 and t1, t1 flagged] gives group 1,
        // child 1.
        int groupIndex = -1;
        int childIndex = -1;
        LESSON:
        for (int i = 0; i < lessons.size(); i++) {
            if (lessons.get(i).getTasks() != null) {
                for (int j = 0; j < lessons.get(i).getTasks().size(); j++) {
                    if (lessons.get(i).getTasks().get(j).isLastLearn()) {
                        groupIndex = i;
                        childIndex = j;
                        break LESSON;
                    }
                }
            }
        }

        if (groupIndex != -1) {
            // The indices come from the lessons argument but are read from lessonGroups, so the
            // caller passes lessonGroups itself.
            showLastLearnTask(lessonGroups.get(groupIndex).getTasks().get(childIndex));
            lessonAdapter.setSelected(groupIndex, childIndex);
        } else {
            // With no flagged lesson, the first group that has at least one task supplies its
            // first task; if no group has tasks, nothing is selected and the start button keeps
            // its old tag.
            for (int i = 0; i < lessonGroups.size(); i++) {
                if (lessonGroups.get(i).getTasks() != null && lessonGroups.get(i).getTasks().size() > 0) {
                    showLastLearnTask(lessonGroups.get(i).getTasks().get(0));
                    lessonAdapter.setSelected(i, 0);
                    break;
                }
            }
        }
    }

    private void loadCourseDetail() {
        ((CourseDetailPresenter) presenter).requestCourseDetail(courseId);
    }

    private void loadLessons() {
        ((CourseDetailPresenter) presenter).requestLessons(courseId);
    }

    /**
     * The dialog shown here is dismissed by onTaskDataLoaded when the presenter reports "lesson".
     */
    private void loadLessonDetail(ClassroomLessonBean lesson) {
        loadingDialog.show();
        ((CourseDetailPresenter) presenter).requestLessonDetail(lesson);
    }

    @Override
    public void showCourseDetail(CourseDetailBean courseDetailBean) {
        // A null response or one without a course keeps the previous title, cover and detail.
        if (courseDetailBean != null && courseDetailBean.getCourse() != null) {
            courseDetail = courseDetailBean;
            courseTitle = this.courseDetail.getCourse().getTitle();
            coverUrl = this.courseDetail.getCourse().getLargePicture();
            // The default course drawable is used as the placeholder while the cover loads.
            ImageLoader.load(activity, R.drawable.bg_home_freecourse_def, coverUrl, coverImage);
        }
    }

    @Override
    public void showLessons(BaseEntity<ClassroomLessonBean> entity) {
        // A list with at least one group replaces the data, picks the lesson to resume, expands
        // every group and hides the empty layout; an empty list sets the empty layout's type 3
        // state instead.
        if (entity.getData() != null && entity.getData().getItems().size() > 0) {
            lessonGroups = entity.getData().getItems();
            lessonAdapter.setData(lessonGroups);
            selectLearnTask(lessonGroups);

            int count = lessonAdapter.getGroupCount();
            for (int i = 0; i < count; i++) {
                expandList.expandGroup(i);
            }
            emptyLayout.hide();
        } else {
            emptyLayout.setErrorType(3);
        }
    }

    @Override
    public void showLoadError(String msg) {
        // Any load error puts the empty layout in its type 1 state; the message is not shown, and
        // a tap on the layout retries.
        emptyLayout.setErrorType(1);
    }

    @Override
    public void handleLessonClick(LessonItemBean entity) {
        // Routes by media source. "self" plays inline and becomes the lesson the download button
        // acts on.
        if ("self".equals(entity.getMediaSource())) {
            audioToggle.setVisibility(View.VISIBLE);
            downloadButton.setVisibility(View.VISIBLE);
            fullTitle.setText(entity.getTitle());
            playVideo(entity);
            // The lesson is registered for download after playback starts.
            downloadLesson = entity;
        } else if ("youku".equals(entity.getMediaSource()) || !TextUtils.isEmpty(entity.getMediaUri())) {
            openWebLesson(entity);
        } else if ("replay".equals(entity.getMediaSource())) {
            launchLesson(entity.getId());
        } else {
            // Unknown sources with no media URI get a short "not supported" toast.
            ToastUtils.showShort(context, context.getResources().getString(R.string.task_not_support));
        }
    }

    @Override
    public void onAudioSelected(LessonItemBean entity) {
        playAudio(entity);
    }

    @Override
    public void startLiveTask(ClassroomLessonBean entity) {
        // Live and replay lessons both go to the lesson launcher with only their id and the course
        // info.
        launchLesson(entity.getId());
    }

    @Override
    public void startReplayTask(ClassroomLessonBean entity) {
        launchLesson(entity.getId());
    }

    /**
     * A live lesson or a replay opens through the lesson launcher, which loads it and opens its
     * room or its replay.
     */
    private void launchLesson(int lessonId) {
        // Unlike the default branch of startLesson, no cover URL is passed here.
        LessonItemLauncher.newBuilder().from(activity)
                .sourceType("2")
                .lessonId(lessonId)
                .courseInfo(false, courseId, courseTitle)
                .build()
                .launch();
    }

    protected boolean shouldShowTitle() {
        return false;
    }

    @Override
    public void onTaskDataLoaded(String method) {
        // Only the "lesson" notice dismisses the loading dialog; other method names are ignored.
        switch (method) {
            case "lesson":
                loadingDialog.dismiss();
                break;
        }
    }

    /**
     * Request code 1 matches the request below, so EasyPermissions calls this again once both
     * storage permissions are granted.
     */
    @AfterPermissionGranted(1)
    private void checkStoragePermission() {
        String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, permissions)) {
            // With permission, the button is marked as downloaded and downloadLesson, the last
            // self-hosted lesson passed to handleLessonClick, is handed to the download launcher.
            isDownloaded = true;
            downloadButton.setSelected(true);
            DownloadLauncher.confirmDownload(activity, 0, null, downloadLesson);
        } else {
            EasyPermissions.requestPermissions(new PermissionRequest.Builder(
                    activity, 1, permissions)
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
        // Passing the result to EasyPermissions is what lets it rerun checkStoragePermission after
        // a grant.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
