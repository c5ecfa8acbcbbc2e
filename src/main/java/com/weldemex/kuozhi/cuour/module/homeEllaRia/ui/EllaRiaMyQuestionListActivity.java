/*
 * Shows either the user's wrong-answer questions or their favourited questions, depending on the
 * "isMyError" intent flag, as a paged list with a swipe-to-remove button per row and an edit mode
 * for removing several rows at once. initView reads the flag and wires the views, then initData
 * calls loadQuestions, whose presenter answer arrives in onMyQuestionLoaded to fill questions and
 * advance offset. Removal goes through deleteItems, which stores the ids it sends in selectedIds;
 * onQuestionSaved then calls removeDeletedItems, which reads those stored ids, so a delete request
 * must always come before its success callback. The questions list, offset and selectedIds are
 * shared by all these steps and by the adapter.
 */
package com.weldemex.kuozhi.cuour.module.homeEllaRia.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.weldemex.commonlib.base.bean.BaseEntity;
import com.weldemex.commonlib.view.EmptyLayout;
import com.weldemex.commonlib.view.dialog.SureTitleDialog;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.base.BaseToolbarActivity;
import com.weldemex.kuozhi.cuour.module.homeEllaRia.adapter.EllaRiaMyQuestionRecyAdapter;
import com.weldemex.kuozhi.cuour.module.homeEllaRia.bean.EllaRiaMyQuestionBean;
import com.weldemex.kuozhi.cuour.module.homeEllaRia.bean.EllaRiaQuestionBean;
import com.weldemex.kuozhi.cuour.module.homeEllaRia.bean.EllaRiaQuestionTypeBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import app.ellaria.view.EllaRiaQuestionView;
import event.EventMessage;
import presenter.FreeTopicMyQuestionPresenter;
import app.util.DensityUtils;
import pa.PrefKeys;
import pa.PreferenceHelper;
import app.util.ToastUtils;
import ui.loading.LoadingDialog;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Registers this screen with ARouter under this path so other modules can open it by path instead
 * of by class.
 */
@Route(path = "/weldemex/free_topic/my_question/list")
public class EllaRiaMyQuestionListActivity extends BaseToolbarActivity<FreeTopicMyQuestionPresenter> implements View.OnClickListener, EllaRiaQuestionView {

    public ImageView backButton10;
    public TextView titleView4;
    public TextView selectButton;
    public TextView cancelButton;
    public ConstraintLayout bottomLayout;
    public CheckBox checkAllBox;
    public TextView deleteButton;
    public SmartRefreshLayout refreshLayout;
    public SwipeMenuRecyclerView swipeRecyclerView;
    public EmptyLayout emptyLayout;
    public LoadingDialog loadingDialog;
    public EllaRiaMyQuestionRecyAdapter adapter;

    /**
     * True for the wrong-answer list, false for the favourites list; it picks the presenter calls,
     * the id field sent for removal, the titles and the button labels.
     */
    public boolean isMyError;
    /**
     * Number of rows already fetched, sent as the request offset; onMyQuestionLoaded raises it by
     * each page's size and removeDeletedItems lowers it by the number of rows removed.
     */
    public int offset = 0;
    public int pageSize = 15;
    /**
     * Backing list shown by the adapter; onMyQuestionLoaded replaces this reference with the first
     * page and hands it back to the adapter.
     */
    public ArrayList<EllaRiaQuestionBean> questions = new ArrayList<>();
    public SureTitleDialog confirmDialog;
    /**
     * Ids sent by the most recent deleteItems call, kept so removeDeletedItems can find the
     * matching rows once the server confirms.
     */
    public ArrayList<Integer> selectedIds;

