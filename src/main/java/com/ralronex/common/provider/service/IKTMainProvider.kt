package com.ralronex.common.provider.service

import android.content.Context
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.template.IProvider

/**
 * 课堂项目
 *
 */
interface IKTMainProvider : IProvider {

    /**
     * 直播 回放
     *
     * @param type 直播 1 回放 2
     */
    fun startLiveOrPlayback(context: Context, classroomId: Int, type: Int)

    /**
     * 课表
     *
     * @param isLearnWarning 是否学习提醒进入  true 为是 false 为否
     * */
    fun startLiveTimetable(context: Context, isLearnWarning: Boolean, classId:Long)

    /**
     * 上报离线学习记录
     * */
    fun reportOfflineLearnLog()

    /**
     * 保存学习进度记录
     *
     * @property classId 班级ID
     * @property turnId 课程ID
     * @property taskId 任务记录ID
     * @property type 学习类型，1=视频，2=动态壁纸，3=电子书，4=音频，5=日签，14=课表下载
     * @property durationMs 学习时长（单位为毫秒）
     */
    fun saveLearnLog(classId: Int, turnId: Int, taskId: Int, type: Int, ratio: Float, durationMs: Long)

    /**
     * classId is Int here, while startLiveTimetable takes a Long classId.
     */
    fun getClassDetailFragment(classId: Int): Fragment

}
