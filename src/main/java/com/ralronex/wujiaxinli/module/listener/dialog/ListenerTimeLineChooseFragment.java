/*
 * Bottom sheet for choosing a start and end time and a weekly repeat schedule, backed by the
 * activity-scoped OfflineSettingViewModel shared with ListenerRepeatTimeDialog. initView calls
 * observeViewModel before anything else, and onViewReady loads time options only once viewModel is
 * set. When the two-column option lists arrive, a wheel picker is built with both columns
 * preselected from the saved setting, placed in the container, and every pick is written back to
 * the view model as start and end times. The week row opens ListenerRepeatTimeDialog, whose
 * confirm posts to the loading LiveData that makes this sheet redisplay its schedule text. Confirm
 * rejects equal times, shows a loading dialog and submits; a true result closes the sheet.
 */
package com.ralronex.wujiaxinli.module.listener.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.commonlib.base.BaseDialogFragment;
import com.weldemex.commonlib.base.bean.BaseEntity;
import com.ralronex.wujiaxinli.module.listener.bean.OfflineSettingBean;
import com.wheelpicker.MultipleTextWheelPicker;

import app.pickmedia.AppConfig;
import app.schedule.OfflineSettingViewModel;
import app.util.FormatUtils;
import app.util.ToastUtils;

import ox.b_2;
import ox.e_2;
import ox.g_2;

import ui.loading.LoadingDialog;

import timeline.TimeLineBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择时间段dialog
 */
public class ListenerTimeLineChooseFragment extends BaseDialogFragment implements View.OnClickListener {

    private TextView cancelView;
    private TextView confirmView;
    private TextView selectStrView;


    private TimeLineBean timeLineBean;

    private TextView weekScheduleView;

    private OfflineSettingViewModel viewModel;

    /**
     * Created in onCreate, shown when confirm submits and dismissed by the submit-result observer.
     */
    private LoadingDialog loadingDialog;


