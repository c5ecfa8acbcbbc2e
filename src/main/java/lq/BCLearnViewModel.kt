package lq

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.api.AgreementInfo
import app.api.BcClass
import app.api.ClassTodayLive
import app.api.IxveTra
import app.api.LearnCircleApi
import app.api3.ApiService
import app.http.ApiClient
import app.http.callback.ApiCallback
import app.http.error.ApiError
import app.rx.scheduler.IoScheduler
import app.rx.scheduler.MainScheduler
import com.weldemex.commonlib.base.bean.BaseEntity
import state.PageState2

/**
 * The family learn page: the user's classes, the selected class, its agreement flags and week
 * report, and today's live. Each reload asks the server for the classes again and keeps the
 * selected class when it is still in the list, else selects the first one.
 */
class BCLearnViewModel : ViewModel() {

    var bcClasses: List<BcClass> = emptyList()
        private set

    private var selected: BcClass? = null

    val pageState = MutableLiveData(PageState2.LOADING)
    val classSelected = MutableLiveData<BcClass>()
    val todayLive = MutableLiveData<ClassTodayLive?>()
    val agreementError = MutableLiveData<ApiError>()

    fun selectedClass(): BcClass? = selected

    /** null clears the selection, so the next reload selects the first class again. */
    fun selectClass(bcClass: BcClass?) {
        selected = bcClass
    }

    fun reload() {
        api().getMyClassrooms()
            .subscribeOn(IoScheduler.io())
            .observeOn(MainScheduler.mainThread())
            .subscribe(object : ApiCallback<BaseEntity<List<BcClass>>> {
                override fun onSuccess(entity: BaseEntity<List<BcClass>>?) {
                    bcClasses = entity?.data ?: emptyList()
                    val current = bcClasses.find { it.classId == selected?.classId } ?: bcClasses.firstOrNull()
                    selected = current
                    if (current == null) {
                        pageState.value = PageState2.EMPTY
                    } else {
                        pageState.value = PageState2.CONTENT
                        classSelected.value = current
                    }
                }

                override fun onError(error: ApiError?) {
                    pageState.value = PageState2.ERROR
                }
            })
    }

    /** Today's live lessons of the user's classes: the first one shows in the floating panel. */
    fun syncLearnState() {
        // source 2: asked from the family app, as its timetable is opened with source 2.
        api().getLatelyLive(2, System.currentTimeMillis())
            .subscribeOn(IoScheduler.io())
            .observeOn(MainScheduler.mainThread())
            .subscribe(object : ApiCallback<BaseEntity<IxveTra>> {
                override fun onSuccess(entity: BaseEntity<IxveTra>?) {
                    todayLive.value = entity?.data?.tasks?.firstOrNull()
                }

                override fun onError(error: ApiError?) {
                    todayLive.value = null
                }
            })
    }

    /**
     * The class's agreement flags (null when they could not be loaded); a failure is also told
     * through [agreementError] unless [silent].
     */
    fun getAgreement(classId: Int, silent: Boolean): LiveData<AgreementInfo?> {
        val result = MutableLiveData<AgreementInfo?>()
        api().getClassroom(classId)
            .subscribeOn(IoScheduler.io())
            .observeOn(MainScheduler.mainThread())
            .subscribe(object : ApiCallback<BaseEntity<AgreementInfo>> {
                override fun onSuccess(entity: BaseEntity<AgreementInfo>?) {
                    result.value = entity?.data
                }

                override fun onError(error: ApiError?) {
                    if (!silent && error != null) agreementError.value = error
                    result.value = null
                }
            })
        return result
    }

    /**
     * The address of the class's week report when the server asks for its popup (reportType 2: a
     * report not watched yet), else null.
     */
    fun getWeekReport(classId: Int): LiveData<String?> {
        val result = MutableLiveData<String?>()
        ApiClient.getInstance().createService(ApiService::class.java).getReportPopup(classId)
            .subscribeOn(IoScheduler.io())
            .observeOn(MainScheduler.mainThread())
            .subscribe(object : ApiCallback<BaseEntity<Map<String, Any>>> {
                override fun onSuccess(entity: BaseEntity<Map<String, Any>>?) {
                    val report = entity?.data
                    val unwatched = (report?.get("reportType") as? Number)?.toInt() == 2
                    result.value = if (unwatched) report?.get("reportUrl") as? String else null
                }

                override fun onError(error: ApiError?) {
                    result.value = null
                }
            })
        return result
    }

    private fun api(): LearnCircleApi = ApiClient.getInstance().createService(LearnCircleApi::class.java)
}
