package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.api.LearnCircleApi
import app.api.NoticeChannelStatus
import app.http.ApiClient
import app.http.callback.ApiCallback
import app.http.error.ApiError
import app.reactive.ApiCall
import app.rx.scheduler.IoScheduler
import app.rx.scheduler.MainScheduler
import com.weldemex.commonlib.base.bean.BaseEntity

/**
 * The study plan's reminders: the user's notice channels (app push, SMS, phone call) and the time
 * of the morning reminder. Each change answers with null when it was saved, or the error's text.
 */
class NoticeViewModel : ViewModel() {

    val channels = MutableLiveData<List<NoticeChannelStatus>>()
    val channelError = MutableLiveData<ApiError>()

    private val api: LearnCircleApi
        get() = ApiClient.getInstance().createService(LearnCircleApi::class.java)

    fun loadChannels() {
        api.getUserNoticeType()
            .subscribeOn(IoScheduler.io())
            .observeOn(MainScheduler.mainThread())
            .subscribe(object : ApiCallback<BaseEntity<List<NoticeChannelStatus>>> {
                override fun onSuccess(t: BaseEntity<List<NoticeChannelStatus>>) {
                    channels.value = t.data
                }

                override fun onError(e: ApiError) {
                    channelError.value = e
                }
            })
    }

    /** Saves the reminder time ("HH:mm:ss") of the class's turn. */
    fun updateNoticeTime(time: String, classId: Int, turnId: Int): LiveData<String?> =
        saved(api.settingMorningNotify(time, classId, turnId))

    /** Turns a notice channel on (1) or off (0). */
    fun loadNoticeChannel(channelId: Int, status: Int): LiveData<String?> =
        saved(api.modifyMorningChannelStatus(channelId, status))

    private fun <T> saved(request: ApiCall<BaseEntity<T>>): LiveData<String?> {
        val answer = MutableLiveData<String?>()
        request.subscribeOn(IoScheduler.io())
            .observeOn(MainScheduler.mainThread())
            .subscribe(object : ApiCallback<BaseEntity<T>> {
                override fun onSuccess(t: BaseEntity<T>) {
                    answer.value = null
                }

                override fun onError(e: ApiError) {
                    answer.value = e.message ?: ""
                }
            })
        return answer
    }
}
