/*
 * Implements the family-study provider registered under an ARouter path, so other modules can get
 * this module's fragments, open its circle pages and make circle API calls without referring to
 * its classes. Navigation methods pass their arguments on to the matching activity launcher.
 * Network methods create a LearnCircleApi service, or use StudyStatusApi, run the request on the
 * IO scheduler and deliver results on the main thread, so callbacks and LiveData updates run
 * there. Nothing is cached between calls: each call builds a fresh fragment or request.
 */
package com.ralronex.ktfamilybc.service;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.weldemex.commonlib.base.bean.BaseEntity;
import com.google.gson.JsonObject;
import com.ralronex.common.provider.service.IFamilyBCProvider;
import com.ralronex.ktfamilybc.home.BCHomeFragment;
import com.ralronex.ktfamilybc.learn.BCLearnFragment;
import com.ralronex.ktfamilybc.moments.CircleDetailActivity;
import com.ralronex.ktfamilybc.moments.LearningCircleFragment;
import com.ralronex.ktfamilybc.moments.MineCircleActivity;
import com.ralronex.ktfamilybc.moments.PublishActivity;
import com.ralronex.ktfamilybc.moments.QBPublishActivity;
import com.ralronex.ktfamilybc.moments.SetPlanActivity;

import app.api.HomeData;
import app.api.HomeTest;
import app.api.LearnCircleApi;
import app.api.UnreadMsgCount;

import app.circle.CircleType;
import app.circle.ReciteShareData;

import app.http.callback.ApiCallback;
import app.http.ApiClient;
import app.http.error.ApiError;

import repository.StudyStatusApi;

import app.rx.scheduler.IoScheduler;
import app.rx.scheduler.MainScheduler;

import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

@Route(path = "/family/service/moments")
public class FamilyService implements IFamilyBCProvider {

    @Override
    public void init(Context context) {

    }

    @NonNull
    @Override
    public Fragment getMomentsFragment() {
        // Each call returns a new fragment instance.
        return new LearningCircleFragment();
    }

    @Override
    public void startCircleDetail(Context context, int circleId) {
        CircleDetailActivity.Companion.start(context, circleId);
    }

    /**
     * This overload takes recite share data and goes to the recite launcher instead of the plain
     * one.
     */
    @Override
    public void openCirclePublishPage(@NonNull Context context, int type, int classId, int recordId, int planId, @Nullable String planTitle, CircleType source, ReciteShareData shareData) {
        PublishActivity.launchRecite(context, type, classId, recordId, planId, planTitle, source, shareData);
    }

    /**
     * This overload takes an optional share image URI and goes to the plain publish launcher.
     */
    @Override
    public void openCirclePublishPage(@NonNull Context context, int type, int classId, int recordId, int planId, @Nullable String planTitle, CircleType source, @Nullable Uri shareImageUri) {
        PublishActivity.launch(context, type, classId, recordId, planId, planTitle, source, shareImageUri);
    }

    @Override
    public void openCirclePublishPageQb(@NonNull Context context, int type, int classId, int recordId, int planId, @Nullable String planTitle, @NonNull CircleType source, int reqCode) {
        QBPublishActivity.start(context, type, classId, recordId, planId, planTitle, source, reqCode);
    }

    @Override
    public void openMineCircle(Context context) {
        Intent intent = new Intent(context, MineCircleActivity.class);
        context.startActivity(intent);
    }

    @Override
    public LiveData<Boolean> hasPublishCircle(int type, int classId, int recordId, String planTitle, int planId) {
        // Starts with no value and gets one when the request succeeds or fails.
        MutableLiveData<Boolean> result = new MutableLiveData<>();
        ApiClient.getInstance().createService(LearnCircleApi.class)
                .hasPublishCircle(type, classId, recordId, planTitle, planId)
                .subscribeOn(IoScheduler.io())
                .observeOn(MainScheduler.mainThread())
                .subscribe(new ApiCallback<JsonObject>() {
                    @Override
                    public void onError(ApiError error) {
                        // A failed request reports true, the same result as an existing post.
                        result.setValue(true);
                    }

                    @Override
                    public void onSuccess(JsonObject data) {
                        // Success needs code "0"; then data "1" gives true and any other string
                        // false, so {code:"0", data:"0"} gives false, while any other code gives
                        // true.
                        if ("0".equals(data.get("code").getAsString())) {
                            result.setValue("1".equals(data.get("data").getAsString()));
                        } else {
                            result.setValue(true);
                        }
                    }
                });

        return result;
    }

