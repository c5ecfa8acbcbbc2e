package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.api.HomeData
import app.http.callback.ApiCallback
import app.http.error.ApiError
import app.rx.scheduler.IoScheduler
import app.rx.scheduler.MainScheduler
import com.weldemex.commonlib.base.bean.BaseEntity
import repository.StudyStatusApi
import state.PageState2

/**
 * The family home page's data: each load asks the server again; the page shows the content once
 * data came, the error view when the request failed.
 */
class BCHomeViewModel : ViewModel() {

    val homeData = MutableLiveData<HomeData?>()
    val pageState = MutableLiveData(PageState2.LOADING)

    fun loadHomeData() {
        StudyStatusApi().getHomeData()
            .subscribeOn(IoScheduler.io())
            .observeOn(MainScheduler.mainThread())
            .subscribe(object : ApiCallback<BaseEntity<HomeData>> {
                override fun onSuccess(entity: BaseEntity<HomeData>?) {
                    homeData.value = entity?.data
                    pageState.value = PageState2.CONTENT
                }

                override fun onError(error: ApiError?) {
                    pageState.value = PageState2.ERROR
                }
            })
    }
}
