/*
 * Loads classroom details and the live course list for a LiveCourseView. Each request is an RxJava
 * chain that makes the network call on the io scheduler and delivers results on the Android main
 * thread. Each subscription is registered through addDisposable before the view's loading
 * indicator is shown, and doOnTerminate hides the indicator after either success or error.
 */
package app.ixvetra

import android.util.Log
import api.ApiService
import app.http.callback.ApiCallback
import com.weldemex.commonlib.base.bean.BaseEntity
import com.weldemex.kuozhi.cuour.module.homeHotClass.bean.ClassInfoBean
import com.weldemex.kuozhi.cuour.module.mainLearn.bean.CourseLiveBean
import app.timetable.contract.LiveCourseView
import app.http.ApiClient
import mvp.BasePresenter2
import mvp.Presenter
import app.http.error.ApiError
import request.LiveListRequest
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class LiveClassPresenter(view: LiveCourseView?) : BasePresenter2<LiveCourseView>(view),Presenter {
    override fun loadClassInfo(classID:Int) {
        ApiClient.getInstance()
            .createService(ApiService::class.java)
            .getClassroom(classID)
            .subscribeOn(Schedulers.io())
            .doOnSubscribe {
                // Registers the subscription with the base presenter as soon as it starts, before
                // any view call.
                addDisposable(it)
                view!!.showLoading("")
            }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnTerminate { view!!.hideLoading("") }
            .subscribe(object : ApiCallback<BaseEntity<ClassInfoBean>> {
                override fun onSuccess(t: BaseEntity<ClassInfoBean>?) {
                    // A null view is only logged here, so the result is dropped.
                    if(view!=null){
                        view!!.showClassInfo(t)
                    }else{
                        Log.i("AAAAAA","我是空呀，你咋回事")
                    }

                }

                override fun onError(e: ApiError) {
                    view!!.showError(e.message)
                }

            })
    }

    /**
     * The map is handed to LiveListRequest as its parameters, and both the map and its values may
     * be null.
     */
    override fun loadLiveList(map:Map<String, String?>?) {
        LiveListRequest()
            .params(map)
            .subscribeOn(Schedulers.io())
            .doOnSubscribe {
                addDisposable(it)
                view!!.showLoading("")
            }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnTerminate { view!!.hideLoading("") }
            .subscribe(object :ApiCallback<BaseEntity<List<CourseLiveBean>>>{
                override fun onSuccess(t: BaseEntity<List<CourseLiveBean>>?) {
                    if(view!=null){
                        view!!.showCourseLiveList(t)
                    }
                }

                override fun onError(e: ApiError) {
                    // Errors from this request go to showMessage, while loadClassInfo reports its
                    // errors through showError.
                    if(view!=null){
                        view!!.showMessage(e.message)
                    }
                }

            })
    }

}
