/*
 * Bottom-sheet answer card for EllaRiaMyQuestionDtlActivity that shows all of that host's
 * questions in one grid. onCreateView inflates the layout, then initView binds the views and reads
 * the question list from the host, and setupGrid attaches the adapter and the click handler.
 * Tapping a cell posts its position on the message bus with code 35 and closes the dialog. onStart
 * places the window at the bottom at 80% of the display height. Each remaining override calls
 * super and then reports the event to an analytics helper.
 */
package com.weldemex.kuozhi.cuour.module.homeEllaRia.ui.fragment;

import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.module.homeEllaRia.bean.EllaRiaQuestionBean;
import com.weldemex.kuozhi.cuour.module.homeEllaRia.ui.EllaRiaMyQuestionDtlActivity;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import event.EventMessage;
import bus.MessageBus;

import java.util.ArrayList;

import adapter.QuestionCardAdapter;

/**
 * Description:答题卡
 */
public class EllaRiaMyErrorCardFragment extends DialogFragment {

    public ImageView imgCardClose;
    public GridView gridView;

    public ArrayList<EllaRiaQuestionBean> questions;

    public QuestionCardAdapter cardAdapter;

    private void setupGrid() {
        // Start number 0 and a single list mean each grid position is already the question's
        // index; no answer list is given.
        cardAdapter = new QuestionCardAdapter(getContext(), 0, questions, null, false);
        gridView.setAdapter(cardAdapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> view, View view1, int i, long l) {
                //回到刚才页面
                EventMessage<Integer> msg = new EventMessage<>(i, 35);
                MessageBus.getDefault().post(msg);
                //关闭弹窗
                dismiss();
                SensorsDataAutoTrackHelper.trackListView(view, view1, i);
            }
        });
    }

    private void initView(View view) {

        imgCardClose = (ImageView) view.findViewById(R.id.img_card_close);
        gridView = (GridView) view.findViewById(R.id.grid_view);

        // The host must be EllaRiaMyQuestionDtlActivity. Questions are read once, when the view
        // is created.
        questions = ((EllaRiaMyQuestionDtlActivity)getActivity()).getQuestions2();

        //关闭
        imgCardClose.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //记得设置style
        setStyle(DialogFragment.STYLE_NO_TITLE, com.weldemex.commonlib.R.style.BottomDialog);
    }

    @androidx.annotation.Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup container, @androidx.annotation.Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ellaria_myerror_card,container,false);

        // initView must run first, because setupGrid uses the gridView and questions that it sets.
        initView(view);

        setupGrid();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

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
        // Height is 80% of the display height, truncated; a 1920 px display gives 1536.
        int height = (int) (size.y * 0.8f);
        params.height = height;
        //设置Window属性
        window.setAttributes(params);
        //设置Window背景透明
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));

    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each tracking call runs after super, so it reports the state the fragment is in after
        // the lifecycle step.
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