    /**
     * The bean travels as a Serializable under the "data" key and is read back in onCreate.
     */
    public static ListenerTimeLineChooseFragment newInstance(TimeLineBean timeLineBean) {
        Bundle bundle = new Bundle();
        ListenerTimeLineChooseFragment editDialog = new ListenerTimeLineChooseFragment();
        bundle.putSerializable("data",timeLineBean);
        editDialog.setArguments(bundle);
        return editDialog;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_listener_time_line;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public float getWidthRatio() {
        return 1f;
    }

    @Override
    public void onViewReady() {
        // viewModel is assigned only in observeViewModel, which initView calls.
        if (viewModel != null) {
            viewModel.loadTimeOptions();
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
        // Runs before the views are looked up, which is why the observers null-check
        // selectStrView.
        observeViewModel();
        cancelView = view.findViewById(R.id.tv_cancel);
        confirmView = view.findViewById(R.id.tv_confirm);
        selectStrView = view.findViewById(R.id.tv_select_str);
        weekScheduleView = view.findViewById(R.id.tv_week_schedule);
        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
        view.findViewById(R.id.ll_week).setOnClickListener(this);
        // Slides the whole sheet in from the bottom each time its view is set up.
        Animation slideUp = AnimationUtils.loadAnimation(getContext(),R.anim.slide_in_from_bottom);
        view.startAnimation(slideUp);
    }

    private void observeViewModel() {
        // Scoped to the host activity, so the repeat dialog works on this same instance.
        viewModel= ViewModelProviders.of(getActivity()).get(OfflineSettingViewModel.class);
        // Column 0 of the emitted list holds start options and column 1 end options, matching how
        // the saved start and end times are searched below.
        viewModel.listData.observe(this, new Observer<List<List<String>>>() {
            @Override
            public void onChanged(List<List<String>> list) {
                if (list != null) {
                    g_2 factory= g_2.n(getContext())
                            .R(0xFFDDDDDD)
                            .G(0xFF1A2B3E)
                            .E(0)
                            .H(getContext().getResources().getDimensionPixelSize(com.wheelpicker.R.dimen.font_36px))
                            .F(getContext().getResources().getDimensionPixelSize(com.wheelpicker.R.dimen.px35))
                            .A();
                    List<Integer> texts = new ArrayList<>();
                    OfflineSettingBean offlineSettingBean = null;
                    if(viewModel != null && viewModel.getSetting()!= null && viewModel.getSetting().getData()!= null) {
                        offlineSettingBean = viewModel.getSetting().getData();
                    }
                    // Without a saved setting or with a blank start or end time, both wheels begin
                    // at index 0.
                    if (offlineSettingBean == null || TextUtils.isEmpty(offlineSettingBean.getStartTime()) || TextUtils.isEmpty(offlineSettingBean.getEndTime())) {
                        texts.add(0);
                        texts.add(0);
                    }
                    else {
                        // Each column is searched case-insensitively for the saved time and the
                        // first match wins; if the saved start equals the fourth entry of column
                        // 0, texts becomes [3, 0], and a time not found leaves its index at 0.
                        texts.add(0);
                        texts.add(0);
                        for (int i = 0; i < list.get(0).size(); i++) {
                            if (list.get(0).get(i).equalsIgnoreCase(offlineSettingBean.getStartTime())) {
                                texts.set(0, i);
                                break;
                            }
                        }
                        for (int i = 0; i < list.get(1).size(); i++) {
                            if (list.get(1).get(i).equalsIgnoreCase(offlineSettingBean.getEndTime())) {
                                texts.set(1, i);
                                break;
                            }
                        }
                    }

                    // texts gives the initial index of each wheel and list supplies the wheel
                    // contents.
                    MultipleTextWheelPicker proPicker = new MultipleTextWheelPicker(getContext(), texts, list);
                    proPicker.setFakeBoldText(true);
                    proPicker.setmSelectListener(new e_2<List>() {
                        @Override
                        public void a(int position,String pickedStr, List pickedData) {
                            if (selectStrView != null) {
                                selectStrView.setText(pickedStr);
                            }
                            if (viewModel != null) {
                                viewModel.setStartTime(pickedStr.split("-")[0]);
                                viewModel.setEndTime(pickedStr.split("-")[1]);
                            }
                        }
                    });
                    b_2.d(proPicker, factory);
                    // Seeds the label and the view model from the picker's initial values, so
                    // confirming without scrolling still submits the preselected times.
                    if (selectStrView != null && proPicker.getPickedData()!= null && proPicker.getPickedData().size() > 1) {
                        String str = "";
                        // Joins the picked values with hyphens; values A and B give "A-B", which
                        // the splits below take apart again.
                        for (int i = 0; i < proPicker.getPickedData().size(); i++) {

                            if (i != 0) {
                                str = str + "-" + proPicker.getPickedData().get(i);
                            }
                            else {
                                str = str + proPicker.getPickedData().get(i);
                            }
                        }
                        if (viewModel != null) {
                            viewModel.setStartTime(str.split("-")[0]);
                            viewModel.setEndTime(str.split("-")[1]);
                        }
                        selectStrView.setText(str);
                    }
                    // Clears the container first so each new emission of listData replaces the old
                    // picker instead of stacking another.
                    FrameLayout frameLayout = getView().findViewById(R.id.fl_container);
                    frameLayout.removeAllViews();
                    frameLayout.addView(proPicker.c());
                    // Shows the current weekly schedule alongside the freshly built picker.
                    refreshWeekText();
                }
                else {
                    ToastUtils.showShortToast(getContext(),"数据获取失败！");
                }

            }
        });
        viewModel.getSettingLiveData().observe(this, new Observer<BaseEntity>() {
            @Override
            public void onChanged(BaseEntity baseEntity) {

            }
        });
        viewModel.getSubmitResult().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean result) {
                // The loading dialog closes on every result, but the sheet closes only on success
                // so the user can retry.
                loadingDialog.dismiss();
                if (result) {
                    dismissAllowingStateLoss();
                }
            }
        });

        viewModel.getLoading().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean loading) {
                // Only true, as posted by the repeat dialog's confirm, triggers a refresh; false
                // is ignored.
                if (loading) {
                    refreshWeekText();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_cancel) {
            dismissAllowingStateLoss();
        }
        else if (v.getId() == R.id.tv_confirm) {
            if (viewModel != null) {
                // TextUtils.equals also treats two nulls as equal, so submitting before any time
                // was set is rejected too.
                if (TextUtils.equals(viewModel.getStartTime(),viewModel.getEndTime())) {
                    ToastUtils.showShortToast(AppConfig.getAppContext(), "开始时间和结束时间不能相等");
                    return;
                }
                loadingDialog.show();
                // The outcome comes back through the getSubmitResult observer, which hides the
                // loading dialog.
                viewModel.submitTask(1);
            }
        }
        else if (v.getId() == R.id.ll_week) {
            // Opened with the child fragment manager, so the repeat dialog belongs to this sheet;
            // its selection reaches here through the shared view model, not a return value.
            ListenerRepeatTimeDialog.newInstance("")
                    .show(getChildFragmentManager(), ListenerRepeatTimeDialog.class.getSimpleName());
        }
    }

    private void refreshWeekText() {
        if (viewModel != null) {
            // Shows the view model's schedule string, the comma-joined ids or "-1" set by the
            // repeat dialog, through FormatUtils.formatWeekdays.
            weekScheduleView. setText(FormatUtils.formatWeekdays(viewModel.getTaskSchedule()));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments() != null){
            timeLineBean = (TimeLineBean) getArguments().getSerializable("data");
        }
        // Made here, before any view exists, so it is ready by the time confirm can be tapped.
        loadingDialog = LoadingDialog.create(getContext());

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
