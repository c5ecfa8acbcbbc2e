/*
 * Quick-reply list with folder navigation, paged loading, a multi-select edit mode and a pick mode
 * that hands one reply's content back to the caller. dirIdStack holds the folders that have been
 * opened, and its last id is the parent used both for loading and for new items. pageNumber
 * decides whether an incoming page replaces the list or is appended to it. loadPage asks the view
 * model for a page. The list arrives in onListLoaded and status changes in onStatusChanged. Save
 * and delete each return their own LiveData, and a finished save or delete reloads page 1 of the
 * current folder.
 */
package com.ralronex.wujiaxinli.module.listener;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.commonlib.base.BaseToolbarActivity;
import com.weldemex.commonlib.base.bean.BaseEntity;
import com.ralronex.wujiaxinli.module.listener.adapter.QuickReplyAdapter;
import com.ralronex.wujiaxinli.module.listener.bean.QuickReplyBean;
import com.ralronex.wujiaxinli.module.listener.dialog.QuickReplyAddTypeSelectDialog;
import com.ralronex.wujiaxinli.module.listener.dialog.QuickReplyModifyDialog;
import com.ralronex.wujiaxinli.module.login.interfaces.PageNeedLogin;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.util.DensityUtils;
import app.util.LoadMoreHelper;
import app.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import app.schedule.QuickReplyViewModel;

import app.refresh.RefreshLayout;

import mvp.MessageContract;

@Route(path = "/wujia/mine/quickrerply")
@PageNeedLogin
public class QuickReplyActivity extends BaseToolbarActivity implements View.OnClickListener {

    /**
     * ARouter fills this from the "isPicking" route extra in onCreate, before super.onCreate runs.
     */
    @Autowired(name = "isPicking")
    public boolean picking = false;

    public SmartRefreshLayout refreshLayout;

    public QuickReplyAdapter adapter;

    public ImageView selectAllButton;

    public View modifyButton, deleteButton, addButton, bottomEditContainer;

    public TextView firstDirView, secondDirView, thirdDirView;

    public QuickReplyViewModel viewModel;

    /**
     * Page 1 means the list is replaced; load-more increments this and the next page is appended.
     */
    public int pageNumber = 1;
    /**
     * Ids of the opened folders from the outside in. An empty stack means the root, whose parent
     * id is 0.
     */
    public ArrayList<Integer> dirIdStack = new ArrayList<>();

