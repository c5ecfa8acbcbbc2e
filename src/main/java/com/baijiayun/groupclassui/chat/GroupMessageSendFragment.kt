/*
 * A bottom-anchored dialog where the user types a chat message of up to MAX_MESSAGE_LENGTH
 * characters and then sends it, opens the emoji picker, sends a picture, or taps a quick-reply
 * chip to fill the input. The host must set the callback with setMessageCallBack and may seed a
 * draft with setMessage; init and onResume copy that draft into the input, and onDetach reports
 * unsent text back through onMessageEdited. Quick replies come from the list given to
 * setQuickReplyList, merged by combineListAndMap with tap counts stored in SharedPreferences. The
 * chips are shown most-tapped first, each tap adds one to its count, and onDestroy writes the
 * counts back.
 */
package com.baijiayun.groupclassui.chat

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat

import com.baijiayun.bjyutils.keyboard.KeyboardUtils
import com.baijiayun.bjyutils.kt.getDp
import com.baijiayun.bjyutils.widgets.SimpleTextWatcher
import com.baijiayun.groupclassui.R
import com.baijiayun.livebase.base.BaseDialogFragment
import com.baijiayun.liveuibase.chat.LengthFilter

class GroupMessageSendFragment : BaseDialogFragment() {
    /**
     * SharedPreferences file where each quick-reply text is a key and its tap count is an int
     * value.
     */
    private val QUICK_REPLY_FILE_NAME = "group_class_quick_reply"
    private val MAX_MESSAGE_LENGTH = 400
    /**
     * lateinit, so setMessageCallBack must run before any send, emoji or detach event, or access
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var callBack: MessageSendCallBack
    /**
     * Draft text. init and onResume copy it into the input; a send tap, the IME send action and
     * onDetach overwrite it with the input's current text.
     */
    private var messageText: String = ""
    /**
     * Maps quick-reply text to how many times its chip was tapped.
     */
    private var chatQuickReplyMap: MutableMap<String, Int>? = null
    private var chatQuickReplyList: List<String>? = null
    private var haveTextToSend = false
    /**
     * When true, the send button with an empty input sends a picture instead of doing nothing.
     */
    private var enableImageSend = false

    interface MessageSendCallBack {
        fun onSendMessage(message: String)

        fun onSendPicture()

        fun onSendEmoji()

        fun onMessageEdited(message: String)
    }

