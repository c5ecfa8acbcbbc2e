/*
 * Factory that returns a new MessageSendFragment from its newInstance method on each call.
 */
package com.baijiayun.liveuibase.base

import com.baijiayun.liveuibase.chat.messagesend.MessageSendFragment

internal object CreateMessageSendFragment : () -> MessageSendFragment {
    override fun invoke() = MessageSendFragment.newInstance()
}
