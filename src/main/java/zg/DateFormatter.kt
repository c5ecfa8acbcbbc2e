package zg

import java.io.File

/**
 * File helpers of the live chat: copy writes a whole file to another path, replacing it.
 */
object DateFormatter {

    @JvmStatic
    fun copy(source: File, target: File) {
        source.copyTo(target, overwrite = true)
    }
}
