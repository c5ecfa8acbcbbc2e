/*
 * Tests PlaybackChatViewModel against a PBRoom. The message helper builds text IMessageModel
 * values with a sender, content and timestamp. initRoom binds the chat to user number 1002 in
 * group 2. Batches arrive through room.chatVM.onMessagesReached and are filtered like the live
 * chat: teachers, assistants and group-2 students are shown, and other groups are dropped. A batch
 * older than the messages already shown replaces the list.
 */
package app.live.room

import android.app.Application
import android.os.Looper
import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.livebase.models.LPUserModel
import com.baijiayun.livebase.models.imodels.IUserModel
import com.baijiayun.playback.PBRoom
import com.baijiayun.playback.bean.models.imodels.IMessageModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.Date

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlaybackChatViewModelTest {

    private fun message(from: IUserModel, text: String, time: Long) = object : IMessageModel {
        override fun getFrom() = from
        override fun getContent() = text
        override fun getMessageType() = LPConstants.MessageType.Text
        override fun getTimestamp() = Date(time)
    }

    private val teacher = LPUserModel("t", "9", "Teacher", LPConstants.LPUserType.Teacher)
    private val classmate = LPUserModel("s2", "1002", "Classmate", LPConstants.LPUserType.Student).apply { group = 2 }
    private val other = LPUserModel("s3", "1003", "Other", LPConstants.LPUserType.Student).apply { group = 3 }

    @Test
    fun reachedMessagesOfTeachersAndOwnGroupAreShownAndASeekBackStartsOver() {
        val room = PBRoom(7L, "sign")
        val chat = PlaybackChatViewModel()
        // The user number 1002 matches the classmate's number, so the classmate's messages count
        // as the user's own.
        chat.initRoom(room, "1002", 2)

        room.chatVM.onMessagesReached(listOf(message(teacher, "a", 1000), message(other, "b", 2000), message(classmate, "c", 3000)))
        shadowOf(Looper.getMainLooper()).idle()
        // Message b is from group 3, so it is dropped.
        assertEquals(listOf("a", "c"), chat.messages.map { it.content })
        assertEquals(true, chat.messages[1].isSelf)
        // notifyItemInsert holds the index of the last inserted row, 1 for c.
        assertEquals(1, chat.notifyItemInsert.value)

        // A timestamp of 500 is earlier than every shown message, so the batch counts as a seek
        // back and the list restarts with d alone.
        room.chatVM.onMessagesReached(listOf(message(teacher, "d", 500)))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("d"), chat.messages.map { it.content })
    }

    @Test
    fun anAssistantsMessageIsShown() {
        val room = PBRoom(7L, "sign")
        val chat = PlaybackChatViewModel()
        chat.initRoom(room, "1002", 2)
        // The assistant is in group 3, not the chat's group 2, but is shown anyway.
        val assistant = LPUserModel("a", "8", "Assistant", LPConstants.LPUserType.Assistant).apply { group = 3 }

        room.chatVM.onMessagesReached(listOf(message(assistant, "e", 1000)))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("e"), chat.messages.map { it.content })
    }
}
