/*
 * Shows a drawer list of subjects loaded through SubjectViewModel and reports the chosen one to an
 * OnSubjectSelectedListener. onViewCreated wires the close area, observeViewModel creates the view
 * model and subscribes to it, initRv builds the adapter, and requestSubjects asks for the list.
 * The list observer fills the adapter, and the selected-id observer marks a row. Tapping a row
 * stores its id in the view model, then after 200 ms hands it to the listener and posts event
 * 10037 on MessageBus; the close area hands -1 to the listener instead.
 */
package com.ralronex.wujiaxinli.module.mainhome.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralronex.wujiaxinli.R;
import com.weldemex.commonlib.base.bean.BaseEntity;
import com.ralronex.wujiaxinli.module.guide.adapter.SubjectChooseAdapter;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.util.DensityUtils;
import app.util.ToastUtils;

import bus.MessageBus;

import decoration.DividerItemDecoration;

import event.EventMessage;

import java.util.List;

import subject.SubjectViewModel;

public class DrawerSubjectFragment extends Fragment {
    public RecyclerView recyclerView;
    public ConstraintLayout closeLayout;
    public SubjectChooseAdapter mAdapter;
    /**
     * May stay null; every use checks for null first, so a missing listener only skips the
     * callback.
     */
    public OnSubjectSelectedListener mListener;
    public SubjectViewModel subjectViewModel;

    public void setListener(OnSubjectSelectedListener listener) {
        mListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null root, the layout_* attributes on the layout's top element are not applied
        // against the container.
        View view = inflater.inflate(R.layout.layout_main_home_v2_left, null);

        return view;
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = view.findViewById(R.id.rv);
        closeLayout = view.findViewById(R.id.cl_close);
        // Reports -1 instead of a subject id, and does not touch the view model's stored subject.
        closeLayout.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onSubjectSelected(-1);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Must run before requestSubjects, which uses subjectViewModel. The observers use
        // mAdapter, which initRv sets before the view lifecycle reaches STARTED, and LiveData
        // delivers only from that state on.
        observeViewModel();
        initRv();
        requestSubjects();
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    private void requestSubjects() {
        subjectViewModel.loadSubjects("1");
    }

    private void observeViewModel() {
        subjectViewModel = ViewModelProviders.of(this).get(SubjectViewModel.class);
        subjectViewModel.subjectListData.observe(getViewLifecycleOwner(), new Observer<BaseEntity>() {
            @Override
            public void onChanged(BaseEntity datas) {
                // A failed result, or a successful one with null data, leaves the list as it was
                // and shows the server message as a toast.
                if (datas.isSuccess() && datas.getData() != null) {
                    mAdapter.setNewData((List) datas.getData());
                } else {
                    ToastUtils.showShortToast(getContext(), datas.getMessage());
                }
            }
        });
        subjectViewModel.selectedSubjectData.observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {

                updateSelectedSubject(integer);

            }
        });
    }

    /**
     * Rebinds every row, so both the previously marked row and the newly marked row redraw.
     */
    private void updateSelectedSubject(Integer integer) {
        mAdapter.setSelectedId(integer);
        mAdapter.notifyDataSetChanged();
    }

    private void initRv() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new SubjectChooseAdapter(R.layout.item_choose_subject_left, null);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The id is read at tap time, so the delayed callback below still uses it if the
                // list changes within the 200 ms.
                final int itemId = mAdapter.getItem(position).getId();
                // The id goes to the view model twice: through the context-taking save and as a
                // string through setSubjectId.
                subjectViewModel.saveSubjectId(getContext(), itemId);
                subjectViewModel.setSubjectId("" + itemId);
                // Posting on closeLayout runs selectSubject on the main thread 200 ms after the
                // tap, after the view-model updates above.
                closeLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        selectSubject(itemId);
                    }
                }, 200);
            }
        });
        for (int i = 0; i < recyclerView.getItemDecorationCount(); i++) {
            recyclerView.removeItemDecorationAt(i);
        }
        recyclerView.setAdapter(mAdapter);
        // Adds a 15 dp white divider between rows.
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), 1, DensityUtils.dp2px(getContext(), 15.0F), getContext().getResources().getColor(R.color.white)));
    }

    /**
     * Listener first, then a MessageBus event carrying only the code 10037, so bus subscribers get
     * no subject id.
     */
    private void selectSubject(int itemId) {
        if (mListener != null) {
            mListener.onSubjectSelected(itemId);
        }
        MessageBus.getDefault().post(new EventMessage<>(10037));
    }

    /**
     * This and the three lifecycle overrides below only forward the state change to the Sensors
     * Data fragment tracking after calling super.
     */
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

    /**
     * Receives either a subject id from a tapped row or -1 from the close area.
     */
    public interface OnSubjectSelectedListener {
        void onSubjectSelected(int subjectId);
    }
}
