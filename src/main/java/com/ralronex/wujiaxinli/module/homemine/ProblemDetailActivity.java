/*
 * Shows one common question's title and content, taken from a ProblemDetail parcelable passed in
 * the launching Intent under the key "problemDetail".
 */
package com.ralronex.wujiaxinli.module.homemine;

import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.commonlib.base.BaseToolbarActivity;
import com.ralronex.wujiaxinli.module.homemine.bean.CommonProblemsResponse;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@Route(path = "/wujia/mine/problemdetail")
public class ProblemDetailActivity extends BaseToolbarActivity implements View.OnClickListener {

    @Override
    public int getLayoutId() {
        return R.layout.activity_problem_detail;
    }

    @Override
    public void initData() {
        // getParcelableExtra returns null when the Intent carries no such extra.
        CommonProblemsResponse.ProblemDetail problemDetail
                = getIntent().getParcelableExtra("problemDetail");

        TextView titleTv = findViewById(R.id.titleTv);
        TextView contentTv = findViewById(R.id.contentTv);
        // Without a detail object both text views keep whatever text the layout gives them.
        if (problemDetail != null) {
            titleTv.setText(problemDetail.getTitle());
            contentTv.setText(problemDetail.getContent());
        }
    }

    @Override
    public void initView() {
        // Uses the same toolbar title as the question list screen.
        setTitle3("常见问题");
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
