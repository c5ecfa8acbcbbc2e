package l1

/**
 * a: a drawable's width and height packed as a Compose Size is (width's float bits high, height's
 * low).
 */
object m_2 {
    @JvmStatic
    fun a(width: Int, height: Int): Long =
        (width.toFloat().toRawBits().toLong() shl 32) or (height.toFloat().toRawBits().toLong() and 0xFFFFFFFFL)
}
