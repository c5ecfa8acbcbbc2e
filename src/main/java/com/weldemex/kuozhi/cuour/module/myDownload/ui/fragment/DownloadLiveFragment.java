/*
 * Shows the locally recorded replay downloads as a swipeable list and lets the user pause, resume,
 * delete, select or play them. reloadList copies every GenseeVodDownloadBean row out of Realm into
 * downloadList, which is the same list the adapter renders. Downloader callbacks, registered in
 * setupListeners, are posted through the handler into updateDownloadItem, which patches the
 * matching bean and refreshes the bottom pause/resume label. Edit mode, select-all and delete
 * requests arrive as event messages, and deletions go to Realm, the downloader and PageState2
 * together. The view must be set up by initView before setupListeners runs, and onDestroyView
 * undoes the listener registration and the Realm instance.
 */
package com.weldemex.kuozhi.cuour.module.myDownload.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.weldemex.commonlib.base.bean.BaseEntity;
import com.weldemex.commonlib.util.NotificationUtil;
import com.weldemex.commonlib.view.EmptyLayout;
import com.weldemex.commonlib.view.dialog.SureTitleDialog;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.base.BaseToolbarFragment;
import com.weldemex.kuozhi.cuour.data.db.RealmHelper;
import com.weldemex.kuozhi.cuour.module.homeHotClass.bean.ClassInfoBean;
import com.weldemex.kuozhi.cuour.module.myDownload.adapter.DownloadLiveAdapter;
import com.weldemex.kuozhi.cuour.module.myDownload.bean.GenseeVodDownloadBean;
import com.weldemex.kuozhi.cuour.module.myDownload.ui.DownloadManageActivity;
import com.gensee.download.VodDownLoadStatus;
import com.gensee.download.VodDownLoader;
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
import java.util.HashMap;

import app.presenter.ClassInfoPresenter;

import live.launch.LiveRoomLauncher;
import live.launch.PageState2;

import app.util.DensityUtils;
import app.util.ToastUtils;

import app.download.DateFormatter;

import app.common.ui2.TrackEventBuilder;

import app.model3.LessonParam;
import app.model3.LiveProvider;
import app.model3.RoomParam;

import app.util2.ClickThrottle;

import event.EventMessage;

import app.contract.ClassInfoView;

import ui.loading.LoadingDialog;

/**
 * Also acts as the ClassInfoView for its presenter, so class-info results for a tapped classroom
 * come back into onClassInfoLoaded or onClassInfoError.
 */
public class DownloadLiveFragment extends BaseToolbarFragment<ClassInfoPresenter> implements View.OnClickListener, ClassInfoView {

