/*
 * Runs the page for writing and publishing a learning-circle post: text, up to nine photos, and
 * for recite posts a recorded audio clip. The page reads its settings from Intent extras set by
 * the two companion launchers. submitPost checks the text and shows the loading dialog. Text-only
 * posts go straight to sendPost. Otherwise the flow fetches OSS credentials, then uploadAndPublish
 * compresses and uploads each image and then the audio on Dispatchers.IO, and finally hands the
 * filled image records and audio URL to sendPost on the main thread. The loading dialog is shared
 * state that each ending path must dismiss.
 */
package com.ralronex.ktfamilybc.moments

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.api.LearnCircleApi
import app.audio.AudioPlayer
import events.EventDispatcher
import app.http.callback.ApiCallback
import app.circle.CircleType
import app.circle.ReciteShareData
import com.bumptech.glide.Glide
import com.weldemex.commonlib.base.bean.BaseEntity
import com.ralronex.common.activity.EdgeToEdgeActivity
import com.ralronex.common.gallery.GalleryActivity
import com.ralronex.common.mediaselector.PictureSelectorActivity
import com.ralronex.common.utils.oss.bean.OssData
import com.ralronex.ktfamilybc.R
import com.ralronex.ktfamilybc.moments.adapter.SelectedImageAdapter
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.taobao.monitor.impl.trace.EnhancedActivityLifeCycleManager
import top.zibin.luban.Luban
import app.databinding.PublishBinding
import ui.loading.LoadingDialog
import event.EventMessage
import app.http.error.ApiError
import app.http.ApiClient
import app.rx.scheduler.MainScheduler
import app.model2.ImageResult
import oss.OssUploader
import app.pickmedia.PickMediaUtil
import app.rx.scheduler.IoScheduler
import api.ApiService
import app.util.ToastUtils
import upload.UploadImageInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

/**
 * 发布页面。
 */
class PublishActivity : EdgeToEdgeActivity() {

    // region ── 数据字段 ──

    private lateinit var binding: PublishBinding
    /**
     * Holds the picked photos followed by at most one add tile (flag true, uri null). The tile is
     * always kept last, and the click, delete and pick handlers all depend on that order.
     */
    private lateinit var selectedImageAdapter: SelectedImageAdapter

    /**
     * Shown in submitPost and dismissed when the OSS request fails, when any upload fails, or when
     * the post request ends.
     */
    private val loadingDialog by lazy { LoadingDialog.create(this) }

    /**
     * Each extra is read once, on first access. Int extras default to -1 when absent, and the safe
     * call makes every one of these values nullable.
     */
    private val classroomId by lazy {
        intent?.getIntExtra(KEY_CLASSROOM_ID, -1)
    }
    /**
     * A value of -1 means absent, and sendPost then leaves out lessonId and targetId. classId and
     * turnId are sent even when they are -1.
     */
    private val lessonId by lazy {
        intent?.getIntExtra(KEY_LESSON_ID, -1)
    }
    private val targetId by lazy {
        intent?.getIntExtra(KEY_TARGET_ID, -1)
    }
    private val turnId by lazy {
        intent?.getIntExtra(KEY_TURN_ID, -1)
    }
    private val taskDay by lazy {
        intent?.getStringExtra(KEY_TASK_DAY)
    }
    private val circleImage by lazy {
        intent?.getParcelableExtra<Uri>(KEY_CIRCLE_IMAGE)
    }
    /**
     * Falls back to CIRCLE_TYPE_SMILE when the extra is missing. The type sets the topic name, the
     * hint text, the grid visibility and whether empty text is allowed.
     */
    private val circleType by lazy {
        intent?.getSerializableExtra(KEY_CIRCLE_TYPE) as CircleType?
            ?: CircleType.CIRCLE_TYPE_SMILE
    }
    /**
     * Only launchRecite sets this extra. When it is present, the recite panel is shown and the
     * recording takes part in the upload.
     */
    private val reciteData by lazy {
        intent?.getSerializableExtra(KEY_RECITE_DATA) as ReciteShareData?
    }

    // 背诵录音文件路径
    private var audioPath: String? = null
    // 录音时长
    private var audioLength = 0
    // endregion

