/*
 * Shows recommended listeners fetched from SupportRepository by page, the "id" intent extra and
 * the "type" extra (0 when absent). initData loads once; each successful response increments page
 * and replaces the whole adapter list, setting page status 4 when the list has items and 3
 * otherwise, while an error sets status 1 and shows the server message. Tapping the refresh
 * container calls loadTeachers again, which therefore requests the next page number, and tapping a
 * row opens that teacher's chat.
 */
package com.ralronex.wujiaxinli.module.our;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.commonlib.base.BaseToolbarActivity;
import com.weldemex.commonlib.base.bean.BaseEntity;
import com.ralronex.wujiaxinli.module.login.interfaces.PageNeedLogin;
import com.ralronex.wujiaxinli.module.mainhome.adapter.HomeTeacherAdapterV3;
import com.ralronex.wujiaxinli.module.mainhome.bean.TeacherInfoBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import decoration.DividerItemDecoration;
import app.error.ApiException;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import app.rx.observer.CommonSubscriber;
import app.support.SupportRepository;
import app.util.DensityUtils;
import app.util.RouteNavigator;
import app.util.ToastUtils;

import java.util.List;

/**
 * 推荐倾听者列表: 根据 type / sourceId 拉取教师列表
 */
@Route(path = "/wujia/mine/recommendlistener")
@PageNeedLogin
public class RecommendListenerActivity extends BaseToolbarActivity implements View.OnClickListener {

    public LinearLayout refreshContainer;
    public RecyclerView listRecycler;
    public HomeTeacherAdapterV3 teacherAdapter;
    public List<TeacherInfoBean> teachers; // 当前列表数据
    public String sourceId; // 来源 id
    /**
     * Starts at 0 and is incremented after every successful load, so the first request uses 0 and
     * the first refresh uses 1.
     */
    public int page = 0;    // 页码
    public int type = 0;    // 类型

    @Override
    public int getLayoutId() { return R.layout.activity_recommend_listener; }

    @Override
    public void initData() { loadTeachers(); }

    @Override
    public void initView() {
        readIntentExtras();
        setTitle3("推荐倾听者");
        refreshContainer = findViewById(R.id.ll_refresh_container);
        refreshContainer.setOnClickListener(this);
        listRecycler = findViewById(R.id.rv);
        statusLayout.setVerticalBias(0.75f);
        listRecycler.setLayoutManager(new LinearLayoutManager(context));
        // teachers is still unset here; data reaches the adapter later through showTeachers.
        teacherAdapter = new HomeTeacherAdapterV3(teachers);
        listRecycler.setAdapter(teacherAdapter);
        // 清理已有 decoration
        for (int i = 0; i < listRecycler.getItemDecorationCount(); i++) {
            listRecycler.removeItemDecorationAt(i);
        }
        // A transparent 15dp divider serves as vertical spacing between rows.
        listRecycler.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL,
                DensityUtils.dpToPx(this, 15.0f), getColor(R.color.transparent)));
        teacherAdapter.setOnItemClickListener(this::openTeacherDetail);
    }

    private void readIntentExtras() {
        if (getIntent() != null) {
            sourceId = getIntent().getStringExtra("id");
            type = getIntent().getIntExtra("type", 0);
        }
    }

    /** 条目点击 -> 跳转到对应倾听者 */
    private void openTeacherDetail(BaseQuickAdapter adapter, View view, int position) {
        // The clicked teacher's data is passed as the profile for the chat screen.
        RouteNavigator.openTeacherChatByProfile(context, teacherAdapter.getItem(position));
    }

    /** 拉取教师列表 */
    public final void loadTeachers() {
        new SupportRepository().getTeacherList(page, sourceId, type)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(d -> { })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(() -> { })
                .subscribe(new CommonSubscriber<BaseEntity<List<TeacherInfoBean>>>() {
                    @Override public void onErrorResult(ApiException e) {
                        RecommendListenerActivity.this.setPageStatus(1);
                        ToastUtils.showShortToast(context, e.getServerMessage());
                    }
                    @Override public void onSuccess(BaseEntity<List<TeacherInfoBean>> r) {
                        // Increments even when the response data is null, in which case the list
                        // and page status are left unchanged.
                        page++;
                        if (r != null && r.getData() != null) {
                            showTeachers(r.getData());
                        }
                    }
                });
    }

    /** 展示教师列表 */
    public final void showTeachers(List<TeacherInfoBean> list) {
        // The new list replaces the old one rather than being appended.
        this.teachers = list;
        if (teacherAdapter != null) {
            teacherAdapter.setNewData(list);
            setPageStatus(list != null && list.size() > 0 ? 4 : 3);
        } else {
            setPageStatus(3);
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_refresh_container) {
            // Reloads using the already-incremented page, so each refresh fetches the following
            // page.
            loadTeachers();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
