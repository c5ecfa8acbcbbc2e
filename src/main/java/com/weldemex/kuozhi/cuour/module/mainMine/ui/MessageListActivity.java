/*
 * Shows the user's notices as a paged list with pull-to-refresh and load-more, fetched through
 * MessageListPresenter and bound by MessageListRecyAdapter. initView wires the views and
 * listeners, initData asks for the first page, and every fetch goes through loadMessages, which
 * sends the shared pageIndex and pageSize. showMessageList, onRequestFailed and onLoadError then
 * update the list, the refresh layout and the empty layout. Tapping a reservation_live_open notice
 * opens either the live course detail route or a lesson, but only once the storage permission
 * check passes.
 */
package com.weldemex.kuozhi.cuour.module.mainMine.ui;

import android.Manifest;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.weldemex.commonlib.base.bean.BaseEntity;
import com.weldemex.commonlib.mvp.presenter.BasePresenter;
import com.weldemex.commonlib.util.Constants;
import com.weldemex.commonlib.util.DensityUtil;
import com.weldemex.commonlib.util.SharedPreferencesUtil;
import com.weldemex.commonlib.view.EmptyLayout;
import com.weldemex.commonlib.view.decoration.DividerDecoration;
import com.weldemex.commonlib.view.dialog.CommonDialog;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.WeldemexApp;
import com.weldemex.kuozhi.cuour.base.BaseToolbarActivity;
import com.weldemex.kuozhi.cuour.module.mainMine.adapter.MessageListRecyAdapter;
import com.weldemex.kuozhi.cuour.module.mainMine.bean.MessageBean;
import com.weldemex.kuozhi.cuour.module.mainMine.contract.MessageListContract;
import com.weldemex.kuozhi.cuour.module.mainMine.presenter.MessageListPresenter;
import com.weldemex.kuozhi.cuour.util.biz.LessonLauncher;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.b_2;
import pub.devrel.easypermissions.c.a_2;

@Route(path = "/weldemex/mine_notice")
public class MessageListActivity extends BaseToolbarActivity implements MessageListContract.View2 {
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private EmptyLayout emptyLayout;
    private MessageListRecyAdapter adapter;
    /**
     * Backing list for the adapter. showMessageList points this field at the new list on a
     * first-page load, appends to it on later pages, and hands it to the adapter again.
     */
    private List<MessageBean> messages = new ArrayList<>();
    /**
     * Page number sent with every request, starting at 1. The value 1 makes showMessageList
     * rebuild the list instead of appending.
     */
    private int pageIndex = 1;
    private int pageSize = 15;

    @Override
    protected BasePresenter initPresenter() {
        return createPresenter();
    }

    /**
     * initPresenter delegates here, and loadMessages casts presenter back to MessageListPresenter,
     * so an override must return that type.
     */
    protected MessageListPresenter createPresenter() {
        return new MessageListPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_list;
    }

