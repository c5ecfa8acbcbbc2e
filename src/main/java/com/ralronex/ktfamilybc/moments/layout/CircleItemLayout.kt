/*
 * Renders one circle post card and fills it through bindItem, which calls bindTag, bindImages,
 * bindTextContent and bindAudio in that order. On the moments page, post text or summary longer
 * than 45 characters is cut and ends in a clickable label. Tapping the label calls the same bind
 * method again with the expand flag flipped, which rebuilds the whole text. Audio goes through the
 * process-wide AudioPlayer singleton, and the card stops it when detached. openDetail opens a
 * meditation or course page, marks the item as done locally and posts an event on MessageBus.
 */
package com.ralronex.ktfamilybc.moments.layout

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ralronex.baselib.R
import com.ralronex.common.gallery.GalleryActivity
import com.ralronex.ktfamilybc.moments.adapter.CircleGridImageAdapter
import app.api.CircleItem
import app.audio.AudioPlayer
import app.circle.CircleType
import app.databinding.InspirationBaseBinding
import event.EventMessage
import bus.MessageBus
import ga.UserManager
import app.util.DensityUtils
import app.util.ImageLoader
import decoration.GridSpacingDecoration

class CircleItemLayout : ConstraintLayout {

    /**
     * Assigned in each constructor; inflating with this as parent puts the bound views inside this
     * layout.
     */
    private val binding: InspirationBaseBinding

    constructor(context: Context) : super(context) {
        binding = InspirationBaseBinding.inflate(
            LayoutInflater.from(getContext()),
            this
        )
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = InspirationBaseBinding.inflate(
            LayoutInflater.from(getContext()),
            this
        )
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        binding = InspirationBaseBinding.inflate(
            LayoutInflater.from(getContext()),
            this
        )
    }

    /**
     * Hides the audio block when the url is empty. A tap checks the shared player's isPlaying,
     * which reports any playback and not only this item's; it stops playback if on, otherwise it
     * starts this url. Each bind sets a fresh listener, replacing the one left from an earlier
     * item.
     */
    fun bindAudio(itemCircle: CircleItem) {
        if (TextUtils.isEmpty(itemCircle.audioUrl)) {
            binding.audioContainer.visibility = View.GONE
            return
        }
        binding.audioContainer.visibility = View.VISIBLE
        // Duration uses the font loaded in bindItem.
        binding.audioDuration.text = "${itemCircle.audioLength} ′′"
        // Resets to the paused icon on every bind, because a reused view may still show the
        // playing state.
        updatePlayIcon(false)
        binding.audioContainer.setOnClickListener {
            val audioPlayer = AudioPlayer.getInstance()
            if (audioPlayer.isPlaying) {
                audioPlayer.stopPlay()
                updatePlayIcon(false)
            } else {
                updatePlayIcon(true)

                val playCallback = object : AudioPlayer.PlayCallback {
                    override fun onFinished(finished: Boolean) {
                        updatePlayIcon(false)
                    }
                }

                // Null when the context is not an AppCompatActivity; it is passed to startPlay as
                // is.
                val lifecycle = (context as? AppCompatActivity)?.lifecycle
                AudioPlayer.getInstance().startPlay(lifecycle, itemCircle.audioUrl, playCallback)
            }
        }
    }

