/*
 * Sends the benefit network requests through a BenefitApi service created by NetworkManager. Each
 * request runs on the io scheduler and delivers its result on the Android main thread. Every call
 * passes its Disposable to onStart when subscribed, so the caller can cancel it. A dedicated
 * observer then forwards the outcome to the caller's consumer, and no state is kept between calls.
 */
package app.benefit

import androidx.lifecycle.ViewModel
import app.network.NetworkManager
import com.ralronex.qbbenefit.data.AppointmentInfo
import com.ralronex.qbbenefit.data.StudentReservedInfo
import com.ralronex.qbbenefit.data.api.BenefitApi
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class BenefitViewModel : ViewModel(){
    //取消预约
    fun cancelReserve2(reservedId: Int, onStart: Consumer<Disposable?>, reserved: Consumer<Boolean>) {
        // CancelReserveObserver reports true or false, so reserved receives a value on both
        // success and API error.
        NetworkManager.getInstance()
            .createService(
                BenefitApi::class.java
            ).cancelReserve(reservedId)
            .subscribeOn(Schedulers.io())
            .doOnSubscribe { d: Disposable? -> onStart.accept(d) }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnTerminate { }
            .subscribe(CancelReserveObserver(reserved))
    }

    fun fetchAppointments(selectedDay: String,onStart: Consumer<Disposable?>, appointmentList: Consumer<List<AppointmentInfo>>) {
        // The day string is sent unchanged under the key selectedDay, and no format check is done
        // here.
        val request = mapOf("selectedDay" to selectedDay)
        NetworkManager.getInstance()
            .createService(
                BenefitApi::class.java
            ).getAppointments(request)
            .subscribeOn(Schedulers.io())
            .doOnSubscribe { d: Disposable? -> onStart.accept(d) }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnTerminate {}
            .subscribe(AppointmentsObserver(appointmentList)
            )
    }

    fun fetchStudentReservedInfo(classList: List<Int>,onStart: Consumer<Disposable?>, studentReservedInfo: Consumer<StudentReservedInfo>) {
        // The whole list of class ids goes under a single classIds key.
        val request = mapOf("classIds" to classList)
        NetworkManager.getInstance()
            .createService(
                BenefitApi::class.java
            )
            .getStudentReservedInfo(request)
            .subscribeOn(Schedulers.io())
            .doOnSubscribe { disposable: Disposable? -> onStart.accept(disposable) }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnTerminate {}
            .subscribe(
                StudentReservedObserver(
                    studentReservedInfo
                )
            )
    }
}
