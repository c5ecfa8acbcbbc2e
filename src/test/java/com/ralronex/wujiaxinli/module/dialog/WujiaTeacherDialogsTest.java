/*
 * Shows four dialogs that present a listener or an offer, and checks their text and the callback
 * each button reports. open() attaches one recording ConfirmListener before showing the dialog,
 * and that listener appends to the shared calls list. Each test then compares calls with a single
 * "confirm" or "cancel". Each bean comes from a JSON literal through Gson, so the expected strings
 * follow from those few fields.
 */
package com.ralronex.wujiaxinli.module.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.WujiaDialogHost;
import com.ralronex.wujiaxinli.commonlib.base.BaseDialogFragment;
import com.ralronex.wujiaxinli.module.mainhome.bean.HomeCouponNoticeBean;
import com.ralronex.wujiaxinli.module.mainhome.bean.TeacherInfoBean;
import com.ralronex.wujiaxinli.module.mainhome.bean.UnAnswerTipsBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The dialogs that put a listener in front of the user: order, recommendation, coupon, missed call. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WujiaTeacherDialogsTest {

    private final Gson gson = new Gson();
    private WujiaDialogHost host;
    private AppCompatActivity activity;
    /**
     * Filled by the recorder; a fresh list per test instance, so each test sees only its own
     * entries.
     */
    private final List<String> calls = new ArrayList<>();

    private final BaseDialogFragment.ConfirmListener confirm = WujiaDialogHost.recorder(calls);

    @Before
    public void setUp() {
        host = new WujiaDialogHost();
        activity = host.activity;
    }

    /** Shows the dialog in the host with the recording listener as its callback. */
    private <T extends BaseDialogFragment> T open(T dialog) {
        // The callback is set before show, so the listener is in place before any click.
        dialog.setDialogCallback(confirm);
        return host.show(dialog);
    }

    @Test
    public void orderTeacherDialogAsksToContinueAnUnfinishedService() {
        // hasOrderTmp 1 switches the title and confirm button to the text for continuing an
        // unfinished service.
        TeacherInfoBean teacher = gson.fromJson("{\"id\":7,\"userNickname\":\"林老师\",\"hasOrderTmp\":1}", TeacherInfoBean.class);
        OrderTeacherDialog dialog = open(OrderTeacherDialog.newInstance(teacher));
        assertEquals("还有未完成的服务，继续倾诉吧", host.text(dialog, R.id.tv_title));
        assertEquals("继续倾诉", host.text(dialog, R.id.tv_confirm));
        host.click(dialog, R.id.tv_confirm);
        assertEquals(List.of("confirm"), calls);
    }

    @Test
    public void teacherRecommend2DialogShowsTheListenersFieldsAndCloses() {
        // Two fields: the second fills tag2, and tag3 has nothing to show and is GONE.
        TeacherInfoBean teacher = gson.fromJson("{\"id\":7,\"userNickname\":\"林老师\",\"teacherFiled\":[\"情感\",\"职场\"]}", TeacherInfoBean.class);
        TeacherRecommend2Dialog dialog = open(TeacherRecommend2Dialog.newInstance(teacher));
        assertEquals("林老师", host.text(dialog, R.id.dialog_rec2_teacher_nickname));
        assertEquals("职场", host.text(dialog, R.id.dialog_rec2_tag2));
        assertEquals(View.GONE, dialog.getDialog().findViewById(R.id.dialog_rec2_tag3).getVisibility());
        // The private-chat button reports "cancel" and removes the dialog, so no fragment is left
        // under the "dialog" tag.
        host.click(dialog, R.id.dialog_rec2_privately);
        assertEquals(List.of("cancel"), calls);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("dialog"));
    }

    @Test
    public void confidingCouponDialogShowsTheListenersRecord() {
        // serviceCount 120 and serviceEvaluate 98 become "服务人数：120" and "好评率：98%", the rate with a
        // percent sign added.
        HomeCouponNoticeBean bean = gson.fromJson("{\"userId\":7,\"userNickname\":\"林老师\",\"serviceCount\":120,\"serviceEvaluate\":98}", HomeCouponNoticeBean.class);
        ConfidingCouponDialog dialog = open(ConfidingCouponDialog.newInstance(bean));
        assertEquals("服务人数：120", host.text(dialog, R.id.service_peoples));
        assertEquals("好评率：98%", host.text(dialog, R.id.favorable_rate));
        host.click(dialog, R.id.iv_close);
        assertEquals(List.of("cancel"), calls);
    }

    @Test
    public void unAnswerNoticeDialogSaysHowLongAgoTheCallCame() {
        // pastTime 300 becomes "5分钟前来电": 300 / 60 = 5, so this expectation reads pastTime as
        // seconds shown in minutes.
        UnAnswerTipsBean tips = gson.fromJson("{\"nickName\":\"小明\",\"pastTime\":300}", UnAnswerTipsBean.class);
        UnAnswerNoticeDialog dialog = open(UnAnswerNoticeDialog.newInstance(tips));
        assertEquals("小明", host.text(dialog, R.id.user_nickname));
        assertEquals("5分钟前来电", host.text(dialog, R.id.tv_desc));
        host.click(dialog, R.id.tv_sure);
        assertEquals(List.of("confirm"), calls);
    }
}
