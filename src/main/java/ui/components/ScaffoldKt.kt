/*
 * Builds the app's Material 3 Scaffold: SYScaffold fills the top bar with a title, a back button
 * and caller actions, and passes the bottom bar, snackbar host and content straight through. The
 * back button gets its NavController from LocalNavController, or a remembered local one in
 * previews, plus the current Context so BackNavigationContent can finish the Activity.
 * applyCardStyle is the default top bar transform, and toTopAppColors turns AppBarColors into
 * Material's TopAppBarColors.
 */
package ui.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarColors
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.unit.dp
import androidx.navigation.compose.rememberNavController

/**
 * The base scaffold for the application.
 * It shows a top app bar with an optional title and a back button, an optional snackbar host and a bottom bar.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SYScaffold(
    modifier: Modifier = Modifier,
    modifierTransform: (Modifier) -> Modifier = { it.applyCardStyle() },
    colors: AppBarColors = AppBarDefaults.defaultAppBarColors(),
    title: String? = null,
    onBack: (() -> Unit)? = null,
    actions: @Composable RowScope.() -> Unit = ScaffoldComposables.scaffoldContentLambda,
    snackbarHostState: SnackbarHostState? = null,
    bottomBar: @Composable () -> Unit = ScaffoldComposables.scaffoldBarLambda,
    content: @Composable (PaddingValues) -> Unit
) {
    // In inspection mode (previews) there is no provided NavController, so a local one is created.
    val isInspectionMode = LocalInspectionMode.current
    val navController = if (isInspectionMode) rememberNavController() else LocalNavController.current
    // Passed to the back button so that, when nothing is left to pop, an Activity context can be
    // finished.
    val context = LocalContext.current

    // modifier applies to the whole Scaffold, while modifierTransform only sees a fresh Modifier
    // for the top bar; the snackbar slot stays empty when no SnackbarHostState is given.
    Scaffold(
        modifier = modifier,
        topBar = {
            TopAppBar(
                title = { ScaffoldTitleContent(title) },
                modifier = modifierTransform(Modifier),
                navigationIcon = { BackNavigationContent(onBack, navController, context) },
                actions = actions,
                colors = colors.toTopAppColors()
            )
        },
        bottomBar = bottomBar,
        snackbarHost = { if (snackbarHostState != null) SnackbarHost(snackbarHostState) },
        content = content,
    )
}

/**
 * Default top bar styling: a 10dp shadow with a light spot color, added on top of the receiver
 * modifier.
 */
fun Modifier.applyCardStyle(): Modifier = this
    .shadow(
        elevation = 10.dp,
        spotColor = Color(0xFFF1F7FF),
    )

/**
 * Copies five colors onto Material's defaults, so any other field keeps its default; this must be
 * composable because topAppBarColors() reads the current theme.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AppBarColors.toTopAppColors(): TopAppBarColors = run { TopAppBarDefaults.topAppBarColors().copy( containerColor = containerColor, scrolledContainerColor = scrolledContainerColor, navigationIconContentColor = navigationIconContentColor, titleContentColor = titleContentColor, actionIconContentColor = actionIconContentColor,)
}
