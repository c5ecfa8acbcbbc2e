/*
 * Lets the supervisor fill in and save a problem record for a supervision order. initData reads
 * "orderId" and fetches any saved record into the four fields; a failed fetch leaves them empty.
 * Confirm requires the description field. It trims all four fields, sends them with the order id,
 * and closes the page on success. Unlike the summary page, this page doesn't post an event after
 * saving.
 */
package com.ralronex.wujiaxinli.module.order.ui.extra;

import android.view.View;
import android.widget.EditText;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.commonlib.base.BaseToolbarActivity;
import com.ralronex.wujiaxinli.module.order.bean.SupervisionQuestionLog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.weldemex.commonlib.base.bean.BaseEntity;

import app.api3.ApiService;
import app.error.ApiException;
import app.network.NetworkManager;
import app.rx.observer.CommonSubscriber;
import app.rx.scheduler.IoScheduler;
import app.rx.scheduler.MainScheduler;
import app.util.ToastUtils;

/**
 * 督导问题记录: the supervisor's record of a supervision order ("orderId"), read back when one
 * was saved before.
 */
@Route(path = "/wujia/mine/supervision/problemrecord")
public class ProblemRecordActivity extends BaseToolbarActivity implements View.OnClickListener {

    EditText contentEt;
    EditText analysisEt;
    EditText processEt;
    EditText remarksEt;
    /**
     * Comes from the intent in initData and defaults to 0 when missing; both the fetch and the
     * save send it as a string.
     */
    private int orderId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_problem_record;
    }

    @Override
    public void initView() {
        setTitle3("问题记录");
        contentEt = findViewById(R.id.et_content);
        analysisEt = findViewById(R.id.et_analysis);
        processEt = findViewById(R.id.et_process);
        remarksEt = findViewById(R.id.et_remarks);
        findViewById(R.id.confirmTv).setOnClickListener(this);
    }

    @Override
    public void initData() {
        orderId = getIntent().getIntExtra("orderId", 0);
        // Runs on every open, so re-opening the page shows the saved record for editing.
        api().getSupervisorQuestion(String.valueOf(orderId))
                .subscribeOn(IoScheduler.io())
                .observeOn(MainScheduler.main())
                .subscribe(new CommonSubscriber<BaseEntity<SupervisionQuestionLog>>() {
                    @Override
                    public void onErrorResult(ApiException apiException) {
                        // no record yet: the fields stay empty
                    }

                    @Override
                    public void onSuccess(BaseEntity<SupervisionQuestionLog> entity) {
                        SupervisionQuestionLog log = entity.getData();
                        // A success with no record leaves all four fields as they are; with one,
                        // every field is overwritten, even ones already typed.
                        if (log != null) {
                            contentEt.setText(log.getContent());
                            analysisEt.setText(log.getAnalysis());
                            processEt.setText(log.getProcess());
                            remarksEt.setText(log.getRemarks());
                        }
                    }
                });
    }

    private ApiService api() {
        return NetworkManager.getInstance().createService(ApiService.class);
    }

    /**
     * Only the description is required. Analysis, process and remarks are trimmed and sent even
     * when empty.
     */
    private void saveRecord() {
        String content = contentEt.getText().toString().trim();
        if (content.length() == 0) {
            ToastUtils.showShortToast(context, "请输入问题描述");
            return;
        }
        // The order of arguments is fixed: order id, description, analysis, process, remarks.
        // Swapping any would store text in the wrong field.
        api().saveSupervisorQuestion(String.valueOf(orderId), content, analysisEt.getText().toString().trim(),
                        processEt.getText().toString().trim(), remarksEt.getText().toString().trim())
                .subscribeOn(IoScheduler.io())
                .observeOn(MainScheduler.main())
                .subscribe(new CommonSubscriber<BaseEntity>() {
                    @Override
                    public void onErrorResult(ApiException apiException) {
                        ToastUtils.showShortToast(context, apiException.getServerMessage());
                    }

                    @Override
                    public void onSuccess(BaseEntity response) {
                        ToastUtils.showShortToast(context, "提交成功");
                        // On failure the page stays open with the typed text, so the user can
                        // retry.
                        finish();
                    }
                });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (view.getId() == R.id.confirmTv) {
            saveRecord();
        }
        // Tracks every click passed here, not only the confirm button.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
