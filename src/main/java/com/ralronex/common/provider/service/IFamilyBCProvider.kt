/*
 * Declares an ARouter IProvider contract for circle features: fragments to host, pages opened from
 * a Context, and queries that answer through LiveData or Kotlin callbacks rather than return
 * values.
 */
package com.ralronex.common.provider.service

import android.content.Context
import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import app.circle.CircleType
import app.circle.ReciteShareData
import com.alibaba.android.arouter.facade.template.IProvider

/**
 * 家庭圈相关功能
 *
 */
interface IFamilyBCProvider : IProvider {

    fun getHomeFragment(): Fragment

    fun getMomentsFragment(): Fragment

    fun getLearnFragment(): Fragment

    fun startCircleDetail(context: Context, circleId: Int)

    /**
     * Answers through LiveData, so the result arrives when the LiveData is observed, not when the
     * call returns.
     */
    fun hasPublishCircle(classId: Int, stage: Int, planId: Int, taskDay: String?, type: Int): LiveData<Boolean>

    fun openCirclePublishPage(
        context: Context,
        classId: Int,
        stage: Int,
        planId: Int,
        dataId: Int,  //作业或者学习ID
        taskDay: String?,
        publishType: CircleType,
        imageUri: Uri?
    )

    /**
     * Overload for sharing a recite record: the last argument carries ReciteShareData instead of
     * an optional image Uri.
     */
    fun openCirclePublishPage(
        context: Context,
        classId: Int,
        stage: Int,
        planId: Int,
        dataId: Int,
        taskDay: String?,
        publishType: CircleType,
        reciteData: ReciteShareData
    )

    /**
     * Takes the same leading arguments as the publish overloads, with an Int vipFrom in place of
     * the image or recite payload.
     */
    fun openCirclePublishPageQb(
        context: Context,
        classId: Int,
        stage: Int,
        planId: Int,
        dataId: Int,
        taskDay: String?,
        publishType: CircleType,
        vipFrom: Int
    )

    fun openSetPlanPage(context: Context, taskDay: String?, stage: Int, planId: Int)

    fun recordLearnData(classId: Int, turnId: Int, type: Int)

    fun cleanUnreadCircleMsgCount()

    fun getUnreadCircleMsgCount(count: (Int) -> Unit)

    fun checkGotoStudy(result: (Boolean) -> Unit)

    fun openMineCircle(context: Context)


}
