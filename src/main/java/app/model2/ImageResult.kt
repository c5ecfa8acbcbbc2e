/*
 * Pairs a possibly null image Uri with a boolean flag, both read-only.
 */
package app.model2

import android.net.Uri

class ImageResult (val uri: Uri?, val flag: Boolean)
