/*
 * Checks, one address at a time, that code reaching outside hosts is served by the test server:
 * the slider page, the update config, the alert report, the policy pages and WeChat's code
 * exchange. Each test triggers the app's own path and waits with KuozhiServer.waitFor until a
 * field, a callback list or a recorded exception changes. It then asserts on what came back. Pages
 * are fetched a second time with a plain OkHttpClient to check their content, and the update test
 * also records which thread its callback ran on.
 */
package app.endpoint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.aliyun.emas.apm.crash.ApmCrashAnalysis;
import com.ralronex.wujiaxinli.module.our.bean.AppVersionResponse;
import com.ralronex.common.verification.VerificationCodeDialog;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.weldemex.kuozhi.KuozhiServer;
import com.weldemex.newcuour.wxapi.WXEntryActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import activityflow.MainHomeRepository;
import app.alert.AlertReporter;
import app.util.WeChatLoginHelper;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import pa.PrefKeys;

/**
 * The outside addresses that the code names (the slider page, the update config, the alert
 * webhook, WeChat's sign-in API, the pages the web views open) are reached on the server setting:
 * the replacement server answers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ServerSettingHostsTest {

    @Rule
    public final KuozhiServer server = new KuozhiServer();

    @Test
    public void theSliderPageComesFromTheServerAndCallsTheBridge() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The host gets an AppCompat theme before newInstance, so the dialog is created on its
        // fragment manager under that theme.
        host.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        // The verify callback does nothing; the test only looks at the page the dialog's web view
        // loads.
        VerificationCodeDialog dialog = VerificationCodeDialog.newInstance(host.getSupportFragmentManager(), (ticket, rand) -> { });
        // webView is read only once it is non-null; before that there is no shadow to ask for the
        // last loaded URL.
        KuozhiServer.waitFor(() -> dialog.webView != null);
        String url = shadowOf(dialog.webView).getLastLoadedUrl();
        // startsWith lets anything follow the page path while still requiring the server's address
        // and /templates/slider.html.
        assertTrue(url, url.startsWith(ApiUrls.getServerUrl() + "/templates/slider.html"));
        String page = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
        // The served page must contain a call to native_nav.onVerifyResult, so it still reports
        // its result through the JavaScript bridge object.
        assertTrue(page, page.contains("native_nav.onVerifyResult('"));
    }

    @Test
    public void theUpdateConfigComesFromTheServerWhenTheBackendHasNoUpdate() throws Exception {
        // Synchronized lists, because they are written inside the callback and read by the test
        // after waitFor.
        List<AppVersionResponse> loaded = Collections.synchronizedList(new ArrayList<>());
        List<Boolean> onMainThread = Collections.synchronizedList(new ArrayList<>());
        // Both lambdas return null to satisfy a function type with a return value. A failure goes
        // to the error lambda, which records nothing, so loaded stays empty and waitFor ends
        // without a value.
        MainHomeRepository.instance.checkAppUpdate(response -> {
            // the update dialog is built in this callback, so it must run on the main thread
            onMainThread.add(Looper.myLooper() == Looper.getMainLooper());
            loaded.add(response);
            return null;
        }, error -> null);
        KuozhiServer.waitFor(() -> !loaded.isEmpty());
        assertEquals("V1.0", loaded.get(0).getAppUpdateMsg());
        assertEquals("updateDes 1", loaded.get(0).getAppReleaseContent());
        // Exactly one true entry: the callback ran once, and on the main looper. A second delivery
        // or a call from a background thread would change the list.
        assertEquals(Collections.singletonList(true), onMainThread);
    }

    @Test
    public void anAlertIsRecordedOnceTheServerTookIt() throws Exception {
        // The count is taken first, so waitFor waits for a new entry rather than any exception
        // already held by the shared instance.
        int before = ApmCrashAnalysis.getInstance().getRecordedExceptions().size();
        AlertReporter.Companion.reportAlert("通话异常-测试", Collections.singletonMap("roomId", 1));
        KuozhiServer.waitFor(() -> ApmCrashAnalysis.getInstance().getRecordedExceptions().size() > before);
        List<Throwable> recorded = ApmCrashAnalysis.getInstance().getRecordedExceptions();
        // The newest recorded exception must carry the alert title as its message.
        assertEquals("通话异常-测试", recorded.get(recorded.size() - 1).getMessage());
    }

    @Test
    public void thePolicyPagesComeFromTheServer() throws Exception {
        // Each URL in the array must point at the server, and the page it serves must contain the
        // agreement title. Only the user agreement is listed now.
        for (String url : new String[]{PrefKeys.PolicyLinks.getUserAgreementUrl()}) {
            assertTrue(url, url.startsWith(ApiUrls.getServerUrl()));
            String page = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
            assertTrue(page, page.contains("用户协议"));
        }
    }

    @Test
    public void aWeChatCodeGivesTheUserInfoOrFails() throws Exception {
        List<String> results = new ArrayList<>();
        WeChatLoginHelper.LoginCallback callback = new WeChatLoginHelper.LoginCallback() {
            @Override
            public void onSuccess(int code, String data) {
                results.add(code + " " + data);
            }

            @Override
            public void onFail(int code, String msg) {
                results.add("fail " + code);
            }
        };
        // Each code goes through WXEntryActivity.onResp like a WeChat reply with ERR_OK. The
        // callback is set again before every round, before the activity handles the response.
        for (String code : new String[]{"code-1", "code-9"}) {
            WeChatLoginHelper.getInstance().setCallback(callback);
            SendAuth.Resp resp = new SendAuth.Resp();
            resp.errCode = BaseResp.ErrCode.ERR_OK;
            resp.code = code;
            Robolectric.buildActivity(WXEntryActivity.class).setup().get().onResp(resp);
            // Fixed in a final local so the lambda can capture it: the first round waits for size
            // 1, and the second for size 2.
            int expected = results.size() + 1;
            KuozhiServer.waitFor(() -> results.size() == expected);
        }
        // "code-1" must end in onSuccess with code 1 and user JSON holding "nickname 1"; "code-9"
        // must end in onFail with -1.
        assertTrue(results.get(0), results.get(0).startsWith("1 ") && results.get(0).contains("\"nickname\":\"nickname 1\""));
        assertTrue(results.get(1), results.get(1).equals("fail -1"));
    }
}
