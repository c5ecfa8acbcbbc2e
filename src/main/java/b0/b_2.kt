/*
 * Extends c0_2 so that H() reads the page count from a replaceable lambda held in Compose state,
 * and adds a list saver to persist it.
 */
package b0

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.listSaver

class b_2(
    page: Int,
    pageOffset: Float,
    pageCount: () -> Int
) : c0_2(page, pageOffset) {
    var L: MutableState<() -> Int> = mutableStateOf(pageCount)

    override fun H(): Int {
        return L.value.invoke()
    }

    companion object c_2 {
        /**
         * Saves the page, the offset clamped to ±0.5 and the current count; restore wraps the
         * saved count in a constant lambda, so a live count source is not kept.
         */
        private val N: Saver<b_2, *> = listSaver<b_2, Any>(
            save = { listOf(it.v(), it.w().coerceIn(-0.5f, 0.5f), it.H()) },
            restore = { list ->
                b_2(
                    list[0] as Int,
                    list[1] as Float,
                    { list[2] as Int }
                )
            }
        )

        fun a(): Saver<b_2, *> {
            return N
        }
    }
}
