/*
 * Calls DialogFactory's static builders and reads back the DialogInfo each dialog carries in its
 * arguments under the "data" key, checking the dialog type, the texts and the cancel-outside flag.
 * The tests cover a confirm dialog chosen by tag, a dialog whose content comes from the caller, a
 * permission dialog, and the null results for a missing context or an empty tag.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.ralronex.wujiaxinli.commonlib.base.BaseDialogFragment;
import com.ralronex.wujiaxinli.module.dialog.CommonDialog;
import com.ralronex.wujiaxinli.module.dialog.ConfirmDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import model.DialogInfo;

/**
 * DialogFactory's preset dialogs: the tag picks the texts, and the confirm and common kinds.
 */
@RunWith(AndroidJUnit4.class)
@Config(sdk = 35, application = Application.class)
public class DialogFactoryTest {

    private final Application app = ApplicationProvider.getApplicationContext();

    /**
     * Assumes each factory dialog stores its DialogInfo as a Serializable under "data". With a
     * different key the cast yields null and the getters then throw.
     */
    private static DialogInfo info(BaseDialogFragment dialog) {
        return (DialogInfo) dialog.getArguments().getSerializable("data");
    }

    @Test
    public void theCloseOrderTagGivesAConfirmDialogWithItsTexts() {
        BaseDialogFragment dialog = DialogFactory.createDialog("close_order_dialog", app);

        assertTrue(dialog instanceof ConfirmDialog);
        DialogInfo info = info(dialog);
        assertEquals("关闭订单", info.getTitle());
        assertEquals("确定要关闭订单吗？", info.getContent());
        // The confirm button continues payment and the cancel button closes the order, so in this
        // dialog cancelling is what closes it.
        assertEquals("继续支付", info.getConfirmText());
        assertEquals("关闭订单", info.getCancelText());
        assertTrue(info.isCancelableOutside());
    }

    @Test
    public void aPayFailureKeepsTheCallersContentAndIsNotCancelableOutside() {
        // In the three-argument form the content comes from the caller, and the assertion checks
        // that the tag's own text does not replace it.
        DialogInfo info = info(DialogFactory.createDialog("pay_failure", "订单 SN0001", app));

        assertEquals("支付失败", info.getTitle());
        assertEquals("订单 SN0001", info.getContent());
        assertFalse(info.isCancelableOutside());
    }

    @Test
    public void aPermissionDialogIsACommonDialogWithoutCancelText() {
        BaseDialogFragment dialog = DialogFactory.createPermissionDialog("request_storage_pop", app);

        assertTrue(dialog instanceof CommonDialog);
        assertEquals("权限申请", info(dialog).getTitle());
        assertEquals("", info(dialog).getCancelText());
    }

    @Test
    public void noContextOrNoTagGivesNoDialog() {
        // A null context yields null instead of a dialog, so callers must check the result before
        // showing it.
        assertNull(DialogFactory.createDialog("pay_failure", null));
        // The permission builder also yields null for an empty tag.
        assertNull(DialogFactory.createPermissionDialog("", app));
    }
}
