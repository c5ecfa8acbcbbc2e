package app.model3

/**
 * Who provides a live room (RoomParam.roomProvider).
 */
enum class LiveProvider {
    BJY
}
