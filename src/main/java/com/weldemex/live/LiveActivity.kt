package com.weldemex.live

import androidx.fragment.app.Fragment
import app.fragment.FragmentListAdapter
import bh.PlaybackState
import chatinput.ChatInputPresenter
import com.weldemex.live.chat.ChatMessageFragment
import com.weldemex.live.speak.SpeakerFragment
import expression.ExpressionModel
import livebase.LiveBaseViewModel

/**
 * 直播页面
 * The live room: the courseware and the speaker's video on top, the chat and speakers tabs below,
 * the speak button, and the chat input that the chat bar opens. Started with the extras
 * "arg_room_enter_param" (RoomParam) and "arg_lesson_param" (LessonParam).
 */
class LiveActivity : RoomBaseActivity() {

    val viewModel: LiveBaseViewModel by lazy {
        roomSdkManager.getPortraitRoom()
    }

    private val speakerFragment by lazy { SpeakerFragment() }

    override fun isLiveRoom(): Boolean {
        return true
    }

    override fun setupLiveRoom() {
        viewModel.loginRoomLive.observe(this) {
            updateClassStatus(true)
            loadingDialog.dismiss()
        }
        viewModel.errorLive.observe(this) {
            loadingDialog.dismiss()
            showDialog(msg = it.message)
        }
        // Errors that end the room: leaving is the only way on.
        viewModel.dialogErrorLive.observe(this) {
            loadingDialog.dismiss()
            showDialog(msg = it.message, onConfirm = { finish() })
        }
        viewModel.kickOutLive.observe(this) {
            showDialog(msg = "您已被移出直播间", onConfirm = { finish() })
        }
        viewModel.loginConflictLive.observe(this) {
            showDialog(msg = "您的账号已在其他设备进入直播间", onConfirm = { finish() })
        }
        viewModel.speakInviteLive.observe(this) { invite ->
            if (invite) {
                showTwoBtnDialog(
                    msg = "老师邀请你上台发言",
                    onConfirm = { viewModel.sendSpeakInvite(true) },
                    onCancel = { viewModel.sendSpeakInvite(false) }
                )
            }
        }
        // The chat bar asks for the input dialog: 0 opens it with the keyboard, 1 with the emoji
        // panel.
        roomState.actionShowSendMessageFragment.observe(this) { mode ->
            chatInputFragment.setPresenter(RoomChatInput(roomState, mode))
            showDialogFragment(chatInputFragment)
        }
    }

    override fun initView() {
        super.initView()
        binding.contentViewPager.adapter = FragmentListAdapter(
            supportFragmentManager,
            listOf<Fragment>(ChatMessageFragment.newInstance(isLiveRoom()), speakerFragment)
        )
        binding.radioGroup.setOnCheckedChangeListener { _, checkedId ->
            binding.contentViewPager.currentItem = if (checkedId == R.id.tab_speaker) 1 else 0
        }
        binding.speakBtn.setOnClickListener {
            viewModel.applySpeak()
        }
    }

    /**
     * The chat input's link to the room's chat: what it sends goes to the chat, and its emoji panel
     * shows the room's expressions.
     */
    private class RoomChatInput(val chat: PlaybackState, val mode: Int) : ChatInputPresenter {
        override fun sendMessage(message: String) = chat.sendMessage(message)

        override fun sendPicture(path: String) = chat.sendImageMessage(path)

        override fun canSendPicture(): Boolean = true

        override fun getDefaultPanel(): Int = mode

        override fun getExpressions(): List<ExpressionModel> = chat.expressionList
    }
}
