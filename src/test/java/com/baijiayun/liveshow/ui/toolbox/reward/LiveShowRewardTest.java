/*
 * Robolectric tests for the reward panel. Each test enters a room, pushes a reward config into the
 * room's LiveShowVM, and opens the panel tagged "reward" from the gift menu icon. The config has
 * three gifts, one of them hidden, plus two cash amounts and a minimum of 5. Items are tapped and
 * sent through the panel's lists, and results are read from the router's order code, gift-send
 * LiveData, selected gift and reward token, from Robolectric's latest dialog and toast, and from
 * which fragments remain.
 */
package com.baijiayun.liveshow.ui.toolbox.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.baijiayun.livecore.models.livereward.LPLiveRewardConfigModel;
import com.baijiayun.livecore.models.livereward.LPRewardConfigUpdateModel;
import com.baijiayun.livecore.models.livereward.LPRewardDataModel;
import com.baijiayun.livecore.models.livereward.LPRewardModel;
import com.baijiayun.livecore.viewmodels.LiveShowVM;
import com.baijiayun.liveshow.ui.LiveShowActivity;
import com.baijiayun.liveshow.ui.LiveShowRoomHost;
import com.baijiayun.liveshow.ui.LiveShowCallbackListener;
import com.baijiayun.liveshow.ui.R;
import com.baijiayun.liveshow.ui.toolbox.reward.dialog.CustomCashDialog;
import com.baijiayun.liveshow.ui.toolbox.reward.dialog.PhoneBindDialog;
import com.baijiayun.liveshow.ui.toolbox.reward.dialog.RechargeDialogFragment;
import com.baijiayun.liveshow.ui.toolbox.reward.dialog.RewardNavigationDialogFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The live show's reward panel: gifts and cash amounts from the room's reward settings; a free gift
 * is sent at once and its effect shown, a paid one first asks for a bound phone.
 */
@RunWith(AndroidJUnit4.class)
@Config(sdk = 35, application = Application.class)
public class LiveShowRewardTest {

    @After
    public void tearDown() {
        // Clears the shared callback singleton between tests.
        LiveShowCallbackListener.INSTANCE.clear();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds one config used by every test: rose is free with effects 1, car costs 10, yacht costs
     * 100 but is hidden; cash offers 1 and 10 with a least amount of 5.
     */
    private LiveShowActivity enterRoomWithRewards() {
        LiveShowActivity activity = LiveShowRoomHost.enterRoom();

        LPRewardConfigUpdateModel config = new LPRewardConfigUpdateModel();
        config.giftRewardModel = new LPRewardDataModel<>();
        config.giftRewardModel.isOpen = true;
        config.giftRewardModel.configs.add(gift("rose", 0f, 1));
        config.giftRewardModel.configs.add(gift("car", 10f, 0));
        LPLiveRewardConfigModel hidden = gift("yacht", 100f, 0);
        hidden.isShow = false;
        config.giftRewardModel.configs.add(hidden);
        config.cashRewardModel = new LPRewardDataModel<>();
        config.cashRewardModel.isOpen = true;
        config.cashRewardModel.configs.add("1");
        config.cashRewardModel.configs.add("10");
        config.cashRewardModel.minMoney = 5f;
        // The config only reaches the UI once pushed through the view model and the main looper is
        // idled.
        activity.getRouterViewModel().liveRoom.getLiveShowVM().updateRewardConfig(config);
        idle();
        return activity;
    }

    private static LPLiveRewardConfigModel gift(String name, float price, int effects) {
        // Uses an empty second constructor argument and marks the gift shown, so only the caller
        // can hide one by clearing isShow.
        LPLiveRewardConfigModel gift = new LPLiveRewardConfigModel(name, "", effects);
        gift.isShow = true;
        gift.price = price;
        return gift;
    }

    private static RewardNavigationDialogFragment openRewards(LiveShowActivity activity) {
        activity.mBinding.featureContainer.giftMenuIv.performClick();
        idle();
        // The gift menu icon opens the reward panel; the lookup by tag "reward" is null if it was
        // not shown.
        return (RewardNavigationDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("reward");
    }

    /** Selects the item at the position of the panel's list with the given id and taps its send button. */
    private static void send(RewardNavigationDialogFragment panel, int listId, int position, int sendId) {
        RecyclerView list = panel.requireView().findViewById(listId);
        // Fixed-size measure and layout make the list bind its rows so view holders can be found
        // by position.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 400);
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        item.performClick();
        idle();
        // The view holder is looked up again after the selection click and idle, since the row may
        // be rebound; the send button is taken from that fresh row.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(sendId).performClick();
        idle();
    }

    @Test
    public void aFreeGiftIsSentAndItsEffectShown() {
        LiveShowActivity activity = enterRoomWithRewards();

        RewardNavigationDialogFragment panel = openRewards(activity);
        RecyclerView gifts = panel.requireView().findViewById(R.id.recyclerView);
        // Only 2 of the 3 configured gifts are listed, because the yacht's isShow is false.
        assertEquals(2, gifts.getAdapter().getItemCount());
        send(panel, R.id.recyclerView, 0, R.id.tv_gift_send);

        // Sending the free rose records an order code, posts the rose to the gift-send LiveData
        // for its effect, and closes the panel.
        assertNotNull(activity.getRouterViewModel().getLastOrderCode());
        assertEquals("rose", activity.getRouterViewModel().getActionLiveGiftSend().getValue().name);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("reward"));
    }

    @Test
    public void aSecondGiftWithinTheWaitIsRefused() {
        LiveShowActivity activity = enterRoomWithRewards();
        send(openRewards(activity), R.id.recyclerView, 0, R.id.tv_gift_send);
        // The first order code is kept to show that the refused second send leaves it unchanged.
        String firstOrder = activity.getRouterViewModel().getLastOrderCode();

        send(openRewards(activity), R.id.recyclerView, 0, R.id.tv_gift_send);

        // Sending the same gift again right away is refused with a toast, and the last order code
        // stays the first one.
        assertEquals("请勿频繁打赏", ShadowToast.getTextOfLatestToast());
        assertEquals(firstOrder, activity.getRouterViewModel().getLastOrderCode());
    }

    @Test
    public void aPaidGiftWithoutABoundPhoneAsksToBindAndAWrongCodeFails() {
        LiveShowActivity activity = enterRoomWithRewards();

        // Position 1 is the car, a paid gift, so the panel closes, index 1 is remembered as the
        // selected gift and a phone bind dialog opens.
        send(openRewards(activity), R.id.recyclerView, 1, R.id.tv_gift_send);

        assertNull(activity.getSupportFragmentManager().findFragmentByTag("reward"));
        assertEquals(1, activity.getRouterViewModel().getLastGiftSelected());
        assertTrue(ShadowDialog.getLatestDialog() instanceof PhoneBindDialog);
        PhoneBindDialog bind = (PhoneBindDialog) ShadowDialog.getLatestDialog();
        TextView phone = bind.findViewById(R.id.et_phone);
        TextView code = bind.findViewById(R.id.et_verify_code);
        phone.setText("13800138000");
        code.setText("123456");
        // Confirming with the typed code fails binding with a toast, and the router's reward token
        // stays empty.
        bind.findViewById(R.id.tv_confirm).performClick();
        idle();

        assertEquals("绑定失败，请重试", ShadowToast.getTextOfLatestToast());
        assertEquals("", activity.getRouterViewModel().getRewardToken());
    }

    @Test
    public void aCashAmountBelowTheRoomsLeastIsRefused() {
        LiveShowActivity activity = enterRoomWithRewards();
        RewardNavigationDialogFragment panel = openRewards(activity);
        ((androidx.viewpager.widget.ViewPager) panel.requireView().findViewById(R.id.reward_view_pager)).setCurrentItem(1);
        // Switching the pager to page 1 shows the cash list; the idle lets the page attach before
        // its list is used.
        idle();

        // Position 0 is the amount 1, below the least of 5, so a toast names the least and the
        // panel stays open.
        send(panel, R.id.cash_recyclerView, 0, R.id.tvCashSend);

        assertEquals("自定义金额低于最低额度¥5.0", ShadowToast.getTextOfLatestToast());
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("reward"));
    }

