/*
 * A WeChat callback activity built like WXEntryActivity: it fetches the UMeng WeChat handler,
 * passes the intent to its IWXAPI, and finishes after each callback. In onResp, only message-send
 * responses go on to UMeng's event handler. Every other response type is only logged. The
 * lifecycle overrides report pre and post events to EnhancedActivityLifeCycleManager around each
 * super call.
 */
package com.weldemex.newcuour.wxapi

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.taobao.monitor.impl.trace.EnhancedActivityLifeCycleManager
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.umeng.socialize.PlatformConfig
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.handler.UMWXHandler
import app.util.WeChatLoginHelper

class WXPayEntryActivity : AppCompatActivity(), IWXAPIEventHandler {

    /**
     * Assigned by initWxHandler before handleWxIntent in onCreate and onNewIntent. The callbacks
     * read it afterwards.
     */
    lateinit var mWxHandler: UMWXHandler

    val TAG = "WXPayEntryActivity"

    private fun initWxHandler() {
        val shareAPI = UMShareAPI.get(applicationContext)
        mWxHandler = shareAPI.getHandler(SHARE_MEDIA.WEIXIN) as UMWXHandler
        mWxHandler.onCreate(applicationContext, PlatformConfig.getPlatform(SHARE_MEDIA.WEIXIN))
    }

    private fun handleWxIntent(intent: Intent) {
        try {
            // If wxApi is null the intent is skipped. Exceptions from handling are logged and
            // swallowed.
            val api: IWXAPI? = mWxHandler.wxApi
            api?.handleIntent(intent, this)
        } catch (e: Exception) {
            Log.e(TAG, e.toString())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreCreated(this, savedInstanceState)
        super.onCreate(savedInstanceState)
        // Runs only on create, before the intent is handled. onNewIntent does not call it.
        WeChatLoginHelper.getInstance().reset()
        initWxHandler()
        handleWxIntent(intent)
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostCreated(this, savedInstanceState)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Updates getIntent to the new intent, then fetches the handler again before handling it.
        setIntent(intent)
        initWxHandler()
        handleWxIntent(intent)
    }

    override fun onReq(req: BaseReq) {
        // Forwards the request when an event handler exists, then always finishes.
        mWxHandler.wxEventHandler?.onReq(req)
        finish()
    }

    override fun onResp(resp: BaseResp) {
        Log.d(
            TAG,
            "wx callback errCode:" + resp.errCode + ", errStr:" + resp.errStr + ", type:" + resp.type + ", transaction:" + resp.transaction + ", openId:" + resp.openId
        )
        // Only COMMAND_SENDMESSAGE_TO_WX is forwarded. Any other type reaches finish with nothing
        // but the log line above.
        if (resp.type == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            mWxHandler.wxEventHandler?.onResp(resp)
        }
        finish()
    }
    override fun onDestroy() {
        // Pre and post calls bracket super here and in each override below.
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreDestroyed(this)
        super.onDestroy()
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostDestroyed(this)
    }
    override fun onPause() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPrePaused(this)
        super.onPause()
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostPaused(this)
    }
    override fun onResume() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreResumed(this)
        super.onResume()
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostResumed(this)
    }
    override fun onStart() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreStarted(this)
        super.onStart()
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostStarted(this)
    }
    override fun onStop() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreStopped(this)
        super.onStop()
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostStopped(this)
    }
}
