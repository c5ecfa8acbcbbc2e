/*
 * Covers three screens reached by route while signed in as seed user one: the info page, the
 * nickname editor and the password change. Each test opens its screen with WujiaServerHost.open,
 * clicks views by id, and reads the result from the screen, from the last toast or, for the
 * nickname, from UserSession. Invalid input is tried first, because it answers with a toast and
 * leaves the screen open. Valid input comes last, and then the screen finishes after the server
 * replies. The server starts before each test and stops after it.
 */
package com.ralronex.wujiaxinli.module.speaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.WujiaDialogHost;
import com.ralronex.wujiaxinli.WujiaServerHost;
import com.ralronex.wujiaxinli.module.account.UpdatePwdActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.util.UserSession;

/** The user's own info page, the nickname change it opens, and the password change. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SpeakerUserInfoActivityTest {

    private final Application app = ApplicationProvider.getApplicationContext();

    @Before
    public void setUp() throws Exception {
        WujiaServerHost.start(app);
        WujiaServerHost.signInUserOne(app);
    }

    @After
    public void tearDown() {
        WujiaServerHost.stop(app);
    }

    @Test
    public void infoPageShowsNicknameAndWechatStateAndOpensTheNicknamePage() throws Exception {
        SpeakerUserInfoActivity activity = WujiaServerHost.open(app, "/wujia/speaker/userinfo", SpeakerUserInfoActivity.class);
        TextView wx = activity.findViewById(R.id.speaker_bind_wx_status);
        // The WeChat state label stays empty until the user's info loads, so non-empty text marks
        // the load as done before both labels are read.
        WujiaServerHost.waitFor(() -> wx.getText().length() > 0);
        assertEquals("学员一", ((TextView) activity.findViewById(R.id.speaker_nickname)).getText().toString());
        // The seed user has no WeChat binding, so the not-bound string resource is expected.
        assertEquals(app.getString(R.string.bind_wx_not_binded), wx.getText().toString());

        activity.findViewById(R.id.speaker_nickname_item).performClick();
        WujiaServerHost.idle();
        // This click starts the next page from the activity itself, so the intent is read from the
        // activity's shadow and not from the application's.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SpeakerModifyNicknameActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void savedNicknameIsKeptOnlyAfterTheServerTakesIt() throws Exception {
        SpeakerModifyNicknameActivity activity = WujiaServerHost.open(app, "/wujia/speaker/modify/nickname", SpeakerModifyNicknameActivity.class);
        EditText edit = activity.findViewById(R.id.speaker_edit_text);
        // The editor opens prefilled with the session's current nickname.
        assertEquals("学员一", edit.getText().toString());
        // Clearing and then saving checks the empty-nickname rule, which answers with a toast
        // before any request.
        activity.findViewById(R.id.speaker_edit_clear).performClick();
        activity.findViewById(R.id.speaker_edit_text_save).performClick();
        assertEquals("请输入昵称", WujiaDialogHost.lastToast());

        edit.setText("新昵称");
        activity.findViewById(R.id.speaker_edit_text_save).performClick();
        WujiaServerHost.waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());
        // The session's user bean holds the new nickname only once the save has gone through,
        // which is why the finish wait comes first.
        assertEquals("新昵称", UserSession.getUserBean(app).getUserNickname());
    }

    @Test
    public void passwordChangeNeedsSixCharactersAndACode() throws Exception {
        UpdatePwdActivity activity = WujiaServerHost.open(app, "/wujia/mine/accountPwd", UpdatePwdActivity.class);
        assertEquals("13800000001", ((TextView) activity.findViewById(R.id.tv_mobile)).getText().toString());
        EditText pwd = activity.findViewById(R.id.confirmEditText);
        EditText code = activity.findViewById(R.id.codeEditText);
        // Five characters are one short of the six-character minimum. The length rule is checked
        // before the code is asked for, which the next toast shows.
        pwd.setText("12345");
        activity.findViewById(R.id.tv_update).performClick();
        assertEquals("密码不能小于6位", WujiaDialogHost.lastToast());
        pwd.setText("123456");
        activity.findViewById(R.id.tv_update).performClick();
        assertEquals("请输入验证码", WujiaDialogHost.lastToast());

        // With both password and code filled the request is sent. Success shows as the screen
        // finishing and a success toast.
        code.setText("123451");
        activity.findViewById(R.id.tv_update).performClick();
        WujiaServerHost.waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertEquals("修改成功", WujiaDialogHost.lastToast());
    }
}
