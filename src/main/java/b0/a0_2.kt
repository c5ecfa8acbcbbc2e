/*
 * Declares a stable page-choosing strategy over start page, target page, velocity, size and
 * spacing; the companion checks the count and builds b0_2.
 */
package b0

import androidx.compose.runtime.Stable

@Stable
interface a0_2 {
    fun a(
        startPage: Int,
        targetPage: Int,
        velocity: Float,
        pageSize: Int,
        pageSpacing: Int
    ): Int

    companion object a_2 {
        fun a(pages: Int): a0_2 {
            if (pages < 0) {
                w.e_2.a("pages should be greater than or equal to 0. You have used $pages.")
            }
            return b0_2(pages)
        }
    }
}
