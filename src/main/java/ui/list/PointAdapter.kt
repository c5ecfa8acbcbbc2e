/*
 * Lists points with a title, a duration in minutes and a highlighted look for the selected one.
 * setData replaces the list, and each bound row reports its position and item to the listener from
 * setItemClickListener. Selection is read from isSelect on each item and is not changed here.
 */
package ui.list

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.BjyItemShortLearnPointBinding
import com.weldemex.kuozhi.cuour.gensee.vod.bean.PointBean
import com.weldemex.live.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

@SuppressLint("SetTextI18n")
class PointAdapter: RecyclerView.Adapter<PointViewHolder>() {

    val points = ArrayList<PointBean.DataBean.ListsBean>()

    private var itemClickListener: ((Int, PointBean.DataBean.ListsBean) -> Unit)? = null

    @SuppressLint("NotifyDataSetChanged")
    fun setData(data: List<PointBean.DataBean.ListsBean>) {
        this.points.clear()
        this.points.addAll(data)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: PointViewHolder, position: Int) {


        val pointBean = this.points[position]

        holder.binding.apply {
            pointTitle.text = pointBean.guideTitle

            // Integer division drops the remainder: a length of 125 shows 2分钟, and anything under
            // 60 shows 0分钟.
            time.text = (pointBean.length/60).toString() + "分钟"

            if(pointBean.isSelect) {
                root.setBackgroundResource(R.mipmap.bg_vod_point_green)
                playState.visibility = View.VISIBLE
            } else {
                root.setBackgroundResource(R.mipmap.bg_vod_point_white)
                // INVISIBLE rather than GONE keeps the play icon's space, so rows keep the same
                // layout.
                playState.visibility = View.INVISIBLE
            }

        }

        holder.itemView.setOnClickListener {
            // Passes the position captured at this bind. setData's full redraw rebinds every row,
            // so each listener is replaced then.
            itemClickListener?.invoke(position, pointBean)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

    }

    fun setItemClickListener(itemClickListener: (Int, PointBean.DataBean.ListsBean) -> Unit) {
        this.itemClickListener = itemClickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PointViewHolder {
        val binding = BjyItemShortLearnPointBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return PointViewHolder(binding, binding.root)
    }

    override fun getItemCount(): Int {
        return points.size
    }
}
