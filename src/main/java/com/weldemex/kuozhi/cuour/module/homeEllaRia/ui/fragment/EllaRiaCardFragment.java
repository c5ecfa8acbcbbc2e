/*
 * Bottom-sheet answer card shown over EllaRiaTestpaperActivity, built from data that this fragment
 * reads from that host. onCreate sets the dialog style and stores the host, and initView then
 * reads the isShowSubmit argument, takes the questions, answers and review flag from the host, and
 * picks which panel and submit row to show. updateVisibility inflates one grid per question type
 * into llCard. Tapping a cell posts the cell's paper-wide index on the message bus with code 35
 * and closes the card. The submit button closes the card and then asks the host to submit.
 */
package com.weldemex.kuozhi.cuour.module.homeEllaRia.ui.fragment;

import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.weldemex.commonlib.view.dialog.BaseDialogFragment;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.module.homeEllaRia.bean.EllaRiaQuestionAnswerBean;
import com.weldemex.kuozhi.cuour.module.homeEllaRia.bean.EllaRiaQuestionBean;
import com.weldemex.kuozhi.cuour.module.homeEllaRia.bean.EllaRiaQuestionTypeBean;
import com.weldemex.kuozhi.cuour.module.homeEllaRia.ui.EllaRiaTestpaperActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import event.EventMessage;
import bus.MessageBus;
import adapter.QuestionCardAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Description:答题卡
 */
public class EllaRiaCardFragment extends BaseDialogFragment {

    public LinearLayout llPanelOne;
    public LinearLayout llPanelTwo;
    public ImageView imgCardClose;
    public LinearLayout llCard;
    public RelativeLayout rlCardSubmit;
    public TextView tvCardSubmit;

    /**
     * Set in onCreate by casting getActivity(), so this fragment only works inside
     * EllaRiaTestpaperActivity.
     */
    public EllaRiaTestpaperActivity testpaperActivity;

    //是否显示提交按钮
    public boolean isShowSubmit = true;

    //是否回顾答案
    public boolean answerReview = false;

    //所有题目
    public LinkedHashMap<EllaRiaQuestionTypeBean, ArrayList<EllaRiaQuestionBean>> questionsByType;
    //所有答案
    public LinkedHashMap<EllaRiaQuestionTypeBean, ArrayList<EllaRiaQuestionAnswerBean>> answersByType;

    @Override
    public int getLayoutId() {
       return R.layout.fragment_ellaria_card;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        //是否显示提交按钮
        if (getArguments() != null) {
            // The argument defaults to true, so the submit row and panel one show unless a caller
            // passes false.
            isShowSubmit = getArguments().getBoolean("isShowSubmit",true);
        }

        llPanelOne = (LinearLayout) view.findViewById(R.id.ll_1);
        llPanelTwo = (LinearLayout) view.findViewById(R.id.ll_2);
        imgCardClose = (ImageView) view.findViewById(R.id.img_card_close);
        llCard = (LinearLayout) view.findViewById(R.id.ll_card);

        rlCardSubmit = (RelativeLayout) view.findViewById(R.id.rl_card_submit);
        tvCardSubmit = (TextView) view.findViewById(R.id.tv_card_submit);

        rlCardSubmit.setVisibility(isShowSubmit?View.VISIBLE:View.GONE);

        //定义全部题目，各个题型的题目集合
        questionsByType = testpaperActivity.getQuestions();
        //定义全部答案，各个题型的答案集合
        answersByType = testpaperActivity.getAnswers();
        //是否回顾答案
        answerReview = testpaperActivity.isAnswerReview();


        // Submit row and panel one show together, otherwise panel two shows alone.
        if (isShowSubmit){
            rlCardSubmit.setVisibility(View.VISIBLE);
            llPanelOne.setVisibility(View.VISIBLE);
            llPanelTwo.setVisibility(View.GONE);
        }else {
            rlCardSubmit.setVisibility(View.GONE);
            llPanelOne.setVisibility(View.GONE);
            llPanelTwo.setVisibility(View.VISIBLE);
        }

        //关闭
        imgCardClose.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //提交
        tvCardSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The card is dismissed before the host's submit runs.
                dismiss();
                testpaperActivity.submitTestPaper();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //记得设置style
        setStyle(DialogFragment.STYLE_NO_TITLE, com.weldemex.commonlib.R.style.BottomDialog);
        //获取宿主Activity
        testpaperActivity = (EllaRiaTestpaperActivity) getActivity();
    }

    @Override
    public void onStart() {
        super.onStart();
        //点击旁边不消失
        getDialog().setCanceledOnTouchOutside(false);
        //获取Window
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        //设置位于底部
        params.gravity = Gravity.BOTTOM;
        //设置宽度铺满全屏
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        //设置对话框高度：获取屏幕高度，0.8
        Display display = window.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // The dialog takes 80% of the display height, truncated to an int; a 2000 px display gives
        // 1600.
        int height = (int) (size.y * 0.8f);
        params.height = height;
        //设置Window属性
        window.setAttributes(params);
        //设置Window背景透明
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));

        // The close icon is made visible again each time the dialog starts.
        imgCardClose.setVisibility(View.VISIBLE);

    }
    //充填答题卡
    @Override
    public void updateVisibility() {
        // Question and answer maps must already be set by initView, since the loop below reads
        // both.
        super.updateVisibility();

        // Counter holds the paper-wide index of each type's first question, passed to the adapter
        // as its start; for types of 4 and 6 questions the starts are 0 and 4.
        int counter = 0;
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (EllaRiaQuestionTypeBean type : questionsByType.keySet()) {
            View view = inflater.inflate(R.layout.item_question_card, null);
            TextView tvType = view.findViewById(R.id.tv_type);
            GridView gridView = view.findViewById(R.id.grid_view);
            ArrayList<EllaRiaQuestionBean> questionTypeList = questionsByType.get(type);
            // answerReview, taken from the host, is passed as the adapter's last flag.
            gridView.setAdapter(new QuestionCardAdapter(getContext(), counter, questionTypeList, answersByType.get(type),answerReview));
            counter += questionTypeList.size();
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    EllaRiaQuestionBean question = (EllaRiaQuestionBean) parent.getItemAtPosition(position);
                    // 计算该题在整套试卷中的序号
                    int count = 0;
                    // The local grid position becomes a paper-wide index by adding the sizes of
                    // earlier types in key order; for types of 4 and 6, the third cell of the
                    // second gives 4 + 2 = 6.
                    for (EllaRiaQuestionTypeBean type : questionsByType.keySet()) {
                        // Matching is by reference, so the question's type must be the very key
                        // object; without a match, count is the total of all sizes.
                        if (type == question.getType()) {
                            count += position;
                            break;
                        }
                        count += questionsByType.get(type).size();
                    }
                    // The index goes out on the message bus with code 35, the same code the
                    // error-question card posts.
                    EventMessage<Integer> msg = new EventMessage<>(count, 35);
                    MessageBus.getDefault().post(msg);
                    dismiss();
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                }
            });
            tvType.setText(type.title());
            // Grids are added in key order, the same order used above to compute indexes.
            llCard.addView(view);
        }
    }
}
