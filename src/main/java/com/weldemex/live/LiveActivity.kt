package com.weldemex.live

import androidx.collection.ArrayMap
import androidx.fragment.app.Fragment
import app.fragment.FragmentListAdapter
import bh.PlaybackState
import chatinput.ChatInputPresenter
import com.weldemex.live.chat.ChatMessageFragment
import com.weldemex.live.speak.SpeakerFragment
import com.weldemex.live.widgets.SpeakerView
import expression.ExpressionModel
import livebase.LiveBaseViewModel

/**
 * 直播页面
 * The live room: the courseware and the speaker's video on top, the chat and speakers tabs below
 * (the speakers tab shows the members on stage), the speak button, and the chat input that the
 * chat bar opens. Started with the extras
 * "arg_room_enter_param" (RoomParam) and "arg_lesson_param" (LessonParam).
 */
class LiveActivity : RoomBaseActivity() {

    val viewModel: LiveBaseViewModel by lazy {
        roomSdkManager.getPortraitRoom()
    }

    private val speakerFragment by lazy { SpeakerFragment() }

    /** The speakers tab: a view for each member's stream on stage, by media id. */
    private val speakers = ArrayMap<String, SpeakerView>()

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
        // A member's stream joins the speakers tab while it carries audio or video and leaves it
        // once both are off.
        viewModel.speakMediaLive.observe(this) { media ->
            if (!media.isAudioOn && !media.isVideoOn) {
                speakers.remove(media.mediaId)
            } else {
                speakers.getOrPut(media.mediaId) {
                    SpeakerView(this).apply {
                        setControls(false)
                        setVideoView(viewModel.createPlayerView(media.mediaId))
                    }
                }.setMicCameraState(media.isAudioOn, media.isVideoOn)
            }
            speakerFragment.showSpeakers(speakers)
        }
        // The teacher agreed to the user's speak application: the user's camera goes on stage with
        // its mic and camera switches (both off takes the user off stage); off stage, it leaves.
        viewModel.speakApplyLive.observe(this) { agreed ->
            if (agreed) {
                speakers.getOrPut(SELF) {
                    SpeakerView(this).apply {
                        setVideoView(viewModel.createCameraView())
                        setControls(
                            true,
                            { viewModel.onAudioToggle(!viewModel.isAudioOn(), true) },
                            { viewModel.onVideoToggle(!viewModel.isVideoOn(), true) }
                        )
                    }
                }
            } else {
                speakers.remove(SELF)
            }
            speakerFragment.showSpeakers(speakers)
        }
        viewModel.mediaStateLive.observe(this) { (audioOn, videoOn) ->
            speakers[SELF]?.setMicCameraState(audioOn, videoOn)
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

    companion object {
        /** The speakers tab's key of the user's own camera. */
        private const val SELF = "self"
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
