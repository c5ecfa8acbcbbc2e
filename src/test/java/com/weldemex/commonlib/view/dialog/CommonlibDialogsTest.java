/*
 * Drives each commonlib dialog through a Robolectric activity the way the app shows it, then
 * checks the texts it shows, the callbacks its buttons fire and whether it closes. The helpers
 * share one pattern: each step that changes fragments or views is followed by idling the main
 * looper, because fragment transactions and the results of clicks run as posted work and would not
 * be visible otherwise. Most tests show their dialog on the activity built in setUp. The
 * recreation tests build their own host, so recreating it leaves the shared activity untouched.
 * CommonDialog2 is a plain dialog built through its Builder, not through the fragment path.
 */
package com.weldemex.commonlib.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.ralronex.common.dialog.CommonDialog2;
import com.weldemex.commonlib.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The commonlib dialogs, shown as their callers show them (showDialog on a fragment manager).
 */
@RunWith(AndroidJUnit4.class)
@Config(sdk = 35, application = Application.class)
public class CommonlibDialogsTest {

    /**
     * Host for every test that does not recreate; setUp builds a fresh one before each test, so no
     * fragment from an earlier test is left in its fragment manager.
     */
    private AppCompatActivity activity;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so its fragment manager can
        // commit and dialog windows can show.
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /**
     * Idles the looper after showDialog so the show transaction has committed and the dialog's
     * view exists before the caller uses requireView; returns the same instance so it can wrap a
     * construction chain.
     */
    private <T extends BaseDialogFragment> T show(T dialog) {
        dialog.showDialog(activity.getSupportFragmentManager());
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    /**
     * Gives false both before the dialog is created and after dismissal, when getDialog() is null,
     * so callers can assert closing without a null check.
     */
    private static boolean showing(DialogFragment dialog) {
        return dialog.getDialog() != null && dialog.getDialog().isShowing();
    }

    /**
     * Finds the id inside the dialog's own content view, then idles so any dismissal the click
     * posts has taken effect before the caller asserts.
     */
    private static void click(DialogFragment dialog, int id) {
        dialog.requireView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Shows the dialog on a host that is then recreated (a screen turn), and gives the dialog the new host restored. */
    @SuppressWarnings("unchecked")
    private static <T extends BaseDialogFragment> T shownAndRecreated(T dialog) {
        // A separate controller rather than the shared activity, because recreate() replaces the
        // activity this controller returns.
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        dialog.showDialog(host.get().getSupportFragmentManager());
        shadowOf(Looper.getMainLooper()).idle();
        // After recreation the fragment manager holds a new dialog instance rebuilt from saved
        // state, not the one passed in.
        host.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // Looks the restored fragment up by the class's simple name, the same tag the other tests
        // use for lookups. The cast is unchecked because findFragmentByTag returns a plain
        // Fragment, and the result is null when no fragment has that tag.
        return (T) host.get().getSupportFragmentManager().findFragmentByTag(dialog.getClass().getSimpleName());
    }

    @Test
    public void sureTitleDialogShowsItsTextsAndReportsTheConfirm() {
        // One-element array so the anonymous callback can set a flag that the test reads
        // afterwards.
        final boolean[] confirmed = new boolean[1];
        SureTitleDialog dialog = show(new SureTitleDialog().setTitle("提示").setContent("确定移除？")
                .setCallback(new SureTitleDialog.SureTitleDialogCallback() {
                    @Override
                    public void onSure(SureTitleDialog d, android.view.View view) {
                        confirmed[0] = true;
                        // The callback dismisses the dialog itself; the closing check below
                        // depends on this call, not on the tap alone.
                        d.dismissDialog(d.getParentFragmentManager());
                    }

                    @Override
                    public void onCancel(SureTitleDialog d, android.view.View view) {
                    }
                }));
        // The content text, not the title, is checked against its view.
        assertEquals("确定移除？", ((TextView) dialog.requireView().findViewById(R.id.tv_content)).getText().toString());

        click(dialog, R.id.tv_sure);

        assertTrue(confirmed[0]);
        assertFalse(showing(dialog));
    }

    @Test
    public void feedbackDialogShowsTheHoursAndSendsTheCall() {
        final String[] action = new String[1];
        // The working-hours text goes in through the constructor and is expected verbatim in
        // tv_time.
        FeedbackDialog dialog = new FeedbackDialog("工作时间：10:00 - 17:00");
        dialog.setListener(new FeedbackDialog.FeedbackActionListener() {
            @Override
            public void onClick() {
                action[0] = "call";
            }

            @Override
            public void onFeedback() {
                action[0] = "feedback";
            }
        });
        show(dialog);
        assertEquals("工作时间：10:00 - 17:00", ((TextView) dialog.requireView().findViewById(R.id.tv_time)).getText().toString());

        // Only the call button is tapped, so "call" is expected; a tap on tv_feedback would leave
        // "feedback" instead.
        click(dialog, R.id.tv_call);

        assertEquals("call", action[0]);
    }

    @Test
    public void feedbackDialogIgnoresTapsOnceRecreationHasDroppedItsListener() {
        FeedbackDialog dialog = new FeedbackDialog("工作时间：10:00 - 17:00");
        // The listener is set on the instance that recreation replaces; the restored instance does
        // not have it.
        dialog.setListener(new FeedbackDialog.FeedbackActionListener() {
            @Override
            public void onClick() {
            }

            @Override
            public void onFeedback() {
            }
        });

        FeedbackDialog restored = shownAndRecreated(dialog);
        // Both buttons are tapped on the restored instance; the test passes only if neither tap
        // throws and the dialog is still showing afterwards.
        click(restored, R.id.tv_call);
        click(restored, R.id.tv_feedback);

        assertTrue(showing(restored));
    }

    @Test
    public void protocolDialogReportsTheAgreeButtonAsAgreementAndTheOtherAsRefusal() {
        // Appends in call order, so "agree disagree " shows that the sure button maps to onAgree
        // and the cancel button to onDisagree, in the order they were clicked.
        final StringBuilder answers = new StringBuilder();
        ProtocolDialog dialog = show(new ProtocolDialog().setListener(new ProtocolDialog.AgreementListener() {
            @Override
            public void onAgree() {
                answers.append("agree ");
            }

            @Override
            public void onDisagree() {
                answers.append("disagree ");
            }
        }));

        click(dialog, R.id.tv_sure);
        click(dialog, R.id.tv_cancel);

        assertEquals("agree disagree ", answers.toString());
    }

    @Test
    public void npsTeacherDialogSubmitsTheCheckedScoreAndComment() {
        final String[] submitted = new String[2];
        NPSClassroomTeacherDialog dialog = new NPSClassroomTeacherDialog();
        dialog.setListener((score, content) -> {
            submitted[0] = score;
            submitted[1] = content;
        });
        show(dialog);
        Button sure = dialog.requireView().findViewById(R.id.tv_sure);
        // The sure button starts disabled; the submit below only goes through after a score has
        // been checked.
        assertFalse(sure.isEnabled());

        ((RadioButton) dialog.requireView().findViewById(R.id.radio_button3)).setChecked(true);
        ((EditText) dialog.requireView().findViewById(R.id.edit_evaluate)).setText("很好");
        // With radio_button3 checked the expected score is "8", and the two-character comment
        // makes the counter read 2/100.
        click(dialog, R.id.tv_sure);

        assertEquals("8", submitted[0]);
        assertEquals("很好", submitted[1]);
        assertEquals("2/100", ((TextView) dialog.requireView().findViewById(R.id.tv_content_num)).getText().toString());
    }

    @Test
    public void examDialogClosesFromItsButton() {
        ExamDialog dialog = show(new ExamDialog());
        assertTrue(showing(dialog));

        click(dialog, R.id.tv_go);

        // A null tag lookup means the fragment was removed from the manager, not just hidden.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("ExamDialog"));
    }

    @Test
    public void commonDialog2ShowsOneButtonWithoutTheLineAndClosesAfterItsListener() {
        // Starts at 0 so the check can tell the listener ran, because BUTTON_POSITIVE is -1.
        final int[] clicked = {0};
        CommonDialog2 dialog = new CommonDialog2.Builder(activity)
                .setMessage("删除内容")
                .setPositiveButton("确定", (d, which) -> clicked[0] = which)
                .create();
        // With only a positive button set, both the negative button and the divider line between
        // the buttons are expected to be gone.
        assertEquals(android.view.View.GONE, dialog.findViewById(R.id.dialog_common2_btn_line).getVisibility());
        assertEquals(android.view.View.GONE, dialog.findViewById(R.id.dialog_common2_negative_btn).getVisibility());

        dialog.findViewById(R.id.dialog_common2_positive_btn).performClick();

        assertEquals(android.content.DialogInterface.BUTTON_POSITIVE, clicked[0]);
        // Expected to be closed once its listener has returned, without the listener dismissing
        // it.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void introductionDialogShowsItsPageAndClosesFromItsButton() {
        IntroductionDialog dialog = show(new IntroductionDialog().setUrl("http://127.0.0.1/intro"));
        // The loaded address keeps the given one and adds appversion as the first query parameter,
        // since the given URL has no query.
        assertTrue(shadowOf(dialog.webView).getLastLoadedUrl().startsWith("http://127.0.0.1/intro?appversion="));

        click(dialog, R.id.iv_close);

        assertNull(activity.getSupportFragmentManager().findFragmentByTag("IntroductionDialog"));
    }

    @Test
    public void npsResponseDialogShowsTheResultAndClosesByItself() {
        NPSResponseDialog dialog = new NPSResponseDialog();
        dialog.setSuccess(true);
        show(dialog);
        assertEquals("评价成功", dialog.titleText.getText().toString());

        // Advances the main looper's clock a little over three seconds with no tap, so the
        // dismissal can only come from a timer in the dialog.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(3100));

        assertNull(activity.getSupportFragmentManager().findFragmentByTag("NPSResponseDialog"));
    }

    @Test
    public void pointTagDialogShowsItsTextAndItsIconClosesIt() {
        PointTagDialog dialog = new PointTagDialog();
        dialog.setTagText("本题为高频考点");
        show(dialog);
        assertEquals("本题为高频考点", ((TextView) dialog.requireView().findViewById(R.id.tv_point_text)).getText().toString());

        click(dialog, R.id.iv_point_close);

        assertFalse(showing(dialog));
    }

    @Test
    public void expressDetailDialogLoadsItsAddressAndAnyKeyClosesIt() {
        ExpressDetailDialog dialog = new ExpressDetailDialog();
        // The address is set on the field directly, before the dialog is shown.
        dialog.url = "http://127.0.0.1/express/1";
        show(dialog);
        // the app's web view adds its version to the address
        assertTrue(shadowOf(dialog.webView).getLastLoadedUrl().startsWith("http://127.0.0.1/express/1?"));

        // Volume-up matches no button of the dialog; it is dispatched straight to the dialog
        // window, and the test expects even this key to close it.
        dialog.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(showing(dialog));
    }

    @Test
    public void expressDetailDialogLoadsItsAddressAgainAfterItsHostIsRecreated() {
        ExpressDetailDialog dialog = new ExpressDetailDialog();
        dialog.url = "http://127.0.0.1/express/1";

        // The address was set only on the original instance, so a reload on the restored one shows
        // that the address survives recreation.
        ExpressDetailDialog restored = shownAndRecreated(dialog);

        String loaded = shadowOf(restored.webView).getLastLoadedUrl();
        // String.valueOf turns a null load into "null", so the failure message reports it instead
        // of throwing.
        assertTrue(String.valueOf(loaded), String.valueOf(loaded).startsWith("http://127.0.0.1/express/1?"));
    }

    @Test
    public void selectPhotoDialogIsASheetAtTheBottomWithItsThreeChoices() {
        SelectPhotoDialog dialog = show(new SelectPhotoDialog());
        // Bottom gravity in the window's layout attributes is what places the dialog as a sheet at
        // the foot of the screen.
        assertEquals(Gravity.BOTTOM, dialog.getDialog().getWindow().getAttributes().gravity);
        // isShown is true only when the view and all of its ancestors are visible, so each of the
        // three choices is actually on screen.
        assertTrue(dialog.cameraText.isShown() && dialog.albumText.isShown() && dialog.cancelText.isShown());
    }

    @Test
    public void selectPhotoDialogClosesWhenCancelIsTapped() {
        SelectPhotoDialog dialog = show(new SelectPhotoDialog());

        click(dialog, R.id.tv_cancel);

        assertFalse(showing(dialog));
    }
}
