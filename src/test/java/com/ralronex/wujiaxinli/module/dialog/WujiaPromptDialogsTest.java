/*
 * Covers the confirm, log-off, protocol, newcomer and agreement dialogs, each shown in a fresh
 * host activity. The log-off test writes the static UserSession.user, and tearDown resets it to
 * null so later tests do not see that user. Here the text helper returns the TextView itself, so
 * tests can check visibility and spans as well as text.
 */
package com.ralronex.wujiaxinli.module.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.WujiaDialogHost;
import com.ralronex.wujiaxinli.commonlib.base.BaseDialogFragment;
import com.ralronex.wujiaxinli.commonlib.view.dialog.BaseDialogFragment.ActionListener;
import com.ralronex.wujiaxinli.module.login.bean.UserBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.util.UserSession;
import model.DialogInfo;

/** The wujiaxinli confirm, log-off, protocol, newcomer and agreement dialogs. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WujiaPromptDialogsTest {

    private WujiaDialogHost host;
    private AppCompatActivity activity;
    private final List<String> calls = new ArrayList<>();

    private final BaseDialogFragment.ConfirmListener confirm = WujiaDialogHost.recorder(calls);

    @Before
    public void setUp() {
        host = new WujiaDialogHost();
        activity = host.activity;
    }

    @After
    public void tearDown() {
        // UserSession.user is static and outlives each test instance, so it must be cleared by
        // hand.
        UserSession.user = null;
    }

    private <T extends DialogFragment> T show(T dialog) {
        return host.show(dialog);
    }

    private void click(DialogFragment dialog, int id) {
        host.click(dialog, id);
    }

    /**
     * Unlike the host's text helper, this returns the view, not its string.
     */
    private TextView text(DialogFragment dialog, int id) {
        return dialog.getDialog().findViewById(id);
    }

    @Test
    public void confirmDialogShowsTheClosingOrderContentAndReportsCancel() {
        DialogInfo info = new DialogInfo();
        info.setTitle("关闭订单");
        info.setContent("确定要关闭订单吗？");
        info.setOkText("继续支付");
        info.setCancelText("关闭订单");
        // The content view must be visible for this type, and the custom ok text must appear on
        // the sure button.
        info.setType("close_order_dialog");
        ConfirmDialog dialog = ConfirmDialog.newInstance(info);
        dialog.setDialogCallback(confirm);
        show(dialog);
        assertEquals(View.VISIBLE, text(dialog, R.id.tv_content).getVisibility());
        assertEquals("确定要关闭订单吗？", text(dialog, R.id.tv_content).getText().toString());
        assertEquals("继续支付", text(dialog, R.id.tv_sure).getText().toString());
        // The cancel button, labelled "关闭订单" here, reports cancel.
        click(dialog, R.id.tv_cancel);
        assertEquals(List.of("cancel"), calls);
    }

    @Test
    public void logOffDialogNamesTheSignedInNumberAndForwardsSure() {
        UserBean user = new UserBean();
        user.setMobile("13800000001");
        UserSession.user = user;
        LogOffDialog dialog = LogOffDialog.newInstance().setCallback(new ActionListener() {
            @Override
            public void onCancel() {
                calls.add("cancel");
            }

            @Override
            public void onSure() {
                calls.add("sure");
            }
        });
        show(dialog);
        assertEquals("注销账号", text(dialog, R.id.tv_protocol_title).getText().toString());
        // The content must include the signed-in user's mobile number taken from UserSession.
        assertTrue(text(dialog, R.id.tv_content).getText().toString().contains("13800000001"));
        click(dialog, R.id.tv_sure);
        assertEquals(List.of("sure"), calls);
    }

    @Test
    public void protocolDialogLinksTheAgreementAndThePolicy() {
        ProtocolDialog dialog = show(new ProtocolDialog());
        // The content text carries clickable spans; the loop collects the exact text each span
        // covers.
        Spanned content = (Spanned) text(dialog, R.id.tv_content1).getText();
        ClickableSpan[] links = content.getSpans(0, content.length(), ClickableSpan.class);
        // There must be exactly two links, and the checks below do not depend on their order.
        assertEquals(2, links.length);
        List<String> linked = new ArrayList<>();
        for (ClickableSpan link : links) {
            linked.add(content.subSequence(content.getSpanStart(link), content.getSpanEnd(link)).toString());
        }
        assertTrue(linked.contains("《用户协议》"));
        assertTrue(linked.contains("《隐私政策》"));
    }

    @Test
    public void freshManDialogClosesOnTheCloseMark() {
        // The dialog is created from a null argument and still opens and closes.
        FreshManDialog dialog = FreshManDialog.newInstance(null);
        dialog.setDialogCallback(confirm);
        show(dialog);
        click(dialog, R.id.iv_close);
        // The close mark removes the dialog from the fragment manager.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("dialog"));
    }

    @Test
    public void agreementDialogShowsItsTitleAndCloses() {
        AgreementDialog dialog = new AgreementDialog(activity);
        // The fields are set directly, before show, instead of through a constructor.
        dialog.activity = activity;
        dialog.titleResId = R.string.user_agreement_raw;
        // The asset name points to no file; the assertions cover only the title and closing.
        dialog.assetFileName = "no-such-file.txt";
        dialog.show();
        // The title comes from titleResId.
        assertEquals("用户协议", ((TextView) dialog.findViewById(R.id.titleTv)).getText().toString());
        dialog.findViewById(R.id.closeImg).performClick();
        assertTrue(!dialog.isShowing());
    }
}
