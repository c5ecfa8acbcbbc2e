/*
 * Bottom-sheet activity that picks photos from the album or camera, optionally cropped, and
 * reports the Uris through a callback stored in the companion object. launch or launchWithCrop
 * stores the callback and starts the activity with extras. onCreate makes the window transparent,
 * plays the enter animation and registers PickMediaUtil. A successful pick invokes the callback,
 * clears it and finishes. Every other exit goes through finish, which hands the callback an empty
 * array.
 */
package com.ralronex.common.mediaselector

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.animation.AnimationUtils
import com.ralronex.baselib.R
import com.ralronex.common.activity.EdgeToEdgeActivity
import app.pickmedia.PickMediaUtil

/**
 * 图片选择页面  这个PictureSelectorActivity来完成   手动退出这个界面时  出现的动画效果
 */
class PictureSelectorActivity: EdgeToEdgeActivity() {

    private lateinit var selectorContainer: View
    private lateinit var selectorBackground: View
    private lateinit var mMediaSelector: PickMediaUtil

    companion object{

        /**
         * This is static, so only one request can be pending; a second launch replaces the first
         * caller's callback.
         */
        private var resultCallback: ((Array<Uri>) -> Unit)? = null

        /**
         * 默认拍照和跳转选择照片
         */
        fun launch(context: Context,maxSelectCount: Int,callback: (Array<Uri>) -> Unit) {
            PictureSelectorActivity.resultCallback  =  callback
            val intent = Intent(context, PictureSelectorActivity::class.java).apply {
                putExtra("max_select_count", maxSelectCount)
            }
            context.startActivity(intent)
        }


        /**
         * 带裁剪功能的拍照和跳转选择照片
         */
        fun launchWithCrop(context: Context,cropWidth: Int,cropHeight: Int,callback: (Array<Uri>) -> Unit) {
            PictureSelectorActivity.resultCallback  =  callback
            val intent = Intent(context, PictureSelectorActivity::class.java).apply {
                putExtra("max_select_count", 1)
                putExtra("crop_width", cropWidth)
                putExtra("crop_height", cropHeight)
            }
            context.startActivity(intent)
        }

    }

    /**
     * Read lazily because the intent is not available at construction; a missing extra means one
     * image.
     */
    private val maxSelectCount by lazy {
        intent?.getIntExtra("max_select_count", 1) ?: 1
    }

    private val cropWidth by lazy {
        intent?.getIntExtra("crop_width", 0) ?: 0
    }

    private val cropHeight by lazy {
        intent?.getIntExtra("crop_height", 0) ?: 0
    }

    private fun initView() {
        selectorContainer = findViewById(R.id.selectorContainer)
        selectorBackground = findViewById(R.id.selectorBackground)

        // 设置初始动画
        selectorContainer.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_bottom_enter))
        selectorBackground.animate().alpha(1f)

        // mMediaSelector is assigned after initView returns, which works because these listeners
        // only read it when clicked.
        findViewById<View>(R.id.btn_album).setOnClickListener {
            // Crop mode needs both sizes positive; for example, 300x0 falls back to the plain
            // pick.
            if (cropWidth > 0 && cropHeight > 0) {
                mMediaSelector.pickPictureByCrop(cropWidth, cropHeight)
            } else {
                mMediaSelector.requestPickPermission(maxSelectCount)
            }
        }

        findViewById<View>(R.id.btn_camera).setOnClickListener {
            if (cropWidth > 0 && cropHeight > 0) {
                mMediaSelector.takePhotoByCrop(cropWidth, cropHeight)
            } else {
                mMediaSelector.takePhoto()
            }
        }

        findViewById<View>(R.id.btn_cancel).setOnClickListener { finish() }

        // 背景点击退出
        selectorBackground.setOnClickListener { finish() }
    }

    /**
     * The cancel button, a background tap and a denied permission all end here, so the callback
     * gets an empty array unless a successful pick already cleared it.
     */
    override fun finish() {
        // 触发失败回调（用户取消操作）
        resultCallback?.invoke(emptyArray())

        // 先执行动画
        selectorBackground.animate().alpha(0f)
        // fillAfter keeps the sheet at its exit position instead of snapping back before the
        // window closes.
        val animation = AnimationUtils.loadAnimation(this, R.anim.anim_bottom_exit).apply {
            fillAfter = true
        }
        selectorContainer.startAnimation(animation)
        super.finish()


        overridePendingTransition(
            R.anim.anim_none,
            R.anim.anim_alpha_out,
        )

    }



    override fun onCreate(savedInstanceState: Bundle?) {
        // A window feature must be requested before any content is added.
        window.requestFeature(Window.FEATURE_NO_TITLE)
        window.apply {

            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = Color.TRANSPARENT
            navigationBarColor = Color.TRANSPARENT
        }
        overridePendingTransition(R.anim.anim_none, R.anim.anim_none)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.base_activity_select_photo)
        initView()
        setupMediaSelector()
    }

    private fun setupMediaSelector() {
        val selector = PickMediaUtil()
        mMediaSelector = selector
        // The callback is cleared before finish so that finish does not send a second, empty
        // result; a cancellation closes the screen only when permission was denied.
        selector.registerResult2(
            context = this@PictureSelectorActivity,
            resultBlock = { uris ->
                resultCallback?.invoke(uris.toTypedArray())
                resultCallback  = null
                finish()
            },
            cancelCallback = { deniedPermission ->
                if (deniedPermission) finish()
            }
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // The callback is dropped only when finishing, so a recreated instance keeps it.
        if (isFinishing) resultCallback = null
    }
}
