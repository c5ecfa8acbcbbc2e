/*
 * Shows a two-pane category picker: a left list of top-level categories, and a right two-column
 * grid in which each category is a full-width header followed by its child tiles. onSortDataLoaded
 * flattens the category tree into flattenedItems, copies parent data onto each child, and then
 * calls restoreSelection to reselect the saved child. A left click jumps the grid to that
 * category's header. Grid scrolling calls applyCategorySelection whenever the first visible row is
 * a header, and skipScroll stops a programmatic jump from being echoed back. Tapping a child saves
 * it to shared preferences and posts events 1002 and 1003.
 */
package com.weldemex.kuozhi.cuour.module.sort.ui;

import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.pickmedia.AppConfig;
import app.util3.StatusBarKt;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.weldemex.commonlib.base.bean.BaseEntity;
import com.weldemex.commonlib.view.EmptyLayout;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.base.BaseToolbarFragment;
import com.weldemex.kuozhi.cuour.module.sort.adapter.SortDtlRecyAdapter;
import com.weldemex.kuozhi.cuour.module.sort.adapter.SortRecyAdapter;
import com.weldemex.kuozhi.cuour.module.sort.bean.MainSortBean;
import com.weldemex.kuozhi.cuour.module.sort.bean.SortBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import contract.SortView;

import presenter.SortPresenter;

import bus.MessageBus;

import event.EventMessage;

import java.util.ArrayList;

import app.util.ToastUtils;

import app.util.DensityUtils;
import pa.PrefKeys;
import pa.PreferenceHelper;

public class SortFragment extends BaseToolbarFragment<SortPresenter> implements SortView, View.OnClickListener {
    public TextView titleView;
    public ImageView backView;
    public RecyclerView leftRecyclerView;
    public RecyclerView rightRecyclerView;
    /**
     * Grid rows in display order, each category followed by its children. The span lookup, the
     * scroll listener and restoreSelection all index into this list, so it must stay the same list
     * that rightAdapter holds.
     */
    public ArrayList<SortBean> flattenedItems = new ArrayList<>();
    public GridLayoutManager rightLayoutManager;

