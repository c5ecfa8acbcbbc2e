/*
 * A process-wide hub of observable values that screens use to signal one another. A single
 * EventModel is created eagerly as a static and handed out by getInstance, so every caller shares
 * the same fields for the life of the process, with no ViewModelProvider involved. Most channels
 * are NoStickyLiveData; two are plain MutableLiveData.
 */
package com.ralronex.wujiaxinli.commonlib.event;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import entry.EntryCode;

import com.ralronex.wujiaxinli.module.order.bean.FirstUnPayOrderResultBean;

public class EventModel extends ViewModel {


    /**
     * Built at class load rather than through a ViewModelProvider, so no owner's lifecycle clears
     * it.
     */
    private static final EventModel INSTANCE = new EventModel();
    public NoStickyLiveData<Integer> isUserCollectionStatuesChange = new NoStickyLiveData<>();
    public NoStickyLiveData<Boolean> isLoginPageFinish = new NoStickyLiveData<>();
    public NoStickyLiveData<Boolean> isOrderStatuesChange = new NoStickyLiveData<>();
    public NoStickyLiveData<Boolean> drawerStatuesChange = new NoStickyLiveData<>();
    public NoStickyLiveData<EntryCode> homeTabCheckStatuesChange = new NoStickyLiveData<>();
    public NoStickyLiveData<Boolean> isVipStatuesChange = new NoStickyLiveData<>();
    public NoStickyLiveData<Boolean> payMetalReportSuccess = new NoStickyLiveData<>();
    public NoStickyLiveData<Boolean> isRequestCourseInfo = new NoStickyLiveData<>();
    public NoStickyLiveData<Integer> lastStudyChapterId = new NoStickyLiveData<>();
    public NoStickyLiveData<Integer> chapterStudyDone = new NoStickyLiveData<>();
    public NoStickyLiveData<FirstUnPayOrderResultBean> firstUnPayOrderResultBean = new NoStickyLiveData<>();
    public NoStickyLiveData<Integer> lastedOrderSurplusTime = new NoStickyLiveData<>();
    public NoStickyLiveData<Boolean> goodsPayStatus = new NoStickyLiveData<>();
    /**
     * As plain MutableLiveData, this and the next field hand their last set value to any observer
     * that attaches later.
     */
    public MutableLiveData<Boolean> refreshHomeTeacherList = new MutableLiveData<>();
    public MutableLiveData<Boolean> isShowLevelTaskDialog = new MutableLiveData<>();
    public NoStickyLiveData<String> setUserRemarkSuccess = new NoStickyLiveData<>();

    /**
     * Private, so getInstance is the only way to reach the shared fields.
     */
    private EventModel() {
    }

    public static EventModel getInstance() {
        return INSTANCE;
    }


}
