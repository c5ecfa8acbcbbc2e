/*
 * Uses the test server without a router, because this screen only calls the API and navigates
 * nowhere. The first test signs in, waits for the loading dialog to close, picks the first ID
 * type, and submits an invalid number. It then submits a valid one twice, reading the saved state
 * back through ApiService. The second test stays signed out, so the load is refused with a toast,
 * the dialog closes, and the screen stays open.
 */
package com.weldemex.kuozhi.cuour.module.mainMine.ui;

import static com.weldemex.kuozhi.KuozhiServer.latestToast;
import static com.weldemex.kuozhi.KuozhiServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.weldemex.commonlib.base.bean.BaseEntity;
import com.weldemex.kuozhi.KuozhiServer;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.module.mainMine.bean.AuthState;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import api.ApiService;
import app.http.ApiClient;

/**
 * Real-name certification (/weldemex/realname_authentication): the ID type is picked from the
 * types the server offers; an invalid ID number is refused; a valid one must be typed twice and is
 * then saved on the server.
 */
@RunWith(AndroidJUnit4.class)
@Config(sdk = 35, application = Application.class)
public class RealNameAuthenticationActivityTest {

    /**
     * No withRouter here: nothing in these tests navigates by route.
     */
    @Rule
    public final KuozhiServer server = new KuozhiServer();

    @Test
    public void aValidIdTypedTwiceIsSaved() throws Exception {
        server.signIn("{\"id\":\"1\",\"token\":\"token-user-1\"}");
        RealNameAuthenticationActivity activity = Robolectric.buildActivity(RealNameAuthenticationActivity.class).setup().get();
        TextView idType = activity.findViewById(R.id.idTypeInput);
        EditText name = activity.findViewById(R.id.nameInput);
        EditText number = activity.findViewById(R.id.numberInput);
        // The latest dialog right after setup is the loading dialog for the certification state;
        // the picker is only usable once it closes.
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());

        idType.performClick();
        // The picker opens as a new dialog, and confirming without scrolling keeps its first type,
        // 身份证.
        Dialog picker = ShadowDialog.getLatestDialog();
        picker.findViewById(R.id.selectDone).performClick();
        assertEquals("身份证", idType.getText().toString());

        name.setText("张三");
        number.setText("110105194912310021");
        activity.findViewById(R.id.submitBtn).performClick();
        // The first number fails the ID check, so the screen toasts and submits nothing.
        assertEquals("身份证号码不合法", latestToast());

        number.setText("11010519491231002X");
        activity.findViewById(R.id.submitBtn).performClick();
        // The first valid submission clears the name field, which makes the user enter both fields
        // again before anything is saved.
        assertEquals("", name.getText().toString());
        name.setText("张三");
        number.setText("11010519491231002X");
        // The repeat of the same name and number is what saves, after which the screen finishes.
        activity.findViewById(R.id.submitBtn).performClick();
        waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());

        // Reads the state back through the same API the screen uses, to prove that the server
        // holds the values.
        BaseEntity<AuthState> saved = ApiClient.getInstance().createService(ApiService.class).getCertState().blockingFirst();
        assertEquals("张三", saved.getData().getTrueName());
        assertEquals("11010519491231002X", saved.getData().getIdNo());
        // Type 1 is the ID type that the picker's default choice stores.
        assertEquals(Integer.valueOf(1), saved.getData().getType());
        assertFalse(saved.getData().getTypeList().isEmpty());
    }

    @Test
    public void aRefusedLoadShowsWhyAndClosesTheLoadingDialog() throws Exception {
        // Nobody is signed in, so the server refuses the certification state.
        RealNameAuthenticationActivity activity = Robolectric.buildActivity(RealNameAuthenticationActivity.class).setup().get();
        // The latest dialog here is the loading dialog, which the refusal must close.
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> "请先登录".equals(latestToast()));
        assertEquals("请先登录", latestToast());
        assertFalse(loading.isShowing());
        // A refused load leaves the screen open so that the user can sign in.
        assertFalse(activity.isFinishing());
    }
}
