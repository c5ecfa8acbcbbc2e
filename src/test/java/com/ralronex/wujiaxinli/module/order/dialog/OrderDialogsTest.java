/*
 * Exercises four order dialogs through a WujiaDialogHost that is made fresh before each test. Each
 * test builds a dialog and gives it a callback or arguments. It then shows the dialog with the
 * host, clicks a view by its id, and checks the recorded callbacks or whether the dialog is still
 * showing. The calls list collects callback results in click order, so the assertions compare
 * against an ordered list. Refund steps are built by writing strings into a Parcel and reading
 * them back through RefundBean's CREATOR.
 */
package com.ralronex.wujiaxinli.module.order.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Parcel;

import androidx.recyclerview.widget.RecyclerView;

import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.WujiaDialogHost;
import com.ralronex.wujiaxinli.commonlib.base.BaseDialogFragment;
import com.ralronex.wujiaxinli.module.order.bean.RefundBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The order dialogs: refund choice, refund progress, changed listener and the guarantee sheet. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OrderDialogsTest {

    private WujiaDialogHost host;
    /**
     * Starts empty in every test because JUnit creates a new test instance for each test method.
     * Entries are appended in the order the callbacks fire.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        // A new host per test keeps the dialogs one test shows apart from those of any other test.
        host = new WujiaDialogHost();
    }

    @Test
    public void refundTipsReportsRefundAsFalseAndChangeAsTrue() {
        // The refund button dismisses this first dialog, as the assertFalse below checks. The
        // change_listener click therefore needs a second, fresh instance.
        RefundTipsDialog refund = new RefundTipsDialog();
        refund.setCallback(change -> calls.add("change=" + change));
        host.show(refund);
        host.click(refund, R.id.refund);
        assertFalse(host.showing(refund));

        RefundTipsDialog change = new RefundTipsDialog();
        change.setCallback(c -> calls.add("change=" + c));
        host.show(change);
        host.click(change, R.id.change_listener);
        // The expected order shows that the refund button reports false and change_listener
        // reports true.
        assertEquals(List.of("change=false", "change=true"), calls);
    }

    @Test
    public void changeListenerDoneReportsCloseAsCancelAndSureAsConfirm() {
        // One listener is shared by both dialogs, so their results land in calls in click order.
        // iv_close on the first dialog gives cancel, and tv_sure on the second gives confirm.
        BaseDialogFragment.ConfirmListener listener = new BaseDialogFragment.ConfirmListener() {
            @Override
            public void confirm() {
                calls.add("confirm");
            }

            @Override
            public void cancel() {
                calls.add("cancel");
            }
        };
        ChangeListenerDoneDialog first = new ChangeListenerDoneDialog();
        first.setDialogCallback(listener);
        host.show(first);
        host.click(first, R.id.iv_close);
        ChangeListenerDoneDialog second = new ChangeListenerDoneDialog();
        second.setDialogCallback(listener);
        host.show(second);
        host.click(second, R.id.tv_sure);
        assertEquals(List.of("cancel", "confirm"), calls);
        assertFalse(host.showing(second));
    }

    @Test
    public void refundProgressListsEachStepFromItsArguments() {
        ArrayList<RefundBean> steps = new ArrayList<>();
        steps.add(step("提交退款申请", "2026-01-02 10:00"));
        steps.add(step("退款成功", "2026-01-03 09:30"));
        // newInstance takes the two steps as arguments. show returns that same dialog, so the test
        // can read its view and its adapter.
        RefundProgressFragment dialog = host.show(RefundProgressFragment.newInstance(steps));
        RecyclerView rv = dialog.getDialog().findViewById(R.id.rv);
        // The count of 2 matches the two steps added in order, so adapter index 1 holds the second
        // step's title.
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("退款成功", dialog.adapter.getItem(1).getTitle());
        host.click(dialog, R.id.stv_know);
        assertFalse(host.showing(dialog));
    }

    @Test
    public void guaranteeSheetClosesOnKnow() {
        GuaranteeDialogFragment dialog = host.show(GuaranteeDialogFragment.newInstance());
        assertTrue(host.showing(dialog));
        host.click(dialog, R.id.stv_know);
        assertFalse(host.showing(dialog));
    }

    /**
     * Writes title, then null, then time. This order must match the order in which RefundBean's
     * CREATOR reads its fields, and the getTitle check relies on the title coming first.
     */
    private static RefundBean step(String title, String time) {
        Parcel p = Parcel.obtain();
        p.writeString(title);
        p.writeString(null);
        p.writeString(time);
        // Rewinds the parcel to its start; without this, reading would begin after the last
        // written string.
        p.setDataPosition(0);
        RefundBean bean = RefundBean.CREATOR.createFromParcel(p);
        // The parcel is returned to the pool only after the bean has been read from it.
        p.recycle();
        return bean;
    }
}
