/*
 * An activity that receives WeChat SDK callbacks through the UMeng WeChat handler. onCreate and
 * onNewIntent each fetch mWxHandler from UMShareAPI, then pass the intent to its IWXAPI with this
 * activity as the event handler. That call leads to onReq or onResp. onResp sends auth results to
 * WeChatLoginHelper, share results to UMeng's event handler, and mini-program launch results to
 * PayManager. Both callbacks then finish the activity. The lifecycle overrides wrap each super
 * call with pre and post calls to EnhancedActivityLifeCycleManager.
 */
package com.weldemex.newcuour.wxapi

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.ralronex.wujiaxinli.R
import com.taobao.monitor.impl.trace.EnhancedActivityLifeCycleManager
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.umeng.socialize.PlatformConfig
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.handler.UMWXHandler
import app.util.WeChatLoginHelper
import vv.PayManager

class WXEntryActivity : AppCompatActivity(), IWXAPIEventHandler {

    /**
     * Set by initWxHandler before handleWxIntent in both entry paths. onReq and onResp read it, so
     * initWxHandler must run first.
     */
    lateinit var mWxHandler: UMWXHandler

    val TAG = "WXEntryActivity"

    fun initWxHandler() {
        val shareAPI = UMShareAPI.get(applicationContext)
        mWxHandler = shareAPI.getHandler(com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN) as UMWXHandler
        // Binds the handler to the application context and the WeChat platform config before wxApi
        // is read.
        mWxHandler.onCreate(applicationContext, PlatformConfig.getPlatform(SHARE_MEDIA.WEIXIN))
    }

    private fun handleWxIntent(intent: Intent) {
        try {
            // A null wxApi means the intent is skipped. Any exception is logged and not rethrown.
            val api: IWXAPI? = mWxHandler.wxApi
            api?.handleIntent(intent, this)
        } catch (e: Exception) {
            Log.e(TAG, e.toString())
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreCreated(this, savedInstanceState)

        super.onCreate(savedInstanceState)
        // Called only in onCreate, before the intent is handled, so it comes before any
        // requestAccessToken or notifyFail from this activity's callbacks.
        WeChatLoginHelper.getInstance().reset()
        initWxHandler()
        handleWxIntent(intent)

        EnhancedActivityLifeCycleManager.getInstance().onActivityPostCreated(this, savedInstanceState)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so getIntent returns the new one. The handler is fetched
        // again before handling.
        setIntent(intent)
        initWxHandler()
        handleWxIntent(intent)
    }

    override fun onReq(req: BaseReq) {
        mWxHandler.wxEventHandler?.onReq(req)
        finish()
    }

    override fun onResp(resp: BaseResp) {
        Log.d(
            TAG,
            "wx callback errCode:" + resp.errCode + ", errStr:" + resp.errStr + ", type:" + resp.type + ", transaction:" + resp.transaction + ", openId:" + resp.openId
        )
        when (resp.type) {
            // Only a SendAuth.Resp is handled for auth. A response of another class with this type
            // is ignored.
            ConstantsAPI.COMMAND_SENDAUTH -> if (resp is SendAuth.Resp) {
                handleAuthResp(resp)
            }
            // Share results are passed on untouched to UMeng's event handler, if there is one.
            ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX -> mWxHandler.wxEventHandler?.onResp(resp)
            ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM -> {
                if (resp is WXLaunchMiniProgram.Resp) {
                    Log.d(TAG, "extMsg:" + resp.extMsg)
                    // extMsg is passed on as-is. A launch response of another class is dropped.
                    PayManager.getInstance().onMiniProgramResult(resp.extMsg)
                }
            }
        }
        // Runs for every response type, including types no branch matches.
        finish()
    }

    //处理微信授权
    fun handleAuthResp(resp: SendAuth.Resp) {
        // ERR_OK passes the authorization code on to request a token. Cancel, denial, unsupported
        // and any other code each call notifyFail with 0 and their own string resource.
        when (resp.errCode) {
            BaseResp.ErrCode.ERR_OK -> {
                //用户同意，请求access_token
                WeChatLoginHelper.getInstance().requestAccessToken(resp.code)
            }
            BaseResp.ErrCode.ERR_USER_CANCEL -> WeChatLoginHelper.getInstance()
                .notifyFail(0, getString(R.string.wx_errcode_cancel))
            BaseResp.ErrCode.ERR_AUTH_DENIED -> WeChatLoginHelper.getInstance()
                .notifyFail(0, getString(R.string.wx_errcode_deny))
            BaseResp.ErrCode.ERR_UNSUPPORT -> WeChatLoginHelper.getInstance()
                .notifyFail(0, getString(R.string.wx_errcode_unsupported))
            else -> WeChatLoginHelper.getInstance()
                .notifyFail(0, getString(R.string.wx_errcode_unknown))
        }
    }

    override fun onDestroy() {
        // Each lifecycle override wraps super with the matching pre and post call, so the monitor
        // sees both edges of every transition.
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
