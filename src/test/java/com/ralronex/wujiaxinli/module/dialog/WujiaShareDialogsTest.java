/*
 * Checks four dialogs inside a fresh WujiaDialogHost that setUp builds before each test: the
 * teacher share card, a link share that falls back when it has no title, the teacher
 * recommendation and the notice that opens the notification settings. teacher() parses one JSON
 * literal through Gson, and three tests share it, so its values drive their expected strings. The
 * link-share test swaps MiniProgramManager's private wxApi for a recording proxy and restores the
 * earlier value in a finally block, so later tests see the manager as it was.
 */
package com.ralronex.wujiaxinli.module.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import com.google.gson.Gson;
import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.WujiaDialogHost;
import com.ralronex.wujiaxinli.commonlib.view.flow.TagFlowLayout;
import com.ralronex.wujiaxinli.module.mainhome.bean.PopInfoBean;
import com.ralronex.wujiaxinli.module.mainhome.bean.TeacherInfoBean;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import rp.MiniProgramManager;

/** The share and recommendation dialogs of a listener, and the notice that opens the settings. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WujiaShareDialogsTest {

    /**
     * Rebuilt in setUp, so no dialog or toast state from one test's host reaches another.
     */
    private WujiaDialogHost host;
    private final Gson gson = new Gson();

    @Before
    public void setUp() {
        host = new WujiaDialogHost();
    }

    /**
     * teacherFiled has three entries with an empty middle one; the recommendation test counts
     * three tags and expects the second hidden. userSex 1 and userEducation 1 are what produce "女"
     * and "(研究生)" there, and userBirthday feeds the age.
     */
    private TeacherInfoBean teacher() {
        return gson.fromJson("{\"userNickname\":\"林老师\",\"userAutograph\":\"陪你慢慢说\",\"serviceTime\":120,"
                + "\"serviceCount\":35,\"serviceEvaluate\":98,\"userSex\":1,\"userEducation\":1,\"userAddress\":\"杭州\","
                + "\"userBirthday\":\"1990\",\"teacherFiled\":[\"情感\",\"\",\"职场\"]}", TeacherInfoBean.class);
    }

    @Test
    public void teacherShareShowsTheTeacherAndTurnsToTheImageCard() {
        TeacherShareDialog dialog = host.show(TeacherShareDialog.newInstance(null, teacher()));
        assertEquals("林老师", host.text(dialog, R.id.tv_user_name));
        assertEquals("120", host.text(dialog, R.id.tv_server_time));
        assertEquals("35", host.text(dialog, R.id.tv_server_people));
        assertEquals("陪你慢慢说", host.text(dialog, R.id.tv_user_sign));
        // Choosing the image card sets shareType to "type_img" and hides imageShareView while the
        // dialog itself stays open.
        host.click(dialog, R.id.ll_img);
        assertEquals("type_img", dialog.shareType);
        assertEquals(View.GONE, dialog.imageShareView.getVisibility());
        assertTrue(host.showing(dialog));
    }

    @Test
    public void teacherLinkShareToAChatGoesOutWithoutAShareIcon() throws Exception {
        // Registers a package under the WeChat package name in the shadow package manager, so it
        // reports that app as installed.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(host.activity.getPackageManager()).installPackage(wechat);
        List<BaseReq> sent = new ArrayList<>();
        Field wxApi = MiniProgramManager.class.getDeclaredField("wxApi");
        wxApi.setAccessible(true);
        Object before = wxApi.get(MiniProgramManager.getInstance());
        // The proxy adds each sendReq argument to sent and answers true, because add returns true;
        // any other method answers false.
        wxApi.set(MiniProgramManager.getInstance(), Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class},
                (proxy, method, args) -> method.getName().equals("sendReq") && sent.add((BaseReq) args[0])));
        try {
            TeacherShareDialog dialog = host.show(TeacherShareDialog.newInstance(null, teacher()));
            host.click(dialog, R.id.ll_wechat);
        } finally {
            // Restored in finally so a failing click cannot leave the proxy in the shared
            // singleton.
            wxApi.set(MiniProgramManager.getInstance(), before);
        }
        // A chat share sends exactly one request, for the session scene, with the nickname as its
        // title.
        assertEquals(1, sent.size());
        SendMessageToWX.Req req = (SendMessageToWX.Req) sent.get(0);
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals("林老师", req.message.title);
    }

    @Test
    public void wechatShareWithoutATitleSaysSoAndCloses() {
        // The title argument is null, so tapping the chat target shows the failure toast and
        // dismisses the dialog.
        WXShareDialog dialog = host.show(WXShareDialog.newInstance(null, "desc", "https://share.example/a", null));
        host.click(dialog, R.id.ll_wechat);
        assertEquals("获取分享信息失败", WujiaDialogHost.lastToast());
        assertFalse(host.showing(dialog));
    }

    @Test
    public void recommendationShowsSexAgeAreaAndEducationAndHidesEmptyFields() {
        PopInfoBean pop = new PopInfoBean();
        pop.setTeacherInfo(teacher());
        Bundle args = new Bundle();
        // The dialog reads its PopInfoBean from the "data_ext" argument.
        args.putSerializable("data_ext", pop);
        TeacherRecommendDialog dialog = new TeacherRecommendDialog();
        dialog.setArguments(args);
        host.show(dialog);
        // Computed from the clock at run time, so the expected text follows the current year minus
        // the 1990 birthday.
        int age = Calendar.getInstance().get(Calendar.YEAR) - 1990;
        // Sex, age, area and the bracketed education level, separated by two spaces.
        assertEquals("女  " + age + "  杭州  (研究生)", host.text(dialog, R.id.tv_user_info));
        TagFlowLayout fields = dialog.getDialog().findViewById(R.id.view_flow_layout);
        // One tag view per field, the empty one included; only its tv_tag is GONE.
        assertEquals(3, fields.getChildCount());
        assertEquals(View.GONE, fields.getChildAt(1).findViewById(R.id.tv_tag).getVisibility());
    }

    @Test
    public void systemNoticeOpensTheNotificationSettings() {
        SystemNoticeDialog dialog = host.show(SystemNoticeDialog.newInstance());
        host.click(dialog, R.id.tv_to_open);
        // The settings screen is started from the host activity, and the notice closes itself
        // afterwards.
        Intent started = shadowOf(host.activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, started.getAction());
        assertFalse(host.showing(dialog));
    }
}
