/*
 * Lets the user pick a date range on a calendar for reviewing the words of one book, then opens a
 * web page that runs the review. The book id and word type come from the intent and go into two
 * requests. One request sets the calendar's overall month range. The other fetches, for the shown
 * month, the days that have words to review; these days are marked and become the only days the
 * calendar does not intercept. Selecting a range fills startDate and endDate, and the start button
 * puts both into the page URL, routes to the web view and closes this screen. A two-step guide
 * overlay is hidden for good once the user taps through it.
 */
package com.weldemex.kuozhi.cuour.module.homeword.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.weldemex.commonlib.base.bean.BaseEntity;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.base.BaseToolbarActivity;
import com.weldemex.kuozhi.cuour.module.homeword.bean.ReviewWordDate;
import com.weldemex.kuozhi.cuour.module.homeword.bean.ReviewWordDayDate;
import com.weldemex.kuozhi.cuour.view.calendar.CalendarView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.taobao.monitor.impl.trace.EnhancedActivityLifeCycleManager;

import ga.UserManager;
import api.ApiService;
import calendar.CalendarDate;
import app.http.callback.ApiCallback;
import app.endpoint.ApiUrls;
import app.http.error.ApiError;
import app.http.ApiClient;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pa.PrefKeys;
import pa.PreferenceHelper;

/**
 * 复习生词
 */
