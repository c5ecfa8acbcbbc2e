/*
 * Declares an ARouter IProvider contract for opening pages and dialogs, stopping background
 * services and querying weekly reports, with every behaviour left to the implementation.
 */
package com.ralronex.common.provider.service

import android.content.Context
import app.callback.ResultCallback
import com.alibaba.android.arouter.facade.template.IProvider

/**
 * 倾听伴随
 *
 */
interface IQBMainProvider : IProvider {

    /**
     * 打开须知弹框
     */
    fun openInfoSpecification(context: Context)

    /**
     * 打开网页
     *
     * url 网页链接
     */
    fun openWebPage(context: Context, url: String)

    /**
     * 关闭倾听伴随 音乐、语音、录音等服务
     *
     */
    fun closeMusicService()

    fun logoutTRTCManager()

    fun startLearnMessageCenter(context: Context)

    /**
     * The result comes back through the String-typed ResultCallback, not as a return value.
     */
    fun checkUnReadWeekReport(successPlanId: Int, callback: ResultCallback<String>)

}
