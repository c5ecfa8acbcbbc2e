/*
 * Bottom sheet of chat actions (view, remark, favorite, report, blacklist, cancel) that forwards
 * each tap to a ChatMoreListener set by the caller. It reads the activity-scoped
 * ConsultChatViewModel, so it shares the chat screen's favorite and blacklist state. The favorite
 * label follows toggleLiveData while the dialog is alive, and isInBlacklist supplies both the
 * blacklist label and the toggle direction. initView binds the views and their click handler, and
 * onViewReady then fills them from the view model.
 */
package com.ralronex.wujiaxinli.module.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.commonlib.base.BaseDialogFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.schedule.ConsultChatViewModel;

/**
 * 聊天更多操作底部弹窗
 */
public class BottomChatMoreSelectedDialog extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Receives every action. When it is null, taps reach only the analytics tracker.
     */
    public BottomChatMoreSelectedDialog.ChatMoreListener listener;
    public TextView blackListView;
    public TextView lookView;
    public TextView remarkView;
    public TextView collectionView;
    public View lookDivider;
    public View remarkDivider;
    public View collectionDivider;
    public ConsultChatViewModel viewModel;


    public static BottomChatMoreSelectedDialog newInstance() {
        BottomChatMoreSelectedDialog fragment = new BottomChatMoreSelectedDialog();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_bottom_chat_more_selected;
    }

    @Override
    public float getWidthRatio() {
        return 1.0f;
    }

    @Override
    public void onViewReady() {

        // Scoped to the activity, so this is the same instance the hosting screen uses rather than
        // a fresh one.
        viewModel = ViewModelProviders.of(getActivity()).get(ConsultChatViewModel.class);

        getArguments();

        if (viewModel != null) {
            Boolean isFavorite = viewModel.toggleLiveData.getValue();
            // A missing favorite value is treated as not favorited.
            updateCollectionText(isFavorite != null ? isFavorite : false);
            // sourceUserType must hold an integer string here. Type 0 hides the view and favorite
            // rows with their dividers and shows the remark row; other values keep the layout's
            // own visibility.
            if (Integer.parseInt(viewModel.sourceUserType) == 0) {
                lookView.setVisibility(View.GONE);
                lookDivider.setVisibility(View.GONE);
                remarkView.setVisibility(View.VISIBLE);
                remarkDivider.setVisibility(View.VISIBLE);
                collectionView.setVisibility(View.GONE);
                collectionDivider.setVisibility(View.GONE);
            }


            // Keeps the favorite label in sync with later changes. The dialog is the lifecycle
            // owner, so updates stop when it is destroyed.
            viewModel.toggleLiveData.observe(this, new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean aBoolean) {
                    updateCollectionText(aBoolean);
                }
            });

            if (viewModel.isInBlacklist()) {
                blackListView.setText("移除黑名单");
            } else {
                blackListView.setText("加入黑名单");

            }
        }
    }

    @Override
    public boolean isCanceledOnTouchOutside() {
        return true;
    }

    public void updateCollectionText(boolean isFavorite) {
        // true shows the cancel label and false shows the normal one, both taken from string
        // resources.
        collectionView.setText(getString(isFavorite ? R.string.follow_cancle : R.string.follow_normal));
    }

    @Override
    public boolean isBackKeyEnabled() {
        return false;
    }

    @Override
    public void initView(View view) {
        lookDivider = view.findViewById(R.id.view_divider_look);
        lookView = view.findViewById(R.id.tv_look);
        lookView.setOnClickListener(this);
        remarkDivider = view.findViewById(R.id.view_divider_remark);
        remarkView = view.findViewById(R.id.tv_remark);
        remarkView.setOnClickListener(this);
        collectionDivider = view.findViewById(R.id.view_divider_collection);
        collectionView = view.findViewById(R.id.tv_collection);
        collectionView.setOnClickListener(this);
        view.findViewById(R.id.tv_report).setOnClickListener(this);
        blackListView = view.findViewById(R.id.tv_add_black_list);
        blackListView.setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        // The container slides in from the bottom each time the views are bound, matching the
        // bottom gravity and full width set in this class.
        view.findViewById(R.id.cl_container).startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_from_bottom));

    }


    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    public void setListener(ChatMoreListener listener) {
        this.listener = listener;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // None of the branches dismisses the dialog itself; each one only calls the listener when
        // it is set.
        int id = v.getId();


        if (id == R.id.tv_look) {
            if (listener != null) {
                listener.onLookClick();
            }
        } else if (id == R.id.tv_remark) {
            if (listener != null) {
                listener.onRemarkClick();
            }
        } else if (id == R.id.tv_collection) {
            if (listener != null) {
                listener.onCollectionClick();
            }
        } else if (id == R.id.tv_report) {
            if (listener != null) {
                listener.onReportClick();
            }
        } else if (id == R.id.tv_cancel) {
            if (listener != null) {
                listener.onCancel();
            }
        } else if (id == R.id.tv_add_black_list) {
            if (listener != null) {
                if (viewModel != null) {
                    // Passes the requested new state. A user already in the blacklist yields false
                    // (remove), otherwise the value is true (join). Nothing is sent when the view
                    // model is absent.
                    listener.onBlackListToggle(!viewModel.isInBlacklist());

                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public interface ChatMoreListener {

        void onLookClick();

        void onRemarkClick();

        void onCollectionClick();

        void onBlackListToggle(boolean isJoin);

        void onReportClick();

        void onCancel();
    }
}
