/*
 * Binds each CourseLiveBean to a list row, showing its title and class-time range, and registers
 * the row's button and container as child-click targets for the host.
 */
package com.weldemex.kuozhi.cuour.module.mainLearn.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.weldemex.kuozhi.R
import com.weldemex.kuozhi.cuour.module.mainLearn.bean.CourseLiveBean
import app.util.date.DateUtils

class MyLearnLiveAdapter (list: List<CourseLiveBean?>?) : BaseQuickAdapter<CourseLiveBean, BaseViewHolder>(R.layout.item_my_learn_live, list) {

    override fun convert(helper: BaseViewHolder?, item: CourseLiveBean?) {
        helper!!.setText(R.id.tv_title, item!!.title)
        helper.setText(R.id.tv_desc, "上课时间:"
                + DateUtils.format(item.startTime * 1000)
                + "-" + DateUtils.format(item.endTime * 1000))
        // The divider is hidden only on the last row: with 3 items, position 2 equals size - 1.
        helper.setVisible(R.id.v_divider, helper.adapterPosition != data.size - 1)
        helper.addOnClickListener(R.id.tv_btn).addOnClickListener(R.id.cl_container)
    }
}
