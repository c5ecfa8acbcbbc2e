/*
 * Shows the user's question-bank stats for the host DefaultPageActivity's classroom (right and
 * wrong counts and the share of people beaten) and wires four entry rows: mock exam, chapter
 * practice, favorites and mistakes. Data is reloaded when the view is built, on each resume and
 * when a MessageEvent of type 0 arrives. The EventBus subscription is kept only while the fragment
 * is started and not hidden. Every entry first checks for a logged-in user, and the two exam rows
 * open ExamCatalogActivity with the id and type it reads.
 */
package com.weldemex.kuozhi.v3.cuour;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.v3.WeldemexApp;
import com.weldemex.kuozhi.v3.cuour.custom.MessageEvent;
import com.weldemex.kuozhi.v3.listener.NormalCallback;
import com.weldemex.kuozhi.v3.listener.PluginRunCallback;
import com.weldemex.kuozhi.v3.ui.DefaultPageActivity;
import com.weldemex.kuozhi.v3.ui.base.BaseFragment;
import com.weldemex.kuozhi.v3.util.AppUtil;
import com.weldemex.kuozhi.v3.util.CommonUtil;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExamBankFragment extends BaseFragment{

    private TextView mCorrectNum;
    private TextView mWrongNum;
    private TextView mDefeatTip;
    private RelativeLayout mChapterPractice;
    private RelativeLayout mRealPractice;
    private RelativeLayout mCollection;
    private RelativeLayout mMistake;
    /**
     * The last successful response; the failure callback redraws from it, so earlier data stays on
     * screen after a failed reload.
     */
    private ClassroomExam mExamData;
    private View mLoadView;
    /**
     * Copied from the activity in initData so the favorites and mistakes handlers send the
     * classroom that was loaded.
     */
    private int mClassroomId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContainerView(R.layout.fragment_exam_bank);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The isRegistered check is needed because onHiddenChanged may already have registered,
        // and EventBus does not allow registering the same subscriber twice.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // A hidden fragment stops getting MessageEvents, so a hidden tab does not reload; showing
        // it again subscribes once more.
        if(hidden){
            EventBus.getDefault().unregister(this);
        }else{
            if(!EventBus.getDefault().isRegistered(this)){
                EventBus.getDefault().register(this);
            }
        }
    }

    @Override
    protected void initView(View view) {

        mCorrectNum = (TextView) view.findViewById(R.id.tv_correct_num);
        mWrongNum = (TextView) view.findViewById(R.id.tv_wrong_num);
        mDefeatTip = (TextView) view.findViewById(R.id.tv_defeat_num);

        mChapterPractice = (RelativeLayout) view.findViewById(R.id.rl_exam_bank_chapter);
        mRealPractice = (RelativeLayout)view.findViewById(R.id.rl_exam_bank_real);
        mMistake = (RelativeLayout)view.findViewById(R.id.rl_exam_bank_mistake);
        mCollection = (RelativeLayout)view.findViewById(R.id.rl_exam_bank_collection);

        mLoadView = view.findViewById(R.id.ll_exam_frame_load);

        initData();
    }

    private void initData() {
        DefaultPageActivity activity = (DefaultPageActivity)getActivity();
        // A classroom id of 0 is treated as no classroom selected: nothing is requested and the
        // loading view keeps its layout state.
        if(activity==null || activity.mClassroomId == 0){
            return;
        }
        mClassroomId = activity.mClassroomId;
        // The loading view stays up until updateInfo hides it, which happens only once some exam
        // data has been received.
        mLoadView.setVisibility(View.VISIBLE);
        new CustomCommonProvider(mContext).getClassroomExam(activity.mClassroomId)
                .success(new NormalCallback<ClassroomExam>() {
                    @Override
                    public void success(ClassroomExam data) {
                        mExamData = data;
                        if(mExamData!=null){
                            updateInfo();
                        }
                    }
                })
                .fail(new NormalCallback<VolleyError>() {
                    @Override
                    public void success(VolleyError error) {
                        // When the request fails and nothing was ever loaded, the loading view
                        // stays visible.
                        if(mExamData!=null){
                            updateInfo();
                        }
                    }
                });
    }

    private void updateInfo() {
        mLoadView.setVisibility(View.GONE);
        mCorrectNum.setText(mExamData.getUserResult().getRightCount());
        mWrongNum.setText(mExamData.getUserResult().getWrongCount());
        // sortPercent arrives as a fraction and is scaled to a percentage, then rounded half-up to
        // two places. For example, "0.8567" becomes about 85.67 and is shown as 85.67.
        float sortPercent =  (AppUtil.parseFloat(mExamData.getUserResult().getSortPercent()))*100;
        BigDecimal countPercent = new BigDecimal(sortPercent).setScale(2,BigDecimal.ROUND_HALF_UP);
        String tip = String.format(mContext.getResources().getString(R.string.exam_bank_num_tip),countPercent.floatValue());
        // The percent sign and "的人" are appended after formatting, so the string resource only
        // holds the number part.
        mDefeatTip.setText(tip+"%"+"的人");
        // Listeners are bound on every update and replace the earlier ones, so the handlers always
        // read the current mExamData.
        bindClicker();
    }

    private void bindClicker() {
        // Without an imitate exam object the mock row gets no listener at all; with one whose id
        // is 0, a tap shows a toast instead.
        if(mExamData.getImitateExam() != null){
            mRealPractice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(app.loginUser == null){
                        CommonUtil.shortToast(mContext,"请先登录");
                        return;
                    }
                    if(mExamData.getImitateExam().id != 0){
                        Intent intent = new Intent();
                        intent.putExtra("courseId",mExamData.getImitateExam().id);
                        // ExamCatalogActivity uses this type to pick its title, "真题模拟" for 0 and
                        // "章节练习" otherwise.
                        intent.putExtra("type",ExamCatalogActivity.TYPE_REAL_PRACTICE);
                        intent.setClass(mActivity,ExamCatalogActivity.class);
                        startActivity(intent);
                    }else {
                        CommonUtil.shortToast(mContext,"暂时没有真题模拟试题");
                    }
                }
            });
        }
        if(mExamData.getPracticeExam() !=null){
            mChapterPractice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(app.loginUser == null){
                        CommonUtil.shortToast(mContext,"请先登录");
                        return;
                    }
                    if(mExamData.getPracticeExam().id != 0){
                        Intent intent = new Intent();
                        intent.putExtra("courseId",mExamData.getPracticeExam().id);
                        intent.putExtra("type",ExamCatalogActivity.TYPE_CHAPTER_PRACTICE);
                        intent.setClass(mActivity,ExamCatalogActivity.class);
                        startActivity(intent);
                    }else {
                        CommonUtil.shortToast(mContext,"暂时没有章节练习");
                    }
                }
            });
        }
        mCollection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(app.loginUser == null){
                    CommonUtil.shortToast(mContext,"请先登录");
                    return;
                }
                WeldemexApp.app.mEngine.runNormalPlugin("ExamPaperActivity", mContext, new PluginRunCallback() {
                    @Override
                    public void setIntentDate(Intent startIntent) {
                        startIntent.putExtra("classroomId",mClassroomId);
                        // Favorites and mistakes open the same ExamPaperActivity plugin; only
                        // isFavorite differs, true here and false for the mistakes row below.
                        startIntent.putExtra("isFavorite",true);
                    }
                });
            }
        });

        mMistake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(app.loginUser == null){
                    CommonUtil.shortToast(mContext,"请先登录");
                    return;
                }
                WeldemexApp.app.mEngine.runNormalPlugin("ExamPaperActivity", mContext, new PluginRunCallback() {
                    @Override
                    public void setIntentDate(Intent startIntent) {
                        startIntent.putExtra("classroomId",mClassroomId);
                        startIntent.putExtra("isFavorite",false);
                    }
                });
            }
        });
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMessage(MessageEvent event){
        // Only type 0 triggers a reload, and it runs on the main thread because the handler
        // updates views.
        if(event.getType() == 0){
            initData();
        }
    }
}
