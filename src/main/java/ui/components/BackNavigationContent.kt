package ui.components

import android.app.Activity
import android.content.Context
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.navigation.NavController

@Composable
internal fun BackNavigationContent(onBack: (() -> Unit)?, controller: NavController, context: Context) {
    // The button is always shown. Without onBack it falls back to NavController navigation.
    IconButton(
        onClick = { handleBackPress(onBack, controller, context) },
        content = ScaffoldComposables.backIconLambda
    )
}

// Runs onBack if given; otherwise pops the back stack and finishes the activity when nothing could be popped.
private fun handleBackPress(
    onBack: (() -> Unit)?,
    controller: NavController,
    context: Context
) {
    // A given onBack replaces the default entirely, and the back stack is left untouched.
    if (onBack != null) onBack()
    else {
        val popped = controller.popBackStack()
        // Nothing happens if the context is not an Activity.
        if (!popped && context is Activity) context.finish()
    }
}
