package com.baijiayun.liveshow.ui.chat

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.WindowManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.baijiayun.bjyutils.drawable.DrawableBuilder
import com.baijiayun.bjyutils.kt.dp
import com.baijiayun.bjyutils.toast.ToastCompat
import com.baijiayun.bjyutils.widgets.SimpleTextWatcher
import com.baijiayun.livebase.models.LPExpressionModel
import com.baijiayun.livebase.widgets.BaseMessageSendFragment
import com.baijiayun.livecore.viewmodels.ChatVM
import com.baijiayun.liveshow.ui.LiveShowCallbackListener
import com.baijiayun.liveshow.ui.R

class LiveShowMessageSendFragment : BaseMessageSendFragment() {

    private var chatVM: ChatVM? = null
    private var unSendContent: String? = null
    private var isSending: Boolean = false


    override fun getTextWatcher(): SimpleTextWatcher {
        return object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                tvSend.isEnabled = !(s == null || s.isEmpty())
                if (s?.length ?: 0 >= 100) {
                    ToastCompat.showToast(context, getString(com.baijiayun.liveuibase.R.string.chat_input_text_beyond_tips, 100), Toast.LENGTH_SHORT)
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.bjy_show_dialog_message_send
    }

    override fun init(savedInstanceState: Bundle?, viewFound: Bundle?) {
        tvSend = `$`.id(R.id.tvSend).view() as TextView
        etMsgSend = `$`.id(R.id.etMsgSend).view() as EditText
        ivChatEmoji = `$`.id(R.id.chat_ic_emoji).view() as ImageView
        emojiContainer = `$`.id(R.id.dialog_message_send_emoji).view() as FrameLayout
        etMsgSend.post {
            if (etMsgSend.text.isEmpty()) {
                unSendContent?.let { content ->
                    etMsgSend.setText(content)
                    etMsgSend.setSelection(content.length)
                    unSendContent = null
                }
            }
        }
        setCallback(object : BaseMessageSendFragment.Callback {
            override fun sendMessage(msg: String) {
                if (TextUtils.isEmpty(msg)) return
                // a previous send is still pending
                if (isSending) {
                    unSendContent = msg
                    ToastCompat.showToast(context, "网络忙请稍后再试", Toast.LENGTH_SHORT)
                    return
                }
                isSending = true
                if (LiveShowCallbackListener.getRoomStateListener() != null) {
                    val cxt = context?.applicationContext
                    LiveShowCallbackListener.getRoomStateListener()?.let {
                        it.onSendMessageReviewCallbacK(msg) { result: Boolean, content: String? ->
                            if (result) {
                                chatVM?.sendMessage(msg)
                            } else {
                                unSendContent = msg
                                ToastCompat.showToast(cxt, content, Toast.LENGTH_SHORT)
                            }
                            isSending = false
                        }
                    }
                } else {
                    chatVM?.sendMessage(msg)
                    isSending = false
                }
            }
        })
    }

    override fun setWindowParams(wlp: WindowManager.LayoutParams) {
        super.setWindowParams(wlp)
        wlp.windowAnimations = R.style.BJYShowLiveBaseSendMsgDialogAnim
    }

    override fun initSendTextView() {
        super.initSendTextView()
        tvSend.setTextColor(Color.WHITE)
        tvSend.background = DrawableBuilder()
                .gradientColors(ContextCompat.getColor(tvSend.context, R.color.bjy_show_gift_send_button_start_color)
                        , ContextCompat.getColor(tvSend.context, R.color.bjy_show_gift_send_button_end_color))
                .gradient(true)
                .linearGradient()
                .angle(180)
                .cornerRadius(18.dp)
                .build()
    }

    override fun getKeyboardIcon(): Drawable? {
        return ContextCompat.getDrawable(contextReference, R.drawable.bjy_show_ic_keyboard)
    }

    override fun getEmojiIcon(): Drawable? {
        return ContextCompat.getDrawable(contextReference, R.drawable.bjy_show_ic_emoji)
    }

    private var list: List<LPExpressionModel>? = null
    override fun getEmojiList(): List<LPExpressionModel>? {
        return list
    }

    override fun setEmojiList(list: List<LPExpressionModel>?) {
        this.list = list
    }

    fun setChatVM(chatVM: ChatVM) {
        this.chatVM = chatVM
    }

    companion object {
        fun newInstance(showEmoji: Boolean? = null): LiveShowMessageSendFragment {
            val args = Bundle().apply { putBoolean("SHOW_EMOJI", showEmoji ?: false) }
            return LiveShowMessageSendFragment().apply { arguments = args }
        }

        fun withArguments(fragment: LiveShowMessageSendFragment, showEmoji: Boolean) {
            val args = Bundle()
            args.putBoolean("SHOW_EMOJI", showEmoji)
            fragment.arguments = args
        }
    }

}
