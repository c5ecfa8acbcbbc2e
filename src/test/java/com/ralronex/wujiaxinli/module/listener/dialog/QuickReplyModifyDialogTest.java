/*
 * Shows the quick-reply modify dialog for an existing folder and records every bean it hands to
 * its listener. The test checks the prefilled name and the rename title first, then confirms
 * twice: once with spaces only, which must be refused with a toast and hand nothing on, and once
 * with a padded name, which must hand on one bean carrying the trimmed name.
 */
package com.ralronex.wujiaxinli.module.listener.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.EditText;

import com.google.gson.Gson;
import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.WujiaDialogHost;
import com.ralronex.wujiaxinli.module.listener.bean.QuickReplyBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The quick reply's rename sheet: an existing folder's name, refused when blank, else handed on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QuickReplyModifyDialogTest {

    @Test
    public void aFolderIsRenamedOnlyWithANonBlankName() {
        WujiaDialogHost host = new WujiaDialogHost();
        List<QuickReplyBean> modified = new ArrayList<>();
        // structureType 0 marks the bean as a folder, which is why the title below is expected to
        // be the rename-folder string.
        QuickReplyModifyDialog dialog = QuickReplyModifyDialog.newInstance(new Gson().fromJson(
                "{\"id\":5,\"structureType\":0,\"name\":\"常用\"}", QuickReplyBean.class));
        dialog.setListener(modified::add);
        host.show(dialog);
        EditText edit = dialog.getDialog().findViewById(R.id.dialog_quick_modify_edit);
        assertEquals("常用", edit.getText().toString());
        assertEquals(host.activity.getString(R.string.quick_reply_rename_dir),
                host.text(dialog, R.id.dialog_quick_modify_title));

        // A field of spaces only counts as blank, the same as an empty one.
        edit.setText("   ");
        host.click(dialog, R.id.dialog_quick_modify_confirm);
        assertEquals("请输入内容", WujiaDialogHost.lastToast());
        assertTrue(modified.isEmpty());

        // The padded name is trimmed before it is handed on: " 问候 " arrives as "问候", in exactly
        // one callback.
        edit.setText(" 问候 ");
        host.click(dialog, R.id.dialog_quick_modify_confirm);
        assertEquals(1, modified.size());
        assertEquals("问候", modified.get(0).getName());
    }
}
