/*
 * Tracks an image picker's crop setting and a busy flag: each toggle copies the new value into
 * pickResult and sets busy, which stays set until clearBusy is called.
 */
package ui.info

import android.net.Uri
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

class ImagePickerState(
    val onPickResult: (uri: Uri?) -> Unit,
    val onCancel: () -> Unit,
): ToggleListener {
    var pickResult by mutableStateOf(
        HeaderPickerProps(
            crop = true,
        )
    )
    var busy by mutableStateOf(false)

    override fun onToggle(enabled: Boolean) {
        pickResult = pickResult.copy(
            crop = enabled
        )
        busy = true
    }

    fun clearBusy(){
        busy = false
    }
}
