/*
 * Lists the lessons stored in the local Realm database as offline video downloads, and lets the
 * user play, pause, resume, select and remove them. reloadDownloads copies the stored beans into
 * downloadList and fetches per-lesson progress records into modelCache, and the adapter reads
 * both. Lessons whose provider AuthHelper supports are driven through AuthHelper and its
 * downloadCallback. All other lessons go through the M3U8DownService singleton, whose status
 * broadcasts arrive through DownloadStatusReceiver. Select mode, select-all and batch removal are
 * triggered by event messages, and the selected count is reported back to the host
 * DownloadManageActivity. reloadDownloads, first called from setupListeners, needs the Realm
 * instance, views and adapter that initView creates.
 */
package com.weldemex.kuozhi.cuour.module.myDownload.ui.fragment;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.weldemex.commonlib.base.bean.BaseEntity;
import com.weldemex.commonlib.bean.m3u8.M3U8DbModel;
import com.weldemex.commonlib.view.EmptyLayout;
import com.weldemex.commonlib.view.dialog.SureTitleDialog;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.base.BaseToolbarFragment;
import com.weldemex.kuozhi.cuour.base.broadcast.DownloadStatusReceiver;
import com.weldemex.kuozhi.cuour.data.db.RealmHelper;
import com.weldemex.kuozhi.cuour.module.homeHotClass.bean.ClassInfoBean;
import com.weldemex.kuozhi.cuour.module.myDownload.adapter.DownloadVideoAdapter;
import com.weldemex.kuozhi.cuour.module.myDownload.bean.DownloadState;
import com.weldemex.kuozhi.cuour.module.myDownload.bean.VideoDownloadBean;
import com.weldemex.kuozhi.cuour.module.myDownload.ui.DownloadManageActivity;
import com.weldemex.kuozhi.cuour.util.M3U8Util;
import com.weldemex.kuozhi.cuour.util.biz.LessonCacheHelper;
import com.weldemex.kuozhi.cuour.util.service.M3U8DownService;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import ga.UserManager;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;

import presenter.DownloadVideoPresenter;

import app.util.DensityUtils;
import pa.PrefKeys;
import pa.PreferenceHelper;
import app.util.ToastUtils;

import app.common.ui2.AuthHelper;

import ui.loading.LoadingDialog;

import event.EventMessage;

import contract.DownloadVideoView;

public class DownloadVideoFragment extends BaseToolbarFragment<DownloadVideoPresenter> implements View.OnClickListener, DownloadVideoView {

    public SwipeMenuRecyclerView swipeRecyclerView;
    public EmptyLayout emptyLayout;
    public RelativeLayout statusLayout;
    public DownloadVideoAdapter adapter;
    /**
     * Detached copies of the stored beans. This instance is passed to the adapter at construction
     * and in setData, so reloadDownloads clears and refills it instead of assigning a new list.
     */
    public ArrayList<VideoDownloadBean> downloadList = new ArrayList<>();
    /**
     * Progress records keyed by lessonId. A missing entry or finish == 1 makes updateBottomStatus
     * and toggleAllDownloads skip the lesson. reloadDownloads replaces the whole cache, and
     * receiverCallback updates single entries.
     */
    public SparseArray<M3U8DbModel> modelCache = new SparseArray<>();
    public TextView bottomStatusText;
    public LoadingDialog downloadHelper;
    public DownloadStatusReceiver statusReceiver;
    public SureTitleDialog removeDialog;
    /**
     * The last tapped row. onClassInfoLoaded and onClassInfoError read its classroomId once the
     * presenter answers.
     */
    public VideoDownloadBean currentBean;
    /**
     * Opened in initView and closed in onDestroy; reloadDownloads queries through it.
     */
    public Realm realm;


