/*
 * Receives the result of BaseCallerService's special-line request. On failure, it only notifies
 * the user and leaves the voice call ringing. On success, it posts an EventBus message with the
 * order id, shows the server message and clears the call state. It then calls subscribeAction for
 * the order and stops the caller service.
 */
package com.ralronex.wujiaxinli.module.trtc.service;

import com.weldemex.commonlib.base.bean.BaseEntity;
import com.ralronex.wujiaxinli.module.trtc.bean.SpecialLinePassBean;

import app.api2.TeacherServiceClient;
import app.pickmedia.AppConfig;
import app.error.ApiException;
import event.EventMessage;
import valrelin.TrtcCallHelper;
import app.rx.observer.CommonSubscriber;
import app.util.ToastUtils;
import org.greenrobot.eventbus.EventBus;

public class SpecialLineCallback extends CommonSubscriber<BaseEntity<Object>> {
    /**
     * orderId is read from this service each time a result arrives, not captured at construction.
     */
    private final BaseCallerService caller;

    public SpecialLineCallback(final BaseCallerService caller) {
        this.caller = caller;
    }

    @Override
    public void onErrorResult(ApiException e) {
        TrtcCallHelper.onTokenUpdated("专线暂时无法接通，语音通话将继续为您呼叫");
    }

    @Override
    public void onSuccess(BaseEntity<Object> result) {
        EventBus.getDefault().post(new EventMessage<>(new SpecialLinePassBean(caller.orderId + "", true), 10087));
        ToastUtils.showShortToast(AppConfig.getAppContext(), result.getMsg());
        // The call state is cleared before stopSelf, so the call is torn down while the service
        // still exists.
        TrtcCallHelper.clearCallState("转专线主动挂断");
        new TeacherServiceClient().subscribeAction(caller.orderId + "");
        caller.stopSelf();
    }
}
