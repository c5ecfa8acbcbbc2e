/*
 * Immutable page state for the registered list: the load status, a refresh flag, a required
 * refresh callback and the loaded RegisteredData.
 */
package registration.ui.registered

import androidx.compose.runtime.Stable
import com.ralronex.registration.data.RegisteredData
import ui.components.UiState

@Stable
data class RegisteredUiState(
    val pageState: UiState = UiState.UiStateLoading,
    val isRefreshing: Boolean = false,
    val refresh: () -> Unit,
    val data:List<RegisteredData> = emptyList()
)