    /**
     * Builds one full-height, 88 dp wide red button on the right side of every row, labelled
     * "remove" or "cancel favourites" to match isMyError.
     */
    public SwipeMenuCreator menuCreator = new SwipeMenuCreator() {

        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
            SwipeMenuItem deleteItem = new SwipeMenuItem(context)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                    .setWidth(DensityUtils.dp2px(context, 88));
            if (isMyError) {
                deleteItem.setText(getResources().getString(R.string.remove));
            } else {
                deleteItem.setText(getResources().getString(R.string.cancel_favorites));
            }
            deleteItem.setTextSize(16);
            deleteItem.setTextColor(getResources().getColor(R.color.es_font_white));
            deleteItem.setBackgroundColorResource(R.color.red);

            rightMenu.addMenuItem(deleteItem); // 添加一个按钮到右侧菜单。
        }
    };

    public SwipeMenuItemClickListener menuItemClickListener = new SwipeMenuItemClickListener() {
        /**
         * RecyclerView的Item的Menu点击事件。
         *
         * @param menuBridge 用于关闭菜单、获取相关信息等。
         * @param adapterPosition Item的position。
         */
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
            menuBridge.closeMenu(); // 关闭Item，或者说关闭菜单。
            // Removes only the swiped row, by its position; unlike the bulk path, no confirm
            // dialog or loading dialog is shown here.
            deleteItems(adapterPosition);
        }
    };

    @Override
    public FreeTopicMyQuestionPresenter createPresenter() {
        return new FreeTopicMyQuestionPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ellaria_myquestion_list;
    }

    @Override
    public void initData() {
        loadQuestions();
    }

    @Override
    public void initView() {
        // A missing extra falls back to true, so the screen opens as the wrong-answer list.
        isMyError = getIntent().getBooleanExtra("isMyError", true);

        backButton10 = (ImageView) findViewById(R.id.back);
        titleView4 = (TextView) findViewById(R.id.title);
        selectButton = (TextView) findViewById(R.id.tv_right_select);
        cancelButton = (TextView) findViewById(R.id.tv_right_cancel);
        bottomLayout = (ConstraintLayout) findViewById(R.id.cl_bottom);
        checkAllBox = (CheckBox) findViewById(R.id.check_all);
        deleteButton = (TextView) findViewById(R.id.tv_delete);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.smart_layout);
        swipeRecyclerView = (SwipeMenuRecyclerView) findViewById(R.id.swipe_listview);
        emptyLayout = (EmptyLayout) findViewById(R.id.empty_layout);
        // Shown before a bulk delete and closed either in onQuestionSaved or in showError with the
        // "delete" tag.
        loadingDialog = LoadingDialog.create(activity);

        if (isMyError) {
            titleView4.setText(getResources().getString(R.string.my_error));
            deleteButton.setText(getResources().getString(R.string.remove));
            // Confirming calls deleteItems(-1), which means "send every selected row" rather than
            // a single position.
            confirmDialog = new SureTitleDialog().setTitle("确定移除")
                    .setButtons("确定", "取消")
                    .setContent("确定移除选中错题？")
                    .setCallback(new SureTitleDialog.SureTitleDialogCallback() {
                        @Override
                        public void onSure(SureTitleDialog dialog, View view) {
                            dialog.dismissDialog(getSupportFragmentManager());
                            loadingDialog.show();
                            deleteItems(-1);
                        }

                        @Override
                        public void onCancel(SureTitleDialog dialog, View view) {
                            dialog.dismissDialog(getSupportFragmentManager());
                        }
                    });
        } else {
            titleView4.setText(getResources().getString(R.string.my_collection));
            deleteButton.setText(getResources().getString(R.string.cancel_favorites));
            confirmDialog = new SureTitleDialog().setTitle("确定取消收藏")
                    .setButtons("确定", "取消")
                    .setContent("确定移除选中题目？")
                    .setCallback(new SureTitleDialog.SureTitleDialogCallback() {
                        @Override
                        public void onSure(SureTitleDialog dialog, View view) {
                            dialog.dismissDialog(getSupportFragmentManager());
                            loadingDialog.show();
                            deleteItems(-1);
                        }

                        @Override
                        public void onCancel(SureTitleDialog dialog, View view) {
                            dialog.dismissDialog(getSupportFragmentManager());
                        }
                    });
        }

        backButton10.setOnClickListener(this);
        selectButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        // Pull-to-refresh is off; new data only arrives through load-more paging and the reloads
        // in removeDeletedItems and onReceiveMessage.
        refreshLayout.setEnableRefresh(false);
        checkAllBox.setOnClickListener(this);

        swipeRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        swipeRecyclerView.setSwipeMenuCreator(menuCreator);
        swipeRecyclerView.setSwipeMenuItemClickListener(menuItemClickListener);
        // A zero change duration stops notifyItemChanged from running a change animation each time
        // a row's selection is toggled.
        swipeRecyclerView.getItemAnimator().setChangeDuration(0);
        adapter = new EllaRiaMyQuestionRecyAdapter(R.layout.item_ellaria_myerror, questions);
        swipeRecyclerView.setAdapter(adapter);
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(@NonNull RefreshLayout refreshLayout) {
                loadQuestions();
            }
        });
        // Registers the adapter's child-click listener, which handles a row tap in both normal
        // mode and edit mode.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A visible select button means edit mode is off, so a tap opens the detail screen
                // with the row's position; in edit mode the tap flips that row's selection
                // instead.
                if (selectButton.isShown()) {
                    ARouter.getInstance().build("/weldemex/free_topic/my_question/detail")
                            .withInt("position", position)
                            .withBoolean("isMyError", isMyError)
                            .navigation(activity);
                } else {
                    if (questions.get(position).isSelect()) {
                        questions.get(position).setSelect(false);
                    } else {
                        questions.get(position).setSelect(true);
                    }
                    // Refreshes the delete label count and the check-all box before redrawing just
                    // the tapped row.
                    updateSelectionState();
                    EllaRiaMyQuestionListActivity.this.adapter.notifyItemChanged(position);
                }
            }
        });
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches the empty layout back to its loading state before retrying the same
                // page request.
                emptyLayout.setErrorType(2);
                loadQuestions();
            }
        });
    }

    @Override
    public void onMyQuestionLoaded(BaseEntity<EllaRiaMyQuestionBean> entity) {
        // A null body or an empty page tells the refresh layout there is nothing more to load;
        // otherwise it only ends the current load-more.
        if (entity.getData() != null && entity.getData().getQuestions().size() != 0) {
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
        // A null body is treated as an empty page, so the code below still runs and can show the
        // empty state.
        ArrayList<EllaRiaQuestionBean> page = entity.getData() != null
                ? entity.getData().getQuestions() : new ArrayList<EllaRiaQuestionBean>();
        // Offset 0 marks a first load or a reload after every row was removed, so the list is
        // replaced; otherwise the page is appended. Example: the first page of 15 gives offset 15,
        // the next page of 15 is appended and gives 30, and an empty page leaves offset unchanged.
        if (offset == 0) {
            questions.clear();
            questions = page;
        } else {
            questions.addAll(page);
        }
        adapter.setNewData(questions);
        offset += page.size();
        // An empty list after merging shows the empty layout; any rows show the content.
        if (questions.size() == 0) {
            emptyLayout.setErrorType(3);
        } else {
            emptyLayout.showContent();
        }
    }

    /**
     * Builds the page request with the category id stored in preferences (an empty string if
     * none), the current offset and pageSize, all as strings, and asks the presenter for errors or
     * favourites; the answer comes back through onMyQuestionLoaded.
     */
    public final void loadQuestions() {
        Map<String, String> params = new HashMap<>();
        params.put("categoryId"
                , PreferenceHelper.getInstance(activity).open(PreferenceHelper.DEFAULT_FILE).getString(PrefKeys.CATEGORY_ID, ""));
        params.put("offset", offset + "");
        params.put("pageSize", pageSize + "");
        if (isMyError) {
            presenter.getMyErrors(params);
        } else {
            presenter.getMyFavorites(params);
        }
    }

    @Override
    public void onQuestionStart() {
        emptyLayout.setErrorType(1);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        } else if (v.getId() == R.id.tv_right_select) {
            // Edit mode is refused while the list is empty, since there is nothing to select.
            if (questions.size() == 0) return;
            setEditMode(true);
        } else if (v.getId() == R.id.tv_right_cancel) {
            setEditMode(false);
        } else if (v.getId() == R.id.check_all) {
            // The check box has already toggled when the click arrives, so its new state is
            // applied to every row and the label is recounted.
            selectAll(checkAllBox.isChecked());
            updateSelectionState();
        } else if (v.getId() == R.id.tv_delete) {
            // At least one row must be selected before the confirm dialog appears.
            if (getSelectedIds().size() == 0) {
                ToastUtils.show(activity, getResources().getString(R.string.please_select_topic_));
                return;
            }
            confirmDialog.showDialog(getSupportFragmentManager());
        }
    }

    /**
     * Walks questions in order and collects the id of each selected row, using the incorrect id
     * for the wrong-answer list and the favour id for favourites; for material-type rows the id is
     * taken from the sub question instead of the row itself.
     */
    public final ArrayList getSelectedIds() {
        ArrayList ids = new ArrayList();
        if (isMyError) {
            for (EllaRiaQuestionBean questionBean : questions) {
                if (questionBean.isSelect()) {
                    if (questionBean.getType() == EllaRiaQuestionTypeBean.material) {
                        ids.add(questionBean.getSub().getIncorrectId());
                    } else {
                        ids.add(questionBean.getIncorrectId());
                    }
                }
            }
        } else {
            for (EllaRiaQuestionBean questionBean : questions) {
                if (questionBean.isSelect()) {
                    if (questionBean.getType() == EllaRiaQuestionTypeBean.material) {
                        ids.add(questionBean.getSub().getFavorId());
                    } else {
                        ids.add(questionBean.getFavorId());
                    }
                }
            }
        }
        return ids;
    }

    @Override
    public void onQuestionSaved(BaseEntity<LinkedHashMap> entity) {
        // Runs after the server accepts a removal: it closes the loading dialog, shows the
        // matching toast, leaves edit mode and then drops the removed rows.
        loadingDialog.dismiss();
        if (isMyError) {
            ToastUtils.show(activity, getResources().getString(R.string.remove_success));
        } else {
            ToastUtils.show(activity, getResources().getString(R.string.favorites_already_remove));
        }
        // Leaving edit mode clears every row's select flag, but selectedIds still holds the sent
        // ids, so removeDeletedItems can still match the rows.
        setEditMode(false);
        removeDeletedItems();
    }

    @Override
    public void onReceiveMessage(EventMessage message) {
        super.onReceiveMessage(message);
        // A type 36 message carries an Integer position; the row at that position is dropped, and
        // an emptied list starts a new load.
        if (message.getType() == 36) {
            int position = (Integer) message.getData();
            questions.remove(position);
            adapter.notifyItemRemoved(position);

            if (questions.size() == 0) {
                loadQuestions();
            }
        }
    }

    @Override
    public void showError(String errorTag) {
        super.showError(errorTag);
        // Only failures tagged "delete" close the loading dialog, because only the delete path
        // opens it.
        if ("delete".equals(errorTag)) {
            loadingDialog.dismiss();
        }
    }

    public final void selectAll(boolean isSelect) {
        for (EllaRiaQuestionBean questionBean : questions) {
            questionBean.setSelect(isSelect);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Position -1 sends every selected row's id; any other value sends only the id of the row at
     * that position. Either way the ids are stored in selectedIds for removeDeletedItems.
     */
    public final void deleteItems(int position) {
        if (position == -1) {
            selectedIds = getSelectedIds();
            if (isMyError) {
                presenter.deleteMyErrors(selectedIds.toArray(new Integer[selectedIds.size()]));
            } else {
                presenter.cancelFavorites(selectedIds.toArray(new Integer[selectedIds.size()]));
            }
        } else {
            selectedIds = new ArrayList<>();
            if (isMyError) {
                // Material-type rows carry their removal id on the sub question, the same rule
                // getSelectedIds follows.
                if (questions.get(position).getType() == EllaRiaQuestionTypeBean.material) {
                    selectedIds.add(questions.get(position).getSub().getIncorrectId());
                } else {
                    selectedIds.add(questions.get(position).getIncorrectId());
                }
                presenter.deleteMyErrors(selectedIds.toArray(new Integer[selectedIds.size()]));
            } else {
                if (questions.get(position).getType() == EllaRiaQuestionTypeBean.material) {
                    selectedIds.add(questions.get(position).getSub().getFavorId());
                } else {
                    selectedIds.add(questions.get(position).getFavorId());
                }
                presenter.cancelFavorites(selectedIds.toArray(new Integer[selectedIds.size()]));
            }
        }
    }

    /**
     * Counts the selected rows, shows the count after the label, for example "remove（3）", and
     * ticks the check-all box when the count reaches the list size; an empty list counts 0 >= 0
     * and so ticks it.
     */
    public final void updateSelectionState() {
        int count = 0;
        for (int i = 0; i < questions.size(); i++) {
            if (questions.get(i).isSelect()) {
                count++;
            }
        }
        if (isMyError) {
            deleteButton.setText(count == 0 ?
                    getResources().getString(R.string.remove) :
                    String.format(getResources().getString(R.string.remove) + "（%d）", count));
        } else {
            deleteButton.setText(count == 0 ?
                    getResources().getString(R.string.cancel_favorites) :
                    String.format(getResources().getString(R.string.cancel_favorites) + "（%d）", count));
        }
        checkAllBox.setChecked(count >= questions.size());
    }

    /**
     * Drops the rows whose ids are in selectedIds and lowers offset by the same number of ids;
     * when offset comes down to 0 the first page is fetched again. Example: offset 15 with 3 ids
     * gives 12 and no reload, while offset 3 with 3 ids gives 0 and triggers loadQuestions.
     */
    public final void removeDeletedItems() {
        if (selectedIds != null) {
            // With a single id, every row whose id matches is removed in place and the adapter is
            // told each index that was removed.
            if (selectedIds.size() == 1) {
                offset--;
                for (int i = 0; i < questions.size(); i++) {
                    if (isMyError) {
                        if (questions.get(i).getType() == EllaRiaQuestionTypeBean.material) {
                            if (questions.get(i).getSub().getIncorrectId() == selectedIds.get(0)) {
                                questions.remove(i);
                                adapter.notifyItemRemoved(i);
                            }
                        } else {
                            if (questions.get(i).getIncorrectId() == selectedIds.get(0)) {
                                questions.remove(i);
                                adapter.notifyItemRemoved(i);
                            }
                        }
                    } else {
                        if (questions.get(i).getType() == EllaRiaQuestionTypeBean.material) {
                            if (questions.get(i).getSub().getFavorId() == selectedIds.get(0)) {
                                questions.remove(i);
                                adapter.notifyItemRemoved(i);
                            }
                        } else {
                            if (questions.get(i).getFavorId() == selectedIds.get(0)) {
                                questions.remove(i);
                                adapter.notifyItemRemoved(i);
                            }
                        }
                    }
                }
            } else {
                // With several ids, the matching rows are first gathered into items and then
                // removed together, followed by one full redraw.
                offset = offset - selectedIds.size();
                ArrayList items = new ArrayList();
                // For each id only the first matching row is taken, because the break ends the
                // inner search.
                for (int j = 0; j < selectedIds.size(); j++) {
                    for (int i = 0; i < questions.size(); i++) {
                        if (isMyError) {
                            if (questions.get(i).getType() == EllaRiaQuestionTypeBean.material) {
                                if (questions.get(i).getSub().getIncorrectId() == selectedIds.get(j)) {
                                    items.add(questions.get(i));
                                    break;
                                }
                            } else {
                                if (questions.get(i).getIncorrectId() == selectedIds.get(j)) {
                                    items.add(questions.get(i));
                                    break;
                                }
                            }
                        } else {
                            if (questions.get(i).getType() == EllaRiaQuestionTypeBean.material) {
                                if (questions.get(i).getSub().getFavorId() == selectedIds.get(j)) {
                                    items.add(questions.get(i));
                                    break;
                                }
                            } else {
                                if (questions.get(i).getFavorId() == selectedIds.get(j)) {
                                    items.add(questions.get(i));
                                    break;
                                }
                            }
                        }
                    }
                }
                questions.removeAll(items);
                adapter.notifyDataSetChanged();
            }
            // Offset 0 here means every fetched row is gone, so a fresh first page is requested.
            if (offset == 0) {
                loadQuestions();
            }
        }
    }

    /**
     * Turning edit mode on swaps the select and cancel buttons, shows the bottom bar, puts the
     * adapter in select mode, closes any open swipe menu and turns off swiping and load-more, so
     * the list stays fixed while rows are chosen. Turning it off undoes these steps and clears
     * every selection, the check-all box and the count in the label.
     */
    public final void setEditMode(boolean isEdit) {
        if (isEdit) {
            selectButton.setVisibility(View.GONE);
            cancelButton.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
            adapter.setSelectMode(true);
            // 取消Item的侧滑菜单。
            swipeRecyclerView.smoothCloseMenu();
            swipeRecyclerView.setSwipeItemMenuEnabled(false);
            refreshLayout.setEnableLoadMore(false);
        } else {
            selectButton.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            adapter.setSelectMode(false);
            // 取消Item的侧滑菜单。
            swipeRecyclerView.smoothCloseMenu();
            swipeRecyclerView.setSwipeItemMenuEnabled(true);
            refreshLayout.setEnableLoadMore(true);
            for (EllaRiaQuestionBean questionBean : questions) {
                questionBean.setSelect(false);
            }
            checkAllBox.setChecked(false);
            deleteButton.setText(isMyError ? getResources().getString(R.string.remove)
                    : getResources().getString(R.string.cancel_favorites));
        }
    }
}
