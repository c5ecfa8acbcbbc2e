package bubble

/**
 * The side of a bubble that its arrow sticks out of, pointing at the anchor.
 */
enum class ArrowDirection {
    LEFT,
    TOP,
    RIGHT,
    BOTTOM
}