    /**
     * Makes the map's keys match the list: new list items get count 0, existing counts are kept,
     * and keys missing from the list are removed. For example, map {a=3, b=1} with list [a, c]
     * becomes {a=3, c=0}. With no list set, the list becomes empty and every stored key is
     * dropped.
     */
    private fun combineListAndMap() {
        if (chatQuickReplyMap == null) {
            chatQuickReplyMap = mutableMapOf()
        }
        if (chatQuickReplyList == null) {
            chatQuickReplyList = mutableListOf()
        }
        for (quickReplyText in chatQuickReplyList!!) {
            if (!chatQuickReplyMap!!.containsKey(quickReplyText)) {
                chatQuickReplyMap!!.put(quickReplyText, 0)
            }
        }
        // Keys are gathered first and removed afterwards, because removing from the map while
        // iterating its keys would throw ConcurrentModificationException.
        val toRemove = mutableListOf<String>()
        for (quickReplyText in chatQuickReplyMap!!.keys) {
            if (!chatQuickReplyList!!.contains(quickReplyText)) {
                toRemove.add(quickReplyText)
            }
        }
        for (removeKey in toRemove) {
            chatQuickReplyMap!!.remove(removeKey)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.bjy_group_layout_message_send_fragment
    }

    override fun init(bundle: Bundle?, savedInstanceState: Bundle?) {
        super.hideTitleBar()
        // The hint string is formatted with the length limit, so it shows the same number the
        // LengthFilter enforces.
        contentView.findViewById<EditText>(R.id.bjy_group_chat_editText).hint = context?.getString(R.string.chat_enter_editText_hint, MAX_MESSAGE_LENGTH)
        // The keyboard request runs 100 ms later on the view's queue; by then the fragment may be
        // detached, hence the null-checked activity.
        contentView.findViewById<EditText>(R.id.bjy_group_chat_editText).postDelayed({
            // 弹出键盘
            activity?.let { hostActivity ->
                (hostActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(contentView.findViewById<EditText>(R.id.bjy_group_chat_editText), 1)
            }
        }, 100)
        // A tap shows the keyboard again only when the input method is inactive; activity!! throws
        // if the fragment is detached.
        contentView.findViewById<EditText>(R.id.bjy_group_chat_editText).setOnClickListener {
            val imm = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            if (!imm.isActive) {
                imm.showSoftInput(contentView.findViewById<EditText>(R.id.bjy_group_chat_editText), 1)
            }
        }
        // The IME send action sends non-empty text, clears the input and hides the keyboard, but
        // unlike the send button it leaves the dialog open. Returning false leaves the event
        // unconsumed.
        contentView.findViewById<EditText>(R.id.bjy_group_chat_editText).setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                messageText = contentView.findViewById<EditText>(R.id.bjy_group_chat_editText).text.toString()
                if (!TextUtils.isEmpty(messageText)) {
                    callBack.onSendMessage(messageText)
                    contentView.findViewById<EditText>(R.id.bjy_group_chat_editText).text.clear()
                    KeyboardUtils.hideSoftInput(contentView.findViewById<EditText>(R.id.bjy_group_chat_editText))
                }
            }
            false
        }
        // Swaps the send icon with the text state. Non-empty input shows the send icon without
        // padding. Empty input shows the picture selector if enableImageSend is set, otherwise the
        // send icon, with 2dp padding.
        contentView.findViewById<EditText>(R.id.bjy_group_chat_editText).addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(editable: Editable?) {
                editable?.let { s ->
                    haveTextToSend = if (s.isNotEmpty()) {
                        contentView.findViewById<AppCompatImageView>(R.id.bjy_group_text_send_iv).setImageResource(R.drawable.ic_chat_send)
                        contentView.findViewById<AppCompatImageView>(R.id.bjy_group_text_send_iv).setPadding(0, 0, 0, 0)
                        true
                    } else {
                        contentView.findViewById<AppCompatImageView>(R.id.bjy_group_text_send_iv).setImageResource(if (enableImageSend) R.drawable.bg_chat_send_img_selector else R.drawable.ic_chat_send)
                        contentView.findViewById<AppCompatImageView>(R.id.bjy_group_text_send_iv).setPadding(2.getDp(), 2.getDp(), 2.getDp(), 2.getDp())
                        false
                    }
                }
            }
        })
        // Replaces any existing filters with the single length filter.
        contentView.findViewById<EditText>(R.id.bjy_group_chat_editText).filters = arrayOf<InputFilter>(LengthFilter(context, MAX_MESSAGE_LENGTH))
        contentView.findViewById<EditText>(R.id.bjy_group_chat_editText).editableText.clear()
        // append returns the same cleared Editable, so the input ends up holding exactly the
        // draft.
        contentView.findViewById<EditText>(R.id.bjy_group_chat_editText).text = contentView.findViewById<EditText>(R.id.bjy_group_chat_editText).editableText.append(messageText)
        contentView.findViewById<EditText>(R.id.bjy_group_chat_editText).requestFocus()

        contentView.findViewById<AppCompatImageView>(R.id.bjy_group_dialog_message_emoji).setOnClickListener {
            callBack.onSendEmoji()
            KeyboardUtils.hideSoftInput(contentView.findViewById<EditText>(R.id.bjy_group_chat_editText))
            // dismissAllowingStateLoss does not throw when the host state is already saved.
            dismissAllowingStateLoss()
        }

        // Three cases: text present sends it and dismisses; empty with picture sending on calls
        // onSendPicture and dismisses; empty with picture sending off returns early and keeps the
        // dialog open.
        contentView.findViewById<AppCompatImageView>(R.id.bjy_group_text_send_iv).setOnClickListener {
            messageText = contentView.findViewById<EditText>(R.id.bjy_group_chat_editText).text.toString()
            if (TextUtils.isEmpty(messageText)) {
                if (!enableImageSend) {
                    return@setOnClickListener
                } else {
                    callBack.onSendPicture()
                }
            } else {
                callBack.onSendMessage(messageText)
                contentView.findViewById<EditText>(R.id.bjy_group_chat_editText).text.clear()
                KeyboardUtils.hideSoftInput(contentView.findViewById<EditText>(R.id.bjy_group_chat_editText))
            }
            dismissAllowingStateLoss()
        }

        // 加载快捷回复消息列表
        val sp: SharedPreferences? = context?.getSharedPreferences(QUICK_REPLY_FILE_NAME, Context.MODE_PRIVATE)
        if (sp != null) {
            // Stored counts replace any map built earlier by setQuickReplyList; the
            // combineListAndMap call below then re-adds list items at 0 and drops stored keys no
            // longer listed.
            chatQuickReplyMap = sp.all as MutableMap<String, Int>
        }
        combineListAndMap()
        // The chip row is hidden when nothing remains after the merge.
        if (chatQuickReplyMap.isNullOrEmpty()) {
            contentView.findViewById<HorizontalScrollView>(R.id.bjy_group_dialog_quick_reply_sclv).visibility = View.GONE
        } else {
            contentView.findViewById<HorizontalScrollView>(R.id.bjy_group_dialog_quick_reply_sclv).visibility = View.VISIBLE
            updateChatQuickReplyArea()
        }
    }

    /*
    * 函数功能：在销毁时记录聊天区快捷回复框状态（使用的消息数量及顺序）
    * 参数意义：
    *   无
    *
    * */
    override fun onDestroy() {
        super.onDestroy()
        // Clears the file and rewrites every entry, so removed replies disappear. An empty map
        // returns early and leaves the previous file content as is.
        val sp: SharedPreferences? = context?.getSharedPreferences(QUICK_REPLY_FILE_NAME, Context.MODE_PRIVATE)
        if (sp != null) {
            if (chatQuickReplyMap.isNullOrEmpty()) {
                return
            } else {
                val editor = sp.edit()
                editor.clear()
                for ((quickReplyText, cntAdded) in chatQuickReplyMap!!) {
                    editor.putInt(quickReplyText, cntAdded)
                }
                editor.apply()
            }
        }

    }

    override fun onDetach() {
        super.onDetach()
        // The draft is reported only while the host activity is still alive.
        if (activity?.isFinishing == false && activity?.isDestroyed == false) {
            messageText = contentView.findViewById<EditText>(R.id.bjy_group_chat_editText).text.toString()
            callBack.onMessageEdited(messageText)
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads the draft with the cursor at its end, then rebuilds the chips so their order
        // reflects taps made since the last build.
        contentView.findViewById<EditText>(R.id.bjy_group_chat_editText).editableText.clear()
        contentView.findViewById<EditText>(R.id.bjy_group_chat_editText).text = contentView.findViewById<EditText>(R.id.bjy_group_chat_editText).editableText.append(messageText)
        contentView.findViewById<EditText>(R.id.bjy_group_chat_editText).setSelection(messageText.length)
        updateChatQuickReplyArea()
    }


    /**
     * The dialog spans the full width, sits at the bottom end and is only as tall as its content.
     */
    override fun setWindowParams(windowParams: WindowManager.LayoutParams) {
        windowParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        windowParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        windowParams.gravity = Gravity.END or Gravity.BOTTOM
        windowParams.windowAnimations = R.style.BJYGroupLiveBaseSendMsgDialogAnim
    }

    /**
     * Read when the text changes and on a send tap; the icon itself is not redrawn until the next
     * text change.
     */
    fun setShowImageSend(enableImageSend: Boolean) {
        this.enableImageSend = enableImageSend
    }

    fun setMessageCallBack(messageSendCallBack: MessageSendCallBack) {
        this.callBack = messageSendCallBack
    }

    /**
     * Takes effect at the next init or onResume.
     */
    fun setMessage(message: String) {
        messageText = message
    }

    /*
    * 函数功能：刷新快捷回复框，
    * 参数意义：
    *   无
    *
    * */
    private fun updateChatQuickReplyArea() {
        if (!chatQuickReplyMap.isNullOrEmpty()) {
            // 按照发送的次数进行排序，越多次数的越靠前
            val sendTimesList = mutableListOf<Map.Entry<String, Int>>()
            for (applyIt in chatQuickReplyMap!!) {
                sendTimesList.add(applyIt)
            }
            // sortByDescending is stable, so replies with equal counts keep the map's iteration
            // order; for example, counts {x=0, y=2, z=0} give y, x, z.
            sendTimesList.sortByDescending { condIt ->
                condIt.value
            }
            // Clearing first keeps repeated calls from onResume from duplicating chips.
            contentView.findViewById<LinearLayout>(R.id.bjy_group_dialog_quick_reply_container).removeAllViews()
            for (applyIt in sendTimesList) {
                val tv = TextView(context)
                tv.maxLines = 1
                tv.maxEms = 20
                tv.ellipsize = TextUtils.TruncateAt.END
                tv.setTextColor(Color.parseColor("#FF999999"))
                tv.text = applyIt.key
                tv.background = ContextCompat.getDrawable(tv.context!!, R.drawable.bjy_group_bg_chat_quick_reply);
                // Padding and margins here are raw pixels, not dp.
                tv.setPadding(11, 4, 11, 4)
                // The tap replaces the input's text on a later frame, which also triggers the icon
                // watcher, but the count is raised at once. !! assumes the chip's text is still a
                // key in the map.
                tv.setOnClickListener {
                    contentView.findViewById<EditText>(R.id.bjy_group_chat_editText).post {
                        contentView.findViewById<EditText>(R.id.bjy_group_chat_editText).setText(tv.text)
                        contentView.findViewById<EditText>(R.id.bjy_group_chat_editText).setSelection(tv.text.length)
                    }
                    chatQuickReplyMap!!.put(tv.text as String, chatQuickReplyMap!![tv.text as String]!! + 1)
                }
                val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                layoutParams.setMargins(20, 0, 20, 0)
                contentView.findViewById<LinearLayout>(R.id.bjy_group_dialog_quick_reply_container).addView(tv, layoutParams)
            }
        }
    }

    /*
    * 函数功能：设置聊天快捷回复元素列表
    * 参数意义：
    * chatQuickReplyList - 要设置的聊天快捷回复元素
    *
    * */
    fun setQuickReplyList(chatQuickReplyList: List<String>?) {
        // Merges at once; if this runs before init, init merges again after loading the stored
        // counts.
        this.chatQuickReplyList = chatQuickReplyList
        combineListAndMap()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
