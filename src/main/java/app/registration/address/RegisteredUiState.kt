/*
 * Immutable snapshot of the address list page: its load state, its reload action and its
 * addresses.
 */
package app.registration.address

import androidx.compose.runtime.Stable
import com.ralronex.registration.data.ReceivingInfo
import ui.components.UiState

@Stable
data class RegisteredUiState(
    val pageState: UiState = UiState.Loading,
    val refresh: () -> Unit,
    val data: List<ReceivingInfo> = listOf(),
)