    @Test
    public void giftEffectsPlayOneAfterAnother() {
        LiveShowActivity activity = enterRoomWithRewards();
        List<String> played = new ArrayList<>();
        // An observer records every gift posted for playing, in order.
        activity.getRouterViewModel().getActionLiveGiftSend().observeForever(gift -> played.add(gift.name));
        LiveShowVM liveShow = activity.getRouterViewModel().liveRoom.getLiveShowVM();
        for (int i = 0; i < 2; i++) {
            LPRewardModel reward = new LPRewardModel();
            // Both rewards use the same type, name and effects value, so the two plays can only be
            // told apart by order.
            reward.type = 0x2;
            reward.rewardName = "rose";
            reward.specialEffects = 1;
            liveShow.startReward(reward).subscribe();
        }
        idle();

        // After one idle both roses have been played one after the other, and the dynamic effects
        // container is left with no children.
        assertEquals(Arrays.asList("rose", "rose"), played);
        assertEquals(0, activity.mBinding.dynamicGiftEffectsContainer.getChildCount());
    }

    @Test
    public void aCustomAmountIsCheckedAgainstTheRoomsLeastInItsDialog() {
        LiveShowActivity activity = enterRoomWithRewards();
        RewardNavigationDialogFragment panel = openRewards(activity);
        ((androidx.viewpager.widget.ViewPager) panel.requireView().findViewById(R.id.reward_view_pager)).setCurrentItem(1);
        // The idle lets the cash page attach before its list is measured and laid out.
        idle();
        RecyclerView cash = panel.requireView().findViewById(R.id.cash_recyclerView);
        cash.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        cash.layout(0, 0, 480, 400);
        // the entry after the room's two amounts
        cash.findViewHolderForAdapterPosition(2).itemView.performClick();
        idle();
        CustomCashDialog custom = (CustomCashDialog) ShadowDialog.getLatestDialog();
        TextView amount = custom.findViewById(R.id.input_cash_iv);

        // 3 is below the least of 5, so confirm shows a toast and keeps the custom dialog open.
        amount.setText("3");
        custom.findViewById(R.id.confirm_bt).performClick();
        idle();
        assertEquals("输入金额最低为5.0元", ShadowToast.getTextOfLatestToast());
        assertTrue(custom.isShowing());

        // 8 meets the least, so the dialog closes and goes on to the paid flow.
        amount.setText("8");
        custom.findViewById(R.id.confirm_bt).performClick();
        idle();
        assertFalse(custom.isShowing());
        // the amount is paid, so a phone is bound first
        assertTrue(ShadowDialog.getLatestDialog() instanceof PhoneBindDialog);
    }

    @Test
    public void theRechargeDialogClosesWhenTheAccountIsNotKnown() {
        LiveShowActivity activity = enterRoomWithRewards();

        // Setting the router's show-recharge LiveData asks for the recharge dialog.
        activity.getRouterViewModel().getShowRechargeFragment().setValue(true);
        idle();

        // With no known account, a toast beginning with the invalid-verification text is shown and
        // no "recharge" fragment remains.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("验证信息失效，请重新绑定"));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("recharge"));
    }
}
