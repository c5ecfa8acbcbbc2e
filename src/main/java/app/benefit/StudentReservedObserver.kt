/*
 * Passes the student reservation data, which may be null, to the caller's consumer on success. On
 * an API error it only shows the server message as a toast, and the consumer is not called.
 */
package app.benefit

import app.error.ApiException
import app.rx.observer.CommonSubscriber
import com.ralronex.qbbenefit.data.StudentReservedInfo
import com.weldemex.commonlib.base.bean.BaseEntity
import io.reactivex.functions.Consumer
import app.util.ToastUtils
import app.pickmedia.AppConfig

class StudentReservedObserver(private val resultConsumer: Consumer<StudentReservedInfo>) :
    CommonSubscriber<BaseEntity<StudentReservedInfo>>(true) {
    override fun onErrorResult(e: ApiException) {
        ToastUtils.showShortToast(AppConfig.appContext, e.serverMessage)
    }

    override fun onSuccess(entity: BaseEntity<StudentReservedInfo>?) {
        resultConsumer.accept(entity?.data)
    }
}
