/*
 * Checks the LoginManager singleton in plain JUnit, with no Android runtime. The first test
 * records every success and cancel callback across a sequence of calls. The second maps terminal
 * types to page codes through the companion.
 */
package com.ralronex.wujiaxinli.module.login;

import static org.junit.Assert.assertEquals;

import com.ralronex.wujiaxinli.module.login.bean.UserBean;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** A launched sign-in reports exactly one outcome: success or cancel, not both, not twice. */
public class LoginManagerTest {

    @Test
    public void successIsReportedOnceAndALaterCancelIsSilent() {
        List<String> calls = new ArrayList<>();
        LoginManager manager = LoginManager.getInstance();
        manager.setSuccessListener(user -> calls.add("success " + user.getMobile()));
        manager.setCancelListener(() -> calls.add("cancel"));
        UserBean user = new UserBean();
        user.setMobile("13800000001");
        // Success, then cancel, then success again: only the first call is recorded, so the later
        // cancel and the repeated success both stay silent.
        manager.onLoginSuccess(user);
        manager.cancel();
        manager.onLoginSuccess(user);
        assertEquals(List.of("success 13800000001"), calls);
    }

    @Test
    public void pageCodesFollowTheTerminalType() {
        // Terminal type 2 maps to "course_detail"; type 7 has no mapping and gives null.
        assertEquals("course_detail", LoginManager.Companion.getPageCodeFor(2));
        assertEquals(null, LoginManager.Companion.getPageCodeFor(7));
    }
}
