/*
 * Sets up the listener app's navigation. ListenerApp creates a nav controller and passes it, with
 * a start route, to Content. Content obtains one ProfileViewModel and registers the profile,
 * editor and login routes through buildNavGraph. Every profile screen receives that same view
 * model instance, so an edit saved on an editor screen is visible to the info screens without
 * passing data through routes. The info screens open the nickname, autograph and introduction
 * editors through small helpers that call navigate on the shared controller.
 */
package app.listener.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.google.gson.Gson
import ui.components.SYNavHost
import ui.info.AutographEditScreen
import ui.info.IntroductionEditScreen
import ui.info.NicknameEditScreen
import ui.info.ProfileViewModel
import ui.info.BasicInfoScreen
import ui.info.NormalInfoScreen
import ui.navigation.AppRoutes

@Composable
private fun Content(controller: NavHostController, route: String = AppRoutes.NormalInfo.route) {
    val context = LocalContext.current
    val gson = remember { Gson() }

    // The view model is obtained once here, outside the graph builder, so all destinations share
    // this instance instead of each getting one scoped to its own back-stack entry.
    val profileViewModel: ProfileViewModel = viewModel()
    SYNavHost(controller, route) {
        buildNavGraph(profileViewModel, controller, this)
    }
}

private fun buildNavGraph(
    profileViewModel: ProfileViewModel,
    controller: NavHostController,
    navGraphBuilder: NavGraphBuilder
) {
    navGraphBuilder.composable(AppRoutes.BasicInfo.route) {
        BasicInfoScreen(
            viewModel = profileViewModel,
            navToEditNickname = { route -> navigateToRoute(controller, route) }
        )
    }
    navGraphBuilder.composable(AppRoutes.NormalInfo.route) {
        NormalInfoScreen(
            viewModel = profileViewModel,
            navToEditAutograph = { route -> navigateToSettings(controller, route) },
            nvaToEditIntroduction = { navigateToProfile(controller) }
        )
    }

    // 资料编辑相关路由（使用 ui/info 包）
    navGraphBuilder.composable(AppRoutes.Nickname.route) {
        NicknameEditScreen(
            nickname = profileViewModel.userInfo.value.userNickname,
            viewModel = profileViewModel
        )
    }
    navGraphBuilder.composable(AppRoutes.Autograph.route) {
        val userInfo = profileViewModel.userInfo.value
        val autograph = userInfo.userAutograph
        // A null autograph is turned into an empty string, so the editor always starts from
        // non-null text.
        AutographEditScreen(
            autograph = autograph ?: "",
            viewModel = profileViewModel
        )
    }
    navGraphBuilder.composable(AppRoutes.Introduction.route) {
        IntroductionEditScreen(
            viewModel = profileViewModel
        )
    }

    navGraphBuilder.composable(AppRoutes.Login.route) {
        ListenerAppComposables.`lambda-1`(this, it)
    }
}

private fun navigateToRoute(controller: NavHostController, route: String) {
    // 前往昵称编辑页
    controller.navigate(AppRoutes.Nickname.route)
}

private fun navigateToSettings(controller: NavHostController, route: String) {
    // 前往签名编辑页
    controller.navigate(AppRoutes.Autograph.route)
}

private fun navigateToProfile(controller: NavHostController) {
    // 前往简介编辑页
    controller.navigate(AppRoutes.Introduction.route)
}

/**
 * Each ListenerApp call remembers its own controller, so the back stack lasts as long as this
 * composable stays in composition. startRoute replaces Content's NormalInfo default.
 */
@Composable
fun ListenerApp(startRoute: String) {
    Content(rememberNavController(), startRoute)
}
