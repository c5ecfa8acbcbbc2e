/*
 * Shows a loading screen, then the class study reports in one detail view. onCreate asks the live
 * room for a report task number, and getReportStatus polls that task once a second until it
 * succeeds, fails or is not found. On success getStudyReport fetches the list, and
 * initStudyReportView swaps in the report layout before initListener wires navigation. The arrows,
 * the list dialog and updateUI all share lpStudyReportModelList and currStudyReport, and push the
 * chosen report into a single reused detail fragment. Each Rx subscription is kept in a field so
 * onDestroy can dispose it.
 */
package com.baijiayun.groupclassui.studyreport;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;

import com.baijiayun.bjyutils.reactivex.RxUtils;
import com.baijiayun.bjyutils.toast.ToastCompat;
import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.util.IntentDataHolder;
import com.baijiayun.livebase.widgets.dialog.preview.PictureWatcherFragment;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.models.LPStudyReportModel;
import com.baijiayun.livecore.models.studyreport.LPBlackboardInfoModel;
import com.baijiayun.liveuibase.widgets.StudyReportDetailFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.taobao.monitor.impl.trace.EnhancedActivityLifeCycleManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class StudyReportActivity extends AppCompatActivity {

    private LiveRoom liveRoom;
    private SimpleDateFormat simpleDateFormat;
    /**
     * One field per request kind; a new request overwrites the field, so onDestroy disposes only
     * the latest of each.
     */
    private Disposable disposableOfGetReportStatus;
    private Disposable disposableOfRequestStudyReport;
    private Disposable disposableOfStudyReportList;
    private Disposable disposableOfBlackboardImgList;

    private List<LPStudyReportModel> lpStudyReportModelList;

    private ImageView closeIv;
    private TextView reportNameTv;
    private ImageView preStudyReportIv;
    private ImageView nextStudyReportIv;
    private TextView studyReportTitleTv;
    private RelativeLayout studyReportBottomRl;
    private FrameLayout detailContainer;

    /**
     * Always one element of lpStudyReportModelList; the arrows find their position from it with
     * indexOf.
     */
    private LPStudyReportModel currStudyReport;
    private StudyReportListDialog studyReportListDialog;
    /**
     * Assigned at the end of initListener and read when the list dialog is first built.
     */
    private StudyReportListDialog.ReportItemClickListener reportItemClickListener;
    private TextView studyReportClassNameTv;
    private TextView studyReportDateTv;
    private TextView studyReportStatusMessageTv;
    private TextView reloadStudyReportTv;
    private AppCompatImageView closeStudyReportIv;
    private StudyReportDetailFragment studyReportDetailFragment;


    /**
     * Each tick runs a fresh task-state request through flatMap, and the results are handled on
     * the main thread.
     */
    private void getReportStatus(String reportNo) {
        // poll the report task state once per second
        disposableOfGetReportStatus = Observable.interval(1, TimeUnit.SECONDS)
                .flatMap(aLong -> liveRoom.getTaskStateSegment(reportNo))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(state -> {
                    switch (state) {
                        // State 3 stops polling before the list is fetched, so a later tick cannot
                        // start a second fetch.
                        case 3:
                            RxUtils.dispose(disposableOfGetReportStatus);
                            getStudyReport();
                            break;
                        // States 4 and -1 also end polling, but they show a message and the reload
                        // button instead.
                        case 4:
                            RxUtils.dispose(disposableOfGetReportStatus);
                            studyReportStatusMessageTv.setText(getString(R.string.bjy_group_get_study_report_fail));
                            reloadStudyReportTv.setVisibility(View.VISIBLE);
                            break;
                        case -1:
                            RxUtils.dispose(disposableOfGetReportStatus);
                            studyReportStatusMessageTv.setText(getString(R.string.bjy_group_study_report_not_exist));
                            reloadStudyReportTv.setVisibility(View.VISIBLE);
                            break;
                        // Any other state leaves the interval running, so the task is asked again
                        // one second later.
                        default:
                    }
                }, throwable -> {
                    // An error ends the stream, so polling stops here too; only the reload button
                    // starts it again.
                    studyReportStatusMessageTv.setText(getString(R.string.bjy_group_get_study_report_fail));
                    reloadStudyReportTv.setVisibility(View.VISIBLE);
                });
    }

    private void getStudyReport() {
        disposableOfStudyReportList = liveRoom.getStudyReportList()
                .subscribe(lpStudyReportInfo -> {
                    // An empty list counts as a failure, because the viewer needs at least one
                    // report to select.
                    if (lpStudyReportInfo.isEmpty()) {
                        studyReportStatusMessageTv.setText(R.string.bjy_group_get_study_report_fail);
                        reloadStudyReportTv.setVisibility(View.VISIBLE);
                    } else {
                        lpStudyReportModelList = lpStudyReportInfo;
                        // The first report is selected at the start, so the previous arrow begins
                        // at its boundary.
                        currStudyReport = lpStudyReportModelList.get(0);
                        // The layout must be inflated first, because initListener sets listeners
                        // on views that only the report layout contains.
                        initStudyReportView();
                        initListener();
                    }
                }, throwable -> ToastCompat.showToast(this, throwable.getMessage(), Toast.LENGTH_SHORT));
    }

    private void initListener() {

        closeIv.setOnClickListener(v -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        preStudyReportIv.setOnClickListener(view -> {
            // At index 0 the arrow only shows a toast and returns, while still recording the
            // click.
            if (lpStudyReportModelList.indexOf(currStudyReport) == 0) {
                ToastCompat.showToast(this, "已经是第一个学生了哦", Toast.LENGTH_SHORT);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            // Moves back one place, for example from index 2 to index 1 in a list of three.
            currStudyReport = lpStudyReportModelList.get(lpStudyReportModelList.indexOf(currStudyReport) - 1);
            updateUI(currStudyReport);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        nextStudyReportIv.setOnClickListener(view -> {
            // Index size - 1 is the last report; with three reports that is index 2, where the
            // arrow stops.
            if (lpStudyReportModelList.indexOf(currStudyReport) == lpStudyReportModelList.size() - 1) {
                ToastCompat.showToast(this, "已经是最后一个学生了哦", Toast.LENGTH_SHORT);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            currStudyReport = lpStudyReportModelList.get(lpStudyReportModelList.indexOf(currStudyReport) + 1);
            updateUI(currStudyReport);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        studyReportBottomRl.setOnClickListener(view -> {
            if (studyReportListDialog == null) {
                studyReportListDialog = new StudyReportListDialog(this, reportItemClickListener);
                studyReportListDialog.setLayout(detailContainer.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            // The current report and the full list are passed in again before each showing, so the
            // dialog marks the right entry.
            if (!studyReportListDialog.isShowing()) {
                studyReportListDialog
                        .setCurrReportItem(currStudyReport)
                        .setAllReport(lpStudyReportModelList)
                        .show();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        // A choice in the dialog goes through updateUI, which also moves currStudyReport.
        reportItemClickListener = lpStudyReportModel -> updateUI(lpStudyReportModel);

    }

    private void initStudyReportView() {
        // Replaces the loading layout; from here on the loading views are off screen.
        setContentView(R.layout.activity_expression_reportion);
        detailContainer = findViewById(R.id.detail_container);
        closeIv = findViewById(R.id.iv_exp_close);
        reportNameTv = findViewById(R.id.tv_exp_name);
        preStudyReportIv = findViewById(R.id.iv_exp_left);
        nextStudyReportIv = findViewById(R.id.iv_exp_right);
        studyReportTitleTv = findViewById(R.id.tv_exp_title);
        studyReportBottomRl = findViewById(R.id.rl_exp_bottom);

        reportNameTv.setText(currStudyReport.userName);
        studyReportTitleTv.setText(String.format("%s的学情报告", currStudyReport.userName));

        // The fragment is built only once, from the first report. Later selections reach it
        // through updateReportUrl.
        if (studyReportDetailFragment == null) {
            studyReportDetailFragment = StudyReportDetailFragment.Companion.newInstance(currStudyReport.reportUrl, currStudyReport.reportNo);
            studyReportDetailFragment.setIsShowToolbar(false);
            studyReportDetailFragment.setShowImageListener(new StudyReportDetailFragment.ShowBlackboardImageListener() {
                @Override
                public void requestImageAndShow(@Nullable String reportNo) {
                    disposableOfBlackboardImgList = liveRoom
                            .getBlackboardImgList(reportNo)
                            .subscribe(lpBlackboardImgModel -> {
                                        // A report with no blackboard images opens no viewer.
                                        if (lpBlackboardImgModel.imgList.size() == 0) {
                                            return;
                                        }
                                        ArrayList<String> tempList = new ArrayList<>();
                                        for (LPBlackboardInfoModel lpBlackboardInfoModel : lpBlackboardImgModel.imgList) {
                                            tempList.add(lpBlackboardInfoModel.url);
                                        }
                                        // Opens the picture viewer at the first image, together
                                        // with the whiteboard link.
                                        PictureWatcherFragment.Companion.newInstance(tempList, 0, true, lpBlackboardImgModel.whiteboardUrl, R.style.BJYGroupDialogStyle).show(getSupportFragmentManager(), PictureWatcherFragment.class.getName());
                                    },
                                    throwable -> ToastCompat.showToast(getContext(), throwable.getMessage(), Toast.LENGTH_SHORT));
                }
            });
        }
        // Puts the detail fragment into the container of the report layout inflated just above.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.detail_container, studyReportDetailFragment).commit();

    }

    private void updateUI(LPStudyReportModel lpStudyReportModel) {
        // The current report is replaced only when the user number differs, but the title, name
        // and URL below are refreshed either way.
        if (!currStudyReport.userNumber.equals(lpStudyReportModel.userNumber)) {
            currStudyReport = lpStudyReportModel;
        }
        studyReportTitleTv.setText(String.format("%s的学情报告", lpStudyReportModel.userName));
        reportNameTv.setText(lpStudyReportModel.userName);
        // The fragment exists only after initStudyReportView, so this guards calls made before the
        // report layout is shown.
        if (studyReportDetailFragment != null) {
            studyReportDetailFragment.updateReportUrl(lpStudyReportModel.reportUrl, lpStudyReportModel.reportNo);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first steps back inside the report page and closes the screen only when that page
        // has no history.
        if (studyReportDetailFragment != null && studyReportDetailFragment.canGoBack()) {
            studyReportDetailFragment.goBack();
        } else {
            super.onBackPressed();
        }
    }

    private void requestStudyReportTaskNo() {
        // The request runs on the io scheduler; the task number arrives on the main thread and
        // starts polling.
        disposableOfRequestStudyReport = liveRoom.requestStudyReport()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(reportNo -> getReportStatus(reportNo),
                        throwable -> ToastCompat.showToast(this, throwable.getMessage(), Toast.LENGTH_SHORT));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreCreated(this, savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bjy_activity_loading_study_report);
        studyReportClassNameTv = findViewById(R.id.bjy_group_loading_study_report_room_name);
        studyReportDateTv = findViewById(R.id.bjy_group_loading_study_report_date);
        studyReportStatusMessageTv = findViewById(R.id.bjy_group_study_report_status_message);
        reloadStudyReportTv = findViewById(R.id.bjy_group_reload_study_report_text);
        closeStudyReportIv = findViewById(R.id.bjy_group_close_study_report_image);

        Configuration configuration = getResources().getConfiguration();
        // The mask keeps only the size bits of screenLayout. Large and extra-large screens get
        // landscape; small and normal screens get portrait.
        int screenSize = configuration.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        if (screenSize >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // The caller must store the live room under the key "liveroom" before launching, or the
        // calls below fail.
        liveRoom = (LiveRoom) IntentDataHolder.getInstance().getData("liveroom");

        studyReportClassNameTv.setText(liveRoom.getRoomInfo().title);
        // The loading screen shows today's date as year-month-day in the device's default locale.
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        studyReportDateTv.setText(simpleDateFormat.format(new Date()));

        requestStudyReportTaskNo();

        // Reload asks for a new task number and sets the loading text again, restarting the whole
        // sequence.
        reloadStudyReportTv.setOnClickListener(v -> {
            requestStudyReportTaskNo();
            studyReportStatusMessageTv.setText(R.string.bjy_group_study_report_loading_words);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        closeStudyReportIv.setOnClickListener(v -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        EnhancedActivityLifeCycleManager.getInstance().onActivityPostCreated(this, savedInstanceState);
    }


    @Override
    public void onDestroy() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreDestroyed(this);
        super.onDestroy();
        // All four subscriptions are disposed here, so late results cannot touch views of a
        // finished activity.
        RxUtils.dispose(disposableOfRequestStudyReport);
        RxUtils.dispose(disposableOfGetReportStatus);
        RxUtils.dispose(disposableOfStudyReportList);
        RxUtils.dispose(disposableOfBlackboardImgList);
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostDestroyed(this);
    }

    /**
     * Lets the anonymous image listener reach the activity, since inside that class this means the
     * listener.
     */
    private Context getContext() {
        return this;
    }

    @Override
    public void onPause() {
        // Like the other lifecycle overrides, the super call is wrapped in matching pre and post
        // notifications to the lifecycle manager.
        EnhancedActivityLifeCycleManager.getInstance().onActivityPrePaused(this);
        super.onPause();
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostPaused(this);
    }

    @Override
    public void onResume() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreResumed(this);
        super.onResume();
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostResumed(this);
    }

    @Override
    public void onStart() {
        // The pre call comes before super and the post call after it, so the manager sees both
        // edges of the start.
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreStarted(this);
        super.onStart();
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostStarted(this);
    }

    @Override
    public void onStop() {
        // Same pre/post order around super for the stop callback.
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreStopped(this);
        super.onStop();
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostStopped(this);
    }
}
