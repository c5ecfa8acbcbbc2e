/*
 * Lets a user rate a finished order at one of three levels, pick reason tags, add optional text
 * and submit the result, then offers follow-up actions. initData parses the order id from the
 * launching intent and fetches that order's tag lists and teacher info. Until that fetch succeeds,
 * the rating buttons do nothing. Picking a level stores it in mSatisfaction, loads that level's
 * tags into ReasonTagAdapter and reveals the submit area. A successful submit swaps the form for a
 * result panel whose buttons route onward using the id returned by the server.
 */
package com.ralronex.wujiaxinli.module.order.ui.extra;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ralronex.baselib.widget.MaxHeightNestedScrollView;
import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.commonlib.base.BaseToolbarActivity;
import com.weldemex.commonlib.base.bean.BaseEntity;
import com.ralronex.wujiaxinli.commonlib.view.flow.FlowLayout;
import com.ralronex.wujiaxinli.commonlib.view.flow.TagAdapter;
import com.ralronex.wujiaxinli.commonlib.view.flow.TagFlowLayout;
import com.ralronex.wujiaxinli.module.order.bean.OrderCommentTag;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.util.ActivityUtils;
import app.util.DensityUtils;
import app.util.ImageLoader;
import app.util.ToastUtils;
import app.util.UserSession;
import app.error.ApiException;
import app.rx.observer.CommonSubscriber;
import ui.loading.LoadingDialog;
import api.UserInfoApi;
import app.rx.scheduler.IoScheduler;
import app.rx.scheduler.MainScheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.CompositeDisposable;
import org.greenrobot.eventbus.EventBus;
import event.EventMessage;
import mp.AnalyticsTracker;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

@Route(path = "/wujia/listener/evaluate")
public class EvaluateActivity extends BaseToolbarActivity implements View.OnClickListener {
    TextView countTv;
    TextView tvSendContent;
    EditText editContentext;
    TextView ivNoSatisfied;
    TextView ivSatisfied;
    TextView ivVerySatisfied;
    TextView tvOrderAgain;
    TextView tvBuyPackage;
    TextView tvChangeListener;
    TextView descTxt;

    TextView tvTeacherSign;

    TextView tvTeacherName;

    View toolBarStub;

    View clBottom;


    View fl;

    View nsv;

    View cl;     //提交结果界面

    ImageView ivAvatar;

    View mSubContainer;

    /**
     * Id returned in the data of a successful submit. The three result-panel buttons pass it as
     * the "id" extra, and it is null until a submit succeeds.
     */
    private String mCommentId;
    private String mSatisfaction;  //“满意度”0：不满意 1：满意 2：非常满意
    /**
     * Parsed from the "orderId" string extra. It stays 0 when getIntent() returns null.
     */
    private int mOrderId;
    private UserInfoApi mUserInfoApi;
    private CompositeDisposable mCompositeDisposable;
    /**
     * Holds the tag lists for all three levels plus the teacher info. It is null until
     * loadCommentTags succeeds, and rating clicks are ignored while it is null.
     */
    private OrderCommentTag mOrderCommentTag;
    private ReasonTagAdapter mAdapter;
    private LoadingDialog mLoadingDialog;
    /**
     * Stops a second submit while one is in flight. It is cleared on error, left set after success
     * so the form cannot be resent, and reset by initData.
     */
    private boolean mSubmitting;

    TagFlowLayout mTagFlowLayout;
    RadioButton rbYes;
    RadioButton rbYes2;
    /**
     * Heading over the reason tags, shown only when the chosen level has a tag list.
     */
    private View mReasonDesc;

    @Override
    public int getLayoutId() {
        return R.layout.activity_talk_evaluate;
    }

    @Override
    public boolean needsArouterInject() {
        return true;
    }

