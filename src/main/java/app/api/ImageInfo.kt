package app.api

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Serializable, and width and height arrive alongside the image URL.
 */
data class ImageInfo(
    @SerializedName("originalImg")
    var originalImg: String,
    @SerializedName("imgHeight")
    var imgHeight: Int,
    @SerializedName("imgWidth")
    var imgWidth: Int
) : Serializable {
    /** The grid adapter reads originalImg under this name. */
    val originalImageUrl: String get() = originalImg
}
