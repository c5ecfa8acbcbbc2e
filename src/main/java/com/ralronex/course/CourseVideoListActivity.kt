/*
 * Compose entry Activity for a video list. start packs four extras into an Intent, and onCreate
 * reads them back by the same keys. It then builds VideoListScreen inside AppTheme, with a
 * navigation controller exposed through LocalNavController.
 */
package com.ralronex.course

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.CompositionLocalProvider
import androidx.navigation.compose.rememberNavController
import app.videolist.VideoListScreen
import theme.AppTheme
import ui.components.LocalNavController

/**
 * 视频列表页入口 Activity
 */
class CourseVideoListActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // ---- EdgeToEdge 适配：让内容延伸到状态栏区域 ----
        enableEdgeToEdge()

        setContent {
            AppTheme {
                val navController = rememberNavController()
                // Providing the controller through the CompositionLocal lets composables below
                // read LocalNavController without passing it as a parameter.
                CompositionLocalProvider(LocalNavController provides navController) {
                    // Keys are cross-mapped: the classroomId extra feeds courseId and the courseId
                    // extra feeds itemId. Missing Int extras become 0 and missing strings become
                    // null.
                    VideoListScreen(
                        courseId = intent.getIntExtra("classroomId", 0),
                        itemId = intent.getIntExtra("courseId", 0),
                        header = intent.getStringExtra("courseName"),
                        headerSub = intent.getStringExtra("courseImgUrl")
                    )
                }
            }
        }
    }

    companion object {
        /**
         * 启动视频列表页
         *
         * @param context   上下文
         * @param classroomId 课堂ID
         * @param courseId    课程ID
         * @param courseName  课程名称
         * @param courseImgUrl 课程封面URL
         */
        fun start(
            context: Context,
            classroomId: Int,
            courseId: Int,
            courseName: String,
            courseImgUrl: String
        ) {
            // These keys must match the ones read in onCreate, or the screen receives defaults.
            val intent = Intent(context, CourseVideoListActivity::class.java).apply {
                putExtra("classroomId", classroomId)
                putExtra("courseId", courseId)
                putExtra("courseName", courseName)
                putExtra("courseImgUrl", courseImgUrl)
            }
            context.startActivity(intent)
        }
    }
}