    // region ── 生命周期 ──

    override fun onCreate(savedInstanceState: Bundle?) {
        // Every lifecycle override below brackets its super call with matching pre and post calls
        // to the monitor, in the same order.
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreCreated(this, savedInstanceState)
        super.onCreate(savedInstanceState)
        binding = PublishBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // 处理背诵录音参数
        reciteData?.let {
            // Set before initView and before any click, so both submitPost and onAudioClick see
            // the recording. A non-null audioPath sends even an image-free post through the OSS
            // upload path.
            audioPath = it.audioUri
            audioLength = it.audioDuration.toInt()
        }

        // Must run after setContentView, because it reads views through binding.
        initView()
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostCreated(this, savedInstanceState)
    }

    override fun onDestroy() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreDestroyed(this)
        super.onDestroy()
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostDestroyed(this)
    }

    override fun onPause() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPrePaused(this)
        super.onPause()
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostPaused(this)
    }

    override fun onResume() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreResumed(this)
        super.onResume()
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostResumed(this)
    }

    override fun onStart() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreStarted(this)
        super.onStart()
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostStarted(this)
    }

    override fun onStop() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreStopped(this)
        super.onStop()
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostStopped(this)
    }

    // endregion

    // region ── 初始化 ──

    private fun initView() {
        binding.closeImage.setOnClickListener { view ->
            onBackPressed()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        // The placeholder is added first and the cover image is then inserted at index 0. The
        // result is [cover, tile], so the tile stays last.
        selectedImageAdapter = SelectedImageAdapter()
        addPlaceholderImage()

        // 处理圈类型封面图
        circleImage?.let { uri ->
            selectedImageAdapter.addData(0, ImageResult(uri, false))
        }

        binding.shareImgRecyclerView.layoutManager = GridLayoutManager(this, 3)
        binding.shareImgRecyclerView.adapter = selectedImageAdapter

        // 图片点击 → 查看大图 / 添加图片
        selectedImageAdapter.setOnItemClickListener { _, _, position ->
            val item = selectedImageAdapter.getItem(position) as ImageResult
            // A flag of true marks the add tile, so tapping it opens the picker instead of the
            // gallery.
            if (item.flag) {
                pickImages()
            } else {
                // 查看大图
                val urls = selectedImageAdapter.data
                    .filter { !it.flag }
                    .map { it.uri.toString() }
                // The adapter position is reused as the gallery start index. This works because
                // the tile is last, so photo positions match indices in urls. For example, with
                // [A, B, C, tile], tapping position 2 opens C.
                GalleryActivity.launchList(this, urls, position)
            }
        }

        // 删除图片
        selectedImageAdapter.setOnItemChildClickListener { adapter, _, position ->
            adapter.remove(position)
            // If the last item is a photo, the list was full (pickImages drops the tile at nine
            // photos), so the tile is restored. For example, deleting one of nine photos leaves [8
            // photos], and a tile is appended.
            val last = adapter.getItem(adapter.itemCount - 1) as ImageResult
            if (!last.flag) {
                addPlaceholderImage()
            }
        }

        // 发布按钮
        binding.publishBtn.setOnClickListener { view ->
            submitPost()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        // 话题
        binding.linkTopic.text = circleType.topicName

        // 设置不同类型的提示文案
        when (circleType) {
            // Both mindfulness types share one hint. Each branch only changes the hint, except
            // SMILE and WEEK_REPORT, which also show the image grid.
            CircleType.CIRCLE_TYPE_QUIET_HEART,
            CircleType.CIRCLE_TYPE_MEDITATION -> {
                binding.shareText.hint = "在今天的正念练习过程中，你的体验是："
            }

            CircleType.CIRCLE_TYPE_COURSE -> {
                binding.shareText.hint = "这节课程学完啦，快记录一下心得吧。"
            }

            CircleType.CIRCLE_TYPE_DAYPRAY -> {
                binding.shareText.hint =
                    "【念爱人好】爱人…，我感到…\n【念孩子好】孩子…，我感到…\n【念家人好】长辈…，我感到…\n【念自己好】我…，我感到…"
            }

            CircleType.CIRCLE_TYPE_AWARE_DIARY,
            CircleType.CIRCLE_TYPE_AI_AWARE_DIARY -> {
                binding.shareText.hint =
                    "发生的事：\n情绪感受：\n内心想法：\n行为反应：\n结果（短期/长期)：\n你有什么觉察发现："
            }

            // Only this branch and WEEK_REPORT set the image grid to VISIBLE. Other types keep the
            // visibility set in the layout.
            CircleType.CIRCLE_TYPE_SMILE -> {
                binding.shareText.hint = "每天微笑打卡，新的一天，新的开始。"
                binding.shareImgRecyclerView.visibility = View.VISIBLE
            }

            CircleType.CIRCLE_TYPE_WEEK_REPORT -> {
                binding.shareText.hint = "分享你本周的成长瞬间，让学习圈的小伙伴们感受到你的能量与灵感吧～"
                binding.shareImgRecyclerView.visibility = View.VISIBLE
            }

            CircleType.CIRCLE_TYPE_PSY_RECITE -> {
                binding.shareText.hint = "分享你的感受或收获，让大家感受到这段宣言给你的启发吧~"
            }

            // CIRCLE_TYPE_OTHER keeps the layout's own hint.
            CircleType.CIRCLE_TYPE_OTHER -> {}
        }

        // 设置数字字体
        val typeface = Typeface.createFromAsset(assets, "fonts/second_symbol.ttf")
        // The font is loaded from assets on every initView and applies only to the recording
        // duration digits.
        binding.audioDuration.typeface = typeface

        // 背诵类型的UI
        reciteData?.let { data ->
            binding.reciteContainer.visibility = View.VISIBLE
            // The duration is shown as the raw audioDuration value followed by the ′′ suffix.
            binding.audioDuration.text = "${data.audioDuration} ′′"
            Glide.with(binding.reciteImage).load(data.imageUrl).into(binding.reciteImage)
            binding.reciteText.text = data.text
        }

        binding.audioContainer.setOnClickListener { view -> onAudioClick(view) }
    }

    // endregion

    /**
     * 添加添加按钮占位图。
     */
    fun addPlaceholderImage() {
        // The tile is appended at the end. Other code assumes it is the last item and that only
        // one exists at a time.
        selectedImageAdapter.addData(ImageResult(null, true))
    }

    // region ── 图片选择 ──

    /**
     * 启动相册多选图片。
     */
    private fun pickImages() {
        // The limit leaves out the placeholder tile, so with 3 photos plus the placeholder
        // (4 items) the picker offers up to 6 more.
        PictureSelectorActivity.launch(this, 10 - selectedImageAdapter.itemCount) { uris ->
            uris?.forEachIndexed { index, uri ->
                if (selectedImageAdapter.itemCount < 10) {
                    // New photos are inserted at indices 0, 1, … ahead of the existing ones,
                    // keeping the picker's order. For example, [A, tile] plus X and Y becomes [X,
                    // Y, A, tile]. The size guard stops inserting at 10 items.
                    selectedImageAdapter.addData(index, ImageResult(uri, false))
                }
            }
            // Ten items means nine photos plus the tile. Removing index 9 drops the tile so no
            // more photos can be added, and the toast states the limit.
            if (selectedImageAdapter.itemCount == 10) {
                selectedImageAdapter.remove(9)
                ToastUtils.show(this, "最多添加9张图片")
            }
        }
    }
    // endregion

    // region ── 发布流程 ──

    /**
     * 收集帖子内容并发布。
     *
     * 流程：
     * 1. 校验文字内容
     * 2. 获取 OSS 授权
     * 3. 上传图片到 OSS
     * 4. 上传语音到 OSS（如有）
     * 5. 调用 uploadInfo 发布接口
     */
    private fun submitPost() {
        val content = binding.shareText.text.toString().trim()
        // PSY_RECITE posts may have empty text, since the recording carries the content. Every
        // other type needs non-blank text.
        if (circleType != CircleType.CIRCLE_TYPE_PSY_RECITE && content.isEmpty()) {
            ToastUtils.show(this, "请输入发帖内容")
            return
        }

        // From here on, every exit path must dismiss this dialog.
        loadingDialog.show()

        // 图片文件
        val imageFiles = collectSelectedImages()

        // 如果没有图片也没有音频，直接发帖
        if (imageFiles.isEmpty() && audioPath == null) {
            // Skips OSS entirely. sendPost is called with no images and no audio URL.
            sendPost(content = content)
            return
        }

        // 获取 OSS 授权数据然后上传
        fetchOssData { ossData ->
            ossData ?: return@fetchOssData
            // Compression and upload block, so they run under Dispatchers.IO. lifecycleScope ties
            // the job to this activity's lifecycle.
            lifecycleScope.launch {
                withContext(Dispatchers.IO) {
                    uploadAndPublish(ossData, content, imageFiles, audioPath)
                }
            }
        }
    }

    /**
     * 收集已选图片信息。
     */
    private fun collectSelectedImages(): List<UploadImageInfo> {
        val list = mutableListOf<UploadImageInfo>()
        selectedImageAdapter.data.forEach { item ->
            if (!item.flag) {
                // The tile is filtered out above, so only photo items, which were created with a
                // Uri in initView or pickImages, reach the non-null assertion.
                val file = PickMediaUtil.copyUriToFile(this, item.uri!!)
                // The URL stays null and the sizes stay 0 until uploadAndPublish fills them in on
                // this same object.
                list.add(UploadImageInfo(file, null, 0, 0))
            }
        }
        return list
    }

    /**
     * 获取 OSS 授权数据。
     */
    private fun fetchOssData(callback: (OssData?) -> Unit) {
        // Because observeOn uses the IO scheduler, both callbacks and the caller's callback run on
        // an IO thread, not the main thread.
        ApiClient.getInstance().withSkipJsonHeaders()
            .createServiceAlt(ApiService::class.java)
            .ossAuthority
            .subscribeOn(IoScheduler.io())
            .observeOn(IoScheduler.io())
            .subscribe(object : ApiCallback<BaseEntity<OssData>> {
                override fun onError(e: ApiError) {
                    loadingDialog.dismiss()
                    ToastUtils.show(this@PublishActivity, e.message)
                    callback(null)
                }

                override fun onSuccess(entity: BaseEntity<OssData>) {
                    callback(entity.data)
                }
            })
    }

    /**
     * 上传文件到 OSS 并发布帖子。
     */
    private suspend fun uploadAndPublish(
        ossData: OssData,
        content: String,
        imageFiles: List<UploadImageInfo>?,
        audioPath: String?
    ) {
        // One uploader and one date string serve every file of this post, so the images and the
        // audio share the same day folder.
        val uploader = OssUploader(ossData)
        val dateStr = SimpleDateFormat("yyyyMMdd").format(Date())
        // The remote folder is the fixed prefix plus the eight-digit yyyyMMdd day string.
        val imagePath = "prod/xuexiquan/image/$dateStr"

        // 上传图片
        imageFiles?.forEach { info ->
            val compressed = Luban.with(this)
                .load(info.file)
                .ignoreBy(1024)
                .filter { isNotGif(it) }
                .get()
            // Bounds are read from the compressed file, so the width and height sent match the
            // file that is uploaded.
            val bounds = decodeImageBounds(compressed)
            bounds?.let {
                info.width = it.width()
                info.height = it.height()
            }

            // A null or blank URL counts as a failed upload.
            val url = uploader.upload(imagePath, compressed)
            if (url != null && url.isNotBlank()) {
                info.url = url
            } else {
                // 上传失败
                withContext(Dispatchers.Main) {
                    ToastUtils.show(this@PublishActivity, "上传失败")
                    loadingDialog.dismiss()
                }
                // The first failed image ends the whole publish. The audio is not uploaded and no
                // post request is made.
                return
            }
        }

        // 上传音频
        var audioUrl: String? = null
        // Audio is uploaded only after every image has succeeded. Without a recording, audioUrl
        // stays null and sendPost leaves out the audio keys.
        if (audioPath != null) {
            val audioOssPath = "prod/xuexiquan/audio/$dateStr"
            val url = uploader.upload(audioOssPath, File(audioPath))
            if (url != null && url.isNotBlank()) {
                audioUrl = url
            } else {
                withContext(Dispatchers.Main) {
                    ToastUtils.show(this@PublishActivity, "上传失败")
                    loadingDialog.dismiss()
                }
                // An audio failure likewise ends the publish with no post request.
                return
            }
        }

        // Switches to Main because sendPost reads the privacy switch and starts the request. Each
        // entry in imageFiles now holds its URL and size.
        withContext(Dispatchers.Main) {
            sendPost(content, imageFiles, audioUrl, audioLength)
        }
    }

    /**
     * 调用发帖接口。
     */
    private fun sendPost(
        content: String,
        images: List<UploadImageInfo>? = null,
        audioUrl: String? = null,
        audioLength: Int = 0
    ) {
        // The switch state is sent as 1 when checked and 0 otherwise.
        val privacyStatus = if (binding.privacySwitchButton.isChecked) 1 else 0

        // These four keys are always sent. The keys below are added only when they have a value.
        val params = mutableMapOf<String, Any?>(
            "circleType" to circleType.typeValue,
            "classId" to classroomId,
            "turnId" to turnId,
            "privacyStatus" to privacyStatus
        )

        if (content.isNotEmpty()) {
            params["content"] = content
        }
        // -1 is the getIntExtra default when the launcher gave no value.
        if (lessonId != -1) {
            params["lessonId"] = lessonId
        }
        if (targetId != -1) {
            params["targetId"] = targetId
        }
        if (taskDay != null) {
            params["taskDay"] = taskDay
        }
        if (audioUrl != null) {
            params["audioUrl"] = audioUrl
            params["audioLength"] = audioLength
        }

        // A null or empty image list leaves out the imageInfo key.
        if (!images.isNullOrEmpty()) {
            val imageInfoArray = images.map { info ->
                mapOf(
                    "imgUrl" to info.url,
                    "imgWidth" to info.width,
                    "imgHeight" to info.height
                )
            }
            // Sent as one JSON string, for example
            // [{"imgUrl":"…","imgWidth":800,"imgHeight":600}], with one object per image in list
            // order.
            params["imageInfo"] = org.json.JSONArray(imageInfoArray).toString()
        }

        // doOnTerminate dismisses the dialog on both success and error. On the text-only path,
        // this is the only place the dialog is dismissed.
        ApiClient.getInstance().createService(LearnCircleApi::class.java)
            .uploadFile(params.toMap())
            .subscribeOn(IoScheduler.io())
            .observeOn(MainScheduler.main())
            .doOnTerminate { loadingDialog.dismiss() }
            .subscribe(object : ApiCallback<BaseEntity<Any?>> {
                override fun onError(error: ApiError?) {
                    ToastUtils.show(this@PublishActivity, error?.message)
                }

                override fun onSuccess(entity: BaseEntity<Any?>) {
                    ToastUtils.show(this@PublishActivity, "发布成功")
                    // Posts an EventMessage with code 204 through the default dispatcher before
                    // closing the page.
                    EventDispatcher.getDefault().post(EventMessage<Any>(204))
                    finish()
                }
            })
    }

    // endregion

    // region ── 录音播放 ──

    /**
     * 音频播放/暂停切换。
     */
    @SensorsDataInstrumented
    private fun onAudioClick(view: View) {
        // Acts as a toggle: a tap during playback stops it and restores the idle icons.
        if (AudioPlayer.instance.isPlaying) {
            AudioPlayer.instance.stopPlay()
            binding.audioPlayingAnim.setImageResource(R.mipmap.fbc_ic_audio_playing_anim_big)
            binding.audioPlayStatus.setImageResource(R.mipmap.fbc_ic_audio_pause)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            return
        }
        // Posts with no recording ignore the tap apart from the tracking call.
        if (audioPath == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            return
        }
        Glide.with(binding.audioPlayingAnim).asGif()
            .load(R.mipmap.fbc_ic_audio_playing_anim_big)
            .into(binding.audioPlayingAnim)
        binding.audioPlayStatus.setImageResource(R.mipmap.fbc_ic_audio_playing)
        // audioPath is non-null here because of the check above. Passing the lifecycle lets the
        // player follow this activity's lifecycle.
        AudioPlayer.instance.startPlay(lifecycle, audioPath!!, object : AudioPlayer.PlayCallback {
            // Restores the idle icons whether playback ended normally or failed.
            override fun onFinished(isSuccess: Boolean) {
                binding.audioPlayingAnim.setImageResource(R.mipmap.fbc_ic_audio_playing_anim_big)
                binding.audioPlayStatus.setImageResource(R.mipmap.fbc_ic_audio_pause)
            }
        })
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    // endregion

    // region ── 辅助方法 ──

    /**
     * 获取图片文件宽高（只解码边界，避免加载完整图片）。
     */
    fun decodeImageBounds(imageFile: File): Rect? {
        // With inJustDecodeBounds set, decodeStream allocates no pixels and returns null, but
        // fills outWidth and outHeight.
        val options = BitmapFactory.Options().apply {
            inJustDecodeBounds = true
        }
        return try {
            FileInputStream(imageFile).use { BitmapFactory.decodeStream(it, null, options) }
            // A file that opens but cannot be decoded yields -1 for both sizes rather than null.
            // Only open or read exceptions return null.
            Rect(0, 0, options.outWidth, options.outHeight)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            null
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
    }

    /**
     * 判断资源是否非GIF格式。
     */
    private fun isNotGif(path: String): Boolean {
        // The check ignores case, so "A.GIF" returns false and Luban leaves GIF files
        // uncompressed.
        return !path.lowercase().endsWith(".gif")
    }

    // endregion

    companion object {
        /**
         * These keys link the launchers' putExtra calls to the lazy reads at the top of the class.
         */
        private const val KEY_CLASSROOM_ID = "key_classroom_id"
        private const val KEY_LESSON_ID = "key_lesson_id"
        private const val KEY_TARGET_ID = "key_target_id"
        private const val KEY_TURN_ID = "key_turn_id"
        private const val KEY_TASK_DAY = "key_task_day"
        private const val KEY_CIRCLE_TYPE = "key_circle_type"
        private const val KEY_CIRCLE_IMAGE = "key_circle_image"
        private const val KEY_RECITE_DATA = "key_recite_data"

        /**
         * The regular entry point: passes an optional cover image and never recite data, so the
         * recite panel stays hidden.
         */
        @JvmStatic
        fun launch(
            context: Context,
            classroomId: Int,
            lessonId: Int?,
            targetId: Int?,
            turnId: Int,
            taskDay: String?,
            circleType: CircleType,
            circleImage: Uri?
        ) {
            val intent = Intent(context, PublishActivity::class.java).apply {
                putExtra(KEY_CLASSROOM_ID, classroomId)
                putExtra(KEY_LESSON_ID, lessonId)
                putExtra(KEY_TARGET_ID, targetId)
                putExtra(KEY_TURN_ID, turnId)
                putExtra(KEY_TASK_DAY, taskDay)
                putExtra(KEY_CIRCLE_TYPE, circleType)
                putExtra(KEY_CIRCLE_IMAGE, circleImage)
            }
            context.startActivity(intent)
        }

        /**
         * The recite entry point: passes recite data and no cover image, so the grid starts with
         * only the add tile.
         */
        @JvmStatic
        fun launchRecite(
            context: Context,
            classroomId: Int,
            lessonId: Int?,
            targetId: Int?,
            turnId: Int,
            taskDay: String?,
            circleType: CircleType,
            reciteShareData: ReciteShareData
        ) {
            val intent = Intent(context, PublishActivity::class.java).apply {
                putExtra(KEY_CLASSROOM_ID, classroomId)
                putExtra(KEY_LESSON_ID, lessonId)
                putExtra(KEY_TARGET_ID, targetId)
                putExtra(KEY_TURN_ID, turnId)
                putExtra(KEY_TASK_DAY, taskDay)
                putExtra(KEY_CIRCLE_TYPE, circleType)
                putExtra(KEY_RECITE_DATA, reciteShareData)
            }
            context.startActivity(intent)
        }
    }
}
