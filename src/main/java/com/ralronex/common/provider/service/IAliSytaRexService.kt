/*
 * Declares an ARouter IProvider contract: callers set a TokenResultListener2, initialise via
 * either init method, check checkEnvAvailable, call sytaRex, and close the auth page.
 */
package com.ralronex.common.provider.service

import android.content.Context
import app.circle.TokenResultListener2
import com.alibaba.android.arouter.facade.template.IProvider

/**
 * 阿里一键登录
 *
 */
interface IAliSytaRexService : IProvider {

    fun setTokenResultListener(listener: TokenResultListener2)

    fun closeAuthPage()

    fun initSdkFreshMan(context: Context)
    fun initSdkFullPort(context: Context)

    fun checkEnvAvailable(): Boolean

    fun sytaRex(context: Context)

}
