/*
 * Lists meeting time slots, each with its time, its bookable count and an action button. setData
 * replaces the whole list and redraws it. For each slot, onBindViewHolder decides whether the
 * button is active, and only an active button passes the tapped slot to the listener given through
 * setBookListener.
 */
package ui.list

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.BjyDialogItemMeetingTimeBinding
import com.weldemex.commonlib.R
import com.weldemex.commonlib.bean.CaseMeetingTime
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class CaseMeetingTimeAdapter: RecyclerView.Adapter<CaseMeetingTimeViewHolder>() {

 /**
  * This list is public and mutable, but only setData also tells the adapter that the data changed.
  */
 val reserveItems = ArrayList<CaseMeetingTime.ReserveData>()

 private var bookListener: ((CaseMeetingTime.ReserveData) -> Unit)? = null

 @SuppressLint("NotifyDataSetChanged")
 fun setData(data: List<CaseMeetingTime.ReserveData>) {
  this.reserveItems.clear()
  this.reserveItems.addAll(data)
  notifyDataSetChanged()
 }

 @SuppressLint("SetTextI18n")
 override fun onBindViewHolder(holder: CaseMeetingTimeViewHolder, position: Int) {

  val item = reserveItems[position]

  holder.binding.apply {

   time.text = item.reserveTime
   peoples.text = "可预约人数：" + item.reservation_number.toString()

   // Holders are reused, so the previous row's listener is cleared first; otherwise a slot that
   // cannot be booked could still fire bookListener.
   actionButton.setOnClickListener(null)


   // A slot is bookable only when its state is 0 and seats remain. For example, state 0 with a
   // count of 0 goes to the greyed branch and still reads 预约.
   if (item.reserveState == 0 && item.reservation_number > 0) {
    actionButton.delegate.setBackgroundColor(
     actionButton.context.getColor(R.color.color_0DD280)
    )
    actionButton.setTextColor(Color.WHITE)
    actionButton.text = "预约"
    actionButton.setOnClickListener {
     bookListener?.invoke(item)
     SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }
   } else {

    actionButton.delegate.setBackgroundColor(
     actionButton.context.getColor(R.color.color_0DD280_10)
    )
    actionButton.setTextColor(Color.parseColor("#FF898D89"))
    if (item.reserveState == 1) {
     actionButton.text = "已预约"
    } else if (item.reserveState == 2) {
     actionButton.text = "已满"
    } else  {
     actionButton.text = "预约"
    }

   }

  }

 }

 fun setBookListener(bookListener: (CaseMeetingTime.ReserveData) -> Unit) {
  this.bookListener = bookListener
 }

 override fun onCreateViewHolder(
  parent: ViewGroup,
  viewType: Int
 ): CaseMeetingTimeViewHolder {
  val binding = BjyDialogItemMeetingTimeBinding.inflate(
   LayoutInflater.from(parent.context), parent, false
  )
  return CaseMeetingTimeViewHolder(binding, binding.root)
 }

 override fun getItemCount(): Int {
  return reserveItems.size
 }

}
