package com.weldemex.kuozhi.cuour.module.mainMine.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.google.gson.Gson;
import com.ralronex.common.verification.VerificationCodeDialog;
import com.weldemex.commonlib.bean.UserBean;
import com.weldemex.kuozhi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.function.BooleanSupplier;

import app.endpoint.ApiUrls;
import app.pickmedia.AppConfig;
import ga.UserManager;
import server.ReplacementServer;
import app.util.ToastUtils;

/**
 * Changing the password (/weldemex/mine_set/revise_pwd): an SMS code to the account's own mobile,
 * then the new password typed twice (sample user 13800000001, code 123451).
 */
@RunWith(AndroidJUnit4.class)
@Config(sdk = 35, application = Application.class)
public class RevisePwdActivityTest {

    private final Application app = ApplicationProvider.getApplicationContext();

    @Before
    public void signedIn() throws Exception {
        // The app drops a toast that repeats the last one within a second (ToastUtils keeps it).
        ToastUtils.lastToastText = "";
        ApiUrls.serverUrl = ReplacementServer.start(new File("stubs/server/seed.json"));
        AppConfig.initDefault(app);
        UserManager.INSTANCE.saveUser(new Gson().fromJson(
                "{\"id\":\"1\",\"token\":\"token-user-1\",\"pureMobile\":\"13800000001\"}", UserBean.class));
    }

    @After
    public void stopServer() {
        UserManager.INSTANCE.logout();
        ReplacementServer.stop();
        ApiUrls.serverUrl = null;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.tv_toast)).getText().toString();
    }

    @Test
    public void twoDifferentPasswordsAreRefusedAndTheSameOneIsSet() throws Exception {
        RevisePwdActivity activity = Robolectric.buildActivity(RevisePwdActivity.class).setup().get();
        assertEquals("13800000001", ((EditText) activity.findViewById(R.id.et_mobile)).getText().toString());
        activity.findViewById(R.id.tv_send_code).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((VerificationCodeDialog) activity.getSupportFragmentManager()
                .findFragmentByTag(VerificationCodeDialog.class.getSimpleName())).notifyResult("ticket", "rand");
        waitFor(() -> "验证码已发送".equals(latestToast()));
        assertEquals("验证码已发送", latestToast());

        ((EditText) activity.findViewById(R.id.et_code)).setText("123451");
        ((EditText) activity.findViewById(R.id.et_new_pwd)).setText("abc12345");
        ((EditText) activity.findViewById(R.id.et_confirm_pwd)).setText("abc12346");
        assertTrue(activity.findViewById(R.id.btn_confirm).isEnabled());
        activity.findViewById(R.id.btn_confirm).performClick();
        assertEquals("两次输入的密码不一致", latestToast());
        assertFalse(activity.isFinishing());

        ((EditText) activity.findViewById(R.id.et_confirm_pwd)).setText("abc12345");
        activity.findViewById(R.id.btn_confirm).performClick();
        waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertEquals("密码修改成功", latestToast());
    }
}
