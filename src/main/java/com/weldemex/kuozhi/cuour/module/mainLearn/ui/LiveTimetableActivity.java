/*
 * Shows a month calendar in which days that have live lessons are marked, with a list of the
 * lessons for the selected day. initView reads the intent extras and binds the views. initData
 * then sets up the list, picks the starting day, and asks the presenter for that day's lessons and
 * that month's lesson dates. The presenter answers through the TimetableContract callbacks, which
 * fill the list and the calendar marks. Tapping a child view of a list item stores the item and
 * the view, then requests the class info. onClassInfo checks for expiry and agreements before
 * routing by which view was tapped. Every request carries the `source` value taken from the
 * intent.
 */
package com.weldemex.kuozhi.cuour.module.mainLearn.ui;

import app.ixvetra.TimetablePresenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.weldemex.commonlib.base.bean.BaseEntity;
import com.weldemex.commonlib.view.EmptyLayout;
import com.weldemex.commonlib.view.dialog.AgreementDialog;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.base.BaseToolbarActivity;
import com.weldemex.kuozhi.cuour.module.homeHotClass.bean.ClassInfoBean;
import com.weldemex.kuozhi.cuour.module.mainLearn.adapter.LiveRecyAdapter;
import com.weldemex.kuozhi.cuour.module.mainLearn.bean.LessonFileBean;
import com.weldemex.kuozhi.cuour.module.mainLearn.bean.LiveBean;
import com.weldemex.kuozhi.cuour.view.calendar.CalendarLayout;
import com.weldemex.kuozhi.cuour.view.calendar.CalendarView;
import com.google.gson.internal.LinkedTreeMap;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.taobao.monitor.impl.trace.EnhancedActivityLifeCycleManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import app.timetable.contract.TimetableContract;

import app.util.date.DateUtils;
import app.util.DensityUtils;
import app.util.ToastUtils;

import app.common.ui2.LessonItemLauncher;

import homework.HomeworkNavigator;

import decoration.SpaceItemDecoration;

import calendar.CalendarDate;

