/*
 * Holds a local image file with its mutable upload URL and dimensions.
 */
package upload

import java.io.File

data class UploadImageInfo(val file: File, var url: String?, var width: Int, var height: Int)
