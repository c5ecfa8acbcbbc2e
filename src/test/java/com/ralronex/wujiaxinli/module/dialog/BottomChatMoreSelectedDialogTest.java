/*
 * Checks BottomChatMoreSelectedDialog inside WujiaDialogHost's activity, sharing a
 * ConsultChatViewModel taken from that activity. The first dialog runs with toggleLiveData set to
 * true. It must follow that value in its favourite label and hand each clicked row to the listener
 * in order. A second dialog, shown after sourceUserType becomes 0 and inBlacklist becomes true,
 * must hide the look and favourite rows, show the remove label, and pass false for the blacklist
 * toggle.
 */
package com.ralronex.wujiaxinli.module.dialog;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.WujiaDialogHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.schedule.ConsultChatViewModel;

/** The chat's more menu: rows for the other side's kind, the favourite and blacklist labels, each row's call. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BottomChatMoreSelectedDialogTest {

    @Test
    public void showsTheChatsStateAndHandsOnTheChosenRow() {
        WujiaDialogHost host = new WujiaDialogHost();
        // Scoped to the host activity; the dialog's labels follow the changes made here, which the
        // later steps rely on.
        ConsultChatViewModel viewModel = new ViewModelProvider(host.activity).get(ConsultChatViewModel.class);
        // true gives the 取消收藏 label and false gives 收藏, as the checks below show.
        viewModel.toggleLiveData.setValue(true);
        List<String> calls = new ArrayList<>();
        BottomChatMoreSelectedDialog dialog = new BottomChatMoreSelectedDialog();
        dialog.setListener(new BottomChatMoreSelectedDialog.ChatMoreListener() {
            @Override
            public void onLookClick() {
                calls.add("look");
            }

            @Override
            public void onRemarkClick() {
                calls.add("remark");
            }

            @Override
            public void onCollectionClick() {
                calls.add("collection");
            }

            @Override
            public void onBlackListToggle(boolean isJoin) {
                calls.add("blacklist " + isJoin);
            }

            @Override
            public void onReportClick() {
                calls.add("report");
            }

            @Override
            public void onCancel() {
                calls.add("cancel");
            }
        });
        host.show(dialog);
        assertEquals("取消收藏", host.text(dialog, R.id.tv_collection));
        assertEquals("加入黑名单", host.text(dialog, R.id.tv_add_black_list));
        // Changing the live data while the dialog is open updates the label once the looper idles.
        viewModel.toggleLiveData.setValue(false);
        WujiaDialogHost.idle();
        assertEquals("收藏", host.text(dialog, R.id.tv_collection));
        host.click(dialog, R.id.tv_look);
        host.click(dialog, R.id.tv_collection);
        // Before inBlacklist is set, the blacklist row passes true.
        host.click(dialog, R.id.tv_add_black_list);
        host.click(dialog, R.id.tv_report);
        host.click(dialog, R.id.tv_cancel);
        assertEquals(List.of("look", "collection", "blacklist true", "report", "cancel"), calls);
        // Dismissed before the second dialog, so only one dialog is showing under the host's
        // shared tag.
        dialog.dismissAllowingStateLoss();
        WujiaDialogHost.idle();

        // Set before show, because the second dialog's rows are checked as soon as it appears.
        viewModel.sourceUserType = "0";
        viewModel.inBlacklist = true;
        BottomChatMoreSelectedDialog forUser = new BottomChatMoreSelectedDialog();
        // Reuses the first dialog's listener, so its calls go into the same list.
        forUser.setListener(dialog.listener);
        host.show(forUser);
        assertEquals(View.GONE, forUser.getDialog().findViewById(R.id.tv_look).getVisibility());
        assertEquals(View.GONE, forUser.getDialog().findViewById(R.id.tv_collection).getVisibility());
        assertEquals("移除黑名单", host.text(forUser, R.id.tv_add_black_list));
        host.click(forUser, R.id.tv_remark);
        host.click(forUser, R.id.tv_add_black_list);
        // Only the last two calls are checked, since the list still holds the first dialog's five.
        assertEquals("blacklist false", calls.get(calls.size() - 1));
        assertEquals("remark", calls.get(calls.size() - 2));
    }
}
