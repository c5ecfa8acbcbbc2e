/*
 * Binds each TodayLive lesson into a home list row. The row shows the start time as month, day,
 * hour and minute, the title, and the teacher avatar with a default placeholder. It also sets an
 * action label by comparing the current time with the lesson's start and end.
 */
package com.ralronex.ktfamilybc.home.adapter

import android.widget.ImageView
import app.api.TodayLive
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ralronex.ktfamilybc.R
import app.util.date.DateUtils
import app.util.ImageLoader
import com.ralronex.baselib.R as BaseR

class MainHomeLiveAdapter(list: MutableList<TodayLive>?) :
    BaseQuickAdapter<TodayLive, BaseViewHolder>(R.layout.fbc_item_home_live, list) {

    override fun convert(helper: BaseViewHolder, lesson: TodayLive) {
        val timeStr = DateUtils.format(lesson.startTime, "MM月dd日 HH:mm")
        helper.setText(R.id.liveStartTimeTv, timeStr).setText(R.id.subTitle, lesson.title)
        // set avatar
        val teacherAvatarIv = helper.getView<ImageView>(R.id.teacherAvatarIv)
        ImageLoader.load(
            mContext,
            BaseR.mipmap.biz_ic_mine_def_avatar,
            lesson.teacherAvatar,
            teacherAvatarIv
        )
        // if startTime > currentTime show "即将开始"
        // if currentTime > endTime show "看回放" or "正在生成"
        // otherwise show "直播中"
        try {
            // Dividing the current millis by 1000 compares in seconds against startTime and
            // endTime. At exactly startTime or endTime neither strict check holds, so the row
            // shows 直播中.
            if (System.currentTimeMillis() / 1000 < lesson.startTime) {
                helper.setText(R.id.actionBtn, "即将开始")
            } else if (System.currentTimeMillis() / 1000 > lesson.endTime) {
                // Only generated and videoGenerated count as a ready replay; any other status,
                // null included, shows 正在生成.
                if (lesson.replayStatus == "generated" || lesson.replayStatus == "videoGenerated") {
                    helper.setText(R.id.actionBtn, "看回放")
                } else {
                    helper.setText(R.id.actionBtn, "正在生成")
                }
            } else {
                helper.setText(R.id.actionBtn, "直播中")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