@Route(path = "/weldemex/learn/timetable")
public class LiveTimetableActivity extends BaseToolbarActivity<TimetablePresenter>
        implements View.OnClickListener, TimetableContract, CalendarView.OnMonthChangeListener,
        CalendarView.OnCalendarSelectListener {

    public TextView monthText;
    public ImageView leftArrow;
    public ImageView rightArrow;
    public TextView dayText;
    public CalendarLayout calendarLayout;
    public CalendarView calendarView;

    /**
     * Marked days, keyed by CalendarDate.toString(). Nothing removes entries, so the dates of
     * every month loaded so far stay in the map and are all redrawn each time.
     */
    public Map<String, CalendarDate> schemeDates = new HashMap<>();
    public RecyclerView recyclerView;
    public LiveRecyAdapter timetableAdapter;
    public EmptyLayout emptyLayout;
    /**
     * clickedView and selectedBean are written in onItemChildClick before the asynchronous
     * class-info request. onClassInfo, onFileList and openClassroom read them later, when the
     * answers arrive.
     */
    public View clickedView;
    public LiveBean selectedBean;

    /**
     * These defaults are overwritten in initView from the extras expand_calendar, selected_day and
     * source.
     */
    public boolean expandCalendar = true;
    public long selectedDay = 0;
    public int source = 1;

    /**
     * Builds a calendar entry from a 1-based month and day, as produced by markSchemeDates.
     */
    private CalendarDate buildScheme(int year, int month, int day) {
        CalendarDate scheme = new CalendarDate();
        scheme.setYear(year);
        scheme.setMonth(month);
        scheme.setDay(day);
        return scheme;
    }

    @Override
    public void onDatesLoaded(BaseEntity<LiveBean> response) {
        ArrayList<String> dates = response.getData().getDates();
        markSchemeDates(dates);
    }

    @Override
    public void onMonthChange(int year, int month) {
        // The label joins the numbers with the Chinese year and month characters, so year 2024 and
        // month 3 show as 2024年3月. The month number is assumed to be 1-based here, as in initData.
        monthText.setText(year + "年" + month + "月");
        loadMonthData(year, month);
    }

    /**
     * All values go to the presenter as strings. The month data only marks the calendar and does
     * not touch the lesson list.
     */
    public final void loadMonthData(int year, int month) {
        Map<String, String> params = new HashMap<>();
        params.put("year", year + "");
        params.put("month", month + "");
        params.put("source", source + "");
        presenter.requestMonthDates(params);
    }

    @Override
    public void showToast(String msg) {
        // Besides the toast from the base class, this switches the empty layout to error type 2.
        super.showToast(msg);
        emptyLayout.setErrorType(2);
    }

    /**
     * The timestamp is in seconds: both callers divide milliseconds by 1000 before passing it in.
     */
    public final void loadDayData(long timestamp) {
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", timestamp + "");
        params.put("source", source + "");
        presenter.requestDayTasks(params);
    }

    public final void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The bean and the view are saved because the class-info reply comes back later through
        // onClassInfo, which needs both of them to decide where to go.
        LiveBean bean = (LiveBean) adapter.getItem(position);
        selectedBean = bean;
        clickedView = view;
        presenter.requestClassInfo(bean.getClassroomId());
    }

    @Override
    public void onTasksLoaded(BaseEntity<LiveBean> response) {
        ArrayList<LiveBean> tasks = response.getData().getTasks();
        // The new list replaces the adapter's data. The empty layout is hidden when there are
        // items and set to error type 3 when there are none.
        timetableAdapter.setNewData(tasks);
        if (response.getData().getTasks().size() > 0) {
            emptyLayout.hide();
        } else {
            emptyLayout.setErrorType(3);
        }
    }

    @Override
    public TimetablePresenter createPresenter() {
        return new TimetablePresenter(LiveTimetableActivity.this);
    }

    /**
     * The launcher gets the classroom id both as a string and as an int (through courseInfo), with
     * source type "2" fixed.
     */
    public final void openClassroom(LiveBean bean) {
        String classId = String.valueOf(bean.getClassroomId());

        LessonItemLauncher.newBuilder()
                .setContext(activity)
                .setSourceType("2")
                .setClassroomId(classId)
                .setLessonId(bean.getId())
                .coverUrl(bean.getClassroomPicture())
                .courseInfo(true, bean.getClassroomId(), bean.getClassroomTitle())
                .build()
                .launch();
    }

    public final void markSchemeDates(ArrayList<String> list) {
        // A null list is treated as empty, so the calendar is still cleared and redrawn from
        // schemeDates.
        if (list == null) {
            list = new ArrayList<>();
        }
        for (int i = 0; i < list.size(); i++) {
            // Each entry is a numeric string parsed as a long and formatted as yyyy-MM-dd. For
            // example, a result of 2024-03-05 splits into 2024, 3 and 5, because
            // Integer.valueOf("03") gives 3.
            String dateStr = DateUtils.formatDate(Long.parseLong(list.get(i)), "yyyy-MM-dd");
            String[] parts = dateStr.split("-");
            CalendarDate scheme = buildScheme(
                    Integer.valueOf(parts[0]),
                    Integer.valueOf(parts[1]),
                    Integer.valueOf(parts[2]));
            schemeDates.put(scheme.toString(), scheme);
        }
        // Clearing and then setting replaces the view's marks with the full contents of
        // schemeDates.
        calendarView.clearSchemeDate();
        calendarView.setSchemeDate(schemeDates);
    }

    @Override
    public void onLoadFailed(String msg) {
        // A failed load shows error type 1 in the empty layout.
        emptyLayout.setErrorType(1);
    }

    @Override
    public void onClassInfo(BaseEntity<ClassInfoBean> response) {
        // A null response, which onEmpty passes, skips the expiry and agreement checks and goes
        // straight to routing by clickedView.
        emptyLayout.hide();
        if (response != null && response.getData() != null) {
            ClassInfoBean classInfo = response.getData();
            if (!TextUtils.isEmpty(classInfo.getEffectiveDay())) {
                // An empty effectiveDay skips this check. Otherwise a value of 0 or less shows the
                // expiry toast and stops before any navigation.
                int remainingDays = Integer.valueOf(classInfo.getEffectiveDay());
                if (remainingDays <= 0) {
                    ToastUtils.show(activity, "班级已过期");
                    return;
                }
            }

            boolean agreementShown = AgreementDialog.showIfNeeded(
                    getSupportFragmentManager(),
                    true,
                    classInfo.getId(),
                    classInfo.getIsReadClassroomProtocol(),
                    classInfo.getIsReadInsuranceProtocol()
            );

            // If the agreement dialog was shown, nothing is opened on this tap.
            if (agreementShown) {
                return;
            }
        }

        // The id of the tapped child view selects the destination. An id not listed here does
        // nothing.
        int viewId = clickedView.getId();
        if (viewId == R.id.ll_class_name) {
            ARouter.getInstance().build("/weldemex/classroom/detail/new")
                    .withInt("id", selectedBean.getClassroomId())
                    .navigation(activity);

        } else if (viewId == R.id.tv_open_1) {
            presenter.requestLessonFiles(selectedBean.getId());

        } else if (viewId == R.id.tv_open_2) {
            // This button's label decides its action. If it reads the show_document string, the
            // courseware list opens; any other label opens homework for the lesson.
            TextView openBtn2 = (TextView) clickedView;
            boolean isInteractionHomework = openBtn2.getText().toString().
                    equals(getResources().getString(R.string.show_document));
            if (isInteractionHomework) {
                //打开课件
                ARouter.getInstance().build("/weldemex/lesson/filelist")
                        .withInt("id", selectedBean.getId())
                        .withString("title", selectedBean.getTitle())
                        .navigation(activity);

            } else {
                HomeworkNavigator.getInstance()
                        .context(context)
                        .type(HomeworkNavigator.homeworkType)
                        .lessonId(selectedBean.getId())
                        .build()
                        .navigate();
            }

        } else if (viewId == R.id.tv_open) {
            // openClassroom starts the lesson launcher for the saved bean.
            openClassroom(selectedBean);
        }

    }

    @Override
    public void showMessage(String msg) {
        // Empty or null messages are ignored and produce no toast.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.show(activity, msg);
        }
    }

    @Override
    public void showWarning(String msg) {
        if (TextUtils.isEmpty(msg)) return;
        ToastUtils.show(activity, msg);
    }

    @Override
    public void onFileList(LessonFileBean lessonFile) {
        if (lessonFile.getData() != null && lessonFile.getData().size() > 1) {
            ARouter.getInstance().build("/weldemex/lesson/filelist")
                    .withInt("id", selectedBean.getId())
                    .withString("title", selectedBean.getTitle())
                    .navigation(activity);

        } else if (lessonFile.getData() != null && lessonFile.getData().size() > 0) {
            LessonFileBean item = lessonFile.getData().get(0);
            // A null single item stops here without any message.
            if (item == null) return;
            presenter.requestFilePreview(item.getCourseId(), item.getId(), item.getTitle());

        } else {
            ToastUtils.show(activity, "课件为空");
        }

    }

    @Override
    public void onEmpty(String msg) {
        // Treats an empty answer like a class-info reply with no data, so the routing for the
        // tapped view still runs.
        onClassInfo(null);
    }

    @Override
    public void onPreviewResult(LinkedTreeMap results, String title) {
        // The map is checked in order: previewUrl, then resource, then error. Only the first key
        // present is used.
        if (results == null) return;
        if (results.get("previewUrl") != null) {
            String fileUrl = results.get("previewUrl").toString();
            ARouter.getInstance().build("/weldemex/webview/file")
                    .withString("title", title)
                    .withString("url", fileUrl)
                    .navigation(context);

        } else if (results.get("resource") != null) {
            // The resource value is used only when it is an ArrayList; any other type ends the
            // method silently.
            if (!(results.get("resource") instanceof ArrayList)) {
                return;
            }
            ArrayList<String> resources = (ArrayList<String>) results.get("resource");

            ARouter.getInstance().build("/weldemex/course/lesson_ppt")
                    .withString("title", title)
                    .withStringArrayList("list", resources)
                    .navigation(context);

        } else if (results.get("error") != null) {
            // The error value is cast to LinkedTreeMap, and its message is shown only when
            // present.
            LinkedTreeMap errorBean = (LinkedTreeMap) results.get("error");
            if (errorBean.get("message") != null) {
                ToastUtils.show(activity, errorBean.get("message").toString());
            }
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_live_timetable;
    }

    @Override
    public void initData() {
        // initData relies on the views and extras set in initView, so initView must run first.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new SpaceItemDecoration(context, 1,
                DensityUtils.dp2px(context, 12.0F), getResources().getColor(R.color.white)));
        timetableAdapter = new LiveRecyAdapter(R.layout.item_live, null, source);
        recyclerView.setAdapter(timetableAdapter);
        timetableAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            onItemChildClick(adapter, view, position);
        });

        // 默认加载当天日期的课程数据
        Calendar calendar = Calendar.getInstance();
        // A positive selected_day moves the calendar to that day with hour, minute and second set
        // to zero. The millisecond field is not reset, but the division by 1000 below drops it.
        // With no selected day the current time is used as it is, so loadDayData gets the current
        // second rather than midnight.
        if (selectedDay > 0) {
            calendar.setTimeInMillis(selectedDay);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
        }
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so March gives 2 and becomes 3 here, matching the month
        // numbers used elsewhere in this class.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        calendarView.scrollToCalendar(year, month, day, false, false);
        monthText.setText(year + "年" + month + "月");
        dayText.setText(DateUtils.format(calendar.getTime(), "yyyy-MM-dd"));
        // Two separate requests follow: the day's lessons for the list and the month's dates for
        // the marks.
        loadDayData(calendar.getTimeInMillis() / 1000);
        loadMonthData(year, month);
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        // Missing extras fall back to an expanded calendar, no selected day and source 1.
        expandCalendar = intent.getBooleanExtra("expand_calendar", true);
        selectedDay = intent.getLongExtra("selected_day", 0);
        source = intent.getIntExtra("source", 1);
        setTitle2(getString(R.string.live_timetable));
        monthText = (TextView) findViewById(R.id.tv_select_mon);
        leftArrow = (ImageView) findViewById(R.id.iv_left);
        rightArrow = (ImageView) findViewById(R.id.iv_right);
        dayText = (TextView) findViewById(R.id.tv_select_day);
        calendarLayout = (CalendarLayout) findViewById(R.id.calendarLayout);
        calendarView = (CalendarView) findViewById(R.id.calendar_view);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        emptyLayout = (EmptyLayout) findViewById(R.id.empty_layout);
        // The empty layout stays hidden until a load result or an error sets its state.
        emptyLayout.hide();
        leftArrow.setOnClickListener(this);
        rightArrow.setOnClickListener(this);
        calendarView.setOnMonthChangeListener(this);
        calendarView.setOnCalendarSelectListener(this);
        if (expandCalendar) {
            calendarLayout.expand();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The arrows only scroll the calendar. Month changes are handled in onMonthChange and new
        // days in onCalendarSelect.
        if (v.getId() == R.id.iv_left) {
            calendarView.scrollToPre(true);
        } else if (v.getId() == R.id.iv_right) {
            calendarView.scrollToNext(true);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCalendarOutOfRange(CalendarDate date) {
    }

    @Override
    public void onCalendarSelect(CalendarDate data, boolean isClick) {
        // The selected date's milliseconds are turned into seconds, both for the day label and for
        // the day request.
        dayText.setText(DateUtils.formatDate(Long.valueOf(data.getTimeInMillis() / 1000), "yyyy-MM-dd"));
        long select = data.getTimeInMillis() / 1000;
        loadDayData(select);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Each lifecycle override wraps the super call with pre and post notifications to the
        // lifecycle monitor, in the same order for every phase.
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreCreated(this, savedInstanceState);
        super.onCreate(savedInstanceState);
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostCreated(this, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreDestroyed(this);
        super.onDestroy();
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostDestroyed(this);
    }

    @Override
    public void onPause() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPrePaused(this);
        super.onPause();
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostPaused(this);
    }

    @Override
    public void onResume() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreResumed(this);
        super.onResume();
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostResumed(this);
    }

    @Override
    public void onStart() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreStarted(this);
        super.onStart();
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostStarted(this);
    }

    @Override
    public void onStop() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreStopped(this);
        super.onStop();
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostStopped(this);
    }

}