    public LinearLayoutManager leftLayoutManager;
    public SortRecyAdapter leftAdapter;
    public SortDtlRecyAdapter rightAdapter;
    public boolean isInitialized = false;
    public boolean skipScroll; // 标志位，用于跳过左侧滚动
    /**
     * Top-level categories in server order; a category's index here is its left-pane position and
     * the parentPosition of its children.
     */
    public ArrayList<SortBean> categories = new ArrayList<>();
    public EmptyLayout emptyLayout;


    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sort, container, false);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        Bundle arguments = getArguments();
        // The toolbar is shown by default, including when no arguments are set; SortListActivity
        // passes false.
        boolean showToolbar = arguments != null ? arguments.getBoolean("showToolbar", true) : true;

        View toolbar = view.findViewById(R.id.view_toolbar);
        StatusBarKt.applyStatusBarOffset(requireContext(), new View[]{toolbar});
        toolbar.setVisibility(showToolbar ? View.VISIBLE : View.GONE);

        titleView = view.findViewById(R.id.tv_title);
        backView = view.findViewById(R.id.iv_back);
        backView.setOnClickListener(this);
        titleView.setOnClickListener(this);
        titleView.setText(getResources().getString(R.string.select_sort));
        // 初始化控件
        leftRecyclerView = view.findViewById(R.id.rv_left);
        rightRecyclerView = view.findViewById(R.id.rv_right);
        emptyLayout = view.findViewById(R.id.empty_layout);

        // 初始化适配器
        leftLayoutManager = new LinearLayoutManager(context);
        leftLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        leftRecyclerView.setLayoutManager(leftLayoutManager);

        // Both adapters start empty and get their lists in onSortDataLoaded.
        leftAdapter = new SortRecyAdapter(R.layout.item_main_sort, null);
        leftRecyclerView.setAdapter(leftAdapter);

        rightLayoutManager = new GridLayoutManager(context, 2);
        rightRecyclerView.setLayoutManager(rightLayoutManager);
        rightRecyclerView.addItemDecoration(spacingDecoration);
        rightAdapter = new SortDtlRecyAdapter(null);
        rightRecyclerView.setAdapter(rightAdapter);


        rightAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                // Headers span both columns, so each category starts its own row and its children
                // fill the two columns beneath it.
                if (flattenedItems.get(position).getItemType() == 1)
                    return 2;
                else
                    return 1;
            }
        });


        rightRecyclerView.addOnScrollListener(new CategoryScrollListener());

        leftAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The click jumps the grid, and that jump fires onScrolled; the flag makes that
                // callback return without reselecting on the left.
                skipScroll = true;
                applyCategorySelection(position, true);
            }
        });
        rightAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                //保存数据
                SortBean bean = rightAdapter.getItem(position);
                SharedPreferences sharedPreferences = PreferenceHelper.getInstance(context).useFile(PreferenceHelper.FILE_NAME).getSharedPreferences();
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString(PrefKeys.ID, bean.getId());
                editor.putString(PrefKeys.NAME, bean.getName());
                editor.putString(PrefKeys.PARENT_ID, bean.getParentId());
                editor.putString(PrefKeys.PARENT_NAME, bean.getParentName());
                editor.putString(PrefKeys.WECHAT_IMAGE, bean.getWechatImage());
                // When isYuhangjia() is true, these five keys are not written and keep whatever
                // values they held before.
                if (!AppConfig.isYuhangjia()) {
                    editor.putInt(PrefKeys.PAGE_TYPE, bean.getPageType());
                    editor.putInt(PrefKeys.IS_FAMILY_BC, bean.getIsFamilyBc());
                    editor.putInt(PrefKeys.CICLE_TAB_TYPE, bean.getCicleTabType());
                    editor.putInt(PrefKeys.CONSULT_TAB_TYPE, bean.getConsultTabType());
                    editor.putInt(PrefKeys.NOTICE_TAB_TYPE, bean.getNoticeTabType());
                }

                editor.apply();
                // The highlight moves before the events are posted, and event 1003 makes
                // SortListActivity finish.
                rightAdapter.setSelectedPosition(position);
                MessageBus.getDefault().post(new EventMessage<>(1002));
                MessageBus.getDefault().post(new EventMessage<>(1003));
            }
        });

    }

    /**
     * Keeps the left pane in step with the grid. A user drag clears any pending skip, and each
     * scroll step checks whether the top row is a header.
     */
    public class CategoryScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                // A drag is a user scroll, so any pending skip from a jump no longer applies.
                skipScroll = false;
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // GridLayoutManager extends LinearLayoutManager, so this cast holds for the grid.
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
            // While a child tile is the first visible row nothing changes; the left selection only
            // moves when a header reaches the top.
            if (flattenedItems.get(firstVisibleItemPosition).getItemType() == 1) {
                int categoryPosition = flattenedItems.get(firstVisibleItemPosition).getParentPosition();
                applyCategorySelection(categoryPosition,false);
            }
        }
    }


    @Override
    public void onError(String msg) {
        ToastUtils.showToast(AppConfig.getAppContext(), msg);
        emptyLayout.setErrorType(1);
    }

    @Override
    public void setupListeners() {
        super.setupListeners();
        // Loading starts here, and loadSortData uses both emptyLayout and presenter, so both must
        // already be set.
        loadSortData();
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // A tap on the empty layout retries the whole load from scratch.
                emptyLayout.setErrorType(2);
                loadSortData();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void onSortDataLoaded(BaseEntity<MainSortBean> response) {

        // Only code 0 counts as success. Any other code leaves the previous lists and adapters as
        // they were and shows error type 3.
        if (response.getCode() == 0) {
            categories = response.getData().getCategoryTree();
            // Clearing in place keeps flattenedItems the same object that the span lookup and
            // scroll listener read.
            flattenedItems.clear();

            // 组装扁平数据 + 设置父级索引（一次遍历完成）
            for (int i = 0; i < categories.size(); i++) {
                SortBean category = categories.get(i);
                category.setItemType(1);
                flattenedItems.add(category);

                // An empty children list just yields a header with no tiles; a null one would
                // throw here.
                ArrayList<SortBean> sub = categories.get(i).getChildren();
                for (int j = 0; j < sub.size(); j++) {
                    SortBean child = sub.get(j);
                    child.setItemType(2);
                    child.setParentId(category.getId());
                    child.setParentName(category.getName());
                    child.setParentPosition(i); // 记录父级在 categories 中的位置
                    flattenedItems.add(child);
                }
            }

            leftAdapter.setNewData(categories);
            rightAdapter.setNewData(flattenedItems);
            // restoreSelection runs only after both adapters hold the new lists, since it searches
            // those lists and moves both selections.
            restoreSelection();
            emptyLayout.hide();
        } else {
            emptyLayout.setErrorType(3);
        }
    }

    /**
     * Shows error type 2 while loading, then asks the presenter. The outcome comes back through
     * the SortView callbacks this fragment implements.
     */
    public final void loadSortData() {
        emptyLayout.setErrorType(2);
        presenter.loadData();
    }

    @Override
    public SortPresenter createPresenter() {
        return new SortPresenter(this);
    }

    /**
     * Every grid row gets 12 dp right and bottom spacing. Only a full-width row at adapter
     * position 0 also gets 12 dp on top, so the first header does not sit flush against the edge.
     */
    public RecyclerView.ItemDecoration spacingDecoration = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            final int position = parent.getChildAdapterPosition(view);
            //取出GridLayoutManager中，占用列数属性
            final int spanSize = ((GridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanSize();
            if (spanSize == 2) {//跨所有列
                if (position == 0) { //第一项
                    outRect.top = DensityUtils.dp2px(context, 12f);
                }
                outRect.right = DensityUtils.dp2px(context, 12f);
                outRect.bottom = DensityUtils.dp2px(context, 12f);
            } else {//占用一列
                outRect.right = DensityUtils.dp2px(context, 12f);
                outRect.bottom = DensityUtils.dp2px(context, 12f);
            }

        }
    };


    /**
     * Maps the adapter position to an attached child index: position 5 with first visible 3 gives
     * child 2. If the row is not attached, targetView is null and nothing scrolls.
     */
    public final void scrollLeftToCategory(int categoryPosition) {
        // 计算左侧目标条目的偏移量，使其居中
        View targetView = leftRecyclerView.getChildAt(categoryPosition - leftLayoutManager.findFirstVisibleItemPosition());
        if (targetView != null) {
            // Scrolls the row's top to mid-height. A top of 900 px in a 1200 px list gives 900 -
            // 600 = 300 px.
            int scrollOffset = targetView.getTop() - leftRecyclerView.getHeight() / 2;
            leftRecyclerView.smoothScrollBy(0, scrollOffset);
        }
    }


    /**
     * Header index = children of all earlier categories + one header for each earlier category.
     * With 3 and 2 children before it, category 2 is at 3 + 2 + 2 = 7. The click path does not
     * clear skipScroll; the scroll path or a user drag consumes it.
     */
    public final void applyCategorySelection(int categoryPosition, boolean fromClick) {
        if (fromClick) {
            // 点击左侧：选中 + 右侧定位
            leftAdapter.setSelectedPosition(categoryPosition);
            int firstVisibleItemPosition = 0;

            for (int i = 0; i < categoryPosition; i++) {
                firstVisibleItemPosition += categories.get(i).getChildren().size();
            }
            firstVisibleItemPosition += categoryPosition;

            // An offset of 0 puts the header at the grid's top edge, where onScrolled looks for
            // the first visible row.
            rightLayoutManager.scrollToPositionWithOffset(firstVisibleItemPosition, 0);
            scrollLeftToCategory(categoryPosition);
        } else {
            // 滚动时：避免因程序定位触发滚动监听造成交叉触发
            if (skipScroll) {
                // Consumes the flag, so only the first scroll callback after a jump is ignored.
                skipScroll = false;
                return;
            }
            leftAdapter.setSelectedPosition(categoryPosition);
            scrollLeftToCategory(categoryPosition);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The title also routes its clicks here, but for it only click tracking runs.
        if (v.getId() == R.id.iv_back) {
            MessageBus.getDefault().post(new EventMessage<>(1002));
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    public final void restoreSelection() {
        // Both ids fall back to "0". If nothing matches, left and right stay 0: the first category
        // is selected and position 0, a header, is passed on, so no tile is highlighted.
        String parentPreKey = PreferenceHelper.getInstance(context).useFile(PreferenceHelper.FILE_NAME).getString(PrefKeys.PARENT_ID, "0");
        String preKey = PreferenceHelper.getInstance(context).useFile(PreferenceHelper.FILE_NAME).getString(PrefKeys.ID, "0");
        int left = 0, right = 0;

        for (int j = 0; j < categories.size(); j++) {
            if (categories.get(j).getId().equals(parentPreKey)) {
                left = j;
                break;
            }
        }

        for (int i = 0; i < flattenedItems.size(); i++) {
            // Only children are compared, so a header that shares the saved id is not matched.
            if (flattenedItems.get(i).getItemType() == 2 && flattenedItems.get(i).getId().equals(preKey)) {
                right = i;
                break;
            }
        }

        // Set before the jump so that its scroll callback does not reselect the left pane; the
        // click path leaves the flag set.
        skipScroll = true; // 避免联动造成重复滚动
        applyCategorySelection(left, true);
        // Set after the jump, because applyCategorySelection changes only the left selection and
        // the grid position.
        rightAdapter.setSelectedPosition(right);
    }

}
