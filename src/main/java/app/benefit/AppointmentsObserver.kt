/*
 * Receives the appointment-list response and hands its data list, which may be null, to the
 * caller's consumer; API errors are dropped silently and the consumer is not called.
 */
package app.benefit

import app.error.ApiException
import app.rx.observer.CommonSubscriber
import com.ralronex.qbbenefit.data.AppointmentInfo
import com.weldemex.commonlib.base.bean.BaseEntity
import io.reactivex.functions.Consumer

class AppointmentsObserver(private val resultConsumer: Consumer<List<AppointmentInfo>>) :
    CommonSubscriber<BaseEntity<List<AppointmentInfo>>>() {
    override fun onErrorResult(e: ApiException) {
        // 网络错误：不弹Toast
    }

    override fun onSuccess(entity: BaseEntity<List<AppointmentInfo>>?) {
        resultConsumer.accept(entity?.data)
    }
}
