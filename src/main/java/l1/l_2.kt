package l1

/**
 * b.a: the packed Compose Size that says "no size" (both halves NaN), for a drawable without
 * intrinsic dimensions.
 */
class l_2 {
    companion object b {
        fun a(): Long = (Float.NaN.toRawBits().toLong() shl 32) or (Float.NaN.toRawBits().toLong() and 0xFFFFFFFFL)
    }
}
