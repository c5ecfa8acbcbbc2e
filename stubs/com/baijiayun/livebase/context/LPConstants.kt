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

    /** The kind of view a video is drawn into. */
    enum class LPVideoViewType {
        SURFACE_VIEW, TEXTURE_VIEW
    }

    /** What a touch on the courseware does: nothing (page turns), draw a shape, erase, or select shapes. */
    enum class PPTEditMode {
        Normal, ShapeMode, EraserMode, SelectMode
    }

    /** The shape a drawing touch makes. */
    enum class ShapeType {
        Doodle, Mark, Rect, Text, Laser
    }

    /** Where a member's stream comes from: a camera, a shared screen or a played media file. */
    enum class MediaSourceType {
        MainCamera, ExtCamera, MainScreenShare, ExtScreenShare, MediaFile
    }

    enum class LPAspectRatio {
        Fit, Fill
    }

    /** Which sales a shop product's sold count adds to its virtual sales. */
    enum class LiveSoldCountType {
        TOTAL_SALE_COUNT, ROOM_SALE_COUNT
    }

    /** What a room carries: an audio-only room has no cameras. */
    enum class LPMediaType {
        Audio, Video
    }

    /** The resolution the local camera captures at. */
    enum class LPResolutionType {
        _360, _540, _720, _1080
    }

    /** The kind of device a member entered the room from. */
    enum class LPEndType {
        PCClient, PCHtml, Android, iOS, Web;

        companion object {
            /** A PC's browser (H5 page): the same end as PCHtml. */
            @JvmField
            val PC_H5 = PCHtml
        }
    }

    enum class MessageType {
        Text, Emoji, EmojiWithName, Image, Reward
    }
}
