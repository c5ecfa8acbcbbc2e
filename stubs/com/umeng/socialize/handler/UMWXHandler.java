// Stand-in for the Umeng share SDK's UMWXHandler (the share SDK is not served by a registry).
// It talks to WeChat through the real WeChat open SDK.
package com.umeng.socialize.handler;

import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.PlatformConfig;

/** The WeChat handler: owns the WeChat API object and receives WeChat's requests and results. */
public class UMWXHandler extends UMSSOHandler {

    private IWXAPI wxApi;
    /** The last request and result WeChat delivered. */
    public BaseReq lastReq;
    public BaseResp lastResp;

    private final IWXAPIEventHandler wxEventHandler = new IWXAPIEventHandler() {
        @Override
        public void onReq(BaseReq req) {
            lastReq = req;
        }

        @Override
        public void onResp(BaseResp resp) {
            lastResp = resp;
        }
    };

    /** Makes the WeChat API for the configured app id; without a WeChat platform there is none. */
    @Override
    public void onCreate(Context context, PlatformConfig.Platform platform) {
        super.onCreate(context, platform);
        wxApi = platform == null ? null : WXAPIFactory.createWXAPI(context, platform.appId);
    }

    public IWXAPI getWXApi() {
        return wxApi;
    }

    public IWXAPIEventHandler getWXEventHandler() {
        return wxEventHandler;
    }
}
