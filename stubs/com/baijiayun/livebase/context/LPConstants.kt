// Stand-in for the live SDK's constants (the live-class SDK is not served): the enums the live-room UI reads.
package com.baijiayun.livebase.context

class LPConstants {
    enum class LPUserType(val type: Int) {
        Student(0), Teacher(1), Assistant(2), Visitor(3);

        companion object {
            @JvmStatic
            fun from(type: Int): LPUserType = values().firstOrNull { it.type == type } ?: Student
        }
    }

    /** How the room lays out its videos: the speaker's video large, or all videos in a gallery. */
    enum class RoomLayoutMode {
        SPEAKER, GALLERY
    }

    enum class MessageType {
        Text, Emoji, EmojiWithName, Image, Reward
    }
}