@Route(path = "/weldemex/home/word/reviewword")
public class ReviewWordActivity extends BaseToolbarActivity implements
        CalendarView.OnCalendarInterceptListener, CalendarView.OnCalendarRangeSelectListener,
        CalendarView.OnMonthChangeListener, View.OnClickListener {
    /**
     * Found in initView. initData reads calendarView and timeText, so initView has to run before
     * initData.
     */
    public TextView startReviewText, leftDateText, rightDateText, timeText;
    public ImageView refreshImage, monthRightImage, monthLeftImage, firstTipImage, secondTipImage;
    public CalendarView calendarView;
    /**
     * Dates from the last non-empty month load, as year-month-day strings whose year and month
     * onCalendarIntercept compares as numbers and whose day part it matches against a two-digit day.
     */
    public List<String> reviewDates = new ArrayList<>();
    /**
     * Marked days keyed by each CalendarDate's toString(). Every month load adds to this map and
     * nothing here clears it, so marks from months already visited stay on the calendar.
     */
    public Map<String, CalendarDate> schemeDates = new HashMap<>();
    /**
     * Both come from the intent. A word type of "1" gives the unknown-words titles, and any other
     * value gives the mastered-words titles.
     */
    public String bookId;
    public String wordType;
    /**
     * Built as year-month-day with no zero padding, so month 3 day 5 becomes "year-3-5". These
     * values are put into the review URL as they are.
     */
    public String startDate, endDate;

    @Override
    public int getLayoutId() {
        return R.layout.activity_review_word;
    }

    @Override
    public void initData() {
        // 初始化时间显示
        if (calendarView.getCurMonth() < 10) {
            timeText.setText(calendarView.getCurYear() + " 0" + calendarView.getCurMonth());
        } else {
            timeText.setText(calendarView.getCurYear() + " " + calendarView.getCurMonth());
        }

        bookId = getIntent().getStringExtra("book_id");
        wordType = getIntent().getStringExtra("word_type");
        // 加载当前月的标记日期
        // Both requests send bookId and wordType, so they run after these are read from the
        // intent.
        loadMonthReviewDates(String.valueOf(calendarView.getCurYear()), String.valueOf(calendarView.getCurMonth()));
        loadReviewRange();
        if ("1".equals(wordType)) {
            setTitle2("复习生词");
            startReviewText.setText("复习生词");
        } else {
            setTitle2("复习已掌握词");
            startReviewText.setText("复习已掌握词");
        }
        // The first tip shows only when the key is stored as false. A missing key reads as the
        // default true and keeps the tip hidden.
        if (!PreferenceHelper.getInstance(activity).open(PreferenceHelper.SP_NAME).getBoolean(PrefKeys.REVIEW_WORD_GUIDE, true)) {
            firstTipImage.setVisibility(View.VISIBLE);
        } else {
            firstTipImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void initView() {
        setTitle2("复习生词");
        // 初始化视图
        calendarView = findViewById(R.id.calendar_view);
        refreshImage = findViewById(R.id.iv_word_book_refresh);
        monthRightImage = findViewById(R.id.iv_month_right);
        monthLeftImage = findViewById(R.id.iv_month_left);
        timeText = findViewById(R.id.tv_time_text);
        leftDateText = findViewById(R.id.tv_left_date);
        rightDateText = findViewById(R.id.tv_right_date);
        startReviewText = findViewById(R.id.tv_start_review);
        firstTipImage = findViewById(R.id.iv_0);
        secondTipImage = findViewById(R.id.iv_1);
        refreshImage.setOnClickListener(this);
        monthRightImage.setOnClickListener(this);
        monthLeftImage.setOnClickListener(this);
        startReviewText.setOnClickListener(this);
        firstTipImage.setOnClickListener(this);
        secondTipImage.setOnClickListener(this);

        // 设置日历监听器
        calendarView.setOnCalendarRangeSelectListener(this);
        calendarView.setOnMonthChangeListener(this);
        calendarView.setOnCalendarInterceptListener(this);
        // post queues the scroll on the view's message queue, so it runs after initView has
        // finished instead of during setup.
        calendarView.post(new Runnable() {
            @Override
            public void run() {
                calendarView.scrollToCurrent();
            }
        });
    }

    /**
     * 加载复习日期
     */
    public final void loadReviewRange() {
        Map<String, String> options = new HashMap<>();
        options.put("book_id", bookId);
        options.put("word_type", wordType);
        ApiClient.getInstance().createServiceWithTokenEnv(ApiService.class)
                .getReviewDates(options)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {

                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                })
                .subscribe(new ApiCallback<BaseEntity<ReviewWordDate>>() {
                    @Override
                    public void onError(ApiError error) {
                        // If the range request fails, the calendar falls back to a wide fixed
                        // range from the start of 2000 to the end of 2050.
                        calendarView.setRange(2000, 1, 1, 2050, 12, 31);
                    }

                    @Override
                    public void onSuccess(BaseEntity<ReviewWordDate> data) {
                        ReviewWordDate reviewWordDate = data.getData();
                        String start = reviewWordDate.getStart();
                        String end = reviewWordDate.getEnd();
                        // start and end are expected as "year.month". The dot is escaped because
                        // split takes a regex. If either value does not split into exactly two
                        // parts, the method returns and the calendar range stays as it was.
                        String[] split = start.split("\\.");
                        String[] split2 = end.split("\\.");
                        if (split.length != 2 || split2.length != 2) {
                            return;
                        }

                        // The range always runs from day 1 of the start month to day 31 of the end
                        // month, whatever the month's length. A non-numeric part makes
                        // Integer.valueOf throw NumberFormatException.
                        calendarView.setRange(Integer.valueOf(split[0]), Integer.valueOf(split[1]), 1, Integer.valueOf(split2[0]), Integer.valueOf(split2[1]), 31);

                    }
                });
    }

    /**
     * 加载某月的复习日期
     *
     * @param year  年
     * @param month 月
     */
    public final void loadMonthReviewDates(String year, String month) {
        Map<String, String> options = new HashMap<>();
        options.put("book_id", bookId);
        options.put("word_type", wordType);
        // The month key is year and month without padding, so March is sent as "year-3".
        options.put("month", year + "-" + month);
        ApiClient.getInstance().createServiceWithTokenEnv(ApiService.class)
                .getMonthDayPlan(options)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {

                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                })
                .subscribe(new ApiCallback<BaseEntity<ReviewWordDayDate>>() {
                    @Override
                    public void onError(ApiError error) {

                    }

                    @Override
                    public void onSuccess(BaseEntity<ReviewWordDayDate> data) {
                        // A null body or an empty list returns before reviewDates is replaced. The
                        // previous month's list therefore stays in place, and onCalendarIntercept
                        // still filters that list by year and month.
                        if (null == data || null == data.getData() || data.getData().getList().size() == 0) {
                            return;
                        }
                        reviewDates = data.getData().getList();
                        for (int i = 0; i < reviewDates.size(); i++) {
                            // Only entries that split on "-" into exactly three parts are marked.
                            // Each part is parsed to a number for the marked CalendarDate.
                            String[] split = reviewDates.get(i).split("-");
                            if (split.length == 3) {
                                CalendarDate schemeCalendar = createCalendarDay(Integer.valueOf(split[0]),
                                        Integer.valueOf(split[1]), Integer.valueOf(split[2]));
                                schemeDates.put(schemeCalendar.toString(), schemeCalendar);
                            }
                        }
                        // The whole accumulated map is passed each time, not just this month's
                        // days.
                        calendarView.setSchemeDate(schemeDates);

                    }
                });
    }


    /**
     * 时间拦截事件
     */
    @Override
    public boolean onCalendarIntercept(CalendarDate calendarDate) {

        // Returns false, meaning the date can be selected, only when reviewDates holds an entry
        // with the same year and month whose day part equals the date's two-digit day. For day 5,
        // an entry ending in "05" unblocks it, but one ending in "5" does not, because the day
        // parts are compared as strings. Every date is intercepted while reviewDates is empty.
        List<String> datas = new ArrayList<>();
        int day = calendarDate.getDay();

        if (reviewDates.size() > 0) {
            for (int i = 0; i < reviewDates.size(); i++) {
                String date = reviewDates.get(i);
                Log.i("RRRRRRRR", "onCalendarIntercept = " + date);
                String[] split = date.split("-");
                if (split.length == 3 && Integer.parseInt(split[0]) == calendarDate.getYear()
                        && Integer.parseInt(split[1]) == calendarDate.getMonth()) {
                    datas.add(split[2]);
                }
            }
            String day2 = "";
            if (day < 10) {
                day2 = "0" + day;
            } else {
                day2 = String.valueOf(day);
            }
            if (datas.contains(day2)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 创建标记日历
     *
     * @param year  要标记日期的年
     * @param month 要标记日期的月
     * @param day   要标记日期的号
     * @return 被标记的日期
     */
    public final CalendarDate createCalendarDay(int year, int month, int day) {
        // Each marked day gets the same green scheme color and the scheme text "---".
        CalendarDate CalendarDate = new CalendarDate();
        CalendarDate.setYear(year);
        CalendarDate.setMonth(month);
        CalendarDate.setDay(day);
        CalendarDate.setSchemeColor(getResources().getColor(R.color.color_0DD280));
        CalendarDate.setScheme("---");
        return CalendarDate;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        int id = view.getId();
        // Resetting clears the labels, the calendar selection and the start button. startDate and
        // endDate keep their old values until the next range selection.
        if (id == R.id.iv_word_book_refresh) {
            leftDateText.setText("--");
            rightDateText.setText("--");
            startReviewText.setEnabled(false);
            calendarView.clearSelectRange();
        } else if (id == R.id.iv_month_left) {
            calendarView.scrollToPre(true);
        } else if (id == R.id.iv_month_right) {
            calendarView.scrollToNext(true);
        } else if (id == R.id.tv_start_review) {
            // Returns only when both dates are empty. The click is still tracked first, so every
            // path through onClick tracks it exactly once.
            if (TextUtils.isEmpty(startDate) && TextUtils.isEmpty(endDate)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            // chapter_id is fixed at 0 and do_type at 3. The user's token is appended, and the
            // dates are passed in their unpadded year-month-day form.
            String h5Url = String.format("reiviewLearning.html?words_book_id=%s&chapter_id=%s&word_type=%s&do_type=%s&start_time=%s&end_time=%s&token=%s", bookId, 0, wordType, 3, startDate, endDate, UserManager.INSTANCE.getToken());
            ARouter.getInstance().build("/weldemex/webview/word").withString("url", ApiUrls.buildWordH5Path(h5Url)).navigation(activity);
            // Closing after navigation removes this screen from the back stack, so going back from
            // the web view skips it.
            finish();
        } else if (id == R.id.iv_0) {
            // The guide takes two steps: tapping the first tip reveals the second, and tapping the
            // second stores the flag and hides it.
            firstTipImage.setVisibility(View.GONE);
            secondTipImage.setVisibility(View.VISIBLE);
        } else if (id == R.id.iv_1) {
            PreferenceHelper.getInstance(activity).open(PreferenceHelper.SP_NAME).putBoolean(PrefKeys.REVIEW_WORD_GUIDE, true);
            secondTipImage.setVisibility(View.GONE);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onCalendarRangeSelect(CalendarDate calendarDate, boolean isEnd) {
        Log.i("AAAAAA", "isEnd = " + isEnd);
        // The first tap of a range (isEnd false) shows the same month/day on both labels and sets
        // startDate. endDate is set on every call, so a one-day selection already has endDate
        // equal to startDate. The end tap then changes only the right label and endDate.
        if (!isEnd) {
            leftDateText.setText(calendarDate.getMonth() + "/" + calendarDate.getDay());
            rightDateText.setText(calendarDate.getMonth() + "/" + calendarDate.getDay());
            startReviewText.setEnabled(true);
            startDate = calendarDate.getYear() + "-" + calendarDate.getMonth() + "-" + calendarDate.getDay();
        } else {
            rightDateText.setText(calendarDate.getMonth() + "/" + calendarDate.getDay());
            startReviewText.setEnabled(true);
        }
        endDate = calendarDate.getYear() + "-" + calendarDate.getMonth() + "-" + calendarDate.getDay();
    }

    @Override
    public void onCalendarInterceptClick(CalendarDate calendarDate, boolean isEnd) {
        Log.i("CCCCCCCC", "点击拦截的日期回调" + calendarDate.getYear() + calendarDate.getMonth() + calendarDate.getDay());
    }

    @Override
    public void onSelectOutOfRange(CalendarDate calendarDate, boolean isEnd) {
        Log.i("CCCCCCCC", "选择范围超出范围" + calendarDate.getDay());

    }

    @Override
    public void onCalendarSelectOutOfRange(CalendarDate calendarDate) {
        Log.i("CCCCCCCC", "超出范围越界" + calendarDate.getDay());
    }

    @Override
    public void onMonthChange(int year, int month) {

        // This log reads the max range calendar before the zero check below runs.
        Log.i("AAAAAAA", "月份切换事件1" + "year= " + year + "== month = " + month + "        mCalendarView.getMaxRangeCalendar().getMonth() = " + calendarView.getMaxRangeCalendar().getMonth() + "        mCalendarView.getMaxRangeCalendar().getMonth = " + calendarView.getMaxRangeCalendar().getDay());
        // A year or month of 0 skips the label update, the arrow icons and the month load.
        if (year == 0 || month == 0) {
            return;
        }
        if (month < 10) {
            timeText.setText(year + " 0" + month);
        } else {
            timeText.setText(year + " " + month);
        }

        CalendarDate minRangeCalendar = calendarView.getMinRangeCalendar();
        CalendarDate maxRangeCalendar = calendarView.getMaxRangeCalendar();
        int minYear = minRangeCalendar.getYear();
        int minMonth = minRangeCalendar.getMonth();
        int maxYear = maxRangeCalendar.getYear();
        int maxMonth = maxRangeCalendar.getMonth();
        // Arrows switch to their end-of-range icon when the shown year and month match the range's
        // min or max year and month.
        if (year == minYear && month == minMonth) {
            monthLeftImage.setImageResource(R.mipmap.icon_month_left);
        }else {
            monthLeftImage.setImageResource(R.mipmap.icon_month_left_select);
        }
        if(year == maxYear && month==maxMonth){
            monthRightImage.setImageResource(R.mipmap.icon_month_right);
        }else {
            monthRightImage.setImageResource(R.mipmap.icon_month_right_select);
        }
        // Each month change requests that month's review days, which add to schemeDates and
        // replace reviewDates when the list is not empty.
        loadMonthReviewDates(String.valueOf(year), String.valueOf(month));

    }

    /**
     * Each lifecycle override calls the monitor's pre hook before the super call and its post hook
     * after it, so the monitor sees both edges of every transition.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreCreated(this, savedInstanceState);
        super.onCreate(savedInstanceState);
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostCreated(this, savedInstanceState);
    }

    @Override
    public void onResume() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreResumed(this);
        super.onResume();
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostResumed(this);
    }

    @Override
    public void onDestroy() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreDestroyed(this);
        super.onDestroy();
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostDestroyed(this);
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

    @Override
    public void onPause() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPrePaused(this);
        super.onPause();
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostPaused(this);
    }
}
