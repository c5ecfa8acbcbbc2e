/*
 * Checks many prompt dialogs, showing each one in a fresh host activity and tapping its views by
 * id. Every listener appends to the same calls list, so one assertion checks both which callbacks
 * ran and their order. The private show, click and text helpers forward to the host. Fragment
 * dialogs are expected to be gone from the fragment manager after some actions.
 */
package com.ralronex.wujiaxinli.module.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.WujiaDialogHost;
import com.ralronex.wujiaxinli.commonlib.base.BaseDialogFragment;
import com.ralronex.wujiaxinli.commonlib.view.dialog.BaseDialogFragment.ActionListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import com.ralronex.wujiaxinli.module.homemessage.bean.MessageTypeResponse;
import com.ralronex.wujiaxinli.module.listener.dialog.QuickReplyAddTypeSelectDialog;

import model.DialogInfo;

/** The wujiaxinli prompt dialogs: each shows its texts and reports its buttons to its listener. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WujiaDialogsTest {

    private WujiaDialogHost host;
    private AppCompatActivity activity;
    /**
     * JUnit creates a new test instance for every test method, so this list starts empty in each
     * test.
     */
    private final List<String> calls = new ArrayList<>();

    /**
     * Entries from this recorder appear in the assertions as "confirm" and "cancel".
     */
    private final BaseDialogFragment.ConfirmListener confirm = WujiaDialogHost.recorder(calls);

    /**
     * This listener records the onCancel/onSure style of callback, as "cancel" and "sure".
     */
    private final ActionListener action = new ActionListener() {
        @Override
        public void onCancel() {
            calls.add("cancel");
        }

        @Override
        public void onSure() {
            calls.add("sure");
        }
    };

    @Before
    public void setUp() {
        host = new WujiaDialogHost();
        activity = host.activity;
    }

    private <T extends DialogFragment> T show(T dialog) {
        return host.show(dialog);
    }

    private void click(DialogFragment dialog, int id) {
        host.click(dialog, id);
    }

    private String text(DialogFragment dialog, int id) {
        return host.text(dialog, id);
    }

    @Test
    public void commonDialogShowsInfoAndReportsBothButtons() {
        DialogInfo info = new DialogInfo();
        info.setTitle("标题");
        info.setContent("内容");
        info.setOkText("好的");
        CommonDialog dialog = CommonDialog.newInstance(info);
        dialog.setDialogCallback(confirm);
        show(dialog);
        assertEquals("标题", text(dialog, R.id.tv_title));
        assertEquals("内容", text(dialog, R.id.tv_content));
        assertEquals("好的", text(dialog, R.id.tv_sure));
        // The close mark reports cancel before the sure button reports confirm, and the list keeps
        // that order.
        click(dialog, R.id.fl_close);
        click(dialog, R.id.tv_sure);
        assertEquals(List.of("cancel", "confirm"), calls);
    }

    @Test
    public void commonDialog2HidesMissingButtonAndCallsPositive() {
        int[] which = {0};
        // Only a positive button is set; the builder's show() both displays the dialog and returns
        // it.
        CommonDialog2 dialog = new CommonDialog2.Builder(activity).setContent("内容")
                .setPositiveButton("确定", (d, w) -> which[0] = w).show();
        // With no negative button set, the negative button and its divider line are both GONE.
        assertEquals(View.GONE, dialog.findViewById(R.id.dialog_common2_negative_btn).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.dialog_common2_btn_line).getVisibility());
        dialog.findViewById(R.id.dialog_common2_positive_btn).performClick();
        // The positive handler receives DialogInterface.BUTTON_POSITIVE as its which argument, and
        // the dialog then closes.
        assertEquals(DialogInterface.BUTTON_POSITIVE, which[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void commonDialog3ShowsTitleAndCallsCancel() {
        Dialog[] got = {null};
        // The cancel handler stores the dialog it receives, so the test can check that it is the
        // dialog itself.
        CommonDialog3 dialog = new CommonDialog3.Builder(activity).setTitle("标题").setContent("内容")
                .setCancelButton("取消", d -> got[0] = d).setAgreeButton("同意", d -> { }).show();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.titleContainer).getVisibility());
        assertEquals("标题", ((TextView) dialog.findViewById(R.id.titleTv)).getText().toString());
        dialog.findViewById(R.id.cancelBtn).performClick();
        assertEquals(dialog, got[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void bottomPicSelectedDialogReportsTheChosenSource() {
        BottomPicSelectedDialog dialog = BottomPicSelectedDialog.newInstance();
        dialog.setListener(new BottomPicSelectedDialog.PicSourceListener() {
            @Override
            public void onTakePhotoClick() {
                calls.add("photo");
            }

            @Override
            public void onGalleryClick() {
                calls.add("gallery");
            }

            @Override
            public void onCancel() {
                calls.add("cancel");
            }
        });
        show(dialog);
        // Only the gallery option is tapped, so photo and cancel must not appear in the list.
        click(dialog, R.id.tv_get_from_gallery);
        assertEquals(List.of("gallery"), calls);
    }

    @Test
    public void conversationDeleteDialogReportsConfirm() {
        ConversationDeleteDialog dialog = ConversationDeleteDialog.newInstance(new DialogInfo());
        dialog.setDialogCallback(confirm);
        show(dialog);
        click(dialog, R.id.tv_confirm);
        assertEquals(List.of("confirm"), calls);
    }

    @Test
    public void levelTaskDialogClosesAndConfirms() {
        LevelTaskDialog dialog = LevelTaskDialog.newInstance();
        dialog.setDialogCallback(confirm);
        show(dialog);
        click(dialog, R.id.tv_sure);
        assertEquals(List.of("confirm"), calls);
        // After the confirm, no fragment is left under the tag "dialog".
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("dialog") == null);
    }

    @Test
    public void logOutDialogForwardsSure() {
        LogOutDialog dialog = LogOutDialog.newInstance().setCallback(action);
        show(dialog);
        click(dialog, R.id.tv_sure);
        assertEquals(List.of("sure"), calls);
    }

    @Test
    public void mineChangeStatuesDialogChecksTheCurrentStatusAndReportsAChoice() {
        // Status 1 shows with the order-taking radio button checked and the resting one unchecked.
        MineChangeStatuesDialog dialog = MineChangeStatuesDialog.newInstance(1);
        dialog.setDialogCallback(confirm);
        show(dialog);
        assertTrue(((RadioButton) dialog.getDialog().findViewById(R.id.rb_order_taking)).isChecked());
        assertFalse(((RadioButton) dialog.getDialog().findViewById(R.id.rb_resting)).isChecked());
        // Choosing the resting row checks that radio button and reports through cancel, not
        // confirm.
        click(dialog, R.id.cl_resting);
        assertTrue(((RadioButton) dialog.getDialog().findViewById(R.id.rb_resting)).isChecked());
        assertEquals(List.of("cancel"), calls);
    }

    @Test
    public void noticeOpenDialogForwardsClose() {
        NoticeOpenDialog dialog = NoticeOpenDialog.newInstance().setCallback(action);
        show(dialog);
        click(dialog, R.id.iv_close);
        assertEquals(List.of("cancel"), calls);
    }

    @Test
    public void orderSendDialogConfirmsAndCloses() {
        OrderSendDialog dialog = OrderSendDialog.newInstance();
        dialog.setDialogCallback(confirm);
        show(dialog);
        click(dialog, R.id.tv_sure);
        assertEquals(List.of("confirm"), calls);
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("dialog") == null);
    }

    @Test
    public void pushOpenDialogsReportTheirButtons() {
        PushOpenDialog first = PushOpenDialog.newInstance();
        first.setDialogCallback(confirm);
        show(first);
        click(first, R.id.tv_sure);
        PushOpenDialogV2 second = PushOpenDialogV2.newInstance();
        second.setDialogCallback(confirm);
        // The second dialog is shown directly under its own tag, so the main looper must be idled
        // to run the fragment transaction.
        second.show(activity.getSupportFragmentManager(), "second");
        shadowOf(Looper.getMainLooper()).idle();
        // Only a non-empty content text is required, not a specific wording.
        assertTrue(text(second, R.id.tv_content).length() > 0);
        // The first dialog's sure button gave "confirm", and this close mark adds "cancel" after
        // it.
        click(second, R.id.fl_close);
        assertEquals(List.of("confirm", "cancel"), calls);
    }

    @Test
    public void serviceOkNoticeDialogReportsCancel() {
        ServiceOkNoticeDialog dialog = ServiceOkNoticeDialog.newInstance(new DialogInfo());
        dialog.setDialogCallback(confirm);
        show(dialog);
        click(dialog, R.id.tv_cancel);
        assertEquals(List.of("cancel"), calls);
    }

    @Test
    public void servicePriceNoticeDialogReportsCloseAndSure() {
        ServicePriceNoticeDialog dialog = ServicePriceNoticeDialog.newInstance().setListener(action);
        show(dialog);
        click(dialog, R.id.iv_close);
        click(dialog, R.id.tv_sure);
        assertEquals(List.of("cancel", "sure"), calls);
    }

    @Test
    public void superNoTitleDialogShowsItsMessage() {
        SuperNoTitleDialog dialog = new SuperNoTitleDialog();
        // The message and button text fields are assigned directly before show, and the dialog
        // displays them unchanged.
        dialog.message = "只有一句话";
        dialog.sureText = "知道了";
        show(dialog);
        assertEquals("只有一句话", text(dialog, R.id.tv_message));
        assertEquals("知道了", text(dialog, R.id.tv_sure));
    }

    @Test
    public void busyDialogShowsOnceAndATapClosesIt() {
        // showInstance keeps one static instance: a second call hides the first dialog and stores
        // a new one that is showing.
        BusyDialog.showInstance(activity, activity);
        BusyDialog first = BusyDialog.instance;
        BusyDialog.showInstance(activity, activity);
        assertFalse(first.isShowing());
        BusyDialog shown = BusyDialog.instance;
        assertTrue(shown.isShowing());
        // A tap anywhere on the window's decor view closes the busy dialog and clears the static
        // instance to null.
        shown.getWindow().getDecorView().performClick();
        assertFalse(shown.isShowing());
        assertEquals(null, BusyDialog.instance);
    }

    @Test
    public void chatListMoreDialogOffersUnpinForAPinnedChatAndReportsIt() {
        MessageTypeResponse chat = new MessageTypeResponse();
        chat.setPinned(true);
        // This DialogInfo comes from app.message and differs from the model.DialogInfo imported
        // above, so it is written out in full.
        app.message.DialogInfo info = new app.message.DialogInfo();
        info.setTitle("小明");
        info.setData(chat);
        ChatListMoreDialog dialog = ChatListMoreDialog.newInstance(info);
        MessageTypeResponse[] got = {null};
        dialog.setListener(new ChatListMoreDialog.ChatListMoreListener() {
            @Override
            public void onChoiceSelected(int code, MessageTypeResponse bean) {
                calls.add("choice " + code);
                got[0] = bean;
            }

            @Override
            public void cancel() {
                calls.add("cancel");
            }
        });
        show(dialog);
        assertEquals("小明", text(dialog, R.id.tv_title));
        // For a pinned chat, the third choice offers to unpin the friend.
        assertEquals("取消置顶该好友", text(dialog, R.id.tv_choice_3));
        click(dialog, R.id.tv_choice_3);
        // That choice reports code 2 and hands back the chat bean carried in the info.
        assertEquals(List.of("choice 2"), calls);
        // The test compares the returned bean's pinned flag with the original's, not the objects
        // themselves.
        assertEquals(chat.isPinned(), got[0].isPinned());
    }

    @Test
    public void quickReplyAddTypeSelectDialogReportsFolderAndCloses() {
        QuickReplyAddTypeSelectDialog dialog = QuickReplyAddTypeSelectDialog.newInstance();
        dialog.setListener(i -> calls.add("type " + i));
        show(dialog);
        click(dialog, R.id.quick_reply_dialog_add_dir);
        // The folder option reports type 0, and the dialog then closes.
        assertEquals(List.of("type 0"), calls);
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("dialog") == null);
    }
}