    /**
     * On the moments page, content of 45 characters or fewer is shown whole and longer content
     * gets an expand/collapse label. isFromPerson puts the type title first in theme colour;
     * otherwise the title follows the content uncoloured. Off the moments page the title sits on
     * its own line above the full content.
     */
    fun bindTextContent(
        itemCircle: CircleItem,
        isMomentsPage: Boolean,
        expand: Boolean = false,
        isFromPerson: Boolean
    ) {
        binding.publishTime.text = itemCircle.circleTime

        // privacyStatus 1 marks a private post. The tag shows only to its owner, and a non-numeric
        // UserManager.userId gives null from toIntOrNull, which hides the tag.
        val isPrivacy = itemCircle.privacyStatus == 1
        if (isPrivacy && itemCircle.userId == UserManager.userId.toIntOrNull()) {
            binding.privacyCircleTag.visibility = View.VISIBLE
        } else {
            binding.privacyCircleTag.visibility = View.GONE
        }

        val circleTypeText = CircleType.fromType(itemCircle.circleType).title

        if (isMomentsPage) {
            // Example: 45 characters fit and show whole; 46 characters take the truncation branch
            // below.
            if (itemCircle.circleContent.length <= 45) {
                if (isFromPerson) {
                    val spannable = SpannableStringBuilder()
                    spannable.append("$circleTypeText ", getThemeSpan(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    spannable.append(itemCircle.circleContent)
                    binding.inspirationContent.text = spannable
                } else {
                    binding.inspirationContent.text = "${itemCircle.circleContent} $circleTypeText"
                }
            } else {
                val spannable = SpannableStringBuilder()
                if (expand) {
                    if (isFromPerson) {
                        spannable.append("$circleTypeText ", getThemeSpan(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        spannable.append(itemCircle.circleContent)
                    } else {
                        spannable.append("${itemCircle.circleContent} $circleTypeText")
                    }
                    spannable.append(" 收起", getThemeSpan(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                } else {
                    // Collapsed text keeps only the first 45 characters, and "..." is added to
                    // show the cut.
                    val originContent = itemCircle.circleContent.substring(0, 45)
                    if (isFromPerson) {
                        spannable.append("$circleTypeText ", getThemeSpan(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        spannable.append("$originContent...")
                    } else {
                        spannable.append(originContent)
                        spannable.append(" $circleTypeText...")
                    }
                    spannable.append(" 展开", getThemeSpan(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                val clickableSpan = ExpandToggleSpan(expand, this, itemCircle, isMomentsPage, isFromPerson)
                // Both labels are a space plus two characters, so the last three characters are
                // exactly the label, and the click span covers only it. A label of another length
                // needs this offset changed.
                spannable.setSpan(clickableSpan, spannable.length - 3, spannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                // Without LinkMovementMethod the ClickableSpan gets no taps.
                binding.inspirationContent.movementMethod = LinkMovementMethod.getInstance()
                binding.inspirationContent.text = spannable
            }
        } else {
            val spannable = SpannableStringBuilder()
            spannable.append(circleTypeText, getThemeSpan(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable.append("\n")
            spannable.append(itemCircle.circleContent)
            binding.inspirationContent.text = spannable
        }

        // The summary shows only for the owner and only when it is non-empty. It is always bound
        // collapsed here, so toggling the post text also collapses an expanded summary.
        if (!itemCircle.dictumContent.isNullOrEmpty() && itemCircle.userId == UserManager.userId.toIntOrNull()) {
            binding.aiSoupSoulContainer.visibility = View.VISIBLE
            bindSummary(itemCircle, isMomentsPage, false)
        } else {
            binding.aiSoupSoulContainer.visibility = View.GONE
        }
    }

    /**
     * No images hides the whole block. One image shows as a single full-width view. Two or more go
     * into a grid of three columns.
     */
    fun bindImages(itemCircle: CircleItem) {
        val singleImage = binding.inspirationImg
        val multiImageRV = binding.inspirationImgRecyclerView
        val imgList = itemCircle.imgList
        if (imgList.isNullOrEmpty()) {
            binding.inspirationImgContainer.visibility = View.GONE
            singleImage.visibility = View.GONE
            multiImageRV.visibility = View.GONE
        } else {
            binding.inspirationImgContainer.visibility = View.VISIBLE
            if (imgList.size == 1) {
                val imageInfo = imgList[0]
                val imgUrl = imageInfo.originalImg
                val height = imageInfo.imgHeight
                val width = imageInfo.imgWidth
                singleImage.visibility = View.VISIBLE
                multiImageRV.visibility = View.GONE

                // Display width is screen width minus 60dp, and height is scaled by the same ratio
                // to keep the aspect. Example: a 1080px screen at density 3 gives 1080 − 180 =
                // 900px; a 1200×800 image gives ratio 0.75 and height 600.
                var displayWidth = DensityUtils.getScreenWidth(this.context)
                displayWidth -= DensityUtils.dp2px(context, 60f)

                var layoutParams = singleImage.layoutParams
                layoutParams.width = displayWidth
                val ratio = displayWidth * 1.0f / width
                layoutParams.height = (height * ratio).toInt()

                singleImage.layoutParams = layoutParams
                singleImage.setOnClickListener {
                    GalleryActivity.launchSingle(context, imgUrl, 0)
                }
                ImageLoader.load(
                    this.context,
                    R.drawable.base_default_img_bg,
                    imgUrl,
                    singleImage
                )
            } else {
                singleImage.visibility = View.GONE
                multiImageRV.visibility = View.VISIBLE

                // The decoration is added only once, because a recycled RecyclerView would
                // otherwise stack another spacing decoration on each bind.
                if (multiImageRV.itemDecorationCount <= 0) {
                    multiImageRV.addItemDecoration(
                        GridSpacingDecoration(3, DensityUtils.dp2px(context, 9f), false),
                        0
                    )
                }
                // A new adapter is made on each bind, and item taps open the gallery at the tapped
                // position.
                val imageAdapter = CircleGridImageAdapter(imgList)
                multiImageRV.adapter = imageAdapter
                imageAdapter.setOnItemClickListener { adapter, view, position ->
                    openImageGallery(itemCircle, adapter, view, position)
                }
            }
        }
    }

    /**
     * Meditation and course posts get a small 34dp icon, a bold single-line name, a type label, an
     * action hint and a tap that calls openDetail. Psy recite posts get a 70dp icon, up to three
     * lines and no tap. Any other type leaves the block hidden.
     */
    fun bindTag(itemCircle: CircleItem) {
        val circleTypeObj = CircleType.fromType(itemCircle.circleType)
        // Hidden first so that types matching neither branch show no resource block.
        binding.refreshResource.visibility = View.GONE
        if (itemCircle.isMeditationType() || itemCircle.isCourseType()) {
            binding.resourceImg.setCornerRadius(10)
            var layoutParams = binding.resourceImg.layoutParams
            layoutParams.width = DensityUtils.dp2px(context, 34f)
            layoutParams.height = DensityUtils.dp2px(context, 34f)
            binding.resourceImg.layoutParams = layoutParams
            binding.resourceName.textSize = 13f
            binding.resourceName.maxLines = 1
            binding.resourceName.typeface = Typeface.DEFAULT_BOLD

            binding.resourceType.visibility = View.VISIBLE
            binding.refreshResource.visibility = View.VISIBLE

            ImageLoader.load(
                this.context,
                R.drawable.base_default_img_bg,
                itemCircle.courseImg,
                binding.resourceImg
            )
            binding.resourceName.text = itemCircle.courseTitle
            val actionText = binding.studyAction
            actionText.visibility = View.GONE
            // Cleared so a recycled view does not keep the previous item's label.
            binding.resourceType.text = ""
            if (itemCircle.isMeditationType()) {
                val tag =
                    circleTypeObj.title?.replace("#", "")
                binding.resourceType.text = tag
                actionText.text = "去打卡"
                // The action hint stays visible until recordStatus is 1; course posts use
                // learnStatus the same way.
                actionText.visibility =
                    if (itemCircle.recordStatus != 1) View.VISIBLE else View.GONE
            } else if (itemCircle.isCourseType()) {
                binding.resourceType.text = "名师课程"
                actionText.text = "去学习"
                actionText.visibility =
                    if (itemCircle.learnStatus != 1) View.VISIBLE else View.GONE
            }
            binding.refreshResource.setOnClickListener {
                openDetail(itemCircle)
            }
        } else if (itemCircle.isPsyReciteType()) {
            binding.resourceImg.setCornerRadius(4)
            val layout = binding.resourceImg.layoutParams
            layout.width = DensityUtils.dp2px(context, 70f)
            layout.height = DensityUtils.dp2px(context, 70f)
            binding.resourceImg.layoutParams = layout
            binding.resourceName.textSize = 14f
            binding.resourceName.maxLines = 3
            binding.resourceName.typeface = Typeface.DEFAULT
            binding.resourceType.visibility = View.GONE
            binding.studyAction.visibility = View.GONE
            // Removes the listener and the clickable flag, since a recycled view may still hold
            // them from a meditation or course bind.
            binding.refreshResource.setOnClickListener(null)
            binding.refreshResource.isClickable = false
            binding.refreshResource.visibility = View.VISIBLE
            ImageLoader.load(
                this.context,
                R.drawable.base_default_img_bg,
                itemCircle.courseImg,
                binding.resourceImg
            )
            binding.resourceName.text = itemCircle.courseTitle
        }
    }

    /**
     * Applies the same 45-character rule and three-character click span as bindTextContent. The
     * label is drawn in a fixed colour instead of the theme span, and a null dictumContent counts
     * as empty.
     */
    fun bindSummary(itemCircle: CircleItem, isMomentsPage: Boolean, expand: Boolean = false) {
        val summaryText = itemCircle.dictumContent ?: ""
        if (isMomentsPage) {
            if (summaryText.length <= 45) {
                binding.aiSoulContent.text = summaryText
            } else {
                val spannable = SpannableStringBuilder()
                if (expand) {
                    spannable.append(summaryText)
                    spannable.append(
                        " 收起",
                        ForegroundColorSpan(Color.parseColor("#0FC1A7")),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                } else {
                    val originContent = summaryText.substring(0, 45)
                    spannable.append(originContent)
                    spannable.append("...")
                    spannable.append(
                        " 展开",
                        ForegroundColorSpan(Color.parseColor("#0FC1A7")),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                val clickableSpan =
                    SummaryToggleSpan(expand, this, itemCircle, isMomentsPage)
                spannable.setSpan(
                    clickableSpan,
                    spannable.length - 3,
                    spannable.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                binding.aiSoulContent.movementMethod = LinkMovementMethod.getInstance()
                binding.aiSoulContent.text = spannable
            }
        } else {
            binding.aiSoulContent.text = summaryText
        }
    }

    // onDetachedFromWindow 是 AndroidView 自带方法
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops whatever the shared player is playing whenever this card leaves the window, even
        // audio started from another card.
        val audioPlayer = AudioPlayer.getInstance()
        audioPlayer.stopPlay()
    }

    /**
     * Meditation posts go to the audio play route with target id, task day, turn, type and
     * classroom. All others go to the course detail route. Afterwards the item is marked learned
     * and recorded, and an EventMessage with the circleId and 200 is posted.
     */
    fun openDetail(item: CircleItem) {
        // 1.进入课程或者冥想
        if (item.isMeditationType()) {
            val postCard = ARouter.getInstance().build("/wujia/meditationaudioplaypage")
                .withString("goods_id", item.targetId.toString())
                .withString("taskDay", item.taskDay)
                .withInt("turnId", item.turnId)
                .withInt("circleType", item.circleType)
                .withInt("classroomId", item.classId)
            postCard.navigation(this.context)
        } else {
            ARouter.getInstance()
                .build("/weldemex/classroom/videoCourse/detail")
                .withInt("turnId", item.turnId)
                .withInt("courseId", item.targetId)
                .withInt("classroomId", item.classId)
                .withInt("lessonId", item.lessonId)
                .navigation(context)
        }
        // Both flags are set whatever the type, so a later bindTag on this item hides the action
        // hint.
        item.learnStatus = 1
        item.recordStatus = 1
        //如果当前已学习状态，则去掉去学习tag
        binding.studyAction.visibility = View.GONE
        MessageBus.getDefault().post(EventMessage(item.circleId, 200))
    }

    /**
     * Each append needs its own span object, because setting one span object again on a Spannable
     * only moves it.
     */
    private fun getThemeSpan(): ForegroundColorSpan {
        return ForegroundColorSpan(context.resources.getColor(R.color.theme_green))
    }

    /**
     * Entry point for a card. It reloads the audio-duration font from assets on every call. The
     * text is always bound collapsed, because expand keeps its default of false.
     */
    fun bindItem(itemCircle: CircleItem, isMomentsPage: Boolean = false, isFromPerson: Boolean = false) {
        val fontFamily = Typeface.createFromAsset(this.context.assets, "fonts/second_symbol.ttf")
        binding.audioDuration.typeface = fontFamily
        val nickName = itemCircle.userName
        binding.userNickname.text = nickName
        ImageLoader.load(
            this.context,
            com.weldemex.commonlib.R.drawable.icon_mine_def_avatar,
            itemCircle.userIcon,
            binding.userAvatarIv
        )
        bindTag(itemCircle)
        bindImages(itemCircle)
        bindTextContent(itemCircle, isMomentsPage, isFromPerson = isFromPerson)
        bindAudio(itemCircle)
        // Must run after bindTag, which sets studyAction's visibility, so that personal pages
        // never show the action hint.
        if (isFromPerson) {
             binding.studyAction.visibility = View.GONE
        }
    }

    /**
     * Builds the full url list and opens the gallery at the tapped position. The !! holds only
     * because this is wired from the multi-image branch, where imgList is non-empty.
     */
    private fun openImageGallery(
        itemCircle: CircleItem,
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        val imgUrls = ArrayList<String>()
        for (imgInfo in itemCircle.imgList!!) {
            imgUrls.add(imgInfo.originalImg)
        }
        GalleryActivity.launchList(
            this.context,
            imgUrls,
            position
        )
    }

    /**
     * Playing loads the GIF through Glide and shows the playing icon. Paused sets the same
     * resource as a still image and shows the pause icon.
     */
    private fun updatePlayIcon(isPlaying: Boolean) {
        if (isPlaying) {
            Glide.with(binding.audioPlayingAnim)
                .asGif()
                .load(com.ralronex.ktfamilybc.R.mipmap.fbc_ic_audio_playing_anim_big)
                .into(binding.audioPlayingAnim)
            binding.audioPlayStatus.setImageResource(com.ralronex.ktfamilybc.R.mipmap.fbc_ic_audio_playing)
        } else {
            binding.audioPlayingAnim.setImageResource(com.ralronex.ktfamilybc.R.mipmap.fbc_ic_audio_playing_anim_big)
            binding.audioPlayStatus.setImageResource(com.ralronex.ktfamilybc.R.mipmap.fbc_ic_audio_pause)
        }
    }

    /**
     * Holds the expand state the text was built with. A click rebinds with the opposite flag,
     * which rebuilds the text and a new span.
     */
    inner class ExpandToggleSpan(
        private val isExpand: Boolean,
        private val layout: CircleItemLayout,
        private val item: CircleItem,
        private val isMomentsPage: Boolean,
        private val isFromPerson: Boolean
    ) : ClickableSpan() {

        override fun onClick(widget: View) {
            if (isExpand) {
                layout.bindTextContent(item, isMomentsPage, false, isFromPerson)
            } else {
                layout.bindTextContent(item, isMomentsPage, true, isFromPerson)
            }
        }

        /**
         * Left empty so no link underline or link colour is drawn; the label keeps the colour from
         * its foreground span.
         */
        override fun updateDrawState(ds: TextPaint) {}
    }

    /**
     * Same toggle as ExpandToggleSpan, but it rebuilds only the summary through bindSummary.
     */
    inner class SummaryToggleSpan(
        private val isExpand: Boolean,
        private val layout: CircleItemLayout,
        private val item: CircleItem,
        private val isMomentsPage: Boolean
    ) : ClickableSpan() {

        override fun onClick(widget: View) {
            if (isExpand) {
                layout.bindSummary(item, isMomentsPage, false)
            } else {
                layout.bindSummary(item, isMomentsPage, true)
            }
        }

        /**
         * Empty for the same reason as in ExpandToggleSpan, so the fixed label colour shows
         * without underline.
         */
        override fun updateDrawState(ds: TextPaint) {}
    }
}
