/*
 * Drives the one-key sign-in in two steps. observeEvents() hands the carrier's pre-login number to
 * loginSuccessLiveData. login() raises loadingLiveData, asks SytaRexManager for a token and passes
 * it to signIn, which sends it to the server on an I/O thread and handles the answer on the main
 * thread. A saved user ends in userLiveData and any failure in errorLiveData, and loadingLiveData
 * returns to false on each outcome. The server request is held in disposables so that clearing the
 * view model cancels it.
 */
package app.signin.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import api.ApiService
import app.error.ApiException
import app.http.ApiClient
import app.http.error.ApiError
import app.rx.observer.CommonSubscriber
import app.rx.scheduler.IoScheduler
import app.rx.scheduler.MainScheduler
import bus.MessageBus
import com.weldemex.commonlib.bean.UserBean
import event.EventMessage
import com.weldemex.kuozhi.cuour.module.signIn.bean.SytaRexResult
import ga.UserManager
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import sytarex.ErrorResult
import sytarex.MobileLoginResult
import sytarex.SytaRexManager
import sytarex.TokenLoginResult

/**
 * One-key sign-in of the sign-in screen: the carrier's pre-login gives the number to offer
 * (loginSuccessLiveData); login() asks the carrier for a token and signs in with it on the server
 * (userLiveData, or errorLiveData). successLiveData switches to the other sign-in ways,
 * completeLiveData closes the screen.
 */
class LoginViewModel : ViewModel() {

    val successLiveData = MutableLiveData<Unit>()
    val completeLiveData = MutableLiveData<Unit>()
    val loginSuccessLiveData = MutableLiveData<MobileLoginResult>()
    val loadingLiveData = MutableLiveData<Boolean>()
    val userLiveData = MutableLiveData<UserBean>()
    val errorLiveData = MutableLiveData<ApiError>()

    private val disposables = CompositeDisposable()

    /** The number the carrier's pre-login found, or null when it found none. */
    val currentLogin: MobileLoginResult?
        get() = SytaRexManager.cachedResult

    /** Listens for the carrier's pre-login result. */
    fun observeEvents() {
        // Only a MobileLoginResult is posted; any other result is dropped, so the screen keeps
        // what it last showed.
        SytaRexManager.preLoginWithCallback { result ->
            if (result is MobileLoginResult) {
                loginSuccessLiveData.value = result
            }
        }
    }

    fun login() {
        // Set before asking for the token. The error and other branches below clear it, and a
        // token's branch leaves that to signIn's handlers.
        loadingLiveData.value = true
        SytaRexManager.requestLoginToken { result ->
            when (result) {
                is TokenLoginResult -> signIn(result)
                is ErrorResult -> {
                    loadingLiveData.value = false
                    // The carrier's numeric code becomes the error code as text, and its message
                    // fills both text fields.
                    errorLiveData.value = ApiError(result.code.toString(), result.message, result.message)
                }
                else -> loadingLiveData.value = false
            }
        }
    }

    private fun signIn(token: TokenLoginResult) {
        // The operator type is sent as the enum constant's name.
        val params = mapOf<String, Any>(
            "token" to token.accessToken,
            "operatorType" to token.type.name,
            "gwAuth" to token.gwAuth
        )
        ApiClient.getInstance().createService(ApiService::class.java).getSytaRexToken(params)
            .subscribeOn(IoScheduler.io())
            .observeOn(MainScheduler.mainThread())
            .subscribe(object : CommonSubscriber<SytaRexResult>() {
                override fun onSubscribe(d: Disposable) {
                    // super runs first so CommonSubscriber keeps its own subscribe handling;
                    // adding d lets onCleared cancel a request still in flight.
                    super.onSubscribe(d)
                    disposables.add(d)
                }

                override fun onSuccess(user: SytaRexResult) {
                    loadingLiveData.value = false
                    // The user is saved and the event posted before userLiveData changes, so an
                    // observer of the user already finds it saved.
                    UserManager.saveUser(user)
                    MessageBus.getDefault().post(EventMessage<Any>(20))
                    userLiveData.value = user
                }

                override fun onErrorResult(e: ApiException) {
                    loadingLiveData.value = false
                    errorLiveData.value = ApiError(e)
                }
            })
    }

    override fun onCleared() {
        disposables.clear()
    }
}
