/*
 * Walks the nickname flow across two activities against the routed test server. The profile is
 * kept as an ActivityController, so it stays alive while the nickname screen runs. The nickname
 * screen is built from the intent the profile started, twice: once with a name the server rejects,
 * and once with a name it accepts. After the accepted save, both the stored user and the profile's
 * label must show the new name.
 */
package com.weldemex.kuozhi.cuour.module.mainMine.ui;

import static com.weldemex.kuozhi.KuozhiServer.latestToast;
import static com.weldemex.kuozhi.KuozhiServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.weldemex.kuozhi.KuozhiServer;
import com.weldemex.kuozhi.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import ga.UserManager;

/**
 * The profile (/weldemex/mine_info) shows the user's nickname; its nickname row opens the nickname
 * screen, where a name that passes the content check is saved on the server and shown on the
 * profile, and a rejected one is not saved.
 */
@RunWith(AndroidJUnit4.class)
@Config(sdk = 35, application = Application.class)
public class MineInfoActivityTest {

    @Rule
    public final KuozhiServer server = new KuozhiServer().withRouter();

    @Test
    public void theNicknameIsChangedOnTheServerAndShownOnTheProfile() throws Exception {
        server.signIn("{\"id\":\"1\",\"token\":\"token-user-1\",\"nickname\":\"学员一\"}");
        // Keeps the controller instead of only the activity, so that the profile remains the same
        // live instance whose label is checked at the end.
        ActivityController<MineInfoActivity> profile = Robolectric.buildActivity(MineInfoActivity.class).setup();
        TextView nickname = profile.get().findViewById(R.id.tv_nickname);
        assertEquals("学员一", nickname.getText().toString());

        profile.get().findViewById(R.id.ll_nickname).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(server.app).getNextStartedActivity();
        assertEquals(ReviseNicknameActivity.class.getName(), intent.getComponent().getClassName());

        ReviseNicknameActivity revise = Robolectric.buildActivity(ReviseNicknameActivity.class, intent).setup().get();
        EditText input = revise.findViewById(R.id.et_nickname);
        // The nickname screen is prefilled with the current name, which it receives from the
        // profile.
        assertEquals("学员一", input.getText().toString());
        input.setText("违禁词");
        revise.findViewById(R.id.btn_revise).performClick();
        // A rejected name still ends with the screen finishing, so the stored user is checked
        // afterwards to prove that nothing was saved.
        waitFor(revise::isFinishing);
        assertEquals("学员一", UserManager.INSTANCE.getUser().getNickname());

        // Reuses the same intent, so the second screen starts from the old name again.
        revise = Robolectric.buildActivity(ReviseNicknameActivity.class, intent).setup().get();
        ((EditText) revise.findViewById(R.id.et_nickname)).setText("新学员");
        revise.findViewById(R.id.btn_revise).performClick();
        ReviseNicknameActivity saving = revise;
        waitFor(saving::isFinishing);
        assertTrue(saving.isFinishing());
        assertEquals("修改成功", latestToast());
        assertEquals("新学员", UserManager.INSTANCE.getUser().getNickname());
        // The profile's label updates without being rebuilt, so the new name must reach the live
        // profile.
        assertEquals("新学员", nickname.getText().toString());
        assertFalse(profile.get().isFinishing());
    }
}
