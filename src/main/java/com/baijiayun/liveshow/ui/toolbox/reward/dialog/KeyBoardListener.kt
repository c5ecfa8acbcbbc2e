package com.baijiayun.liveshow.ui.toolbox.reward.dialog

import com.baijiayun.liveshow.ui.toolbox.reward.KeyBoardObserver
import com.baijiayun.liveshow.ui.toolbox.reward.MoneyRelativeLayout

/** The keyboard opens for the custom amount and closes when it is done. */
internal class KeyBoardListener(private val moneyLayout: MoneyRelativeLayout) : KeyBoardObserver.Listener {
    override fun onKeyBoardOpen() = moneyLayout.notifyKeyBoardOpen()

    override fun onKeyBoardClose() = moneyLayout.notifyKeyBoardClose()
}
