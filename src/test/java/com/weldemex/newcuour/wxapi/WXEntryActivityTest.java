/*
 * Feeds WeChat SDK response objects straight into the entry activities' onResp and records what
 * reaches the app's singletons through listeners set on them. WXEntryActivity turns a cancelled
 * sign-in into a login failure with code 0. It hands a mini-program payment's JSON extMsg to
 * PayManager's result listener, and it finishes in both cases. WXPayEntryActivity finishes on a
 * pay response without handing it to its WeChat handler, but passes a share response on.
 */
package com.weldemex.newcuour.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.util.WeChatLoginHelper;
import vv.PayManager;

/**
 * WeChat's answers reach the app through WXEntryActivity: a refused sign-in fails the pending
 * login, a mini-program payment result goes to the pay listener, and the screen closes. Through
 * WXPayEntryActivity only share results reach the share SDK's WeChat handler.
 */
@RunWith(AndroidJUnit4.class)
@Config(sdk = 35, application = Application.class)
public class WXEntryActivityTest {

    @Test
    public void aCancelledSignInFailsTheLoginAndCloses() {
        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        List<String> failures = new ArrayList<>();
        // The callback goes on the shared helper instance, and any onSuccess call is recorded too,
        // so the single-entry check also rules out a success.
        WeChatLoginHelper.getInstance().setCallback(new WeChatLoginHelper.LoginCallback() {
            @Override
            public void onSuccess(int code, String data) {
                failures.add("success");
            }

            @Override
            public void onFail(int code, String msg) {
                failures.add(code + " " + msg);
            }
        });
        SendAuth.Resp resp = new SendAuth.Resp();
        // A user cancel must arrive as onFail with code 0 and the helper's message, and nothing
        // else.
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;

        activity.onResp(resp);

        assertEquals(List.of("0 您已取消微信授权"), failures);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aMiniProgramPaymentResultReachesThePayListener() {
        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        List<String> results = new ArrayList<>();
        // Records the trade number and result code; the info argument is not compared.
        PayManager.getInstance().setResultListener((tradeNo, code, info) -> results.add(tradeNo + "/" + code));
        WXLaunchMiniProgram.Resp resp = new WXLaunchMiniProgram.Resp();
        // The payment result travels as JSON in extMsg; tradeNo T1 and resultCode 0000 must come
        // out unchanged as "T1/0000".
        resp.extMsg = "{\"tradeNo\":\"T1\",\"resultCode\":\"0000\",\"resultInfo\":\"ok\"}";

        activity.onResp(resp);

        assertEquals(List.of("T1/0000"), results);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void thePayEntryHandsOnlyShareResultsToTheShareHandler() {
        WXPayEntryActivity activity = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp pay = new PayResp();

        activity.onResp(pay);

        // The pay response must not be the one the handler last received, while the activity still
        // finishes.
        assertNotSame(pay, activity.mWxHandler.lastResp);
        assertTrue(activity.isFinishing());
        SendMessageToWX.Resp share = new SendMessageToWX.Resp();
        // The same activity, though finishing, still accepts a response, and a share response
        // reaches the handler.
        activity.onResp(share);
        assertSame(share, activity.mWxHandler.lastResp);
    }
}
