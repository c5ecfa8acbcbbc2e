/*
 * Shows a paged, pull-to-refresh list of live open courses and lets the user open a live or
 * replayed lesson, reserve an upcoming one, or share a lesson. initView wires the refresh layout,
 * empty layout and adapter, and each trigger sets pageIndex before calling fetchCourseList, which
 * sends a parameter map to the presenter. The presenter answers through the LiveCourseListView
 * callbacks: onCourseListLoaded merges pages into courseList, while onEmpty and showError handle
 * failures. A reservation runs from reserveCourse through the presenter to onReserveSuccess, which
 * posts a type-22 event. showShareDialog and the share listener dereference lessonItem, so it must
 * be set before either runs.
 */
package com.weldemex.kuozhi.cuour.module.homeLiveCourse.ui;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.weldemex.commonlib.base.bean.BaseEntity;
import com.weldemex.commonlib.view.EmptyLayout;
import com.weldemex.commonlib.view.dialog.ShareDialog;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.base.BaseToolbarActivity;
import com.weldemex.kuozhi.cuour.module.homeLiveCourse.adapter.LiveCourseListRecyAdapter;
import com.weldemex.kuozhi.cuour.module.homeLiveCourse.bean.LiveCourseBean;
import com.weldemex.kuozhi.cuour.module.mainLearn.bean.PublicCourseLessonItemBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import provider.UserKeyProvider;
import bus.MessageBus;
import contract.LiveCourseListView;
import ui.loading.LoadingDialog;
import event.EventMessage;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import app.common.ui2.LiveReplayLauncher;
import presenter.LiveCourseListPresenter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import tf.ShareUtils;
import ga.UserManager;
import pa.PrefKeys;
import pa.PreferenceHelper;
import app.util.ToastUtils;

/**
 * ARouter registers this activity under this path, so other modules can open it by the path string
 * instead of by class.
 */
@Route(path = "/weldemex/live_course_list")
public class HomeLiveCourseListActivity extends BaseToolbarActivity<LiveCourseListPresenter> implements LiveCourseListView {

    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public EmptyLayout emptyLayout;
    public LiveCourseListRecyAdapter adapter;
    public LoadingDialog loadingDialog;
    public ArrayList<LiveCourseBean> courseList = new ArrayList<>();
    public ShareDialog shareDialog;

    /**
     * pageIndex is 1-based and is the page the next request asks for, pageSize is the page length
     * sent to the server, and finishCount counts the share-related requests that have finished.
     */
    public int pageIndex = 1, pageSize = 10, finishCount = 0, selectedIndex;
    public String shareImageUrl, shareUrl, shareDesc;
    public PublicCourseLessonItemBean lessonItem;
    private int selectedCourseId;

    @Override
    public LiveCourseListPresenter createPresenter() {
        return new LiveCourseListPresenter(this);
    }

    @Override
    public int getLayoutId() {
        // The layout must contain the smart_layout, recycler_view and empty_layout ids that
        // initView looks up.
        return R.layout.activity_list_refresh;
    }

    @Override
    public void initData() {
        // pageIndex is still 1 here, so the first request fetches page one and replaces the list.
        fetchCourseList();
    }

