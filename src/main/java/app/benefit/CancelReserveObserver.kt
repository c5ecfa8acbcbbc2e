/*
 * Turns the cancel-reservation response into a boolean for the caller: true on success, and false
 * after showing the server's error message as a short toast.
 */
package app.benefit

import app.error.ApiException
import app.pickmedia.AppConfig
import app.rx.observer.CommonSubscriber
import com.weldemex.commonlib.base.bean.BaseEntity
import io.reactivex.functions.Consumer
import app.util.ToastUtils

class CancelReserveObserver(private val resultConsumer: Consumer<Boolean>)
    : CommonSubscriber<BaseEntity<Any>>(true) {
    
    override fun onErrorResult(e: ApiException) {
        ToastUtils.showShortToast(AppConfig.appContext, e.serverMessage)
        resultConsumer.accept(false)
    }

    override fun onSuccess(entity: BaseEntity<Any>?) {
        // 明确告知上层取消成功
        resultConsumer.accept(true)
    }
}