    @Override
    public void initData() {
        // A missing or non-numeric "orderId" makes parseInt throw (a null string gives
        // NumberFormatException), so the screen shows a toast and closes before any request is
        // made.
        Intent intent = getIntent();
        if (intent != null) {
            String orderIdStr = intent.getStringExtra("orderId");
            try {
                mOrderId = Integer.parseInt(orderIdStr);
            } catch (Exception e) {
                ToastUtils.showShortToast(context, "无效的订单id");
                finish();
                return;
            }
        }
        // On re-entry through onNewIntent, this cancels any pending load or submit from the
        // previous order and unlocks submitting so the new order can be rated.
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
            mSubmitting = false;
        }
        // A fresh container is needed because a disposed CompositeDisposable immediately disposes
        // anything added to it later.
        mCompositeDisposable = new CompositeDisposable();
        mUserInfoApi = new UserInfoApi();
        loadCommentTags();
    }

    @Override
    public void initView() {
        mLoadingDialog = LoadingDialog.create(this);
        getToolbar().setBackgroundColor(getColor(R.color.color_F45B63));
        getTitleView().setTextColor(getColor(R.color.white));
        getTitleView().setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        getBackButton().setImageResource(R.mipmap.icon_back);
        getTitleView().setText(getString(R.string.title_submit_evaluate));
        ivAvatar = (ImageView) findViewById(R.id.iv_teacher_avatar);
        tvTeacherName = (TextView) findViewById(R.id.tv_teacher_name);
        tvTeacherSign = (TextView) findViewById(R.id.tv_teacher_sign);
        toolBarStub = findViewById(R.id.sp_divider_ext);
        mSubContainer = findViewById(R.id.submit_evaluate_container);
        clBottom = findViewById(R.id.cl_bottom);
        fl = findViewById(R.id.fl_header);
        nsv = findViewById(R.id.nsv);
        cl = findViewById(R.id.cl_evaluate_result);
        descTxt = findViewById(R.id.tv_desc);
        tvOrderAgain = findViewById(R.id.tv_order_again);
        tvBuyPackage = findViewById(R.id.tv_buy_package);
        tvChangeListener = findViewById(R.id.tv_change_listener);
        tvOrderAgain.setOnClickListener(this);
        tvBuyPackage.setOnClickListener(this);
        tvChangeListener.setOnClickListener(this);
        findViewById(R.id.iv_close1).setOnClickListener(this);
        countTv = findViewById(R.id.countTv);
        tvSendContent = findViewById(R.id.tv_send_content);
        editContentext = findViewById(R.id.edit_content);
        ivNoSatisfied = findViewById(R.id.iv_no_satisfied);
        ivSatisfied = findViewById(R.id.iv_satisfied);
        ivVerySatisfied = findViewById(R.id.iv_very_satisfied);

        ivNoSatisfied.setOnClickListener(this);
        ivSatisfied.setOnClickListener(this);
        ivVerySatisfied.setOnClickListener(this);
        tvSendContent.setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);

        mReasonDesc = findViewById(R.id.reason_desc);
        mTagFlowLayout = findViewById(R.id.reason_tags);
        // The adapter starts empty and is refilled on each rating click through
        // setSatisfactionTags.
        mTagFlowLayout.setAdapter(mAdapter = new ReasonTagAdapter(null));
        rbYes2 = findViewById(R.id.investigate2RadioYes);
        rbYes = findViewById(R.id.investigate1RadioYes);
        MaxHeightNestedScrollView scrollView = findViewById(R.id.nsv);
        // Caps the scroll area at screen height minus 230dp converted to pixels. For example, a
        // 2000px screen at density 3 gives 2000 - 690 = 1310px.
        scrollView.setMaxHeight(DensityUtils.getScreenHeight(this) - DensityUtils.dip2px(this, 230.0F));
        editContentext.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return handleEditTouch(v, event);
            }
        });

        editContentext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the typed character count against 500. This only displays the count and
                // does not limit input.
                countTv.setText(s.toString().length() + "/500");
            }
        });
    }

    /**
     * While a finger is on the field, asks the direct parent not to intercept touches, so drags
     * scroll the text instead of the surrounding scroll view. UP or CANCEL releases the request.
     * Returning false lets the EditText still handle the event itself.
     */
    private static boolean handleEditTouch(View v, MotionEvent event) {
        v.getParent().requestDisallowInterceptTouchEvent(true);
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                v.getParent().requestDisallowInterceptTouchEvent(false);
                break;
            default:
        }
        return false;
    }

    /**
     * 显示评价界面
     */
    private void showSubmitView() {
        // Hides the divider and reveals the tag and text container and the bottom submit bar.
        // Every rating click calls this.
        toolBarStub.setVisibility(View.GONE);
        mSubContainer.setVisibility(View.VISIBLE);
        clBottom.setVisibility(View.VISIBLE);
    }

    private void loadCommentTags() {
        // The loading dialog appears only if the request takes longer than one second.
        showLoading();
        mUserInfoApi.getCommentTags(mOrderId)
                .subscribeOn(IoScheduler.io())
                .doOnSubscribe(this::addLoadDisposable)
                .observeOn(MainScheduler.main())
                .doOnTerminate(this::onLoadTerminated)
                .subscribe(new CommonSubscriber<BaseEntity<OrderCommentTag>>() {
                    @Override
                    public void onErrorResult(ApiException apiException) {
                        ToastUtils.showShortToast(context, apiException.getServerMessage());
                        // A failed tag load closes the screen, since no level could be rated
                        // without the tag data.
                        finish();
                    }

                    @Override
                    public void onSuccess(BaseEntity<OrderCommentTag> commentTagBaseEntity) {
                        bindCommentTag(commentTagBaseEntity.getData());
                    }
                });
    }

    private void onLoadTerminated() throws Exception {
        dismissLoading();
    }

    private void addLoadDisposable(Disposable disposable) throws Exception {
        mCompositeDisposable.add(disposable);
    }

    private void addSubmitDisposable(Disposable disposable) throws Exception {
        mCompositeDisposable.add(disposable);
    }

    private static void emptyAction() throws Exception {

    }

    /**
     * A null payload is replaced by an empty OrderCommentTag, so mOrderCommentTag becomes non-null
     * and the rating buttons work even without data. Null tag lists are handled later by
     * setSatisfactionTags.
     */
    private void bindCommentTag(OrderCommentTag commentTag) {
        if (commentTag == null) {
            commentTag = new OrderCommentTag();
        }
        mOrderCommentTag = commentTag;
        OrderCommentTag.TeacherInfo teacherInfo = commentTag.getTeacherInfo();
        if (teacherInfo != null) {
            tvTeacherSign.setText(teacherInfo.getUserAutograph());
            tvTeacherName.setText(teacherInfo.getNickName());
            ImageLoader.loadRecommendCached(this, R.mipmap.test_recommend_list, teacherInfo.getUserIcon(), ivAvatar);
        }
    }

    /**
     * Checks that the activity is alive, because the task runs a second after being posted and the
     * screen may have closed by then.
     */
    Runnable showLoadingTask = new Runnable() {
        @Override
        public void run() {
            if (ActivityUtils.isActivityAlive(EvaluateActivity.this)) {
                if (mLoadingDialog != null) {
                    mLoadingDialog.show();
                }
            }
        }
    };

    /**
     * 1秒后显示等待框
     */
    private void showLoading() {
        // Posted on the toolbar's handler so that dismissLoading can remove it from the same view.
        getToolbar().postDelayed(showLoadingTask, 1000L);
    }

    private void dismissLoading() {
        getToolbar().removeCallbacks(showLoadingTask); //取消尚未执行的显示等待框任务
        // The dialog is dismissed only while the activity is alive.
        if (ActivityUtils.isActivityAlive(this)) {
            if (mLoadingDialog != null) {
                mLoadingDialog.dismiss();
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Both close buttons finish the screen, but only iv_close1 also records an
        // after-assessment click event.
        if (view.getId() == R.id.iv_close1) {
            finish();
            trackAfterAssessmentClick("close");
        } else if (view.getId() == R.id.iv_close) {
            finish();
        } else if (view.getId() == R.id.tv_send_content) {
            submitEvaluation();
        } else if (view.getId() == R.id.iv_no_satisfied) {
            // Because of the early return, the final trackViewOnClick is skipped, so the click is
            // reported here before returning.
            if (mOrderCommentTag == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            // Level "0" uses the getNoSatisfaction list, "1" uses getGeneral and "2" uses
            // getSatisfaction. Loading a new list clears any earlier tag picks.
            mSatisfaction = "0";
            ivNoSatisfied.setSelected(true);
            ivSatisfied.setSelected(false);
            ivVerySatisfied.setSelected(false);
            mAdapter.setSatisfactionTags(mOrderCommentTag.getNoSatisfaction());
            showSubmitView();
        } else if (view.getId() == R.id.iv_satisfied) {
            if (mOrderCommentTag == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            mSatisfaction = "1";
            ivNoSatisfied.setSelected(false);
            ivSatisfied.setSelected(true);
            ivVerySatisfied.setSelected(false);
            mAdapter.setSatisfactionTags(mOrderCommentTag.getGeneral());
            showSubmitView();
        } else if (view.getId() == R.id.iv_very_satisfied) {
            if (mOrderCommentTag == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            mSatisfaction = "2";
            ivNoSatisfied.setSelected(false);
            ivSatisfied.setSelected(false);
            ivVerySatisfied.setSelected(true);
            mAdapter.setSatisfactionTags(mOrderCommentTag.getSatisfaction());
            showSubmitView();
        } else if (view.getId() == R.id.tv_order_again) {
            // Finishes before navigating, so this screen closes as the order page opens.
            finish();
            ARouter.getInstance()
                    .build("/wujia/ordersubmit")
                    .withString("id",
                            mCommentId)
                    .navigation(context);
            trackAfterAssessmentClick("再来一单");
        } else if (view.getId() == R.id.tv_buy_package) {
            finish();
            ARouter.getInstance()
                    .build("/wujia/ordersubmit")
                    .withString("id",
                            mCommentId)
                    .withInt("choice_type", 2)
                    .navigation(context);
            trackAfterAssessmentClick("购套餐享优惠");
        } else if (view.getId() == R.id.tv_change_listener) {
            ARouter.getInstance()
                    .build("/wujia/mine/recommendlistener")
                    .withString("id",
                            mCommentId)
                    .withInt("type", 0)
                    .navigation(context);
            trackAfterAssessmentClick("换个心理服务提供者");
        }
        // Every click path that does not return early reaches this analytics call.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 提交评论
     */
    private void submitEvaluation() {
        // A level must be chosen first, and choosing one is only possible once the tags have
        // loaded.
        if (mSatisfaction == null) {
            ToastUtils.showShortToast(context, "请选择满意度");
            return;
        }
        if (mSubmitting) {
            return;
        }
        mSubmitting = true;
        // A checked radio button maps to 1 and an unchecked one maps to 2, including when neither
        // option in the group is checked.
        int SatisfactionHelped = rbYes.isChecked() ? 1 : 2;
        int SatisfactionRequired = rbYes2.isChecked() ? 1 : 2;
        StringBuilder sb = new StringBuilder();
        HashSet<String> tags = mAdapter.getSelectedTags();
        // Builds a pipe-wrapped list of ids. For example, tags {"3:Late","7:Rude"} give "|3|7|" in
        // HashSet iteration order, and no tags give an empty string.
        if (!tags.isEmpty()) {
            sb.append("|");
        }
        for (String tag : tags) {
            // Keeps only the id segment before the first colon of each "id:name" tag.
            String[] parts = tag.split(":");
            sb.append(parts[0]);
            sb.append("|");
        }
        // The text is trimmed, and an empty text is still sent.
        String content = this.editContentext.getText().toString().trim();
        mUserInfoApi.submitAssessment(UserSession.getUserId(), mOrderId, mSatisfaction, content,
                sb.toString(), SatisfactionHelped, SatisfactionRequired)
                .subscribeOn(IoScheduler.io())
                .doOnSubscribe(this::addSubmitDisposable)
                .observeOn(MainScheduler.main())
                .doOnTerminate(EvaluateActivity::emptyAction)
                .subscribe(new CommonSubscriber<BaseEntity<String>>() {
                    @Override
                    public void onErrorResult(ApiException apiException) {
                        mSubmitting = false;
                        ToastUtils.showShortToast(context, apiException.getServerMessage());
                    }

                    @Override
                    public void onSuccess(BaseEntity<String> response) {
                        ToastUtils.showShortToast(context, "提交成功");
                        // Posts event code 10026 for EventBus subscribers elsewhere in the app.
                        EventBus.getDefault().post(new EventMessage<>(10026));
                        mCommentId = response.getData();
                        // mSatisfaction can only be "0", "1" or "2" here, so parseInt succeeds.
                        // mSubmitting stays true.
                        showResultView(Integer.parseInt(mSatisfaction));
                        trackAssessmentSubmit();
                    }
                });
    }

    /**
     * Hides the form, header and scroll area and shows the result panel. Levels 0 and 1 offer
     * another listener, while level 2 offers ordering again and buying a package.
     */
    private void showResultView(int satisfaction) {
        mSubContainer.setVisibility(View.GONE);
        cl.setVisibility(View.VISIBLE);
        fl.setVisibility(View.GONE);
        nsv.setVisibility(View.GONE);
        if (satisfaction == 0 || 1 == satisfaction) {
            descTxt.setText("感谢您提出的宝贵意见，心理服务提供者会及时改进");
            tvChangeListener.setVisibility(View.VISIBLE);
        } else {
            descTxt.setText("感谢您的认可，您的满意是心理服务提供者最大的鼓励");
            tvBuyPackage.setVisibility(View.VISIBLE);
            tvOrderAgain.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Each item is an "id:name" string. The adapter shows the name and keeps the whole strings of
     * the selected items in a set that the submit step reads.
     */
    private class ReasonTagAdapter extends TagAdapter<String> {

        private HashSet<String> selectedTags = new HashSet<>();

        ReasonTagAdapter(List<String> datas) {
            super(datas);
        }

        @Override
        public View getView(FlowLayout parent, int position, String s) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.evaluate_reason_item_tag,
                    null);
            TextView tv = inflate.findViewById(R.id.tv_tag);
            // Shows the segment after the first colon, so "5:Kind" displays "Kind". A name that
            // contains a colon shows only the part before its own colon.
            String[] parts = s.split(":");
            tv.setText(parts[1]);
            return inflate;
        }

        @Override
        public void onSelected(int position, View view) {
            // Keeps the view's selected state and selectedTags in step with the flow layout's
            // selection callbacks. Equal strings are stored only once.
            super.onSelected(position, view);
            view.setSelected(true);
            String tag = getItem(position);
            selectedTags.add(tag);
        }

        @Override
        public void unSelected(int position, View view) {
            super.unSelected(position, view);
            view.setSelected(false);
            String tag = getItem(position);
            selectedTags.remove(tag);
        }

        @Override
        public void setData(List<String> datas) {
            super.setData(datas);
            // A new list replaces the old items, so earlier selections are dropped along with
            // them.
            selectedTags.clear();
        }

        HashSet<String> getSelectedTags() {
            return selectedTags;
        }

        void setSatisfactionTags(List<OrderCommentTag.SatisfactionTag> satisfactionTags) {
            List<String> dataSet = new ArrayList<>();
            // The heading is hidden first and shown again only for a non-null list, even an empty
            // one.
            mReasonDesc.setVisibility(View.GONE);
            if (satisfactionTags != null) {
                mReasonDesc.setVisibility(View.VISIBLE);
                for (OrderCommentTag.SatisfactionTag satisfactionTag : satisfactionTags) {
                    dataSet.add(satisfactionTag.getId() + ":" + satisfactionTag.getTagName());
                }
            }
            setData(dataSet);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mCompositeDisposable != null) {
            // Cancels any pending load or submit so its callbacks do not touch a destroyed screen.
            mCompositeDisposable.dispose();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the intent first lets initData read the new order id from getIntent().
        this.setIntent(intent);
        initData();
    }

    private void trackAfterAssessmentClick(String s_btn_content) {
        // Records which result-panel button was tapped, using the given label as "s_btn_content".
        AnalyticsTracker.trackEvent("psy_service_after_assessment_click", "assessment",
                new Pair<>("s_btn_content", s_btn_content));
    }

    private void trackAssessmentSubmit() {
        // Maps "0" to unsatisfied and "1" to average; any other value, in practice "2", maps to
        // satisfied.
        String evaluate = "0".equals(mSatisfaction) ? "unsatisfied" : "1".equals(mSatisfaction) ? "average" : "satisfied";
        AnalyticsTracker.trackEvent("psy_service_assessment_submit", "assessment",
                new Pair<>("s_service_assessment_level", evaluate));
    }
}