    @Override
    public void recordLearnData(int classroomId, int lessonId, int type) {
        // The keys are the request's field names, and the values are boxed ints.
        HashMap<String, Object> map = new HashMap<>();
        map.put("classroomId", classroomId);
        map.put("lessonId", lessonId);
        map.put("type", type);
        // Both outcomes are ignored, so callers get no signal of success or failure.
        ApiClient.getInstance().createService(LearnCircleApi.class)
                .saveLearnTimes(map)
                .subscribeOn(IoScheduler.io())
                .observeOn(MainScheduler.mainThread())
                .subscribe(new ApiCallback<BaseEntity<Object>>() {
                    @Override
                    public void onError(ApiError error) {

                    }

                    @Override
                    public void onSuccess(BaseEntity<Object> data) {

                    }
                });
    }

    @Override
    public void cleanUnreadCircleMsgCount() {
        // Called with both arguments null; the result and any error are ignored, so callers cannot
        // tell whether the count was cleared.
        ApiClient.getInstance().createService(LearnCircleApi.class)
                .userReadMessage(null, null)
                .subscribeOn(IoScheduler.io())
                .observeOn(MainScheduler.mainThread())
                .subscribe(new ApiCallback<BaseEntity>() {
                    @Override
                    public void onError(ApiError error) {

                    }

                    @Override
                    public void onSuccess(BaseEntity data) {

                    }
                });
    }

    @NonNull
    @Override
    public Fragment getHomeFragment() {
        return new BCHomeFragment();
    }

    @NonNull
    @Override
    public Fragment getLearnFragment() {
        return new BCLearnFragment();
    }

    @Override
    public void openSetPlanPage(@NonNull Context context, @Nullable String className, int classId, int recordId) {
        // Passes the class name, class id and record id to SetPlanActivity's companion launcher.
        SetPlanActivity.Companion.start(context, className, classId, recordId);
    }

    @Override
    public void getUnreadCircleMsgCount(@NonNull Function1<? super Integer, Unit> callback) {
        // The callback runs on the main thread with the server's unread count only on success; on
        // error it is never invoked, so callers should not rely on it being called.
        ApiClient.getInstance().createService(LearnCircleApi.class)
                .getUnReadCount()
                .subscribeOn(IoScheduler.io())
                .observeOn(MainScheduler.mainThread())
                .subscribe(new ApiCallback<BaseEntity<UnreadMsgCount>>() {
                    @Override
                    public void onError(ApiError error) {

                    }

                    @Override
                    public void onSuccess(BaseEntity<UnreadMsgCount> data) {
                        if (callback != null) {
                            callback.invoke(data.getData().getUnReadCount());
                        }
                    }
                });
    }

    @Override
    public void checkGotoStudy(@NonNull Function1<? super Boolean, Unit> callback) {
        // The callback gets one boolean, false from onError or the result computed in onSuccess.
        new StudyStatusApi().getHomeData()
                .subscribeOn(IoScheduler.io())
                .doOnSubscribe(disposable -> {})
                .observeOn(MainScheduler.mainThread())
                .doOnTerminate(() -> {})
                .subscribe(new ApiCallback<BaseEntity<HomeData>>() {
                    @Override
                    public void onError(ApiError error) {
                        callback.invoke(false);
                    }

                    @Override
                    public void onSuccess(BaseEntity<HomeData> homeDataBaseEntity) {
                        // Must be positive for a true result.
                        long dateTime = homeDataBaseEntity.getData().getFamilyDateTime();


                        List<HomeTest> homeTestData = homeDataBaseEntity.getData().getLists();

                        boolean allFinish = true;// stays true unless an entry has a non-positive count
                        // A null list leaves allFinish true, so only the date time decides.
                        if (homeTestData != null) {
                            for( HomeTest homeTest : homeTestData ) {
                                if ( homeTest.getFinishCount() <= 0) {
                                    allFinish = false;
                                    break;
                                }
                            }
                        }

                        // For example, date time 5 with finish counts 2 and 0 gives false at the
                        // second entry, while date time 5 with counts 2 and 3, or with no list,
                        // gives true.
                        if(dateTime > 0 && allFinish) {
                            callback.invoke(true);
                        }else {
                            callback.invoke(false);
                        }
                    }
                });
    }
}
