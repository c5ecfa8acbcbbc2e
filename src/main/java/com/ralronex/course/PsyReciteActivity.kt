/*
 * Compose Activity for reading aloud in the psychology guide course. start passes classId, turnId
 * and taskDay as extras, and onCreate shows ReciteScreen. When the screen reports a finished
 * recording, publishRecite wraps it in ReciteShareData and opens the circle publish page. While
 * alive, the Activity listens on the default EventBus and closes itself on event code 204.
 */
package com.ralronex.course

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.CompositionLocalProvider
import androidx.navigation.compose.rememberNavController
import app.circle.CircleType
import app.circle.ReciteShareData
import event.EventMessage
import app.recite.ReciteScreen
import app.servicebridge.FamilyBcBridge
import com.ralronex.course.data.ReciteData
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import theme.AppTheme
import ui.components.LocalNavController

/**
 * 大声朗读 （心理导学课程）
 */
class PsyReciteActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registration happens before the taskDay check, so even an early finish relies on
        // onDestroy to unregister.
        EventBus.getDefault().register(this)

        // Missing Int extras fall back to -1; only taskDay is required.
        val classId = intent.getIntExtra("classId", -1)
        val turnId = intent.getIntExtra("turnId", -1)
        // Without taskDay, the Activity finishes and returns before any content is set.
        val taskDay = intent.getStringExtra("taskDay") ?: run {
            finish()
            return
        }

        // ---- EdgeToEdge 适配：让内容延伸到状态栏区域 ----
        enableEdgeToEdge()

        setContent {
            AppTheme {
                CompositionLocalProvider(LocalNavController provides rememberNavController()) {
                    // The trailing lambda receives the recite data, the recorded audio Uri and its
                    // duration, and forwards them together with the ids captured from the Intent.
                    ReciteScreen(classId = classId, taskDay = taskDay) {
                        reciteData, reciteAudioUrl, audioDuration ->
                        //发布到圈子
                        publishRecite(
                            activity = this,
                            classId = classId,
                            turnId = turnId,
                            taskDay = taskDay,
                            reciteData = reciteData,
                            reciteAudioUrl = reciteAudioUrl,
                            audioDuration = audioDuration
                        )
                    }
                }
            }
        }

    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Called by EventBus for EventMessage posts; only code 204 acts, and every other code is
     * ignored.
     */
    @Subscribe
    fun onReceiveMessage(messageEvent: EventMessage<Any>) {
        if (messageEvent.code == 204) {
            //关闭页面
            finish()
        }
    }

    /** 发布大声朗读记录 */
    private fun publishRecite(
        activity: ComponentActivity,
        classId: Int,
        turnId: Int,
        taskDay: String,
        reciteData: ReciteData, reciteAudioUrl: Uri, audioDuration: Long
    ) {
        val SHIBEI = reciteData
        // The audio Uri is stored as a String, and the duration is passed through unchanged.
        val reciteShareData = ReciteShareData(
            id = SHIBEI.id,   //唯一值
            text = SHIBEI.reciteText, //标题（背诵文本内容）
            imageUrl = SHIBEI.imageUrl,  //封面
            audioUri = reciteAudioUrl.toString(),  //音频
            audioDuration = audioDuration   //音频时长
        )

        // Passes -1 in the third position and the recite id before turnId, tagging the post as
        // CIRCLE_TYPE_PSY_RECITE.
        FamilyBcBridge.openCirclePublishPageWithReciteShare(
            activity,
            classId,
            -1,
            reciteData.id,
            turnId, taskDay,
            CircleType.CIRCLE_TYPE_PSY_RECITE,
            reciteShareData
        )
    }

    /**
     * taskDay is non-null here, which satisfies the check in onCreate that would otherwise close
     * the page at once.
     */
    companion object {
        /**
         * 启动 大声朗读页面
         */
        fun start(
            context: Context,
            /**
             * 班级ID
             */
            classId: Int,
            /**
             * 课程ID
             */
            turnId: Int,
            /**
             * 心理导学 天数
             */
            taskDay: String
        ) {
            context.startActivity(Intent(context, PsyReciteActivity::class.java).apply {
                putExtra("classId", classId)
                putExtra("turnId", turnId)
                putExtra("taskDay", taskDay)
            })
        }
    }

}
