package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.api.CircleItem
import app.api.CommentItem
import app.api.LearnCircleApi
import app.api.ListPage2
import app.http.ApiClient
import app.http.callback.ApiCallback
import app.http.error.ApiError
import app.reactive.ApiCall
import app.rx.scheduler.IoScheduler
import app.rx.scheduler.MainScheduler
import com.weldemex.commonlib.base.bean.BaseEntity

/**
 * The learning circle's data for its lists and detail page: a class's posts (or the user's own),
 * the user's comments, one post and its comments, and the deletes and likes on them. Pages are
 * asked for by cursor (the last id shown; null for the first page).
 */
class CircleViewModel : ViewModel() {

    val circleList = MutableLiveData<ListPage2<CircleItem>>()
    val circleError = MutableLiveData<ApiError>()
    val commentList = MutableLiveData<ListPage2<CommentItem>>()
    val commentError = MutableLiveData<ApiError>()
    val circle = MutableLiveData<CircleItem>()
    val circleDetailError = MutableLiveData<ApiError>()

    private val api: LearnCircleApi
        get() = ApiClient.getInstance().createService(LearnCircleApi::class.java)

    /** A page of the class's posts after the cursor; onlyMine 1 keeps the user's own. */
    fun editCircle(classId: Int, lastCircleId: String?, onlyMine: Int) =
        call(api.getCircleList(classId, lastCircleId, PAGE_SIZE, onlyMine), circleList, circleError)

    /** A page of the signed-in user's comments after the cursor. */
    fun loadMyComments(lastCommentId: String?) =
        call(api.getMineCircleCommentList(lastCommentId, PAGE_SIZE), commentList, commentError)

    /** A page of the post's comments after the cursor. */
    fun loadComments(circleId: Int, lastCommentId: String?) =
        call(api.getCircleCommentList(circleId, lastCommentId, PAGE_SIZE), commentList, commentError)

    fun loadCircle(circleId: Int) = call(api.getCircleInfo(circleId), circle, circleDetailError)

    /** Deletes the post; the answer arrives once it is gone (a failure goes to circleError). */
    fun loadItem(circleId: Int): LiveData<Any?> = done(api.deleteCircle(circleId), circleError)

    /** Deletes the comment; the answer arrives once it is gone (a failure goes to commentError). */
    fun deleteComment(commentId: Int): LiveData<Any?> = done(api.deleteCircleComment(commentId), commentError)

    fun loadAltItem(commentId: Int): LiveData<Any?> = deleteComment(commentId)

    /** Sets the user's like on the post (1 liked, 0 not); the lists update themselves at once. */
    fun markMessagesRead(circleId: Int, praiseStatus: Int) {
        done(api.setCirclePraise(circleId, praiseStatus), circleError)
    }

    private fun <T> call(request: ApiCall<BaseEntity<T>>, result: MutableLiveData<T>, error: MutableLiveData<ApiError>) {
        request.subscribeOn(IoScheduler.io())
            .observeOn(MainScheduler.mainThread())
            .subscribe(object : ApiCallback<BaseEntity<T>> {
                override fun onSuccess(t: BaseEntity<T>) {
                    result.value = t.data
                }

                override fun onError(e: ApiError) {
                    error.value = e
                }
            })
    }

    private fun done(request: ApiCall<BaseEntity<Any>>, error: MutableLiveData<ApiError>): LiveData<Any?> {
        val answer = MutableLiveData<Any?>()
        request.subscribeOn(IoScheduler.io())
            .observeOn(MainScheduler.mainThread())
            .subscribe(object : ApiCallback<BaseEntity<Any>> {
                override fun onSuccess(t: BaseEntity<Any>) {
                    answer.value = t.data
                }

                override fun onError(e: ApiError) {
                    error.value = e
                }
            })
        return answer
    }

    companion object {
        const val PAGE_SIZE = 10
    }
}