    @Override
    protected void initView() {
        setToolbarTitle((CharSequence) getResources().getString(R.string.notice));
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.smart_layout);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        emptyLayout = (EmptyLayout) findViewById(R.id.empty_layout);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The divider height is 1dp converted to pixels by DensityUtil.
        recyclerView.addItemDecoration(new DividerDecoration(context, 1, DensityUtil.dp2px(context, 1.0F), getResources().getColor(R.color.es_divider)));
        adapter = new MessageListRecyAdapter(R.layout.item_notice_list, messages);
        recyclerView.setAdapter(adapter);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(@NonNull RefreshLayout refreshlayout) {
                // Load-more asks for the next page. If that request fails, onRequestFailed steps
                // pageIndex back, so the same page is asked for next time.
                pageIndex++;
                loadMessages();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Refresh restarts at page 1, which makes showMessageList replace the list rather
                // than append to it.
                pageIndex = 1;
                loadMessages();
            }
        });
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry from the empty or error view always restarts at the first page.
                emptyLayout.setErrorType(2); // 加载中
                pageIndex = 1;
                loadMessages();
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                // Without the storage permissions, the tap only starts the permission request.
                // Nothing here reopens the tapped notice afterwards, so the user must tap again.
                if (!b_2.a(activity, perms)) {
                    checkStoragePermission();
                    return;
                }
                // position indexes messages, the same list the adapter was last given in
                // showMessageList.
                MessageBean data = messages.get(position);
                switch (data.getType()) {
                    case reservation_live_open: // 预约的直播将要开始提醒
                        // Only a liveStatus equal to "appointment" opens the detail route, with
                        // courseId read as an int. Any other status launches the lesson with type
                        // "1", passing courseId and lessonId as strings.
                        if ("appointment".equals(data.getContent().c("liveStatus").d())) { // 跳转到直播详情页
                            ARouter.getInstance()
                                    .build("/weldemex/live_course_detail")
                                    .withInt("courseId", data.getContent().c("courseId").j())
                                    .navigation(activity);
                        } else {
                            new LessonLauncher.Builder()
                                    .setActivity(MessageListActivity.this)
                                    .setType("1")
                                    .setCourseId(data.getContent().c("courseId").d())
                                    .setLessonId(data.getContent().c("lessonId").d())
                                    .build()
                                    .launch();
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected void initData() {
        // The first fetch uses the initial pageIndex of 1.
        loadMessages();
    }

    private void loadMessages() {
        // The parameters are the user key plus the page and size as text; for example, page 2 with
        // size 15 is sent as "2" and "15".
        Map params = new HashMap<>();
        params.put("userKey", WeldemexApp.instance.getUserKey());
        params.put("pageIndex", "" + pageIndex);
        params.put("pageSize", "" + pageSize);
        ((MessageListPresenter) presenter).getMessageList(params);
    }

    @Override
    public void onRequestFailed(String message) {
        super.onRequestFailed(message);
        // Undoes the increment made by onLoadmore, so a failed page 3 leaves pageIndex at 2. Page
        // 1 is never lowered.
        if (pageIndex > 1) {
            pageIndex--;
        }
        refreshLayout.finishRefresh();
    }

    @Override
    public void showMessageList(BaseEntity<MessageBean> data) {
        // A missing or empty page is taken as the end of the data and disables further load-more.
        // Otherwise only the load-more indicator is stopped.
        if (data.getData() == null || data.getData().notifications.size() == 0) { // 数据加载完了
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            refreshLayout.finishLoadMore();
        }
        // A null payload is treated as an empty page, so the code below never sees null.
        List<MessageBean> notifications = data.getData() == null ? new ArrayList<MessageBean>() : data.getData().notifications;
        // On page 1 the field is pointed at the new page's list; later pages are appended to it.
        // Example: page 1 returns 15 items and page 2 returns 4, so messages holds 19.
        if (pageIndex == 1) {
            messages.clear();
            messages = notifications;
        } else {
            messages.addAll(notifications);
        }
        adapter.setNewData(messages);
        // The no-data state shows only when the combined list is empty, for example after a
        // refresh that returns nothing.
        if (messages.size() == 0) {
            emptyLayout.setErrorType(3); // 无数据
        } else {
            emptyLayout.hide();
        }
        // This runs after every successful page, so the prompt can reappear on each load while
        // pushes stay off.
        showOpenNoticeDialog();
    }

    @Override
    public void onLoadError(String message) {
        emptyLayout.setErrorType(1); // 网络错误
    }

    private void showOpenNoticeDialog() {
        // The prompt appears only when MSG_PUSH_ENABLED in the CONFIG preferences is stored as
        // false. A missing key counts as enabled.
        if (!SharedPreferencesUtil.getInstance(activity).open(SharedPreferencesUtil.CONFIG).getBoolean(Constants.MSG_PUSH_ENABLED, true)) {
            CommonDialog confirmDialog = new CommonDialog();
            confirmDialog.setTitle(getString(R.string.open_notice))
                    .setMessage("及时获得最新消息通知")
                    .setButtonTexts(getString(R.string.go_ahead), getString(R.string.cancel))
                    .setOnDialogClickListener(new CommonDialog.OnDialogClickListener() {
                        @Override
                        public void onConfirm(CommonDialog dialog, View view) {
                            // Confirm closes the dialog and opens the push settings route; cancel
                            // only closes it.
                            confirmDialog.dismiss(getSupportFragmentManager());
                            ARouter.getInstance().build("/weldemex/mine_set/msg_push").navigation(MessageListActivity.this.activity);
                        }

                        @Override
                        public void onCancel(CommonDialog dialog, View view) {
                            confirmDialog.dismiss(getSupportFragmentManager());
                        }
                    })
                    .show(getSupportFragmentManager());
        }
    }

    /**
     * The annotation's request code 1 matches the code passed to a_2 below. When b_2.a reports the
     * permissions as held, the method does nothing.
     */
    @AfterPermissionGranted(a = 1)
    private void checkStoragePermission() {
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (!b_2.a(activity, perms)) {
            b_2.a(
                    new a_2(activity, 1, perms)
                            .a("应用缓存，需要获取SD卡存储权限")
                            .b(getString(R.string.confirm))
                            .c(getString(R.string.cancel))
                            .d(R.style.Theme_AppCompat_Light_Dialog_Alert)
                            .a()
            );
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every permission result goes first to the superclass and then to b_2.a with this
        // activity, whatever its request code.
        b_2.a(requestCode, permissions, grantResults, this);
    }
}
