package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.api.BcClass
import app.api.LearnCircleApi
import app.api.TurnDetail
import app.http.ApiClient
import app.http.callback.ApiCallback
import app.http.error.ApiError
import app.rx.scheduler.IoScheduler
import app.rx.scheduler.MainScheduler
import com.weldemex.commonlib.base.bean.BaseEntity
import state.PageState2

/**
 * One class of the learn page: its turns (weeks), the selected turn and that turn's modules. Each
 * load asks the server for the selected turn's modules again.
 */
class LearnViewModel : ViewModel() {

    lateinit var bcClass: BcClass
        private set

    /** Index of the selected turn in bcClass.turns. */
    var turnIndex = 0
        private set

    /** Id of the selected turn, 0 when the class has no turns. */
    val turnId: Int
        get() = bcClass.turns?.getOrNull(turnIndex)?.id ?: 0

    val pageState = MutableLiveData(PageState2.LOADING)
    val turnDetail = MutableLiveData<TurnDetail>()
    val error = MutableLiveData<ApiError>()

    /** A new class starts on its current week (isCurrentWeek 0), else on its first turn. */
    fun updateBcClass(bcClass: BcClass) {
        this.bcClass = bcClass
        turnIndex = bcClass.turns?.indexOfFirst { it.isCurrentWeek == 0 }?.coerceAtLeast(0) ?: 0
    }

    fun selectTurn(index: Int) {
        turnIndex = index
        loadData()
    }

    fun loadData() {
        pageState.value = PageState2.LOADING
        ApiClient.getInstance().createService(LearnCircleApi::class.java)
            .getTurnModules(turnId, bcClass.classId)
            .subscribeOn(IoScheduler.io())
            .observeOn(MainScheduler.mainThread())
            .subscribe(object : ApiCallback<BaseEntity<TurnDetail>> {
                override fun onSuccess(entity: BaseEntity<TurnDetail>?) {
                    val detail = entity?.data
                    if (detail == null) {
                        pageState.value = PageState2.EMPTY
                    } else {
                        turnDetail.value = detail
                        pageState.value = PageState2.CONTENT
                    }
                }

                override fun onError(e: ApiError?) {
                    pageState.value = PageState2.ERROR
                    e?.let { error.value = it }
                }
            })
    }
}
