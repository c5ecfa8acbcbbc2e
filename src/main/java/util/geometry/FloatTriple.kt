package util.geometry

/**
 * This is a plain class, so equality is by identity, not by value.
 */
class FloatTriple(
    val x: Float,
    val y: Float,
    val z: Float
) {
    /** A triple with the given coordinates changed (PathData moves its current point so). */
    fun copy(x: Float = this.x, y: Float = this.y, z: Float = this.z) = FloatTriple(x, y, z)
}