    @Override
    public void initView() {
        setTitle2(getResources().getString(R.string.home_live_course));
        getAdvisoryView().setVisibility(View.VISIBLE);
        refreshLayout = findViewById(R.id.smart_layout);
        recyclerView = findViewById(R.id.recycler_view);
        emptyLayout = findViewById(R.id.empty_layout);

        loadingDialog = LoadingDialog.create(activity);
        // shareListener is an instance field initializer, so it already exists when initView runs
        // after construction.
        shareDialog = new ShareDialog(activity).setShareListener(shareListener);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter starts with no data; onCourseListLoaded fills it through setNewData.
        adapter = new LiveCourseListRecyAdapter(R.layout.item_home_public_course1, null);
        recyclerView.setAdapter(adapter);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Load-more asks for the next page; if that page comes back empty, onEmpty steps
                // the index back.
                pageIndex++;
                fetchCourseList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to page 1 makes onCourseListLoaded replace the list rather than append
                // to it.
                pageIndex = 1;
                fetchCourseList();
            }
        });
        emptyLayout.setOnLayoutClickListener(v -> {
            emptyLayout.setErrorType(2);
            pageIndex = 1;
            fetchCourseList();
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                LiveCourseBean courseBean = (LiveCourseBean) adapter.getItem(position);
                // The status check runs before any view-id check, so tapping any child of a living
                // or replay row opens the lesson; only other statuses reach the branches below.
                if ("living".equals(courseBean.getLiveStatus()) || "replay".equals(courseBean.getLiveStatus())) {
                    new LiveReplayLauncher.Builder().setContext(HomeLiveCourseListActivity.this)
                            .setSource("1").setCourseId(String.valueOf(courseBean.getCourseId()))
                            .setLessonId(String.valueOf(courseBean.getId()))
                            .build().requestLesson();
                } else if (view.getId() == R.id.rl_livecourse_item) {

                } else if (view.getId() == R.id.tv_liveCourse_status) {
                    // An already reserved course only shows a toast and sends no request.
                    if (courseBean.isReserve()) {
                        ToastUtils.show(context, getString(R.string.already_reserve));
                    } else {
                        // The course id is kept so that onReserveSuccess can find the course once
                        // the presenter answers.
                        selectedIndex = position;
                        selectedCourseId = courseBean.getId();
                        reserveCourse(courseBean);
                    }
                }
            }
        });
    }

    @Override
    public void onReceiveMessage(EventMessage message) {
        super.onReceiveMessage(message);
        // type 22: a live course was reserved, mark it in the list
        if (message.getType() == 22) {
            for (int i = 0; i < courseList.size(); i++) {
                // The event data is unboxed to int, which works because onReserveSuccess posts an
                // Integer; the first row with a matching id is flagged and the loop stops, then
                // the whole adapter redraws.
                if (courseList.get(i).getId() == (int) message.getData()) {
                    courseList.get(i).setReserve(true);
                    break;
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * targetId is the row's id sent as a string, and targetType names the kind of item being
     * reserved.
     */
    public final void reserveCourse(LiveCourseBean mData) {
        Map<String, Object> params = new HashMap<>();
        params.put("platform", "mobile");
        params.put("targetId", mData.getId() + "");
        params.put("targetType", "liveOpenClass");
        params.put("userKey", UserKeyProvider.getUserKey());
        presenter.reserveLiveCourse(params);
    }

    private void fetchCourseList() {
        Map<String, Object> params = new HashMap<>();
        // The category id comes from the shared preferences file and falls back to an empty string
        // when none is saved.
        params.put("categoryId", PreferenceHelper.getInstance(context).setFileName(PreferenceHelper.PREF_FILE_NAME).getString(PrefKeys.CATEGORY_ID, ""));
        params.put("type", "mobile");
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        params.put("liveSource", "hudongOpenCourse");
        // isOnlyReplay is 0 on the first page and 1 on every later page; for example pageIndex 3
        // sends 1.
        params.put("isOnlyReplay", pageIndex == 1 ? 0 : 1);
        params.put("userKey", UserKeyProvider.getUserKey());
        presenter.loadCourseList(params);
    }

    @Override
    public void onReserveSuccess(BaseEntity<LiveCourseBean> liveCourseBean) {
        ToastUtils.show(context, getString(R.string.reserve_success));
        // The list is not marked here. The row is flagged in onReceiveMessage when this type-22
        // event, carrying the course id of the reserved row, is handled.
        MessageBus.instance().post(new EventMessage<>(Integer.valueOf(selectedCourseId), 22));
    }

    @Override
    public void onReserveFail() {
        ToastUtils.show(context, getString(R.string.reserve_fail));
    }

    @Override
    public void onCourseListLoaded(BaseEntity<LiveCourseBean> liveCourseListBean) {
        // Load-more is closed with the no-more-data flag when the response has no data or an empty
        // course list; otherwise it simply finishes. When data is present, getOpenCourses is
        // assumed to be non-null.
        if (liveCourseListBean.getData() == null || liveCourseListBean.getData().getOpenCourses().size() == 0)
            refreshLayout.finishLoadMoreWithNoMoreData();
        else
            refreshLayout.finishLoadMore();
        // Page 1 replaces the list and later pages append to it; for example, two pages of 10
        // courses leave 20 rows.
        if (pageIndex == 1) {
            courseList.clear();
            if (liveCourseListBean.getData() != null)
                courseList = liveCourseListBean.getData().getOpenCourses();
        } else if (liveCourseListBean.getData() != null)
            courseList.addAll(liveCourseListBean.getData().getOpenCourses());
        adapter.setNewData(courseList);

        // After merging, an empty list switches the empty layout to state 3 and a non-empty one
        // hides it.
        if (courseList.size() == 0) {
            emptyLayout.setErrorType(3);
        } else {
            emptyLayout.dismiss();
        }
    }

    @Override
    public void onEmpty() {
        // This undoes the increment from onLoadmore, so the next load-more asks for the same page
        // again; for example 3 becomes 2. Page 1 is never lowered.
        if (pageIndex > 1) {
            pageIndex--;
        }
        emptyLayout.setErrorType(1);
    }

    @Override
    public void showError(String data) {
        super.showError(data);
        // The string is a request tag. "live_url" closes the loading dialog that showToast opened,
        // and untagged errors end the pull-to-refresh.
        switch (data) {
            case "live_url":
                loadingDialog.dismiss();
                break;
            // the share dialog opens once both the applet code and the course detail are done
            case "applet_code":
                // Both the applet_code and course_dtl branches count toward the same total, so the
                // dialog opens on whichever one arrives second; for example applet_code gives 1,
                // then course_dtl gives 2 and the dialog opens.
                finishCount++;
                if (finishCount == 2) {
                    loadingDialog.dismiss();
                    showShareDialog();
                }
                break;
            case "course_dtl":
                finishCount++;
                if (finishCount == 2) {
                    loadingDialog.dismiss();
                    showShareDialog();
                }
                break;
            default:
                refreshLayout.finishRefresh();
                break;
        }
    }

    @Override
    public void showToast(String data) {
        super.showToast(data);
        // A "live_url" tag shows the loading dialog, and the matching showError call dismisses it.
        if ("live_url".equals(data))
            loadingDialog.show();
    }

    public final void showShareDialog() {
        // The share card uses the current user's avatar and nickname, falling back to the app name
        // when the nickname is empty.
        String headUrl = UserManager.INSTANCE.getCurrentUser().getSmallAvatar();
        String title = UserManager.INSTANCE.getCurrentUser().getNickname();
        if (TextUtils.isEmpty(title))
            title = getResources().getString(com.ralronex.baselib.R.string.app_name);
        shareDialog
                .setShareType(2)
                .setShareInfo(headUrl, shareImageUrl, shareUrl, title, lessonItem.getDataX().getTitle(), shareDesc);
        shareDialog.show();
    }

    /**
     * Handles the two share actions offered by shareDialog, a WeChat mini program card and an
     * image.
     */
    public ShareDialog.ShareDialogListener shareListener = new ShareDialog.ShareDialogListener() {
        @Override
        public void onShareMiniProgram() {
            shareDialog.dismiss();
            String title = UserManager.INSTANCE.getCurrentUser().getNickname();
            if (TextUtils.isEmpty(title))
                title = getResources().getString(com.ralronex.baselib.R.string.app_name);
            // The card image is the lesson's middle picture, and both branches below send the same
            // title and description.
            String imageUrl = lessonItem.getDataX().getMiddlePicture();
            // live or replayed lessons open the play page, others the appointment page
            if ("living".equals(lessonItem.getDataX().getLiveStatus()) ||
                    "replay".equals(lessonItem.getDataX().getLiveStatus())) {
                // The mini program path carries the lesson's course id, lesson id and the saved
                // category id as query parameters.
                ShareUtils.shareWxMiniProgram(activity, imageUrl,
                        String.format(getString(R.string.livecourse_share_wxmini), title),
                        getString(com.ralronex.baselib.R.string.app_name),
                        String.format("pages/detail/play?courseId=%s&lessonId=%s&categoryId=%s&scene=1001",
                                lessonItem.getDataX().getCourseId(), lessonItem.getDataX().getId(),
                                PreferenceHelper.getInstance(activity).setFileName(PreferenceHelper.PREF_FILE_NAME).getString(PrefKeys.CATEGORY_ID, "")));
            } else {
                // Same call as above; only the page in the path differs.
                ShareUtils.shareWxMiniProgram(activity, imageUrl,
                        String.format(getString(R.string.livecourse_share_wxmini), title),
                        getString(com.ralronex.baselib.R.string.app_name),
                        String.format("pages/detail/appointment?courseId=%s&lessonId=%s&categoryId=%s&scene=1001",
                                lessonItem.getDataX().getCourseId(), lessonItem.getDataX().getId(),
                                PreferenceHelper.getInstance(activity).setFileName(PreferenceHelper.PREF_FILE_NAME).getString(PrefKeys.CATEGORY_ID, "")));
            }
        }

        @Override
        public void onShareBitmap(Bitmap bitmap) {
            // On a null bitmap only a toast is shown and the dialog stays open, so the user can
            // try again.
            if (bitmap == null) {
                ToastUtils.show(context, getString(R.string.picture_generation));
                return;
            }
            shareDialog.dismiss();
            // The generated image is shared to WeChat Moments after the dialog closes.
            ShareUtils.shareImage(activity, bitmap, SHARE_MEDIA.WEIXIN_CIRCLE);
        }
    };
}
