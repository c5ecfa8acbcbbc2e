/*
 * Shows one class's question-bank entry screen: it loads the class statistics through its own
 * presenter on start, and three buttons open the subject screen for the chosen kind. Until the
 * statistics arrive, the buttons do nothing. A failed load shows the network error state, and
 * tapping the empty layout loads again.
 */
package com.weldemex.kuozhi.cuour.module.examBank.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.weldemex.commonlib.view.EmptyLayout;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.base.BaseToolbarFragment;
import com.weldemex.kuozhi.cuour.module.examBank.bean.ExamClassResultBean;

import java.util.HashMap;

import app.exam.api.ExamClassService;
import app.exam.contract.ExamClassResultView;
import mvp.RequestPresenter;

/**
 * The question bank of a class ("classroomId"): its statistics (api_v2/classroom/{id}/new_statistics)
 * and the way into its chapter practice, mock exams and exam-point practice, each opening the
 * subject screen with the statistics as "subjectBean" and the kind as "type" (1, 2, 3).
 */
public class ExamHomeFragment extends BaseToolbarFragment<ExamHomeFragment.ClassResultPresenter> implements ExamClassResultView {

    public int classroomId;
    public ExamClassResultBean classResult;
    public EmptyLayout emptyLayout;

    public static ExamHomeFragment newInstance(int classroomId) {
        ExamHomeFragment fragment = new ExamHomeFragment();
        Bundle args = new Bundle();
        args.putInt("classroomId", classroomId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_exam_home, container, false);
    }

    @Override
    public ClassResultPresenter createPresenter() {
        return new ClassResultPresenter(this);
    }

    @Override
    public void initView(View view) {
        // A fragment made without newInstance has no arguments and loads classroom 0.
        classroomId = getArguments() != null ? getArguments().getInt("classroomId", 0) : 0;
        emptyLayout = view.findViewById(R.id.empty_layout);
        view.findViewById(R.id.tv_chapter_practice).setOnClickListener(v -> openSubjects(1));
        view.findViewById(R.id.tv_real_exam).setOnClickListener(v -> openSubjects(2));
        view.findViewById(R.id.tv_point_practice).setOnClickListener(v -> openSubjects(3));
        // The empty layout doubles as the retry button after a failed load.
        emptyLayout.setOnLayoutClickListener(v -> loadClassResult());
        loadClassResult();
    }

    private void loadClassResult() {
        emptyLayout.showLoading();
        // The empty layout shows loading until onClassResultLoaded hides it or showError replaces
        // it.
        presenter.load(classroomId);
    }

    private void openSubjects(int type) {
        // Taps before the statistics load, or after a failed load, are ignored, because the
        // subject screen needs the statistics.
        if (classResult == null) {
            return;
        }
        ARouter.getInstance().build("/weldemex/exam/subject")
                .withSerializable("subjectBean", classResult)
                .withInt("type", type)
                .navigation(getActivity());
    }

    @Override
    public void onClassResultLoaded(ExamClassResultBean data) {
        classResult = data;
        // Only a successful load stores classResult; an error leaves any earlier result in place.
        emptyLayout.hide();
    }

    @Override
    public void showError(String msg) {
        // The server message is not shown; every failure looks like a network error.
        emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
    }

    /**
     * Loads the class's question-bank statistics for the fragment.
     */
    public static class ClassResultPresenter extends RequestPresenter<ExamClassResultView> {

        private final ExamClassService service = new ExamClassService();

        public ClassResultPresenter(ExamClassResultView view) {
            super(view);
        }

        public void load(int classroomId) {
            // The first callback passes the parsed statistics to the view, and the second passes
            // the server's error message to showError. The query map is sent empty.
            request(service.fetchClassResult(classroomId, new HashMap<>()),
                    (view, data) -> view.onClassResultLoaded(data),
                    (view, e) -> view.showError(e.getServerMessage()));
        }
    }
}
