/*
 * Immutable holder of four unnamed Double values with no behaviour.
 */
package util.geometry

class DoubleQuad(
    val first: Double,
    val second: Double,
    val third: Double,
    val fourth: Double
)
