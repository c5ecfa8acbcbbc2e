/*
 * Shows a two-column grid of subjects loaded through SubjectChooseViewModel and lets the user pick
 * one or skip. Picking or skipping both save an id through the view model, 0 for skip. Then
 * saveSubjectAndFinish records a preference flag, posts EventBus code 10076 and closes the page. A
 * picked item closes only after a 400 ms delay, and closePending blocks further taps during it.
 * viewModel is created in initObserver and then used by initData, so initObserver must run first.
 */
package com.ralronex.wujiaxinli.module.guide;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.commonlib.base.NewBaseActivity;
import com.weldemex.commonlib.base.bean.BaseEntity;
import com.ralronex.wujiaxinli.module.guide.adapter.SubjectChooseAdapter;
import com.ralronex.wujiaxinli.module.guide.bean.SubjectBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.util.DensityUtils;
import app.util.PrefKeys;
import app.util.SearchHistoryPrefs;
import app.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import event.EventMessage;
import androidx.core.graphics.Insets;
import decoration.SpaceItemDecoration;
import imagecache.CacheStrategy;
import imageoptions.ImageLoadOptions;
import viewmodel.SubjectChooseViewModel;

import java.util.List;

/**
 * 引导流程中的主题选择页面
 */
@Route(path = "/wujia/subjectchoose")
public class SubjectChooseActivity extends NewBaseActivity implements View.OnClickListener {

    public View topBgView;
    public TextView skipView;
    public RecyclerView recyclerView;

    public SubjectChooseAdapter adapter;

    public SubjectChooseViewModel viewModel;

    /**
     * Set once a tap has scheduled the delayed close, and never cleared in this class. While it is
     * true, later item taps are ignored, so only one save-and-close is queued.
     */
    private boolean closePending;

    @Override
    public int getLayoutId() {
        return R.layout.activity_subject_choose;
    }

    @Override
    public void initData() {
        // Needs viewModel, which is assigned only in initObserver; "0" is passed as the load
        // argument.
        viewModel.loadSubjects("0");
    }

    @Override
    public void initObserver() {
        viewModel = ViewModelProviders.of(this).get(SubjectChooseViewModel.class);
        viewModel.subjects.observe(this, new Observer<BaseEntity<List<SubjectBean>>>() {
            @Override
            public void onChanged(BaseEntity<List<SubjectBean>> subjectEntity) {
                // Only a successful entity with non-null data reaches the adapter. Any other
                // result shows the entity's message as a toast and leaves the list as it was.
                if (subjectEntity.isSuccess() && subjectEntity.getData() != null) {
                    if (subjectEntity.getData() != null && subjectEntity.getData().size() > 0) {
                        // 预加载选中状态的图标
                        int iconSize = DensityUtils.dp2px(SubjectChooseActivity.this, 25f);
                        // Preloads every non-empty selected-state icon at 25 dp square with the
                        // PRELOAD cache strategy. The adapter loads this same image once an item
                        // becomes selected.
                        for (SubjectBean subjectBean : subjectEntity.getData()) {
                            if (!TextUtils.isEmpty(subjectBean.getTagImgSelect())) {
                                com.bumptech.glide.Glide.with(SubjectChooseActivity.this)
                                        .load(subjectBean.getTagImgSelect())
                                        .apply(new ImageLoadOptions().cacheStrategy(CacheStrategy.PRELOAD))
                                        .preload(iconSize, iconSize);
                            }
                        }
                    }
                    adapter.setNewData(subjectEntity.getData());
                } else {
                    ToastUtils.showShortToast(context, subjectEntity.getMessage());
                }
            }
        });
        // Copies any selection id emitted by the view model into the adapter and redraws all rows,
        // because convert styles each row by comparing its id with selectedId.
        viewModel.selectedId.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer id) {
                adapter.setSelectedId(id);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onApplyWindowInsets(@NonNull View v, @NonNull Insets insets) {
        // Top padding stays 0, so only the left, right and bottom insets move the content in.
        v.setPadding(insets.left, 0, insets.right, insets.bottom);
    }

    @Override
    public void onBackPressed() {
        // Closes without saveSubjectAndFinish, so neither the shown flag nor event 10076 is
        // written.
        finish();
    }

    @Override
    public void initView() {
        topBgView = findViewById(R.id.v_top_bg);
        skipView = findViewById(R.id.tv_skip);
        recyclerView = findViewById(R.id.rv);
        setupRecyclerView();
        skipView.setOnClickListener(this);
    }

    private void setupRecyclerView() {
        // GridLayoutManager extends LinearLayoutManager, so the vertical orientation applies to
        // the two-column grid.
        LinearLayoutManager layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new SubjectChooseAdapter(R.layout.item_choose_subject, null);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (closePending) {
                    return;
                }
                // Highlights the tapped item at once and then saves its id. The close runs 400 ms
                // later on the RecyclerView's handler. If recyclerView were null, closePending
                // would stay false and the page would stay open.
                SubjectChooseActivity.this.adapter.setSelectedId(SubjectChooseActivity.this.adapter.getItem(position).getId());
                SubjectChooseActivity.this.adapter.notifyDataSetChanged();
                viewModel.saveSelectedId(SubjectChooseActivity.this, SubjectChooseActivity.this.adapter.getItem(position).getId());
                if (recyclerView != null) {
                    closePending = true;
                    recyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            saveSubjectAndFinish();
                        }
                    }, 400);
                }
            }
        });
        for (int i = 0; i < recyclerView.getItemDecorationCount(); i++) {
            recyclerView.removeItemDecorationAt(i);
        }
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new SpaceItemDecoration());
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.tv_skip) {
            // Skip saves id 0 and closes at once, with no delay and no closePending check.
            viewModel.saveSelectedId(SubjectChooseActivity.this, 0);
            saveSubjectAndFinish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Shared exit for skip and the delayed tap close: the flag is written first, then the event is
     * posted, and the activity finishes last.
     */
    private void saveSubjectAndFinish() {
        // 记录已经展示过主题选择页
        SearchHistoryPrefs.getInstance(SubjectChooseActivity.this).openPrefs(SearchHistoryPrefs.prefName)
                .putBoolean2(PrefKeys.subjectChooseShown, true);
        EventBus.getDefault().post(new EventMessage<>(10076));
        finish();
    }
}
