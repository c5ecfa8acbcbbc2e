package expression

import app.model3.User

/**
 * A chat picture waiting to be sent: its file and sender; status 0 while it waits or uploads, 1 once
 * its upload failed.
 */
data class ImageUpload(val path: String, val user: User) {
    var status: Int = 0
}
