/*
 * Lists the user's classrooms, may be embedded in an ESAutoHeightViewPager, and routes taps on
 * each row to classroom, web or report screens. reloadData asks the presenter for classes;
 * onClassesLoaded puts the result in the shared classes list and then requests study reports, and
 * onStudyReportsLoaded merges the report id and read flag into each ClassInfoBean before posting
 * event 61 or 62. Child clicks are throttled and refused for classes whose isEffective is "0".
 * Other clicks are routed by MBA pre-study status and stage to the classroom detail screen or a
 * lesson web page. bindViewPager has to run before createView for the view to be registered with
 * the pager. Reloads come from setupListeners, refresh and event codes 60 and 74.
 */
package com.weldemex.kuozhi.cuour.module.mainLearn.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bus.MessageBus;

import app.util2.ClickThrottle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.weldemex.commonlib.base.bean.BaseEntity;
import com.weldemex.commonlib.view.ESAutoHeightViewPager;
import com.weldemex.commonlib.view.EmptyLayout;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.base.BaseToolbarFragment;
import com.weldemex.kuozhi.cuour.module.homeHotClass.bean.ClassInfoBean;
import com.weldemex.kuozhi.cuour.module.mainLearn.adapter.MyClassRecyAdapter;
import com.weldemex.kuozhi.cuour.module.mainLearn.bean.CourseLinkBean;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import contract.LiveTimetableView;

import decoration.SpaceItemDecoration;

import app.endpoint.ApiUrls;

import event.EventMessage;

import java.util.ArrayList;

import presenter.BCLearnViewModel;

import ga.UserManager;

import app.util.DensityUtils;
import app.util.ToastUtils;

public class LiveTimetableMyClassFragment extends BaseToolbarFragment<BCLearnViewModel> implements LiveTimetableView {
    public RecyclerView recyclerView;
    public MyClassRecyAdapter adapter;
    /**
     * Shared by the adapter and the report merge; onClassesLoaded replaces it with the server
     * list, and onStudyReportsLoaded updates its items in place.
     */
    public ArrayList<ClassInfoBean> classes = new ArrayList<>();
    public ESAutoHeightViewPager viewPager;
    /**
     * Slot of this fragment in the bound pager; stays 0 when bindViewPager is never called.
     */
    public int position = 0;
    public EmptyLayout emptyLayout;