    private SwipeMenuRecyclerView swipeRecyclerView;
    private DownloadLiveAdapter adapter;
    /**
     * The adapter is built on this same list instance, so every change here must be followed by an
     * adapter notify call.
     */
    private ArrayList<GenseeVodDownloadBean> downloadList = new ArrayList<>();
    /**
     * Opened per view in initView and closed in onDestroyView, so it is only valid between those
     * two calls.
     */
    private Realm realm;
    private EmptyLayout emptyLayout;
    private RelativeLayout statusLayout;
    private TextView bottomStatusText;
    /**
     * Stays null until setupListeners calls initHandler, so no callback may be posted before then.
     */
    private Handler handler;
    private LoadingDialog loadingDialog;


    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_download, container, false);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // Realm instances are thread-bound, so every query and transaction in this fragment must
        // run on the thread that created this one.
        realm = Realm.getInstance(RealmHelper.getInstanca().getRealmConfiguration());
        swipeRecyclerView = view.findViewById(R.id.swipe_listview);
        emptyLayout = view.findViewById(R.id.empty_layout);
        statusLayout = view.findViewById(R.id.rl_status);
        bottomStatusText = view.findViewById(R.id.tv_bottom_status);
        loadingDialog = LoadingDialog.create(activity);
        bottomStatusText.setOnClickListener(this);
        swipeRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        swipeRecyclerView.setSwipeMenuCreator(menuCreator);
        // A zero change duration stops rows from flashing on each progress update.
        swipeRecyclerView.getItemAnimator().setChangeDuration(0);
        swipeRecyclerView.setSwipeMenuItemClickListener(menuItemClickListener);
        adapter = new DownloadLiveAdapter(R.layout.item_download_live, downloadList);
        swipeRecyclerView.setAdapter(adapter);

        // The confirm path deletes whichever rows are selected at the moment confirm is pressed,
        // not when the dialog was opened.
        confirmDialog = new SureTitleDialog()
                .setTitle(getString(R.string.confirm_remove))
                .setMessage(getString(R.string.confirm_romove_selection))
                .setButtons(getString(R.string.confirm), getString(R.string.cancel))
                .setCallback(new SureTitleDialog.SureTitleDialogCallback() {
                    @Override
                    public void onConfirm(SureTitleDialog dialog, View v) {
                        dialog.dismissDialog(getChildFragmentManager());
                        loadingDialog.show();
                        deleteVods(getSelectedVodIds());
                    }

                    @Override
                    public void onCancel(SureTitleDialog dialog, View v) {
                        dialog.dismissDialog(getChildFragmentManager());
                    }
                });
    }

    /**
     * The adapter is notified of the cleared list before the query, so the RecyclerView never
     * binds stale positions while the list is refilled.
     */
    private void reloadList() {
        downloadList.clear();
        adapter.notifyDataSetChanged();
        RealmResults<GenseeVodDownloadBean> all = realm.where(GenseeVodDownloadBean.class).findAll();
        // copyFromRealm returns unmanaged copies, so the setters used elsewhere (status, percent,
        // select) need no transaction and are never written back to the database.
        downloadList.addAll(realm.copyFromRealm(all));
        if (downloadList.size() > 0) {
            emptyLayout.hide();
            statusLayout.setVisibility(View.VISIBLE);
        } else {
            // With no rows, the empty layout is switched to error type 3 and the pause/resume bar
            // is hidden.
            emptyLayout.setErrorType(3);
            statusLayout.setVisibility(View.GONE);
        }
        refreshBottomStatus();
    }

    @SuppressLint("HandlerLeak")
    private void initHandler() {
        // handleMessage adds nothing. The handler is used only through post, so that download
        // callbacks touch the list and adapter on the thread that created it.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
            }
        };
    }

    /**
     * Any row whose status value is below FINISH counts as active. For example, statuses [START,
     * FINISH] give a count of 1, so the label offers pause-all, while [FINISH, FINISH] give 0 and
     * offer resume-all.
     */
    private void refreshBottomStatus() {
        adapter.notifyDataSetChanged();
        int count = 0;
        for (GenseeVodDownloadBean data : downloadList) {
            if (data.getStatus() < VodDownLoadStatus.FINISH.getStatus()) {
                count++;
            }
        }
        if (count > 0) {
            bottomStatusText.setText("全部暂停下载");
        } else {
            bottomStatusText.setText("全部恢复下载");
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_bottom_status) {
            // The action is chosen by comparing the label's current text with the
            // all_pause_download string: a match pauses everything, any other text resumes.
            if (getResources().getString(R.string.all_pause_download).equals(bottomStatusText.getText().toString())) {
                pauseOrResumeAll(false);
                NotificationUtil.cancel(3);
            } else {
                pauseOrResumeAll(true);
            }
            // Statuses were already changed locally in pauseOrResumeAll, so the label is
            // recomputed at once without waiting for downloader callbacks.
            refreshBottomStatus();
        }
    }

    /**
     * false pauses every row whose status is below FINISH and marks it STOP. true restarts every
     * row whose status is above FINISH and marks it WAIT. Rows exactly at FINISH are left alone in
     * both directions.
     */
    private void pauseOrResumeAll(boolean isItemClick) {
        if (!isItemClick) {
            for (GenseeVodDownloadBean data : downloadList) {
                if (data.getStatus() < VodDownLoadStatus.FINISH.getStatus()) {
                    DateFormatter.getInstance().stopDownload(data.getVodId());
                    data.setStatus(VodDownLoadStatus.STOP.getStatus());

                }
                // PageState2's bulk call sits inside the loop, so it runs once per row, including
                // rows whose status was not changed.
                PageState2.getInstance().stopAll();
            }
        } else {
            for (GenseeVodDownloadBean data : downloadList) {
                if (data.getStatus() > VodDownLoadStatus.FINISH.getStatus()) {
                    DateFormatter.getInstance().startDownload(data.getVodId());
                    // WAIT is set locally at once, and later onDLPrepare or onDLStart callbacks
                    // overwrite it.
                    data.setStatus(VodDownLoadStatus.WAIT.getStatus());
                }
                PageState2.getInstance().startAll();
            }
        }
    }

    /**
     * Does nothing on an empty list. This matters after deleting the last row, because the bar
     * then stays hidden instead of being shown again.
     */
    public void setSelectMode(boolean selectMode) {
        if (downloadList.size() == 0) {
            return;
        }

        if (selectMode) {
            statusLayout.setVisibility(View.GONE);
            adapter.setEditMode(true);
            swipeRecyclerView.smoothCloseMenu();
        } else {
            statusLayout.setVisibility(View.VISIBLE);
            adapter.setEditMode(false);
            swipeRecyclerView.smoothCloseMenu();
            // Leaving edit mode clears every selection, so a later delete or select count starts
            // from zero.
            for (GenseeVodDownloadBean data : downloadList) {
                data.setSelect(false);
            }
        }
    }


    @Override
    public void setupListeners() {
        super.setupListeners();
        // The handler must exist before the download listener is registered, because its callbacks
        // post through it.
        initHandler();
        reloadList();
        DateFormatter.getInstance().addDownloadListener(downloadListener);
        adapter.setOnItemChildClickListener(itemChildClickListener);
    }

    @Override
    public void onDestroyView() {
        // Added with the view in setupListeners, so the app-wide downloader stops holding this page.
        DateFormatter.getInstance().removeDownloadListener(downloadListener);
        // The guard lets onDestroyView run even if initView never opened Realm. The next initView
        // opens a fresh instance.
        if (realm != null && !realm.isClosed()) {
            realm.close();
        }
        super.onDestroyView();
    }

    /**
     * For each id, this deletes the Realm row in its own transaction, stops and deletes the
     * download, and drops it from PageState2. It then removes the matching in-memory beans after
     * the loop, and takes both the fragment and the host activity out of edit mode.
     */
    public void deleteVods(final ArrayList<String> vods) {
        loadingDialog.show();
        ArrayList<GenseeVodDownloadBean> deletedDownloads = new ArrayList<>();
        for (final String vodId : vods) {
            // The query matches on the vodId field, and findFirst takes one row per id.
            final GenseeVodDownloadBean vodBean = realm.where(GenseeVodDownloadBean.class)
                    .equalTo("vodId", vodId).findFirst();
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(@NonNull Realm realm) {
                    vodBean.deleteFromRealm();
                }
            });
            DateFormatter.getInstance().stopDownload(vodId);
            DateFormatter.getInstance().deleteDownload(vodId);
            PageState2.getInstance().removeDownload(vodId);
            // Matches are only collected here. downloadList is being iterated, so removing inside
            // this loop would break the iteration, and removeAll does it afterwards.
            for (GenseeVodDownloadBean data : downloadList) {
                if (vodId.equals(data.getVodId())) {
                    deletedDownloads.add(data);
                    break;
                }
            }
        }

        downloadList.removeAll(deletedDownloads);
        adapter.notifyDataSetChanged();

        // If every row was deleted, setSelectMode returns early on the empty list, so the
        // following check is what hides the status bar.
        setSelectMode(false);
        ((DownloadManageActivity) activity).setEditMode(false);
        if (downloadList.size() == 0) {
            emptyLayout.setErrorType(3);
            statusLayout.setVisibility(View.GONE);
        }
        // Notification 3 is cancelled only for multi-row deletes. A single swipe delete leaves it
        // in place.
        if (vods.size() > 1) {
            NotificationUtil.cancel(3);
        }
        loadingDialog.dismiss();
    }

    @Override
    public void onReceiveMessage(EventMessage message) {
        super.onReceiveMessage(message);
        // Messages are ignored while this page is not the visible one, so a sibling download page
        // handling the same event does not affect this list.
        if (!getUserVisibleHint()) {
            return;
        }

        // 401 reloads from Realm, 38 and 39 carry a boolean for edit mode and select-all, and 40
        // opens the delete confirmation only when at least one row is selected.
        switch (message.getType()) {
            case 401:
                reloadList();
                break;
            case 38:
                setSelectMode((boolean) message.getData());
                break;
            case 39:
                selectAll((boolean) message.getData());
                break;
            case 40:
                if (getSelectedVodIds().size() == 0) {
                    ToastUtils.show(activity, "请先选择");
                } else {
                    confirmDialog.show(getChildFragmentManager());
                }
                break;
            default:
                break;
        }
    }

    private void selectAll(boolean selected) {
        for (GenseeVodDownloadBean data : downloadList) {
            data.setSelect(selected);

        }
        adapter.notifyDataSetChanged();
        refreshSelectCount();
    }

    /**
     * Reports the selected count and whether everything is selected to the host activity. For
     * example, 2 of 3 selected sends (2, false), and an empty list sends (0, true) because 0 >= 0.
     */
    private void refreshSelectCount() {
        int selectCount = 0;
        for (int i = 0; i < downloadList.size(); i++) {
            if (downloadList.get(i).isSelect()) {
                selectCount++;
            }
        }
        ((DownloadManageActivity) activity).updateDeleteCount(selectCount, selectCount >= downloadList.size());
    }

    /**
     * Ids are returned in list order.
     */
    private ArrayList getSelectedVodIds() {
        ArrayList<String> selectedVodIds = new ArrayList<>();
        for (GenseeVodDownloadBean data : downloadList) {
            if (data.isSelect()) {
                selectedVodIds.add(data.getVodId());
            }
        }

        return selectedVodIds;
    }

    /**
     * Sentinel values mean "leave unchanged": a null status, a percent of -1, or an empty or null
     * path. For example, onDLStop(id) arrives here as (id, STOP, -1, null) and only the status
     * changes. Only the first bean with that vodId is updated.
     */
    public void updateDownloadItem(String vodId, VodDownLoadStatus status, int percent, String localPath) {
        for (int i = 0; i < downloadList.size(); i++) {
            final GenseeVodDownloadBean data = downloadList.get(i);
            if (!data.getVodId().equals(vodId)) {
                continue;
            }
            if (status != null) {
                data.setStatus(status.getStatus());
            }
            if (percent != -1) {
                data.setPercent(percent);
            }
            if (!TextUtils.isEmpty(localPath)) {
                data.setLocalPath(localPath);
            }
            refreshBottomStatus();
            break;
        }
    }

    /**
     * Every callback funnels through updateProgressOf, so no callback changes the list or adapter
     * on its own thread. onRecordInfo is ignored.
     */
    private VodDownLoader.OnDownloadListener downloadListener = new VodDownLoader.OnDownloadListener() {
        @Override
        public void onDLFinish(final String vodId, String localPath) {
            // Finishing sets the status, forces percent to 100 and stores the local file path that
            // playback later reads.
            updateProgressOf(vodId, VodDownLoadStatus.FINISH, 100, localPath);
        }

        @Override
        public void onDLError(final String vodId, int errCode) {
            setDownloadStatus(vodId, VodDownLoadStatus.FAILED);
        }

        @Override
        public void onDLStop(String s) {
            setDownloadStatus(s, VodDownLoadStatus.STOP);
        }

        @Override
        public void onDLPrepare(String s) {
            setDownloadStatus(s, VodDownLoadStatus.WAIT);
        }

        @Override
        public void onDLPosition(final String vodId, final int position) {
            // Progress updates carry no status, so the row keeps whatever status it already has.
            updateProgressOf(vodId, null, position, null);
        }

        @Override
        public void onDLStart(String s) {
            setDownloadStatus(s, VodDownLoadStatus.START);
        }

        @Override
        public void onRecordInfo(String s, long l, long l1, long l2) {

        }
    };

    /**
     * Passes -1 and null so that updateDownloadItem leaves percent and path untouched.
     */
    private void setDownloadStatus(String vodId, VodDownLoadStatus s) {
        updateProgressOf(vodId, s, -1, null);
    }

    /**
     * The arguments are captured as finals so the posted runnable applies the values from this
     * callback even if later callbacks arrive first.
     */
    private void updateProgressOf(final String vodId, final VodDownLoadStatus s, final int position, final String localPath) {
        handler.post(() -> updateDownloadItem(vodId, s, position, localPath));
    }

    /**
     * Every row gets a single right-side red remove action, 80dp wide and full row height.
     */
    private SwipeMenuCreator menuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
            SwipeMenuItem deleteItem = new SwipeMenuItem(context)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                    .setWidth(DensityUtils.dp2px(context, 80.0f))
                    .setText("移除")
                    .setTextColor(getResources().getColor(R.color.es_font_white))
                    .setBackgroundColorResource(R.color.red);
            rightMenu.addMenuItem(deleteItem);
        }
    };


    /**
     * The menu is closed before deleting, because the row it belongs to disappears from the list.
     */
    private SwipeMenuItemClickListener menuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge, int position) {
            menuBridge.closeMenu();
            ArrayList<String> vods = new ArrayList<>();
            // The position indexes downloadList directly, which holds because the adapter renders
            // that same list in order.
            vods.add(downloadList.get(position).getVodId());
            deleteVods(vods);
        }
    };

    /**
     * Three child views are handled: the classroom link, the selection toggle and the
     * play/download area.
     */
    private BaseQuickAdapter.OnItemChildClickListener itemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            // Stored in a field because the class-info callbacks run later and read it. A later
            // tap therefore changes which classroom they open.
            selectedBean = downloadList.get(position);
            if (view.getId() == R.id.ll_classroom) {
                presenter.loadClassInfo(selectedBean.getClassroomId());
            } else if (view.getId() == R.id.item_child) {
                if (selectedBean.isSelect()) {
                    selectedBean.setSelect(false);
                } else {
                    selectedBean.setSelect(true);
                }
                // Only the tapped row is redrawn, and the host's delete counter is recalculated.
                refreshSelectCount();
                DownloadLiveFragment.this.adapter.refreshNotifyItemChanged(position);
            } else if (view.getId() == R.id.vod_click_holder) {  //课程点击
                // Throttled so rapid taps do not start several downloads or open several playback
                // screens.
                if (!ClickThrottle.getInstance().tryAcquire()) {  //防止用户多次点击播放
                    return;
                }

                // Status above FINISH restarts the download, status below FINISH stops it, and
                // exactly FINISH plays the local file.
                if (selectedBean.getStatus() > VodDownLoadStatus.FINISH.getStatus()) {
                    selectedBean.setStatus(VodDownLoadStatus.WAIT.getStatus());
                    DateFormatter.getInstance().startDownload(selectedBean.getVodId());
                    PageState2.getInstance().startDownload(selectedBean.getVodId());
                    DownloadLiveFragment.this.adapter.notifyItemChanged(position);
                } else if (selectedBean.getStatus() < VodDownLoadStatus.FINISH.getStatus()) {
                    selectedBean.setStatus(VodDownLoadStatus.STOP.getStatus());
                    DateFormatter.getInstance().stopDownload(selectedBean.getVodId());
                    PageState2.getInstance().stopDownload(selectedBean.getVodId());
                    DownloadLiveFragment.this.adapter.notifyItemChanged(position);
                    NotificationUtil.cancel(3);
                } else {
                    //视频下载完成
                    String videoType = selectedBean.getVideoType();
                    String videoTypeExt = selectedBean.getVideoTypeExt();
                    // A null videoType or "zhanshi" plays the local file through a replay track
                    // event with type "2". Any other value opens a live-room playback page
                    // instead.
                    if (videoType == null || "zhanshi".equals(videoType)) {
                        HashMap<String, String> params = new HashMap<>();
                        params.put("type", "2");
                        params.put("localPath", selectedBean.getLocalPath());
                        params.put("vodId", selectedBean.getVodId());
                        params.put("classroomId", String.valueOf(selectedBean.getClassroomId()));
                        // Only an ext of "video" (any case) maps to "video". Every other value,
                        // including null, maps to "replay".
                        params.put("videoType", "video".equalsIgnoreCase(videoTypeExt) ? "video" : "replay");
                        TrackEventBuilder.getInstance()
                                .context(activity)
                                .params(params)
                                .lesson(selectedBean.getCourseId(), selectedBean.getLessonId())
                                .title(selectedBean.getLessonName())
                                .build().sendReplay();
                    } else {
                        // The -1 and 0 arguments fill fields this offline playback does not
                        // supply, and only the video flag varies with videoTypeExt.
                        LessonParam lessonParam = new LessonParam(
                                selectedBean.getCourseId(),
                                selectedBean.getClassroomId(),
                                selectedBean.getLessonId(),
                                selectedBean.getLessonName(),
                                -1,
                                -1L, -1L,
                                0, null, false,
                                "video".equalsIgnoreCase(videoTypeExt),
                                false, 0L, 0L
                        );
                        String nickname = UserManager.INSTANCE.getCurrentUser().getNickname();
                        String smallAvatar = UserManager.INSTANCE.getCurrentUser().getSmallAvatar();
                        // The vodId must be a decimal number here, because Long.parseLong throws
                        // NumberFormatException on anything else.
                        RoomParam roomParam = new RoomParam(LiveProvider.BJY,
                                Long.parseLong(selectedBean.getVodId()), "token", selectedBean.getUserNumber(), nickname, smallAvatar, 0, selectedBean.getBjyGroupId());
                        LiveRoomLauncher.enterPlaybackRoom(DownloadLiveFragment.this.getContext(), roomParam, lessonParam);
                    }
                }
            }
        }
    };

    /**
     * Last row tapped in the child-click listener, and null until the first tap.
     */
    GenseeVodDownloadBean selectedBean;

    @Override
    public ClassInfoPresenter createPresenter() {
        return new ClassInfoPresenter(this);
    }

    /**
     * Created once in initView and reused for every delete confirmation.
     */
    SureTitleDialog confirmDialog;

    @Override
    public void onClassInfoLoaded(BaseEntity<ClassInfoBean> baseEntity) {
        ClassInfoBean classVoBean = baseEntity.getData();
        // An effectiveDay of zero or below stops with an "expired class" toast. An empty value
        // skips the check, and a non-numeric value makes Integer.valueOf throw.
        if (!TextUtils.isEmpty(classVoBean.getEffectiveDay()) && Integer.valueOf(classVoBean.getEffectiveDay()) <= 0) {
            ToastUtils.show(activity, "班级已过期");
            return;
        }
        // Navigation needs a tapped row with a positive classroom id, so there is no destination
        // otherwise.
        if (selectedBean == null || selectedBean.getClassroomId() <= 0) {
            return;
        }
        ARouter.getInstance().build("/weldemex/classroom/detail/new")
                .withInt("id", selectedBean.getClassroomId())
                .navigation(activity);
    }

    /**
     * A failed lookup still opens the classroom page, only without the expiry check.
     */
    @Override
    public void onClassInfoError(String s) {
        if (selectedBean == null || selectedBean.getClassroomId() <= 0) {
            return;
        }
        ARouter.getInstance().build("/weldemex/classroom/detail/new")
                .withInt("id", selectedBean.getClassroomId())
                .navigation(activity);
    }
}
