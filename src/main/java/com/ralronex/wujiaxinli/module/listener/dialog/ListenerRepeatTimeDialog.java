/*
 * Centered dialog that lists repeat-time items vertically, lets the user toggle each one, and on
 * confirm writes the chosen schedule ids to the activity-scoped OfflineSettingViewModel. initView
 * builds the list and calls observeViewModel, which fetches the shared view model and refills the
 * adapter whenever its week-day LiveData changes. onViewReady then asks the view model to load
 * those items. On confirm the selected ids are joined with commas, or replaced by "-1" when seven
 * are selected, and true is posted to the loading LiveData, which ListenerTimeLineChooseFragment
 * observes to redisplay its schedule text.
 */
package com.ralronex.wujiaxinli.module.listener.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.commonlib.base.BaseDialogFragment;
import com.ralronex.wujiaxinli.module.listener.adapter.RepeatTimeLineAdapter;
import com.ralronex.wujiaxinli.module.listener.bean.RepeatTimeItem;

import app.schedule.OfflineSettingViewModel;
import app.util.ToastUtils;

import java.util.List;

public class ListenerRepeatTimeDialog extends BaseDialogFragment implements View.OnClickListener {

    private TextView cancelView;
    private TextView sureView;
    private RecyclerView recyclerView;
    private RepeatTimeLineAdapter adapter;
    private String timeSlotData;
    private OfflineSettingViewModel viewModel;
    /**
     * Stores the given string under the "data" argument key; onViewReady reads it back into
     * timeSlotData.
     */
    public static ListenerRepeatTimeDialog newInstance(String data) {
        ListenerRepeatTimeDialog editDialog = new ListenerRepeatTimeDialog();
        Bundle bundle = new Bundle();
        bundle.putString("data",data);
        editDialog.setArguments(bundle);
        return editDialog;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_listener_repeat_time;
    }

    @Override
    public float getWidthRatio() {
        return 0.8f;
    }

    @Override
    public void onViewReady() {
        // Arguments are absent when the dialog was built without newInstance, so timeSlotData then
        // stays null.
        if (getArguments() != null) {
            timeSlotData = getArguments().getString("data");
        }
        // viewModel is assigned only in observeViewModel, so week days load only after initView
        // has run it.
        if (viewModel != null) {
            viewModel.loadWeekDays();
        }
    }

    @Override
    public boolean isCanceledOnTouchOutside() {
        return true;
    }

    @Override
    public boolean isBackKeyEnabled() {
        return false;
    }

    @Override
    public void initView(View view) {
        cancelView = view.findViewById(R.id.tv_cancel);
        sureView = view.findViewById(R.id.tv_sure);
        recyclerView = view.findViewById(R.id.rv);
        cancelView.setOnClickListener(this);
        sureView.setOnClickListener(this);
        // Starts with no rows; they arrive through the week-days observer registered in
        // observeViewModel.
        adapter = new RepeatTimeLineAdapter(null);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Flips the tapped item's selection in place, then redraws the whole list so the
                // new state shows.
                RepeatTimeItem item= (RepeatTimeItem) adapter.getItem(position);
                if (item != null) {
                    item.setSelect(!item.isSelect());
                }
                adapter.notifyDataSetChanged();
            }
        });
        recyclerView.setAdapter(adapter);
        observeViewModel();

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_cancel) {
            // The callback, if one was set, hears about the cancel before the dialog closes.
            if (this.dialogCallback!=null) {
                this.dialogCallback.cancel();
            }
            this.dismissAllowingStateLoss();
        }
        else if (v.getId() == R.id.tv_sure) {
            if (adapter != null) {
                List<RepeatTimeItem> list = adapter.getData();
                int count = 0;
                String id = "";
                StringBuilder builder = new StringBuilder();
                // Each selected item adds its id plus a trailing comma, so ids 3 and 5 build
                // "3,5,".
                for (RepeatTimeItem item : list) {
                    if (item.isSelect()) {
                        count++;
                        builder.append(item.getTaskScheduleId() + ",");
                    }
                }
                // With nothing selected the toast explains why and the dialog stays open for
                // another try.
                if (count == 0) {
                    ToastUtils.showShortToast(getContext(), "请选择您要重复的时段！");
                    return;
                }
                else {
                    id = builder.toString();
                    // Drops the final comma, turning "3,5," into "3,5".
                    if (id.endsWith(",")) {
                        id = id.substring(0,id.length() -1);
                    }
                }
                // Exactly seven selections override the joined ids with "-1", whichever items they
                // are.
                if (count == 7) {
                    id = "-1";
                }
                if (viewModel != null) {
                    viewModel.setTaskSchedule(id);
                    // postValue delivers on the main thread later; the time-line sheet reacts to
                    // true by refreshing its week text.
                    viewModel.getLoading().postValue(true);
                }
                this.dismissAllowingStateLoss();
            }
        }
    }

    private void observeViewModel() {
        // Scoped to the host activity, so this dialog and ListenerTimeLineChooseFragment share one
        // view model instance and its schedule state.
        viewModel = ViewModelProviders.of(getActivity()).get(OfflineSettingViewModel.class);
        // Bound to this fragment's lifecycle, so updates stop once the dialog is destroyed.
        viewModel.getWeekDays().observe(this, new Observer<List<RepeatTimeItem>>() {
            @Override
            public void onChanged(List<RepeatTimeItem> list) {
                if (adapter != null) {
                    adapter.setNewData(list);
                }
            }
        });
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }
}
