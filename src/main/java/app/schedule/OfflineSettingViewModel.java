/*
 * Backs an offline-hours settings screen: it builds the two time-picker option lists and the seven
 * repeat-day items, loads the saved setting for an order and submits a new one. Each result
 * reaches the UI through a NoStickyLiveData field or the inherited listData, posted from an RxJava
 * chain that works on the io scheduler and delivers on the main thread. The taskSchedule string is
 * the shared state: loadSetting and setTaskSchedule write it, loadWeekDays turns it into selected
 * flags and submitTask sends it, with "-1" standing for every day selected. startTime and endTime
 * are only held here until submitTask reads them.
 */
package app.schedule;

import android.text.TextUtils;

import com.weldemex.commonlib.base.bean.BaseEntity;
import com.ralronex.wujiaxinli.commonlib.event.NoStickyLiveData;
import com.ralronex.wujiaxinli.module.listener.bean.OfflineSettingBean;
import com.ralronex.wujiaxinli.module.listener.bean.RepeatTimeItem;

import app.api2.TeacherServiceClient;
import viewmodel.BaseViewModel2;
import app.error.ApiException;
import app.pickmedia.AppConfig;
import app.rx.observer.CommonSubscriber;
import app.util.FormatUtils;
import app.util.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class OfflineSettingViewModel extends BaseViewModel2<List<String>> {

    private NoStickyLiveData<List<RepeatTimeItem>> weekDays = new NoStickyLiveData<>();
    private NoStickyLiveData<BaseEntity<OfflineSettingBean>> settingLiveData = new NoStickyLiveData<>();
    /**
     * One entity reused for every loadSetting result, so each post hands observers this same
     * instance with its fields overwritten.
     */
    private BaseEntity<OfflineSettingBean> setting = new BaseEntity<>();
    private String startTime;
    private String endTime;
    private NoStickyLiveData<Boolean> submitResult = new NoStickyLiveData<>();
    private NoStickyLiveData<Boolean> loading = new NoStickyLiveData<>();
    /**
     * Comma-separated day ids matched against RepeatTimeItem ids, or "-1"; it starts as "-1", so
     * loadWeekDays selects every day until a setting is loaded or set.
     */
    private String taskSchedule = "-1";

    /**
     * Builds 96 entries (24 hours times 4 quarter steps) and emits them as two lists inside one
     * item posted to listData.
     */
    public void loadTimeOptions() {
        Observable.<List<List<String>>>create(emitter -> {
            List<String> minutes = new ArrayList<>();
            List<List<String>> timeRange = new ArrayList<>();
            for (int i = 0; i < 24; i++) {
                for (int j = 0; j < 4; j++) {
                    // Minutes step through 0, 15, 30 and 45; for i = 9 and j = 3 the inputs to
                    // formatTwoDigits are "9" and "45", joined by a colon.
                    minutes.add(FormatUtils.formatTwoDigits(i + "") + ":"
                            + FormatUtils.formatTwoDigits(15 * j + ""));
                }
            }
            timeRange.add(minutes);
            // A copy, so the two pickers hold separate list objects and changing one does not
            // alter the other.
            timeRange.add(new ArrayList<>(minutes));
            emitter.onNext(timeRange);
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<List<List<String>>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<List<String>> lists) {
                // Both lists arrive as one item of listData: index 0 is the first picker and index
                // 1 is the second.
                listData.postValue(lists);
            }

            @Override
            public void onError(Throwable t) {
                // Observers of listData must accept null, which stands for a failed build.
                listData.postValue(null);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Builds seven items with ids 1 to 6 and then 0 for the last one, and reads taskSchedule when
     * the chain runs. Call it after loadSetting has delivered or after setTaskSchedule; otherwise
     * the default "-1" selects every day.
     */
    public void loadWeekDays() {
        Observable.<List<RepeatTimeItem>>create(emitter -> {
            List<RepeatTimeItem> timeItems = new ArrayList<>();
            RepeatTimeItem item = new RepeatTimeItem("周一", "1");
            timeItems.add(item);

            item = new RepeatTimeItem("周二", "2");
            timeItems.add(item);

            item = new RepeatTimeItem("周三", "3");
            timeItems.add(item);

            item = new RepeatTimeItem("周四", "4");
            timeItems.add(item);

            item = new RepeatTimeItem("周五", "5");
            timeItems.add(item);

            item = new RepeatTimeItem("周六", "6");
            timeItems.add(item);

            item = new RepeatTimeItem("周日", "0");
            timeItems.add(item);

            if (!"-1".equalsIgnoreCase(taskSchedule)) {
                // Matching is exact String equality: "1,3,0" selects the items with ids 1, 3 and 0
                // and clears the rest, while an id with spaces such as " 3" matches nothing.
                List<String> repeatIds = Arrays.asList(taskSchedule.split(","));
                for (RepeatTimeItem week : timeItems) {
                    if (repeatIds.contains(week.getTaskScheduleId())) {
                        week.setSelect(true);
                    }
                    else {
                        week.setSelect(false);
                    }
                }
            }
            else {
                // "-1" marks all seven items as selected.
                for (RepeatTimeItem week : timeItems) {
                    week.setSelect(true);
                }
            }

            emitter.onNext(timeItems);
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<RepeatTimeItem>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<RepeatTimeItem> timeItems) {
                        weekDays.postValue(timeItems);
                    }

                    @Override
                    public void onError(Throwable t) {
                        weekDays.postValue(null);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public NoStickyLiveData<List<RepeatTimeItem>> getWeekDays() {
        return weekDays;
    }

    /**
     * Loads the saved setting for the order. It updates taskSchedule for loadWeekDays and posts
     * the shared setting entity to settingLiveData on both success and failure.
     */
    public void loadSetting(String orderId) {
        new TeacherServiceClient().getOfflineSetting(orderId)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(d -> showLoadingProgress(d))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(() -> hideLoadingProgress())
                .subscribe(new CommonSubscriber<BaseEntity<OfflineSettingBean>>() {

                    @Override
                    public void onSuccess(BaseEntity<OfflineSettingBean> offlineSettingBeanBaseEntity) {
                        // success is set to true even when the response or its data is null. In
                        // that case setData is skipped, so setting keeps the data from any earlier
                        // load.
                        setting.setSuccess(true);
                        if (offlineSettingBeanBaseEntity != null &&
                                offlineSettingBeanBaseEntity.getData() != null) {
                            OfflineSettingBean offlineSettingBean = offlineSettingBeanBaseEntity.getData();
                            if (offlineSettingBean != null) {
                                // An empty or null schedule is written back into the bean as "-1",
                                // so both the posted data and taskSchedule hold "-1" and
                                // loadWeekDays then selects every day.
                                if (TextUtils.isEmpty(offlineSettingBean.getTaskSchedule())) {
                                    offlineSettingBean.setTaskSchedule("-1");
                                }
                                taskSchedule = offlineSettingBean.getTaskSchedule();
                            }
                            setting.setData(offlineSettingBeanBaseEntity.getData());
                        }
                        settingLiveData.postValue(setting);
                    }

                    @Override
                    public void onErrorResult(ApiException exception) {
                        // Data is cleared so observers cannot read an earlier load's bean after a
                        // failure; the message carries the server text.
                        setting.setSuccess(false);
                        setting.setData(null);
                        setting.setMessage(exception.getServerMessage());
                        settingLiveData.postValue(setting);
                    }
                });
    }

    public NoStickyLiveData<BaseEntity<OfflineSettingBean>> getSettingLiveData() {
        return settingLiveData;
    }

    public BaseEntity<OfflineSettingBean> getSetting() {
        return setting;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getTaskSchedule() {
        return taskSchedule;
    }

    /**
     * Null or empty input falls back to "-1", which keeps the field non-empty for the split in
     * loadWeekDays.
     */
    public void setTaskSchedule(String taskSchedule) {
        if (TextUtils.isEmpty(taskSchedule)) {
            this.taskSchedule = "-1";
        }
        else {
            this.taskSchedule = taskSchedule;
        }
    }

    /**
     * Status 1 sends startTime, endTime and taskSchedule as currently held, with null values if
     * the setters were never called; any other status sends only taskStatus. Success posts true,
     * and failure shows the server message as a toast and then posts false.
     */
    public void submitTask(int status) {
        Map<String, Object> params = new HashMap<>();
        params.put("taskStatus", status);
        if (status == 1) {
            params.put("startTime", startTime);
            params.put("endTime", endTime);
            params.put("taskSchedule", taskSchedule);
        }
        new TeacherServiceClient().queryWithMap(params)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(d -> showSubmitProgress(d))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(() -> hideSubmitProgress())
                .subscribe(new CommonSubscriber<BaseEntity<Object>>() {

                    @Override
                    public void onSuccess(BaseEntity<Object> objectBaseEntity) {
                        submitResult.postValue(true);
                    }

                    @Override
                    public void onErrorResult(ApiException exception) {
                        ToastUtils.showShortToast(AppConfig.getAppContext(), exception.getServerMessage());
                        submitResult.postValue(false);
                    }
                });
    }

    public NoStickyLiveData<Boolean> getSubmitResult() {
        return submitResult;
    }

    public NoStickyLiveData<Boolean> getLoading() {
        return loading;
    }

    /**
     * These hooks run from doOnSubscribe and doOnTerminate in loadSetting and submitTask; their
     * bodies are empty, so those calls have no side effect.
     */
    private static void showLoadingProgress(Disposable d) throws Exception {
    }

    private static void hideLoadingProgress() throws Exception {
    }

    private static void showSubmitProgress(Disposable d) throws Exception {
    }

    private static void hideSubmitProgress() throws Exception {
    }
}
