/*
 * Chooses a page while ignoring velocity, size and spacing, keeping the target within b pages of
 * the start page.
 */
package b0

class b0_2(val b: Int) : a0_2 {
    override fun a(
        startPage: Int,
        targetPage: Int,
        velocity: Float,
        pageSize: Int,
        pageSpacing: Int
    ): Int {
        // Long arithmetic avoids Int overflow; for example, start 2, b 5 and target 9 give the
        // range 0..7, so the result is 7.
        val start = startPage.toLong()
        return targetPage.coerceIn(
            (start - b).coerceAtLeast(0L).toInt(),
            (start + b).coerceAtMost(Int.MAX_VALUE.toLong()).toInt()
        )
    }

    override fun equals(other: Any?): Boolean {
        return other is b0_2 && b == other.b
    }

    override fun hashCode(): Int {
        return b.hashCode()
    }
}
