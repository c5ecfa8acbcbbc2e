/*
 * Bottom-sheet dialog that lets the user book a meeting slot for the target identified by
 * targetType and targetId. onCreate inflates the layout and fetches the slots. showReserveTime
 * fills in the count text and the slot list, and each slot's book listener opens a confirmation.
 * Confirming calls submitReserve, which posts the slot id, notifies reserveCallback and reloads.
 * Requests run on the io scheduler and deliver to the main thread, where binding is touched.
 */
package course.reserve

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import api.ApiService
import app.binding.BjyDialogSelectMeetingTimeBinding
import app.http.ApiClient
import com.weldemex.commonlib.base.bean.BaseEntity
import com.weldemex.commonlib.base.bean.BaseErrorEntity
import com.weldemex.commonlib.bean.CaseMeetingTime
import com.ralronex.baselib.R
import com.ralronex.common.dialog.CommonDialog2
import app.pickmedia.AppConfig
import app.http.error.ApiError
import app.http.callback.ApiCallback
import toast.ToastUtil2
import ui.list.CaseMeetingTimeAdapter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ReserveTimeDialog(
    context: Context,
    private val targetId: Int,
    private val targetType: Int,
    val reserveCallback: (CaseMeetingTime.ReserveData) -> Unit,
) : Dialog(context, R.style.BottomSheetDialogStyle) {
    /**
     * Inflated on first access; onCreate triggers it through setContentView before the first
     * request is made.
     */
    private val binding by lazy { BjyDialogSelectMeetingTimeBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Fetches the slots each time the dialog is created; on failure the dialog shows the
        // message and dismisses itself.
        loadReserveTime()
    }

    fun loadReserveTime() {
        ApiClient.getInstance().createService(ApiService::class.java)
            .getCaseMeetingTime(targetType, targetId)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiCallback<BaseEntity<CaseMeetingTime>> {
                override fun onSuccess(it: BaseEntity<CaseMeetingTime>?) {
                    // Requires a non-null entity with non-null data; otherwise the !! throws
                    // before the loading view is hidden.
                    showReserveTime(it?.data!!)
                    binding.loadingView.visibility = View.GONE
                }

                override fun onError(error: ApiError?) {
                    ToastUtil2.show(AppConfig.getAppContext(), error?.message)
                    dismiss()
                }
            })
    }

    fun showReserveTime(data: CaseMeetingTime) {
        binding.count.text = "本周可预约剩余 ${data.canReserveTimes} 次"
        // A new adapter is created on every load, so the reload after booking replaces the list
        // and its listener rather than appending to them.
        val adapter = CaseMeetingTimeAdapter()
        binding.timeRecyclerView.adapter = adapter
        binding.close.setOnClickListener {
            this@ReserveTimeDialog.dismiss()
        }
        adapter.setData(data.lists)
        adapter.setBookListener {
            confirmReserve(it)
        }
    }

    fun confirmReserve(reserveData: CaseMeetingTime.ReserveData) {
        CommonDialog2.Builder(context)
            .setTitle("确定要预约该时间段吗")
            .setMessage("每周只能预约一次，且不能取消")
            .setPositiveButton("预约") { confirm, _ ->
                confirm.dismiss()
                // Runs only after the user confirms; the negative button just closes the
                // confirmation.
                submitReserve(reserveData)
            }
            .setNegativeButton("取消") { cancel, _ ->
                cancel.dismiss()
            }.create()
    }

    fun submitReserve(reserveData: CaseMeetingTime.ReserveData) {
        binding.loadingView.visibility = View.VISIBLE
        ApiClient.getInstance().createService(ApiService::class.java)
            .reserve(targetType, targetId, reserveData.id)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiCallback<BaseErrorEntity> {
                override fun onSuccess(it: BaseErrorEntity?) {
                    // The caller is notified with the booked slot before the list reloads.
                    reserveCallback(reserveData)
                    ToastUtil2.show(AppConfig.getAppContext(), "预约成功")
                    // Loading stays visible during the reload; the reload's success hides it and
                    // its failure dismisses the dialog.
                    binding.loadingView.visibility = View.VISIBLE
                    loadReserveTime()
                }

                override fun onError(error: ApiError?) {
                    ToastUtil2.show(AppConfig.getAppContext(), error?.message)
                    // The current list stays in place and the overlay is hidden, so the user can
                    // pick again.
                    binding.loadingView.visibility = View.GONE
                }
            })
    }

}
