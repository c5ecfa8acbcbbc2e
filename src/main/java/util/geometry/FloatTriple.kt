package util.geometry

/**
 * This is a plain class, so equality is by identity, not by value.
 */
class FloatTriple(
    val x: Float,
    val y: Float,
    val z: Float
)
