/*
 * Shows the frequently asked questions as a list whose entries expand and collapse on tap.
 * initView builds the RecyclerView with an empty ProblemTypeAdapter. initData then loads the
 * questions through CommonProblemRepository on an IO thread and delivers the result on the main
 * thread, so the adapter must already exist when the response arrives. The outcome decides the
 * page status, and tapping the status layout calls initData again to retry the load.
 */
package com.ralronex.wujiaxinli.module.homemine;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.commonlib.base.BaseToolbarActivity;
import com.weldemex.commonlib.base.bean.BaseEntity;
import com.ralronex.wujiaxinli.module.homemine.adapter.ProblemTypeAdapter;
import com.ralronex.wujiaxinli.module.homemine.bean.CommonProblemsResponse;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.error.ApiException;
import app.faq.CommonProblemRepository;
import app.rx.observer.CommonSubscriber;
import app.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/wujia/mine/commonproblems")
public class CommonProblemsActivity extends BaseToolbarActivity implements View.OnClickListener {

    private RecyclerView problemRecyclerView;
    private ProblemTypeAdapter problemAdapter;

    final int currSelectedProblem = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_common_problems;
    }

    @Override
    public void initData() {
        // Page status is set to 2 before the request starts; the callbacks below replace it with
        // 1, 3 or 4 depending on the outcome.
        setPageStatus(2);
        new CommonProblemRepository().getCommonProblems()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<io.reactivex.disposables.Disposable>() {
                    @Override
                    public void accept(io.reactivex.disposables.Disposable disposable) throws Exception {
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                })
                .subscribe(new CommonSubscriber<BaseEntity<List<CommonProblemsResponse>>>() {
                    @Override
                    public void onErrorResult(ApiException exception) {
                        // A failed request sets status 1 and toasts the message the server sent
                        // with the ApiException.
                        setPageStatus(1);
                        ToastUtils.showShortToast(context, exception.getServerMessage());
                    }

                    @Override
                    public void onSuccess(BaseEntity<List<CommonProblemsResponse>> commonProblems) {
                        // Returned items are appended to what the adapter already holds; a null or
                        // empty list then picks status 3 and any non-empty list picks status 4.
                        problemAdapter.addData(commonProblems.getData());
                        if (commonProblems.getData() != null && commonProblems.getData().size() > 0) {
                            setPageStatus(4);
                        } else {
                            setPageStatus(3);
                        }
                        // Flips the expand flag of the first item once loading finishes;
                        // toggleExpand does nothing when the adapter holds no items.
                        toggleExpand(0);
                    }
                });
    }

    @Override
    public void initView() {
        setTitle3("常见问题");
        problemRecyclerView = findViewById(R.id.problemTypeRcview);
        problemRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Starts from an empty ArrayList so the adapter has a list to append to and toggleExpand
        // sees size 0 before the first load.
        problemAdapter = new ProblemTypeAdapter(new ArrayList<>());
        problemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                                  @Override
                                                  public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                                      // A tap flips the tapped row's expand flag and
                                                      // redraws only that row.
                                                      toggleExpand(position);
                                                  }
                                              }
        );
        problemRecyclerView.setAdapter(problemAdapter);
        statusLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Retrying reruns the whole load, including the page status change to 2.
                initData();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Reports the click to Sensors Data auto-tracking; nothing else happens for any view.
        v.getId();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void toggleExpand(int pos) {
        // The size check keeps get(pos) from running on an empty list; pos itself is not
        // range-checked, so callers pass 0 or an adapter position.
        if (problemAdapter.getData() != null && problemAdapter.getData().size() > 0) {
            CommonProblemsResponse entity = problemAdapter.getData().get(pos);
            entity.setExpand(!entity.isExpand());
            // notifyItemChanged rebinds just this row so it is drawn again from the new flag.
            problemAdapter.notifyItemChanged(pos);
        }
    }
}