    @Override
    public MessageContract createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_quick_reply;
    }

    @Override
    public void initData() {
        resetDirectory();
    }

    @Override
    public void initObserver() {
        viewModel = ViewModelProviders.of(this).get(QuickReplyViewModel.class);
        // Both streams stay subscribed for the activity's lifetime; every page load and every
        // status update comes through them.
        viewModel.listData.observe(this, this::onListLoaded);
        viewModel.pageState.observe(this, this::onStatusChanged);
    }

    @Override
    public void initView() {
        setTitle3(getString(R.string.quick_reply_title));

        selectAllButton = findViewById(R.id.iv_right);
        // Adds a 10dp padding on each side of the select-all icon in the toolbar's right slot.
        int paddingSize = DensityUtils.dp2px(this, 10);
        selectAllButton.setPadding(paddingSize, paddingSize, paddingSize, paddingSize);
        selectAllButton.setImageResource(R.drawable.selector_quick_reply_item_checked);
        selectAllButton.setOnClickListener(this);

        addButton = findViewById(R.id.quick_reply_add_btn);
        addButton.setOnClickListener(this);

        bottomEditContainer = findViewById(R.id.quick_reply_bottom_edit_action_container);
        deleteButton = findViewById(R.id.quick_reply_delete);
        modifyButton = findViewById(R.id.quick_reply_modify);

        deleteButton.setOnClickListener(this);
        modifyButton.setOnClickListener(this);

        firstDirView = findViewById(R.id.quick_reply_dir1);
        secondDirView = findViewById(R.id.quick_reply_dir2);
        thirdDirView = findViewById(R.id.quick_reply_dir3);
        firstDirView.setOnClickListener(this);
        secondDirView.setOnClickListener(this);
        thirdDirView.setOnClickListener(this);

        refreshLayout = findViewById(R.id.smartLayout);
        refreshLayout.setOnRefreshListener(this::onPullRefresh);
        refreshLayout.setOnLoadmoreListener(this::onLoadMore);

        RecyclerView recyclerView = this.findViewById(R.id.quick_reply_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter = new QuickReplyAdapter(null);
        // Pick mode hides the add button and registers no long-click listener, so edit mode cannot
        // be entered; the send child view returns a reply.
        if (picking) {
            addButton.setVisibility(View.GONE);
            adapter.setMode(QuickReplyAdapter.QuickReplyMode.Pick);
            adapter.setOnItemChildClickListener((adapter, view, position) -> this.onItemChildClick(adapter, view, position));
        } else {
            adapter.setOnItemLongClickListener((adapter, view, position) -> this.onItemLongClick(adapter, view, position));
        }
        // Plain item clicks are wired in both modes; onItemClick decides what they do from the
        // adapter mode.
        adapter.setOnItemClickListener((adapter, view, position) -> this.onItemClick(adapter, view, position));


        recyclerView.setAdapter(adapter);
        LoadMoreHelper.disableLoadMoreIfNotFull(adapter, recyclerView);
    }

    /* * * * * * * * * * many callbacks, wrap them. * * * * * * * * * * * * * * * */

    private void onPullRefresh(RefreshLayout layout) {
        // Pull-to-refresh always restarts at page 1 of the current folder.
        pageNumber = 1;
        loadPage();
    }

    private void onLoadMore(RefreshLayout layout) {
        // The counter is incremented before the request, so the next result is appended as that
        // page.
        pageNumber++;
        loadPage();
    }

    public final void onListLoaded(List<QuickReplyBean> list) {
        // The breadcrumb buttons are redrawn on every arrival, so they match dirIdStack even after
        // a pop or reset.
        updateDirectoryButtons();
        refreshLayout.finishRefresh();
        // Example: after entering a folder pageNumber is 1, so the previous folder's items are
        // cleared before the new ones are added.
        if (1 == pageNumber) {
            adapter.getData().clear();
        }
        if (null != list) {
            adapter.getData().addAll(list);
        }
        adapter.notifyDataSetChanged();
        // The third argument marks that there is no more data when the view model reports hasMore
        // false, which stops further load-more calls.
        refreshLayout.finishLoadMore(100, true, !viewModel.hasMore);
    }


    public final void onStatusChanged(Integer status) {
        // Status 1 on page 1 empties the list; on a later page it is mapped to status 4. Every
        // other status is passed on unchanged.
        if (1 == status) {
            if (1 == pageNumber) {
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
            } else {
                setPageStatus(4);
            }
        } else {
            setPageStatus(status);
        }
    }

    /**
     * A long press enters edit mode and toggles the pressed item in one step; returning true
     * consumes the press.
     */
    public final boolean onItemLongClick(BaseQuickAdapter adapter, View view, int pos) {
        QuickReplyBean bean = this.adapter.getItem(pos);
        if (null == bean) return false;
        enterEditMode();
        bean.setSelected(!bean.isSelected());
        this.adapter.notifyItemChanged(pos);
        updateModifyButtonState();
        return true;
    }

    public final void onItemClick(BaseQuickAdapter adapter, View view, int pos) {
        QuickReplyBean bean = this.adapter.getItem(pos);
        if (null == bean) return;

        // In edit mode a click only toggles selection, even on a folder. Outside edit mode only
        // folders react, by opening.
        if (this.adapter.getMode() == QuickReplyAdapter.QuickReplyMode.Edit) {
            bean.setSelected(!bean.isSelected());
            this.adapter.notifyItemChanged(pos);
            updateModifyButtonState();
        } else if (bean.isDir()) {
            this.enterDirectory(bean.getId());
        }
    }

    public final void onItemChildClick(BaseQuickAdapter adapter, View view, int pos) {
        int id = view.getId();
        // The chosen reply's content goes back under "quick_reply" with RESULT_OK, and the page
        // closes.
        if (id == R.id.item_quick_reply_send_view) {
            QuickReplyBean bean = this.adapter.getItem(pos);
            Intent intent = new Intent();
            intent.putExtra("quick_reply", bean.getContent());
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }


    /**
     * The response is not inspected; edit mode is left and page 1 of the current folder is
     * reloaded.
     */
    public final void onDeleteSuccess(BaseEntity entity) {
        resetToNormalMode();
        pageNumber = 1;
        loadPage();
    }

    public final void onModifySuccess(QuickReplyModifyDialog dialog, BaseEntity entity) {
        // dismissAllowingStateLoss lets the dialog close even if the activity has already saved
        // its state.
        if (null != dialog) dialog.dismissAllowingStateLoss();
        pageNumber = 1;
        loadPage();
    }

    /* * * * * * * * * * many callbacks, wrap them. * * * * * * * * * * * * * * * */

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_right) {
            // select all.
            boolean all = !selectAllButton.isSelected();
            selectAllButton.setSelected(all);
            adapter.selectAll(all);
            updateModifyButtonState();
        } else if (id == R.id.quick_reply_add_btn) {
            showAddTypeDialog();
        } else if (id == R.id.quick_reply_modify) {
            // Only the first selected item is edited; updateModifyButtonState disables this button
            // once two or more are selected.
            List<QuickReplyBean> beans = getSelectedItems();
            if (beans.isEmpty()) {
                // This early return skips the tracking call at the end of the method, so the click
                // is reported here.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            resetToNormalMode();
            showModifyDialog(beans.get(0));
        } else if (id == R.id.quick_reply_delete) {
            deleteSelectedItems();
        } else if (id == R.id.quick_reply_dir3) {
            if (adapter.getMode() == QuickReplyAdapter.QuickReplyMode.Edit) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // Breadcrumb 3 shows once two folders are open. With more than two it pops one level;
            // otherwise it reloads the current folder.
            if (dirIdStack.size() > 2) {
                popDirectory();
            } else {
                pageNumber = 1;
                loadPage();
            }
        } else if (id == R.id.quick_reply_dir2) {
            if (adapter.getMode() == QuickReplyAdapter.QuickReplyMode.Edit) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // Example: stack [5, 9] pops to [5] and shows folder 5; stack [5] simply reloads
            // folder 5.
            if (dirIdStack.size() > 1) {
                popDirectory();
            } else {
                pageNumber = 1;
                loadPage();
            }
        } else if (id == R.id.quick_reply_dir1) {
            if (adapter.getMode() == QuickReplyAdapter.QuickReplyMode.Edit) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // The first breadcrumb always returns to the root, whatever the depth.
            resetDirectory();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    public final int getCurrentParentId() {
        // Root items are loaded and created with parent id 0.
        return dirIdStack.size() > 0
                ? dirIdStack.get(dirIdStack.size() - 1)
                : 0;
    }

    public final void createItem(int dir) {
        QuickReplyBean bean = new QuickReplyBean();
        bean.setStructureType(dir);
        // Type 0 is refused with a toast once two folder levels are open; other types are still
        // created at that depth. Example: stack [5] gives pid 5, while [5, 9] with type 0 stops
        // here.
        if (0 == dir && dirIdStack.size() >= 2) {
            ToastUtils.showShortToast(this.getApplicationContext(), "最后一级无法再创建目录了");
            return;
        }
        bean.setPid(getCurrentParentId());
        showModifyDialog(bean);
    }

    public final void saveModifiedItem(QuickReplyModifyDialog dialog, QuickReplyBean bean) {
        submitModify(dialog, bean);
    }

    public final void deleteSelectedItems() {
        List<QuickReplyBean> beans = getSelectedItems();
        if (beans.isEmpty()) return;
        // Each delete adds a new observer to the LiveData returned for that call, and the result
        // reaches onDeleteSuccess.
        viewModel.deleteQuickReplies(beans)
                .observe(this, this::onDeleteSuccess);
    }

    public final void enterDirectory(int id) {
        // The folder id is pushed before loading, so loadPage already uses it as the parent.
        dirIdStack.add(id);
        pageNumber = 1;
        loadPage();
        updateDirectoryButtons();
    }

    public final boolean popDirectory() {
        // At the root nothing is loaded and false is returned.
        if (dirIdStack.size() > 0) {
            dirIdStack.remove(dirIdStack.size() - 1);
            pageNumber = 1;
            loadPage();
            updateDirectoryButtons();
            return true;
        }
        return false;
    }

    public final void resetDirectory() {
        pageNumber = 1;
        dirIdStack.clear();
        updateDirectoryButtons();
        loadPage();
    }

    public final void updateDirectoryButtons() {
        int size = dirIdStack.size();
        if (size > 1) {
            //显示前三级目录
            thirdDirView.setVisibility(View.VISIBLE);
            secondDirView.setVisibility(View.VISIBLE);
        } else if (size > 0) {
            //显示前二级目录
            thirdDirView.setVisibility(View.GONE);
            secondDirView.setVisibility(View.VISIBLE);
        } else {
            //只显示一级目录
            thirdDirView.setVisibility(View.GONE);
            secondDirView.setVisibility(View.GONE);
        }
    }

    private void loadPage() {
        // Only a first-page load sets page status 2 and clears the "no more data" mark, so
        // load-more works again after an earlier end.
        if (1 == pageNumber) {
            setPageStatus(2);
            refreshLayout.resetNoMoreData();
        }
        if (null != viewModel) viewModel.loadQuickReplyPage(pageNumber, getCurrentParentId());
    }

    public final void enterEditMode() {
        // Pick mode never enters edit mode, so a pick session cannot start deleting or modifying.
        if (picking) return;
        adapter.setMode(QuickReplyAdapter.QuickReplyMode.Edit);
        // The back icon changes while in edit mode; onBackPressed then leaves edit mode instead of
        // closing the page.
        getBackButton().setImageResource(com.baijiayun.videoplayer.ui.R.drawable.ic_close_question);
        selectAllButton.setVisibility(View.VISIBLE);
        bottomEditContainer.setVisibility(View.VISIBLE);
        addButton.setVisibility(View.GONE);
    }

    public final void resetToNormalMode() {
        adapter.setMode(QuickReplyAdapter.QuickReplyMode.Normal);
        getBackButton().setImageResource(R.mipmap.icon_back_left);
        selectAllButton.setVisibility(View.GONE);
        // Select-all and the modify button are reset so the next edit session starts with them
        // cleared.
        selectAllButton.setSelected(false);
        bottomEditContainer.setVisibility(View.GONE);
        modifyButton.setEnabled(true);
        modifyButton.setAlpha(1f);
        addButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so picking already holds the route value when the
        // base class starts its setup.
        ARouter.getInstance().inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onBackPressed() {
        if (adapter.getMode() == QuickReplyAdapter.QuickReplyMode.Edit) {
            resetToNormalMode();
        } else {
            super.onBackPressed();
        }
    }

    public final void updateModifyButtonState() {
        // Counting stops at two, because only "more than one" matters. Example: 0 or 1 selected
        // keeps modify enabled; 2 or more disables it and dims it to 0.3 alpha.
        int i = 0;
        for (QuickReplyBean t : adapter.getData()) {
            if (t.isSelected()) i++;
            if (i > 1) break;
        }
        if (i > 1) {
            modifyButton.setEnabled(false);
            modifyButton.setAlpha(0.3f);
        } else {
            modifyButton.setEnabled(true);
            modifyButton.setAlpha(1f);
        }
    }

    public final List<QuickReplyBean> getSelectedItems() {
        List<QuickReplyBean> beans = new ArrayList<>();
        for (QuickReplyBean bean : adapter.getData()) {
            if (bean.isSelected()) beans.add(bean);
        }
        return beans;
    }


    public final void submitModify(QuickReplyModifyDialog dialog, QuickReplyBean bean) {
        // The dialog is passed along so it can be dismissed when this save's result arrives; the
        // entity is not checked.
        viewModel.saveQuickReply(bean)
                .observe(this, (BaseEntity entity) -> onModifySuccess(dialog, entity));
    }

    public final void showAddTypeDialog() {
        QuickReplyAddTypeSelectDialog dialog = QuickReplyAddTypeSelectDialog.newInstance();
        // The type chosen in the dialog goes to createItem, which may refuse it depending on
        // folder depth.
        dialog.setListener((type) -> this.createItem(type));
        dialog.show(getSupportFragmentManager(), QuickReplyAddTypeSelectDialog.class.getName());
    }

    public final void showModifyDialog(QuickReplyBean bean) {
        QuickReplyModifyDialog dialog = QuickReplyModifyDialog.newInstance(bean);
        // The dialog hands back the edited bean, and it is saved with a reference to this same
        // dialog.
        dialog.setListener((t) -> this.saveModifiedItem(dialog, t));
        dialog.show(getSupportFragmentManager(), QuickReplyModifyDialog.class.getName());
    }
}