    @Override
    public BCLearnViewModel createPresenter() {
        return new BCLearnViewModel(this);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recycler_learn, container, false);
        // The view is registered with the pager only if bindViewPager ran before the view was
        // created.
        if (viewPager != null) {
            viewPager.setViewForPosition(view, position);
        }
        return view;
    }

    /**
     * Public entry point that lets a container trigger the same reload as the event handler.
     */
    public void refresh() {
        reloadData();
    }

    @Override
    public void showToast(String message) {
        super.showToast(message);
    }

    public void bindViewPager(ESAutoHeightViewPager viewPager, int position) {
        this.viewPager = viewPager;
        this.position = position;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        recyclerView = view.findViewById(R.id.recycler_view);
        emptyLayout = view.findViewById(R.id.empty_layout);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Keeps the list from starting nested scrolls of its own.
        recyclerView.setNestedScrollingEnabled(false);
        // Adds a divider decoration whose size is 1dp converted to pixels, drawn in the es_divider
        // color.
        recyclerView.addItemDecoration(new SpaceItemDecoration(context, 1,
                DensityUtils.dp2px(context, 1.0F), getResources().getColor(R.color.es_divider)));
        // The adapter starts out holding the same list object as the classes field.
        adapter = new MyClassRecyAdapter(R.layout.item_learn_myclass, classes);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener((adapter1, view1, position) -> {
            // Taps that arrive too fast after an earlier one are dropped before any other check
            // runs.
            if (!ClickThrottle.getInstance().tryAcquire()) {
                return;
            }
            ClassInfoBean classInfoBean = (ClassInfoBean) adapter1.getItem(position);
            // Only the exact string "0" blocks the click; any other value, or null, passes
            // through.
            if ("0".equals(classInfoBean.getIsEffective())){
                ToastUtils.show(activity,"班级已过期");
                return;
            }
            int clickedId = view1.getId();
            if (clickedId == R.id.item_view) {
                    // Pre-study info can be absent; in that case a wait toast is shown and nothing
                    // opens.
                    if (classInfoBean.getMbaPreStudy() == null){
                        ToastUtils.show(activity,"请稍等...");
                        return;
                    }
                    // "none" and "option" open the classroom detail screen; "force" branches on
                    // the stage; any other status does nothing.
                    switch (classInfoBean.getMbaPreStudy().getMbaPrestudyStatus()) {
                        case "none":
                        case "option":
                            ARouter.getInstance()
                                    .build("/weldemex/classroom/detail/new")
                                    .withInt("id", classInfoBean.getId())
                                    .navigation(activity);
                            break;
                        case "force":
                            switch (classInfoBean.getMbaPreStudy().getStage()) {
                                case "ability":
                                    // For classroom 12 this builds
                                    // "abilityRead.html?classroomId=12&token=" followed by the
                                    // user's token; ApiUrls.buildLessonPath turns it into the URL
                                    // for the study web view.
                                    String abilityUrl = String.format("abilityRead.html?classroomId=%s&token=%s", classInfoBean.getId(),
                                            UserManager.INSTANCE.getToken());
                                    ARouter.getInstance()
                                            .build("/weldemex/webview/mba_study")
                                            .withString("url", ApiUrls.buildLessonPath(abilityUrl))
                                            .withInt("classRoomId", classInfoBean.getId()).navigation();
                                    break;
                                //测试阶段
                                case "test":
                                    String goschoolTestUrl = String.format("goschoolTest.html?classroomId=%s&token=%s",
                                            classInfoBean.getId(), UserManager.INSTANCE.getToken());
                                    ARouter.getInstance()
                                            .build("/weldemex/webview/mba_study")
                                            .withString("url", ApiUrls.buildLessonPath(goschoolTestUrl))
                                            .withInt("classRoomId", classInfoBean.getId())
                                            .navigation();
                                    break;
                                //计划阶段
                                case "plan":
                                    String planUrl = String.format("getPlan.html?classroomId=%s&token=%s", classInfoBean.getId(),
                                            UserManager.INSTANCE.getToken());
                                    ARouter.getInstance()
                                            .build("/weldemex/classroom/detail/new")
                                            .withInt("id", classInfoBean.getId())
                                            .navigation(activity);
                                    break;
                            }
                            break;
                    }
            }
            else if (clickedId == R.id.tv_open_topic) {
                    // Same routing as a tap on the row, except that "none" and "option" also pass
                    // page 2 to the detail screen.
                    if (classInfoBean.getMbaPreStudy() == null){
                        ToastUtils.show(activity,"请稍等...");
                        return;
                    }
                    switch (classInfoBean.getMbaPreStudy().getMbaPrestudyStatus()) {
                        case "none":
                        case "option":
                            ARouter.getInstance()
                                    .build("/weldemex/classroom/detail/new")
                                    .withInt("id", classInfoBean.getId())
                                    .withInt("page", 2)
                                    .navigation(activity);
                            break;
                        case "force":
                            switch (classInfoBean.getMbaPreStudy().getStage()) {
                                case "ability":
                                    String abilityUrl = String.format("abilityRead.html?classroomId=%s&token=%s", classInfoBean.getId(),
                                            UserManager.INSTANCE.getToken());
                                    ARouter.getInstance()
                                            .build("/weldemex/webview/mba_study")
                                            .withString("url", ApiUrls.buildLessonPath(abilityUrl))
                                            .withInt("classRoomId", classInfoBean.getId()).navigation();
                                    break;
                                //测试阶段
                                case "test":
                                    String goschoolTestUrl = String.format("goschoolTest.html?classroomId=%s&token=%s",
                                            classInfoBean.getId(), UserManager.INSTANCE.getToken());
                                    ARouter.getInstance()
                                            .build("/weldemex/webview/mba_study")
                                            .withString("url", ApiUrls.buildLessonPath(goschoolTestUrl))
                                            .withInt("classRoomId", classInfoBean.getId())
                                            .navigation();
                                    break;
                                //计划阶段
                                case "plan":
                                    String planUrl = String.format("getPlan.html?classroomId=%s&token=%s", classInfoBean.getId(),
                                            UserManager.INSTANCE.getToken());
                                    ARouter.getInstance()
                                            .build("/weldemex/classroom/detail/new")
                                            .withInt("id", classInfoBean.getId())
                                            .navigation(activity);
                                    break;
                            }
                            break;
                    }
            }
            else if (clickedId == R.id.tv_learn_report) {
                    // The label on the view decides the action: the briefing label opens a web
                    // page, and any other text asks the presenter for a study report. The view
                    // must be a TextView for the cast to work.
                    if ("学习简报".equals((String) ((TextView) view1).getText())) {
                        String studyPath = "/studyBriefing.html";
                        // For user 5 and classroom 12 the path is
                        // "/studyBriefing.html?uid=5&token=…&cid=12", which is then appended to
                        // ApiUrls.getStudyUrl().
                        String studyBriefPath = String.format("%s?uid=%s&token=%s&cid=%s", studyPath,
                                UserManager.INSTANCE.getUserId(), UserManager.INSTANCE.getToken(), classInfoBean.getId());
                        String studyBriefUrl = ApiUrls.getStudyUrl() + studyBriefPath;
                        ARouter.getInstance().build("/weldemex/webview/study")
                                .withString("title", "学习简报")
                                .withString("url", studyBriefUrl)
                                .navigation(getContext());
                    } else {
                        String classRoomId = String.valueOf(classInfoBean.getId());
                        presenter.requestStudyReport(classRoomId);
                    }
            }
        });
    }

    @Override
    public void setupListeners() {
        super.setupListeners();
        reloadData();
    }

    /**
     * Guards against calls that arrive before the presenter exists, for example through refresh.
     */
    public final void reloadData() {
        if (presenter != null) {
            presenter.loadClasses();
        }
    }

    @Override
    public void onClassesLoaded(BaseEntity<ClassInfoBean> response) {
        // A non-empty list replaces the data and starts the report request; an empty list shows
        // error type 3 only when no rows are already on screen.
        if (response.getData().getClassrooms().size() > 0) {
            classes = response.getData().getClassrooms();
            adapter.setNewData(classes);
            emptyLayout.hide();
            presenter.loadStudyReports(UserManager.INSTANCE.getUserId());
        } else if (adapter.getItemCount() <= 0) {
            emptyLayout.setErrorType(3);
        }
    }

    @Override
    public void onStudyReportsLoaded(JsonObject jsonObject) {
        // Each lookup returns early when a level is missing, or when study_reports is not a JSON
        // object.
        if (jsonObject.get("data") == null) {
            return;
        }
        if (jsonObject.get("data").getAsJsonObject().get("study_reports") == null) {
            return;
        }
        JsonElement jsonElement = jsonObject.get("data").getAsJsonObject().get("study_reports");
        if (!(jsonElement instanceof JsonObject)) {
            return;
        }
        JsonObject reports = jsonObject.get("data").getAsJsonObject().get("study_reports").getAsJsonObject();
        // Returns without changes when there is no class list to merge into.
        if (classes == null) return;
        // Reports are keyed by the classroom id as a string. With a reports object of
        // {"12":{"study_report_id":7,"is_read":1}}, class 12 gets 7 and 1, while class 13 is reset
        // to 0 and 0.
        for (int i = 0; i < classes.size(); i++) {
            ClassInfoBean classInfoBean = classes.get(i);
            if (reports.get(String.valueOf(classInfoBean.getId())) != null) {
                JsonObject report = reports.get(String.valueOf(classInfoBean.getId())).getAsJsonObject();
                classInfoBean.setStudyReportId(report.get("study_report_id").getAsInt());
                classInfoBean.setIsRead(report.get("is_read").getAsInt());
            } else {
                classInfoBean.setStudyReportId(0);
                classInfoBean.setIsRead(0);
            }
        }
        // Sets the data again so the rows redraw with the merged report fields.
        adapter.setNewData(classes);
        // An is_all_read value of 0 posts event 61 and any other value posts 62; when the key is
        // absent, nothing is posted.
        if (jsonObject.get("data").getAsJsonObject().get("is_all_read") != null) {
            if (jsonObject.get("data").getAsJsonObject().get("is_all_read").getAsInt() == 0) {
                EventMessage event = new EventMessage(61);
                MessageBus.getInstance().post(event);
            } else {
                EventMessage event = new EventMessage(62);
                MessageBus.getInstance().post(event);
            }
        }
    }

    @Override
    public void onClassesFailed(String classRoomId) {
        // Error type 1 is shown only when the list is empty, so rows from an earlier load stay on
        // screen.
        if (adapter.getItemCount() <= 0) {
            emptyLayout.setErrorType(1);
        }
    }

    @Override
    public void onReceiveMessage(EventMessage eventMessage) {
        super.onReceiveMessage(eventMessage);
        // Event codes 60 and 74 both reload the class list; other codes are left to the base
        // class.
        switch (eventMessage.getCode()) {
            case 60:
            case 74:
                reloadData();
                break;
        }
    }

    @Override
    public void onCourseLinkLoaded(BaseEntity<CourseLinkBean> response) {
        // A response without data is ignored; otherwise the play URL opens in the web view route.
        if (response.getData() == null) {
            return;
        }
        ARouter.getInstance().build("/weldemex/webview").withString("url", response.getData().getPlayUrl()).navigation(context);
    }

    @Override
    public void showMyLearn() {
        ARouter.getInstance().build("/weldemex/learn/mylearn").navigation(activity);
    }
}
