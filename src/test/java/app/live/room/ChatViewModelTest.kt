/*
 * Tests ChatViewModel against a LiveRoom whose current user is the student "Me" in group 2. Before
 * each test, setUp builds a fresh room and view model and binds them with initRoom. Tests either
 * send with sendMessage or feed incoming messages through room.chatVM.onMessage, then run the main
 * looper. They check the shown messages, the room's sent count, lastSender and the LiveData
 * events. Shown messages are limited to public ones from teachers, assistants and students of
 * group 2.
 */
package app.live.room

import android.app.Application
import android.os.Looper
import app.util.ToastUtils
import bh.PlaybackState
import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.livebase.models.LPUserModel
import com.baijiayun.livecore.context.LiveRoom
import com.baijiayun.livecore.models.LPMessageModel
import com.weldemex.kuozhi.KuozhiServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChatViewModelTest {
    /**
     * Group 2 is the user's own group, which decides which students' messages are shown.
     */
    private val me = LPUserModel("u1", "1001", "Me", LPConstants.LPUserType.Student).apply { group = 2 }
    private lateinit var room: LiveRoom
    private lateinit var chat: ChatViewModel

    @get:Rule
    val server = KuozhiServer()

    @Before
    fun setUp() {
        room = LiveRoom(1L, me, null)
        chat = ChatViewModel()
        chat.initRoom(room)
    }

    private fun idleUntil(condition: () -> Boolean) {
        // Polls for at most five seconds and returns without failing, so a timeout surfaces in the
        // assertions.
        val end = System.currentTimeMillis() + 5000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun checkedMessageGoesToTheRoomAndShowsAsMine() {
        chat.sendMessage("大家好")
        // The message joins the list only after an asynchronous step, so the test waits for it.
        idleUntil { chat.messages.isNotEmpty() }

        assertEquals(1, room.chatVM.messageCount)
        assertEquals("大家好", chat.messages.single().content)
        assertTrue(chat.messages.single().isSelf)
        assertEquals(PlaybackState.Sender.Me, chat.lastSender)
        // notifyItemInsert holds the index of the new row, 0 for the first message.
        assertEquals(0, chat.notifyItemInsert.value)
    }

    @Test
    fun rejectedMessageIsNotSent() {
        chat.sendMessage("这是违禁词")
        // A rejection shows only as a toast, so the test waits for ToastUtils.lastToastText.
        idleUntil { ToastUtils.lastToastText.isNotEmpty() }

        assertEquals("包含敏感词未发送成功", ToastUtils.lastToastText)
        assertEquals(0, room.chatVM.messageCount)
    }

    @Test
    fun forbiddenChatKeepsTheTextHere() {
        // The forbid-all signal is delivered on the main looper before the send.
        room.chatVM.onForbidAllChat(true)
        shadowOf(Looper.getMainLooper()).idle()
        chat.sendMessage("hi")

        // The text stays in the local list, but the room's sent count stays 0.
        assertEquals(true, chat.notifyForbidChat.value)
        assertEquals("hi", chat.messages.single().content)
        assertEquals(0, room.chatVM.messageCount)
    }

    @Test
    fun onlyPublicMessagesOfTeachersAndOwnGroupAreShown() {
        val teacher = LPUserModel("t", "9", "Teacher", LPConstants.LPUserType.Teacher)
        val sameGroup = LPUserModel("s2", "1002", "Classmate", LPConstants.LPUserType.Student).apply { group = 2 }
        val otherGroup = LPUserModel("s3", "1003", "Other", LPConstants.LPUserType.Student).apply { group = 3 }
        room.chatVM.onMessage(LPMessageModel(teacher, "teacher"))
        room.chatVM.onMessage(LPMessageModel(otherGroup, "other group"))
        // A private message to this user is left out, even though it comes from the same group.
        room.chatVM.onMessage(LPMessageModel(sameGroup, "private").apply { toUser = me; to = me.userId })
        room.chatVM.onMessage(LPMessageModel(sameGroup, "classmate"))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("teacher", "classmate"), chat.messages.map { it.content })
        // The last shown message came from a classmate, so lastSender is Other.
        assertEquals(PlaybackState.Sender.Other, chat.lastSender)
    }

    @Test
    fun anAssistantsMessagesAreShown() {
        // The assistant is in group 3, yet its messages are shown: the group check does not apply
        // to assistants.
        val assistant = LPUserModel("a", "8", "Assistant", LPConstants.LPUserType.Assistant).apply { group = 3 }
        room.chatVM.onMessage(LPMessageModel(assistant, "e"))
        room.chatVM.onMessage(LPMessageModel(assistant, "f"))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("e", "f"), chat.messages.map { it.content })
    }
}
