/*
 * Shows a paged news list with pull-to-refresh and load-more. Each fetch sends a categoryId from
 * preferences, plus pageIndex and pageSize, to the presenter. showNewsList replaces the list for
 * page 1 or appends to it otherwise, hands it to the adapter, and shows or hides the empty layout.
 * pageIndex is moved before each request, and showError and showNetworkError roll it back to
 * loadedPageIndex, the last page that arrived. Tapping a row opens the news detail route with that
 * item's id.
 */
package com.weldemex.kuozhi.cuour.module.homeNews.ui;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.weldemex.commonlib.base.bean.BaseEntity;
import com.weldemex.commonlib.view.EmptyLayout;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.base.BaseToolbarActivity;
import com.weldemex.kuozhi.cuour.module.homeNews.adapter.NewsListRecyAdapter;
import com.weldemex.kuozhi.cuour.module.homeNews.bean.NewsBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.taobao.monitor.impl.trace.EnhancedActivityLifeCycleManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import contract.NewsListView;
import presenter.NewsListPresenter;
import app.util.DensityUtils;
import pa.PrefKeys;
import pa.PreferenceHelper;
import decoration.SpaceItemDecoration;

@Route(path = "/weldemex/news_list")
public class NewsListActivity extends BaseToolbarActivity<NewsListPresenter> implements NewsListView {

    public RecyclerView recyclerView;
    public NewsListRecyAdapter newsAdapter;
    public EmptyLayout emptyLayout;
    /**
     * On page 1 this reference is replaced by the list returned from the server, and later pages
     * append into that list; item clicks index into it.
     */
    public ArrayList<NewsBean> newsList = new ArrayList<>();
    /**
     * The page being requested or last requested; starts at 1, and page 1 means replace rather
     * than append.
     */
    public int pageIndex = 1;
    /**
     * Sent on every request as "15".
     */
    public int pageSize = 15;
    /**
     * The rollback target on errors. For example, with page 2 shown, load-more sets pageIndex to
     * 3; an error restores 2, so the next load-more asks for 3 again.
     */
    private int loadedPageIndex = 1;
    public SmartRefreshLayout refreshLayout;

    @Override
    public NewsListPresenter createPresenter() {
        return new NewsListPresenter(this);
    }

    @Override
    public void showNewsList(BaseEntity<NewsBean> newsBeanBaseEntity) {
        // Any response that reaches here counts as loaded, even an empty one.
        loadedPageIndex = pageIndex;
        // Null data or zero articles ends load-more with no more data; any other result just stops
        // the load-more indicator.
        if ((newsBeanBaseEntity.getData() == null 
            || newsBeanBaseEntity.getData().getArticles().size() == 0)){
            refreshLayout.finishLoadMoreWithNoMoreData();
        }else {
            refreshLayout.finishLoadMore();
        }

        // The list is cleared first, so page 1 with null data leaves an empty list and triggers
        // the empty state below.
        if (pageIndex== 1){
            newsList.clear();
            if (newsBeanBaseEntity.getData() != null) {
                newsList = newsBeanBaseEntity.getData().getArticles();
            }
        }else if (newsBeanBaseEntity.getData() != null) {
            newsList.addAll(newsBeanBaseEntity.getData().getArticles());
        }

        // The adapter receives the same list instance as newsList, so click positions line up with
        // newsList indices.
        newsAdapter.setNewData(newsList);

        if (newsList.size() == 0){
            // Type 3 is the same empty-state code the detail screen uses.
            emptyLayout.setErrorType(3);
        }else {
            emptyLayout.hide();
        }
    }

    @Override
    public void showNetworkError() {
        // Restores the last loaded page so a retry does not skip a page.
        pageIndex = loadedPageIndex;
        emptyLayout.setErrorType(1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_list_refresh;
    }

    @Override
    public void initData() { 
        // The first load uses the initial pageIndex of 1.
        fetchNewsList();
    }

    @Override
    public void initView() { 
        setTitle2(getResources().getString(R.string.news));
        getAdvisoryView().setVisibility(View.VISIBLE);
        refreshLayout = findViewById(R.id.smart_layout);
        recyclerView = findViewById(R.id.recycler_view);
        emptyLayout = findViewById(R.id.empty_layout);
      
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Adds a 1dp vertical divider drawn in the es_divider colour.
        recyclerView.addItemDecoration(new SpaceItemDecoration(context, RecyclerView.VERTICAL,DensityUtils.dpToPx(context,1.0F),getResources().getColor(R.color.es_divider)));

        // Starts with no data; showNewsList fills the adapter through setNewData.
        newsAdapter = new NewsListRecyAdapter(R.layout.item_news_list, null);
        recyclerView.setAdapter(newsAdapter);

        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);

        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(@NonNull RefreshLayout refreshlayout) {
                // Incremented before the fetch, so the request carries the new page; errors undo
                // the increment.
                pageIndex++;
                fetchNewsList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Resetting to 1 makes showNewsList replace the list instead of appending.
                pageIndex = 1;
                fetchNewsList();
            }
        });

        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // A retry from the empty layout always restarts from page 1.
                emptyLayout.setErrorType(2);
                pageIndex =1;
                fetchNewsList();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        newsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The "id" extra matches the key and int type that NewsDetailActivity reads.
                ARouter.getInstance().build("/weldemex/news_detail").withInt("id",newsList.get(position).getId()).navigation(activity);
            }
        });
    }

    @Override
    public void showError(String s) {
        super.showError(s);
        // Also rolls the page back, then stops the refresh indicator.
        pageIndex = loadedPageIndex;
        refreshLayout.finishRefresh();
    }

    private void fetchNewsList() {
        Map<String,String> map = new HashMap<>();
        // An unset category is sent as "". Page values go as decimal strings, e.g. "2" and "15".
        map.put("categoryId",PreferenceHelper.from(context).setFileName(PreferenceHelper.FILE_NAME)
                    .getString(PrefKeys.CATEGORY_ID,""));
        map.put("pageIndex",pageIndex+"");
        map.put("pageSize",pageSize+"");
        presenter.loadNewsList(map);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The monitor's pre and post hooks bracket each framework lifecycle call, as in the detail
        // screen.
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreCreated(this,savedInstanceState);
        super.onCreate(savedInstanceState);
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostCreated(this,savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreDestroyed(this);
        super.onDestroy();
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostDestroyed(this);
    }

    @Override
    public void onPause() {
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
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreStarted(this);
        super.onStart();
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostStarted(this);
    }

    @Override
    public void onStop() {
        // Stop uses the same pre, super, post order as the other lifecycle overrides.
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreStopped(this);
        super.onStop();
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostStopped(this);
    }
}