    //初始化menu
    public SwipeMenuCreator menuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(final SwipeMenu leftMenu, final SwipeMenu rightMenu, int viewType) {
            // One full-height remove item, 80dp wide, placed on the right side of every row.
            SwipeMenuItem menuItem = new SwipeMenuItem(context)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                    .setWidth(DensityUtils.dp2px(context, 80))
                    .setText("移除")
                    .setTextColor(getResources().getColor(R.color.es_font_white))
                    .setBackgroundColorResource(R.color.red);
            rightMenu.addMenuItem(menuItem);// 添加菜单到右侧

        }
    };


    /**
     * A swipe removal deletes only that row's lesson, and it skips the confirmation dialog used
     * for batch removal.
     */
    public SwipeMenuItemClickListener menuItemClickListener = (bridge, position) -> deleteItem(bridge, position);

    public BaseQuickAdapter.OnItemChildClickListener itemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {

            // position indexes downloadList directly, so it relies on the adapter showing the list
            // in the same order.
            VideoDownloadBean bean = downloadList.get(position);
            currentBean = bean;
            // Only requests class info here; the navigation happens later in onClassInfoLoaded or
            // onClassInfoError.
            if (view.getId() == R.id.ll_classroom) {
                //进入班级详情页
                presenter.loadClassInfo(bean.getClassroomId());
            } else
            if (view.getId() == R.id.item_child) {
                // Flips the row's selection, reports the new count to the activity and redraws
                // just that row.
                if (downloadList.get(position).isSelect()) {
                    downloadList.get(position).setSelect(false);
                } else {
                    downloadList.get(position).setSelect(true);
                }
                updateSelectedCount();
                DownloadVideoFragment.this.adapter.refreshNotifyItemChanged(position);
            } else if (view.getId() == R.id.tv_status) {
                // The visible label picks the action. When it shows the start-play text, the
                // lesson opens in the video course page with chapter loading and AI questions
                // turned off, and no download call is made.
                if (getResources().getString(R.string.start_play).equals(((TextView) view).getText().toString())) {
                    ARouter.getInstance().build("/weldemex/classroom/videoCourse/detail").withInt("courseId", bean.getCourseId()).withInt("classroomId", bean.getClassroomId()).withBoolean("loadChapter", false).withBoolean("showAiQuestion", false).withInt("lessonId", bean.getLessonId()).navigation(context);
                    return;
                }
                // AuthHelper lessons toggle on its own downloading flag: a downloading lesson is
                // paused, any other is started.
                if (AuthHelper.isSupportedProvider(bean.getProviderType())) {
                    if (AuthHelper.isDownloading(bean.getLessonId())) {
                        AuthHelper.pause(bean.getLessonId());
                    } else {
                        AuthHelper.start(bean.getLessonId(), bean);
                    }
                    return;
                }
                M3U8DownService m3U8DownService = M3U8DownService.getInstance();
                // Without a running service instance, the lesson is handed to startService and no
                // pause or resume decision is made.
                if (m3U8DownService == null) {
                    M3U8DownService.startService(activity.getBaseContext(), bean.getLessonId(), bean.getCourseId(), bean.getLessonName(), 2);
                    return;
                }
                // Task state 0 leads to a pause. Any other state calls stopAll first and then
                // startTask for this lesson.
                if (m3U8DownService.getTaskState(bean.getLessonId()) == 0) {
                    m3U8DownService.pauseTask(bean.getLessonId());
                } else {
                    m3U8DownService.stopAll();
                    m3U8DownService.startTask(bean.getLessonId(), bean.getCourseId(), bean.getLessonName());
                }
            }
        }
    };

    /**
     * Deletes the lessons through LessonCacheHelper, re-reads the store and leaves select mode.
     * The cast needs the host to be a DownloadManageActivity.
     */
    private void removeLessons(ArrayList<Integer> lessonIds) {
        LessonCacheHelper lessonCacheHelper = new LessonCacheHelper(getContext());
        lessonCacheHelper.deleteLessons(lessonIds);
        reloadDownloads();
        adapter.notifyDataSetChanged();
        setSelectMode(false);
        ((DownloadManageActivity) getActivity()).setEditMode(false);
    }

    /**
     * Returns the selected lesson ids in list order. The list is empty when nothing is selected,
     * which message type 40 checks.
     */
    private ArrayList<Integer> collectSelectedLessonIds() {
        ArrayList<Integer> selected = new ArrayList<>();
        for (VideoDownloadBean bean : downloadList) {
            if (bean.isSelect()) {
                selected.add(bean.getLessonId());
            }
        }
        return selected;
    }

    /**
     * Counts active downloads, starting from AuthHelper's count and adding each other lesson whose
     * cached model is unfinished and whose service state is 0. Example: AuthHelper reports 1, and
     * of two M3U8 lessons one has finish == 1 and the other state 0, giving 2. If the service is
     * down, M3U8 lessons add nothing.
     */
    private void updateBottomStatus() {
        int remaining = 0;
        remaining = AuthHelper.getDownloadingCount();
        for (VideoDownloadBean bean : downloadList) {
            if (AuthHelper.isSupportedProvider(bean.getProviderType())) {
                continue;
            }
            M3U8DbModel m3U8DbModel = modelCache.get(bean.getLessonId());
            if (m3U8DbModel == null || m3U8DbModel.finish == 1) {
                continue;
            }
            M3U8DownService m3U8DownService = M3U8DownService.getInstance();
            if (m3U8DownService == null || m3U8DownService.getTaskState(m3U8DbModel.lessonId) != 0) {
            } else {
                remaining = remaining + 1;
            }
        }
        // A zero count stores false and shows the start-all label; any other count stores true and
        // shows the pause-all label. onClick reads this label back to choose its direction.
        if (remaining == 0) {
            PreferenceHelper.getInstance(activity).open(PreferenceHelper.DEFAULT_FILE).putBoolean(PrefKeys.DOWNLOAD_ALL_RUNNING, false);
            bottomStatusText.setText(getResources().getString(R.string.all_start_download));
        } else {
            PreferenceHelper.getInstance(activity).open(PreferenceHelper.DEFAULT_FILE).putBoolean(PrefKeys.DOWNLOAD_ALL_RUNNING, true);
            bottomStatusText.setText(getResources().getString(R.string.all_pause_download));
        }
    }

    private void toggleAllDownloads(boolean download) {
        // The requested flag is written first, but updateBottomStatus at the end rewrites it from
        // the counted states.
        PreferenceHelper.getInstance(activity).open(PreferenceHelper.DEFAULT_FILE).putBoolean(PrefKeys.DOWNLOAD_ALL_RUNNING, download);
        M3U8DownService m3U8DownService = M3U8DownService.getInstance();
        if (download) {
            for (VideoDownloadBean bean : downloadList) {
                if (AuthHelper.isSupportedProvider(bean.getProviderType())) {
                    AuthHelper.start(bean.getLessonId(), bean);
                } else {
                    M3U8DbModel m3U8DbModel = modelCache.get(bean.getLessonId());
                    // With the service down, each non-AuthHelper lesson is handed to the service
                    // through startService, and the loop goes on to the later lessons.
                    if (m3U8DownService == null) {
                        M3U8DownService.startService(activity.getBaseContext(), bean.getLessonId(), bean.getCourseId(), bean.getLessonName(), 2);
                        continue;
                    } else if (m3U8DbModel == null || m3U8DbModel.finish == 1) {
                    } else {
                        // Lessons already in state 0 are skipped. Unlike the single-row tap, no
                        // stopAll is called here, so several lessons can be started in one pass.
                        if (m3U8DownService.getTaskState(bean.getLessonId()) == 0) {
                            continue;
                        } else {
                            m3U8DownService.startTask(bean.getLessonId(), bean.getCourseId(), bean.getLessonName());
                        }
                    }
                }
            }
        } else {
            // Pause pass: AuthHelper lessons are paused without checking their state. Other
            // lessons are paused only when in state 0, and not at all when the service is down.
            for (VideoDownloadBean bean : downloadList) {
                if (AuthHelper.isSupportedProvider(bean.getProviderType())) {
                    AuthHelper.pause(bean.getLessonId());
                } else {
                    M3U8DbModel m3U8DbModel = modelCache.get(bean.getLessonId());
                    if (m3U8DbModel == null || m3U8DownService == null || m3U8DbModel.finish == 1) {
                    } else {
                        if (m3U8DownService.getTaskState(bean.getLessonId()) == 0) {
                            m3U8DownService.pauseTask(bean.getLessonId());
                        } else {
                            continue;
                        }
                    }
                }
            }
        }
        updateBottomStatus();
    }

    /**
     * Sets every row's flag to the given value, redraws the whole list and reports the new count.
     */
    private void selectAll(boolean downloadStatus) {
        for (VideoDownloadBean downloadBean : downloadList) {
            downloadBean.setSelect(downloadStatus);
        }
        adapter.notifyDataSetChanged();
        updateSelectedCount();
    }

    /**
     * The second argument is true when every row is selected, for example 3 of 3. It is also true
     * for an empty list, since 0 >= 0.
     */
    private void updateSelectedCount() {
        int selectedCount = 0;
        for (int i = 0; i < downloadList.size(); i++) {
            if (true == downloadList.get(i).isSelect()) {
                selectedCount++;
            }
        }
        ((DownloadManageActivity) activity).updateDeleteCount(selectedCount, selectedCount >= downloadList.size() ? true : false);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_download, container, false);
    }

    /**
     * Reloads the model for the broadcast lesson, using 0 when the lesson_id extra is absent. An
     * unfinished or missing model is cached and the rows redrawn, while a finished one triggers a
     * full reload. A cached null makes updateBottomStatus skip that lesson.
     */
    public DownloadStatusReceiver.Callback receiverCallback = new DownloadStatusReceiver.Callback() {
        @Override
        public void onStatusReceived(Intent intent) {
            int lessonId = intent.getIntExtra("lesson_id", 0);
            M3U8DbModel m3U8DbModel = M3U8Util.getM3U8Model(context, UserManager.INSTANCE.getUserId(), lessonId, 2);
            if (m3U8DbModel == null || m3U8DbModel.finish != 1) {
                modelCache.put(lessonId, m3U8DbModel);
                updateBottomStatus();
                adapter.notifyDataSetChanged();
            } else {
                reloadDownloads();
                adapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    public void onClassInfoLoaded(BaseEntity<ClassInfoBean> baseEntity) {
        ClassInfoBean classInfoBean = baseEntity.getData();
        // An effective-day value that parses to 0 or less shows the expired toast and stops there.
        // An empty value goes straight to navigation, and a non-numeric one throws
        // NumberFormatException from parseInt.
        if (!TextUtils.isEmpty(classInfoBean.getEffectiveDay()) && Integer.parseInt(classInfoBean.getEffectiveDay()) <= 0) {
            ToastUtils.show(activity, "班级已过期");
        } else if (currentBean != null){
            ARouter.getInstance().build("/weldemex/classroom/detail/new")
                    .withInt("id", currentBean.getClassroomId())
                    .navigation(activity);
        }
    }

    @Override
    public void onClassInfoError(String message) {
        // When class info fails to load, the classroom page still opens, without the expiry check.
        if (currentBean != null){
            ARouter.getInstance().build("/weldemex/classroom/detail/new")
                    .withInt("id", currentBean.getClassroomId())
                    .navigation(activity);
        }
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // Closes a Realm opened by an earlier initView call, so the fragment holds one instance at
        // a time.
        if (realm != null && !realm.isClosed()) {
            realm.close();
        }
        realm = Realm.getInstance(RealmHelper.getInstanca().getRealmConfiguration());
        swipeRecyclerView = (SwipeMenuRecyclerView) view.findViewById(R.id.swipe_listview);
        emptyLayout = (EmptyLayout) view.findViewById(R.id.empty_layout);
        statusLayout = (RelativeLayout) view.findViewById(R.id.rl_status);
        bottomStatusText = (TextView) view.findViewById(R.id.tv_bottom_status);
        downloadHelper = LoadingDialog.create(activity);
        bottomStatusText.setOnClickListener(this);
        swipeRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        swipeRecyclerView.setSwipeMenuCreator(menuCreator);
        // A zero change duration lets the frequent progress notifications redraw rows without the
        // default change animation.
        swipeRecyclerView.getItemAnimator().setChangeDuration(0);
        swipeRecyclerView.setSwipeMenuItemClickListener(menuItemClickListener);
        // The adapter gets the list and the current cache here; reloadDownloads later passes the
        // replaced cache through setData.
        adapter = new DownloadVideoAdapter(R.layout.item_download_video, downloadList, modelCache);
        swipeRecyclerView.setAdapter(adapter);
        // Confirmation for batch removal. On confirm, the selected ids are collected at that
        // moment and then removed.
        removeDialog = new SureTitleDialog().setTitle(getString(R.string.confirm_remove)).setContent(getString(R.string.confirm_romove_selection)).setButtons(getString(R.string.confirm), getString(R.string.cancel)).setCallback(new SureTitleDialog.SureTitleDialogCallback() {
            @Override
            public void onConfirm(SureTitleDialog sureTitleDialog, View view) {
                sureTitleDialog.dismissDialog(getChildFragmentManager());
                removeLessons(collectSelectedLessonIds());
            }

            @Override
            public void onCancel(SureTitleDialog sureTitleDialog, View view) {
                sureTitleDialog.dismissDialog(getChildFragmentManager());
            }
        });//离线缓存-删除提示框
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_bottom_status) {
            // Only the pause-all label pauses; any other text, including the start-all label,
            // starts every download.
            if (getResources().getString(R.string.all_pause_download).equals(bottomStatusText.getText().toString())) {
                toggleAllDownloads(false);
            } else {
                toggleAllDownloads(true);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes what onResume registers (the AuthHelper callback and the status receiver) and
        // closes the Realm.
        AuthHelper.removeCallback(downloadCallback);
        if (statusReceiver != null) {
            activity.unregisterReceiver(statusReceiver);
        }
        if (realm != null && !realm.isClosed()) {
            realm.close();
        }
    }

    /**
     * Both callbacks update the first row matching the lesson id and redraw only that row. Ids not
     * in the list change no row.
     */
    public AuthHelper.Callback downloadCallback = new AuthHelper.Callback() {

        @Override
        public void onStatusChanged(int lessonId, DownloadState state) {
            for (int i = 0; i < downloadList.size(); i++) {
                VideoDownloadBean bean = downloadList.get(i);
                if (bean.getLessonId() == lessonId) {
                    bean.setState(state.getCode());
                    adapter.notifyItemChanged(i);
                    break;
                }
            }
            // A status change can change the active count, so the bottom label and the stored flag
            // are recomputed.
            updateBottomStatus();
        }

        @Override
        public void onProgressChanged(int lessonId, int progress) {
            for (int i = 0; i < downloadList.size(); i++) {
                VideoDownloadBean bean = downloadList.get(i);
                if (bean.getLessonId() == lessonId) {
                    bean.setProgress(progress);
                    adapter.notifyItemChanged(i);
                    break;
                }
            }
        }
    };

    @Override
    public void onReceiveMessage(EventMessage message) {
        super.onReceiveMessage(message);
        // A fragment whose user-visible hint is false ignores these messages.
        if (!getUserVisibleHint()) {
            return;
        }
        switch (message.getType()) {
            // Type 38 carries a Boolean for select mode, type 39 a Boolean for select-all, and
            // type 40 asks for batch removal.
            case 38:
                setSelectMode((Boolean) message.getData());
                break;
            case 39:
                selectAll((Boolean) message.getData());
                break;
            case 40:
                // With nothing selected, a toast is shown and the dialog stays closed.
                if (collectSelectedLessonIds().size() == 0) {
                    ToastUtils.show(activity, "请先选择");
                    return;
                }
                removeDialog.showDialog(getChildFragmentManager());
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers once while statusReceiver is null. Because it is unregistered only in
        // onDestroy, it stays registered across pause and resume.
        if (statusReceiver == null) {
            statusReceiver = new DownloadStatusReceiver(receiverCallback);
            ContextCompat.registerReceiver(activity, statusReceiver, new IntentFilter("android.intent.action.DOWNLOAD_STATUS"), (ContextCompat.RECEIVER_EXPORTED));
        }
        AuthHelper.addCallback(downloadCallback);
    }

    /**
     * Builds the lesson ids in list order; an empty list gives an empty array.
     */
    public final int[] toLessonIdArray(ArrayList<VideoDownloadBean> list) {
        int[] arrays = new int[list.size()];
        int i = 0;
        for (VideoDownloadBean bean : list) {
            arrays[i] = bean.getLessonId();
            i++;
        }
        return arrays;
    }

    public void reloadDownloads() {
        downloadList.clear();
        // copyFromRealm detaches the beans, so later setSelect, setState and setProgress calls
        // change only the in-memory copies.
        RealmResults<VideoDownloadBean> realmResults = realm.where(VideoDownloadBean.class).findAll();
        downloadList.addAll(realm.copyFromRealm(realmResults));
        if (downloadList.size() > 0) {
            // Replaces the cache object, which is why setData hands the new one to the adapter.
            // receiverCallback then writes into this new object.
            modelCache = M3U8Util.getM3U8Models(context, toLessonIdArray(downloadList), UserManager.INSTANCE.getUserId(), 2);
            emptyLayout.dismiss();
            statusLayout.setVisibility(View.VISIBLE);
            updateBottomStatus();
            adapter.setData(downloadList, modelCache);
        } else {
            // With no stored lessons, the empty layout shows error type 3 and the bottom bar is
            // hidden. Callers still call notifyDataSetChanged afterwards.
            emptyLayout.setErrorType(3);
            statusLayout.setVisibility(View.GONE);
            downloadList.clear();
        }
    }

    /**
     * 菜单点击监听。
     */
    public final void deleteItem(SwipeMenuBridge menuBridge, int position) {
        // Closes the swipe menu first, because removeLessons rebuilds the rows.
        menuBridge.closeMenu();
        ArrayList<Integer> lessonIds = new ArrayList<>();
        lessonIds.add(downloadList.get(position).getLessonId());
        removeLessons(lessonIds);
    }

    @Override
    public void setupListeners() {
        super.setupListeners();
        // Loads the list before attaching the row click listener.
        reloadDownloads();
        adapter.setOnItemChildClickListener(itemChildClickListener);
    }

    @Override
    public DownloadVideoPresenter createPresenter() {
        return new DownloadVideoPresenter(this);
    }

    public void setSelectMode(boolean selectMode) {
        // Does nothing on an empty list, so the hidden bottom bar stays hidden.
        if (downloadList.size() == 0) {
            return;
        }
        // Entering select mode hides the bottom bar and closes any open swipe menu. Leaving it
        // shows the bar again and clears every selection flag.
        if (selectMode) {
            statusLayout.setVisibility(View.GONE);
            adapter.setEditMode(true);
            swipeRecyclerView.smoothCloseMenu();
        } else {
            statusLayout.setVisibility(View.VISIBLE);
            adapter.setEditMode(false);
            swipeRecyclerView.smoothCloseMenu();
            for (VideoDownloadBean downloadBean : downloadList) {
                downloadBean.setSelect(false);
            }
        }
    }
}
