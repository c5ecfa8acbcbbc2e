/*
 * Shows the live-show chat as a RecyclerView backed by an activity-scoped ChatViewModel, drawing
 * text, image and reward messages in role-colored bubbles with inline expression images, quoted
 * references, a long-press copy menu and a new-message reminder. observeActions registers an
 * observer on routerViewModel.actionNavigateToMain, and a true value runs initSuccess. initSuccess
 * wires the list, observes the view model's change and insert events, and only then calls
 * subscribe. Each bind builds spans through getMixText or getRewardText, loads pictures through
 * loadBitmap or loadGif, and stores currentPosition, which the change observer reads to choose
 * between auto-scrolling and showing the reminder. onDestroyView removes the forever observer.
 */
package com.baijiayun.liveshow.ui.chat

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.DynamicDrawableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.GestureDetector
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.GestureDetectorCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.baijiayun.bjyutils.drawable.DrawableBuilder
import com.baijiayun.bjyutils.kt.copy
import com.baijiayun.bjyutils.kt.dp
import com.baijiayun.bjyutils.kt.getEncodePhoneNumber
import com.baijiayun.bjyutils.text.HyperLinkHelper
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.baijiayun.livebase.base.BaseViewModelFactory
import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.livebase.utils.AliCloudImageUtil
import com.baijiayun.livebase.utils.ThemeDataUtil
import com.baijiayun.livebase.utils.URLImageParser
import com.baijiayun.livebase.widgets.dialog.preview.ChatPictureViewFragment
import com.baijiayun.livecore.models.imodels.IMessageModel
import com.baijiayun.liveshow.ui.R
import com.baijiayun.liveshow.ui.databinding.BjyShowFragmentChatBinding
import com.baijiayun.liveshow.ui.databinding.BjyShowItemChatImageContentBinding
import com.baijiayun.liveshow.ui.databinding.BjyShowItemChatTextContentBinding
import com.baijiayun.liveuibase.base.BasePadFragment
import com.baijiayun.liveuibase.utils.LinearLayoutWrapManager
import com.baijiayun.liveuibase.utils.reportProductLinkEvent
import com.baijiayun.liveuibase.widgets.chat.BitmapCropTarget
import com.baijiayun.liveuibase.widgets.chat.CenterImageSpan
import com.baijiayun.liveuibase.widgets.chat.ChatImageUtil
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

import java.util.regex.Pattern

class LiveShowChatFragment : BasePadFragment() {
    private lateinit var mBinding: BjyShowFragmentChatBinding

    /**
     * Stays true until the first data change that has items, so the first non-empty load always
     * jumps to the newest message even when the scroll rules below would not.
     */
    private var isInit = true
    /**
     * Matches a bracketed token of one or more ASCII letters, digits or CJK ideographs. For
     * example "[smile]" matches, while "[a b]" does not because of the space.
     */
    private val pattern: Pattern = Pattern.compile("\\[[a-zA-Z\\d\u4e00-\u9fa5]+]")
    /**
     * Held lazily so the same instance is added with observeForever and later removed in
     * onDestroyView. A forever observer is not bound to the lifecycle, so it must be removed by
     * hand.
     */
    private val navigateToMainObserver: Observer<Boolean> by lazy {
        Observer { isNeedNavigate ->
            if (isNeedNavigate) {
                initSuccess()
            }
        }
    }
    private val messageAdapter: MessageAdapter by lazy { MessageAdapter() }

    /**
     * Scoped to the host activity through activity!!, which throws if the fragment is not
     * attached. The factory builds the model around this fragment's routerViewModel.
     */
    private val chatViewModel: ChatViewModel by lazy {
        ViewModelProvider(
            activity!!, BaseViewModelFactory { ChatViewModel(routerViewModel) }
        ).get(ChatViewModel::class.java)
    }

    override fun getLayoutId(): Int = R.layout.bjy_show_fragment_chat

    override fun observeActions() {
        routerViewModel.actionNavigateToMain.observeForever(navigateToMainObserver)
    }


    /**
     * Returns the input text with each token found in chatViewModel.expressions covered by an
     * image span. The characters stay in place. For "hi [smile]!", the span covers indices 3 to
     * 10, and tokens that are not in the map stay plain text. GIF drawables are only tracked when
     * a holder is passed, so that recycling can destroy them.
     */
    private fun getMixText(text:String,tv:TextView,viewHolder:TextViewHolder? = null): SpannableStringBuilder {
        val sbText = SpannableStringBuilder.valueOf(text)
        val pattern1 = pattern
        // Matching runs on a String snapshot. Setting spans never changes the characters, so
        // m.start() and m.end() remain valid indices into sbText.
        val m = pattern1.matcher(sbText.toString())
        var gifDrawables: MutableList<URLImageParser.GlideGifDrawable>? = null
        var imageParserList: MutableList<URLImageParser>? = null
        while (m.find()) {
            val group = m.group()
            if (chatViewModel.expressions.containsKey(group)) {
                val parser = URLImageParser(tv, tv.textSize)
                val drawable = parser.getDrawable(chatViewModel.expressions[group])
                sbText.setSpan(
                    CenterImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE),
                    m.start(),
                    m.end(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                )
                sbText.removeSpan(group)
                // Only GIF expressions are kept, each paired with the parser that produced it,
                // because those are what clearGifCache later tears down.
                if (viewHolder != null && drawable is URLImageParser.GlideGifDrawable) {
                    if (gifDrawables == null) {
                        gifDrawables = ArrayList()
                    }
                    gifDrawables.add(drawable)
                    if (imageParserList == null) {
                        imageParserList = ArrayList()
                    }
                    imageParserList.add(parser)
                }
            }
        }
        // When no GIF expression was found, the holder's existing cache is left as it is.
        if (gifDrawables != null && imageParserList != null && viewHolder != null) {
            // This adds to whatever the holder already holds; it does not replace it.
            viewHolder.setGifCache(gifDrawables, imageParserList)
        }
        return sbText
    }

    /**
     * Builds one of two layouts. Cash form, when giftName is empty: prefix, space, "￥", price,
     * space, suffix, with bold over "￥"+price. With a 4-char prefix and price "9.9", bold spans 5
     * to 9. Gift form: prefix and a bolded giftName, followed by a single space that carries the
     * gift image. If the fragment has no context, an empty builder is returned.
     */
    private fun getRewardText(message: IMessageModel,tv:TextView): SpannableStringBuilder {
        val stringBuilder = SpannableStringBuilder()
        context?.run {
            val prefix = resources.getString(R.string.live_show_reward_gift_prefix)
            if(TextUtils.isEmpty(message.data.giftName)){
                val prefix = resources.getString(R.string.live_show_reward_cash_prefix)
                val suffix = resources.getString(R.string.live_show_reward_cash_suffix)
                stringBuilder.append(prefix)
                stringBuilder.append(" ")
                stringBuilder.append("￥").append(message.data.price)
                stringBuilder.append(" ")
                stringBuilder.append(suffix)
                stringBuilder.setSpan(
                    StyleSpan(Typeface.BOLD),
                    prefix.length + 1,
                    prefix.length + message.data.price.length + 2,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                )
                // Leaves only the run block; the function still returns stringBuilder with the
                // cash text.
                return@run
            }
            stringBuilder.append(prefix)
            stringBuilder.append(message.data.giftName)
            stringBuilder.setSpan(
                StyleSpan(Typeface.BOLD),
                prefix.length,
                prefix.length + message.data.giftName.length,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )
            // The space exists only as the one character the gift-image span covers, at index
            // prefix.length + giftName.length.
            stringBuilder.append(" ")
            val parser = URLImageParser(tv, tv.textSize)
            val drawable = parser.getDrawable(message.data.giftImg)
            stringBuilder.setSpan(
                CenterImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE),
                prefix.length + message.data.giftName.length,
                prefix.length + message.data.giftName.length + 1,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )
        }
        return stringBuilder
    }

    /**
     * Must run after the view is inflated, because it touches mBinding. stackFromEnd makes a short
     * list sit at the bottom, like a chat.
     */
    private fun initSuccess() {
        mBinding.liveShowNewMessageReminder.background = DrawableBuilder()
            .cornerRadius(12.dp)
            .solidColor(resources.getColor(R.color.bjy_show_reminder_message_bg_color))
            .build()
        val layoutManager = LinearLayoutWrapManager(context)
        layoutManager.stackFromEnd = true

        mBinding.recyclerView.layoutManager = layoutManager
        mBinding.recyclerView.adapter = messageAdapter
        mBinding.recyclerView.addItemDecoration(
            ChatItemDecoration(
                30f.dp,
                mBinding.recyclerView
            )
        )
        // currentPosition is the position most recently bound, which this code treats as the
        // reading position. With count 20, a value of 18 or more counts as "at the end". The list
        // scrolls when the local user sent the message (MsgType.Me) or when the user is at the end
        // and new messages arrived. Otherwise the reminder is offered.
        chatViewModel.notifyDataSetChange.observe(this@LiveShowChatFragment) {
            val isLastOne = currentPosition >= chatViewModel.count - 2
            val isNeedScrollToLastPosition: Boolean =
                (chatViewModel.receiveMsgType == ChatViewModel.MsgType.Me) ||
                        (isLastOne && chatViewModel.receivedNewMsgNum > 0)
            // Reset before the next change, so a later message from someone else is not treated as
            // the user's own.
            chatViewModel.receiveMsgType = ChatViewModel.MsgType.None
            messageAdapter.notifyDataSetChanged()
            if (!isNeedScrollToLastPosition) {
                // This only shows the tip when receivedNewMsgNum is above zero; otherwise it hides
                // the tip and zeroes the counter.
                showMessageReminder(true)
            }
            if ((isInit || isNeedScrollToLastPosition) && messageAdapter.itemCount > 0) {
                isInit = false
                mBinding.recyclerView.smoothScrollToPosition(messageAdapter.itemCount - 1)
            }
        }
        // Carries the index of one inserted message; a null value is ignored.
        chatViewModel.notifyItemInsert.observe(this@LiveShowChatFragment) {
            if (it != null) {
                messageAdapter.notifyItemInserted(it)
            }
        }
        // Called last, once the adapter and both observers are in place.
        chatViewModel.subscribe()
    }

    /**
     * Asks AliCloudImageUtil for a 300 by 300 scaled URL with the given mode and decodes it as a
     * bitmap. The same half-transparent color serves as both placeholder and error image.
     */
    @SuppressLint("CheckResult")
    private fun loadBitmap(ivChatContent: ImageView, url: String) {
        val holderDrawable = ColorDrawable(
            ContextCompat.getColor(requireContext(), R.color.live_half_transparent)
        )
        val options = RequestOptions().placeholder(holderDrawable).error(holderDrawable)
        Glide.with(requireContext())
            .asBitmap()
            .load(AliCloudImageUtil.getScaledUrl(url, "m_mfit", 300, 300))
            .apply(options)
            .into(
                BitmapCropTarget(
                    ivChatContent,
                    100,
                    50
                )
            )
    }

    /**
     * View-type ids shared by getItemViewType and onCreateViewHolder.
     */
    private var MESSAGE_TYPE_TEXT = 0
    private val MESSAGE_TYPE_IMAGE = 1

    /**
     * Written by every onBindViewHolder and read by the notifyDataSetChange observer.
     */
    private var currentPosition = 0

    class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageContentBinding = BjyShowItemChatImageContentBinding.bind(itemView)
    }

    /**
     * View-tag key under which loadGif records the adapter position an ImageView was last asked to
     * show.
     */
    internal val tagKey = R.id.bjy_show_item_tag_key

    /**
     * Besides the binding, it keeps the GIF expression drawables and their parsers created while
     * binding, so onViewRecycled can release them through clearGifCache.
     */
    class TextViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textContentBinding = BjyShowItemChatTextContentBinding.bind(itemView)
        private var gifDrawables: List<URLImageParser.GlideGifDrawable>? = null
        private var imageParserList: List<URLImageParser>? = null
        /**
         * Can be called when nothing is cached. After it runs, the next setGifCache starts from
         * empty.
         */
        fun clearGifCache() {
            gifDrawables?.forEach { it.onDestroy() }
            imageParserList?.forEach { it.onDestroy() }
            gifDrawables = null
            imageParserList = null
        }

        /**
         * Builds new combined lists rather than replacing them, because one bind may call
         * getMixText twice, once for the content and once for the quoted reference, and both
         * batches must be released.
         */
        fun setGifCache(
            drawables: List<URLImageParser.GlideGifDrawable>,
            imageParserList: List<URLImageParser>
        ) {
            this.gifDrawables = this.gifDrawables.orEmpty() + drawables
            this.imageParserList = this.imageParserList.orEmpty() + imageParserList
        }
    }

    /**
     * An inner class, so it reads chatViewModel and routerViewModel directly and writes the
     * fragment's currentPosition. It holds no copy of the messages.
     */
    inner class MessageAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * The collapsed line limit for references. Each tap toggles that reference between it and
         * unlimited.
         */
        private var referenceTvMaxLines: Int = 3
        override fun getItemCount(): Int = chatViewModel.count

        /**
         * Only Image messages get the image layout. Reward and every other type use the text
         * layout, and the casts in onBindViewHolder rely on this mapping.
         */
        override fun getItemViewType(position: Int): Int {
            return when (chatViewModel.getMessage(position).messageType) {
                LPConstants.MessageType.Image -> MESSAGE_TYPE_IMAGE
                else -> {
                    MESSAGE_TYPE_TEXT
                }
            }
        }

        @SuppressLint("RecyclerView", "SetTextI18n", "ClickableViewAccessibility")
        override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
            // Binding the last item counts as reaching the bottom. It hides the reminder, and
            // showMessageReminder(false) also resets receivedNewMsgNum to 0.
            currentPosition = position
            if (currentPosition == chatViewModel.count - 1) {
                showMessageReminder(false)
            }

            val message: IMessageModel = chatViewModel.getMessage(position)

            // The builder is shared by both branches below. A Reward message's gradient is applied
            // after the role colors, so it wins over the sender's color.
            val bubbleDrawable = DrawableBuilder()
                .cornerRadius(12.dp)

            when (message.from.type) {
                LPConstants.LPUserType.Teacher -> {
                    bubbleDrawable.solidColor(resources.getColor(R.color.bjy_show_teacher_chat_bubble_color))
                }
                LPConstants.LPUserType.Assistant -> {
                    bubbleDrawable
                        .gradientColors(
                            resources.getColor(R.color.bjy_show_assistant_chat_bubble_start_color),
                            resources.getColor(R.color.bjy_show_assistant_chat_bubble_end_color)
                        )
                        .gradient(true)
                        .linearGradient()
                        .angle(180)
                }
                else -> {
                    bubbleDrawable.solidColor(resources.getColor(R.color.bjy_show_student_chat_bubble_color))
                }
            }
            if (message.messageType == LPConstants.MessageType.Reward) {
                bubbleDrawable
                    .gradientColors(
                        resources.getColor(R.color.bjy_show_gift_chat_bubble_start_color),
                        resources.getColor(R.color.bjy_show_gift_chat_bubble_end_color)
                    )
                    .gradient(true)
                    .linearGradient()
                    .angle(180)
            }
            viewHolder.itemView.background = bubbleDrawable.build()

            // Own messages are labeled "我". Names longer than 16 characters are cut to 16 plus
            // "...", so a 20-character name shows as 19 characters.
            var from = message.from.name.getEncodePhoneNumber()
            if (message.from.number == routerViewModel.liveRoom.currentUser.number) {
                from = "我"
            }
            if (from.length > 16) {
                from = from.substring(0, 16) + "..."
            }
            val fromSpannableStringBuilder = SpannableStringBuilder(from)
            // EXCLUSIVE_EXCLUSIVE keeps the color from spreading onto the space and the message
            // text appended after the name.
            fromSpannableStringBuilder.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        viewHolder.itemView.context,
                        R.color.bjy_show_message_name_text_color_student
                    )
                ), 0, from.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            fromSpannableStringBuilder.append(" ")
            //image
            when (message.messageType) {
                LPConstants.MessageType.Image -> {
                    // This cast holds because getItemViewType returns MESSAGE_TYPE_IMAGE exactly
                    // for Image messages.
                    val imageViewHolder = viewHolder as ImageViewHolder
                    imageViewHolder.imageContentBinding.tvChatContent.text = fromSpannableStringBuilder
                    context?.run {
                        // A GIF is detected only by a case-sensitive ".gif" suffix. The position
                        // is passed so that late results for a rebound view are dropped. Nothing
                        // loads while the fragment has no context.
                        if (message.url.endsWith(".gif")) {
                            loadGif(
                                imageViewHolder.imageContentBinding.ivChatContent,
                                message.url,
                                position
                            )
                        } else {
                            loadBitmap(
                                imageViewHolder.imageContentBinding.ivChatContent,
                                message.url
                            )
                        }
                    }
                    // Tapping the picture opens the full-screen preview for that single URL.
                    imageViewHolder.imageContentBinding.ivChatContent.setOnClickListener {
                        showBigChatPic(message.url)
                        SensorsDataAutoTrackHelper.trackViewOnClick(it)
                    }
                }
                LPConstants.MessageType.Reward->{
                    val textViewHolder = viewHolder as TextViewHolder
                    val tv = textViewHolder.textContentBinding.tvChatContent
                    // The reward builder is sized from this TextView's text size, which sets the
                    // gift icon's size.
                    fromSpannableStringBuilder.append(getRewardText(message,tv))
                    textViewHolder.textContentBinding.tvChatContent.text = fromSpannableStringBuilder
                }
                else -> {
                    val textViewHolder = viewHolder as TextViewHolder
                    val tv = textViewHolder.textContentBinding.tvChatContent
                    // The holder is passed so that GIF expressions in the content are cached for
                    // release on recycle.
                    fromSpannableStringBuilder.append(getMixText(message.content,tv,textViewHolder))
                    textViewHolder.textContentBinding.tvChatContent.text = fromSpannableStringBuilder

                    val referenceTv = textViewHolder.textContentBinding.referenceTv
                    // A quoted message reuses the reward format when it is a reward. Otherwise it
                    // goes through getMixText with the same holder, so its GIFs join the same
                    // cache.
                    if(message.reference != null){
                        val reference = message.reference.content
                        val referenceBuilder = SpannableStringBuilder()
                        if(message.reference.messageType == LPConstants.MessageType.Reward){
                            referenceBuilder.append(getRewardText(message.reference,referenceTv))
                        }else{
                            referenceBuilder.append(getMixText(reference,referenceTv,textViewHolder))
                        }
                        // The quote color depends on whether the outer message is the current
                        // user's, not who wrote the quote.
                        if (message.from.number == routerViewModel.liveRoom.currentUser.number) {
                            referenceTv.setTextColor(
                                ContextCompat.getColor(
                                    referenceTv.context,
                                    com.baijiayun.liveuibase.R.color.bjy_base_assistant_reference_text_color_self
                                )
                            )
                        } else {
                            referenceTv.setTextColor(
                                ThemeDataUtil.getColorFromThemeConfigByAttrId(
                                this@LiveShowChatFragment.context,
                                com.baijiayun.liveuibase.R.attr.base_theme_window_assistant_text_color
                            )
                            )
                        }
                        // Reset on every bind so a recycled view does not keep another item's
                        // expanded state. Each tap then flips between 3 lines and unlimited.
                        referenceTv.maxLines = referenceTvMaxLines
                        referenceTv.setOnClickListener {
                            referenceTv.maxLines = if(referenceTv.maxLines == referenceTvMaxLines) Int.MAX_VALUE else referenceTvMaxLines
                            SensorsDataAutoTrackHelper.trackViewOnClick(it)
                        }
                        referenceTv.visibility = View.VISIBLE
                        referenceTv.text = referenceBuilder
                    }else{
                        referenceTv.visibility = View.GONE
                    }

                    // Only teacher and assistant messages get clickable URL spans; for everyone
                    // else the auto-link mask is cleared.
                    if (message.from.type == LPConstants.LPUserType.Teacher || message.from.type == LPConstants.LPUserType.Assistant) {
                        HyperLinkHelper.applyUrlSpan(tv)
                        reportProductLinkEvent(routerViewModel.liveRoom, tv)
                    } else {
                        textViewHolder.textContentBinding.tvChatContent.autoLinkMask = 0
                    }

                }
            }

            //long press
            val gestureHelper = GestureDetectorCompat(contextReference, object : GestureDetector.SimpleOnGestureListener() {
                // A long press opens the copy menu at the raw screen point of the press, for the
                // message captured at bind time.
                override fun onLongPress(e: MotionEvent) {
                    super.onLongPress(e)
                    message?.run {
                        showMenu(
                            e.rawX.toInt(),
                            e.rawY.toInt(),
                            viewHolder.itemView,
                            this
                        )
                    }
                }
            })
            // Returning true consumes every touch on the item view, so the detector sees the whole
            // gesture.
            viewHolder.itemView.setOnTouchListener { _, event ->
                gestureHelper.onTouchEvent(event)
                true
            }
            // Here the detector's own result is returned, so events it does not consume still
            // reach the TextView's normal handling, such as link taps.
            if (viewHolder is TextViewHolder) {
                viewHolder.textContentBinding.tvChatContent.setOnTouchListener { _, event ->
                    gestureHelper.onTouchEvent(
                        event
                    )
                }
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            val viewHolder: RecyclerView.ViewHolder
            // Any view type other than MESSAGE_TYPE_IMAGE gets the text layout, matching
            // getItemViewType.
            if (viewType == MESSAGE_TYPE_IMAGE) {
                viewHolder = ImageViewHolder(
                    LayoutInflater.from(this@LiveShowChatFragment.context).inflate(
                        R.layout.bjy_show_item_chat_image_content,
                        null
                    ).rootView
                )
            } else {
                viewHolder = TextViewHolder(
                    LayoutInflater.from(this@LiveShowChatFragment.context).inflate(
                        R.layout.bjy_show_item_chat_text_content,
                        null
                    ).rootView
                )
            }
            return viewHolder
        }

        /**
         * Shows an 80dp-wide popup whose only entry is copy. Image messages copy as "[img:url]";
         * others copy their content. The list is measured before showing because the popup height
         * is WRAP_CONTENT. The popup is centered on the touch x with its bottom at the touch y:
         * with x=500 and a 240px width, the left edge is at 380.
         */
        fun showMenu(x: Int, y: Int, view: View, messageModel: IMessageModel) {
            val fragment = this@LiveShowChatFragment
            val popupWindow = PopupWindow(context)
            // Focusable, so the popup takes input until it is dismissed.
            popupWindow.isFocusable = true
            popupWindow.width = 80.dp
            popupWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT
            popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val datas = mutableListOf<String>()
            datas.add(getString(com.baijiayun.liveuibase.R.string.live_chat_copy))
            val menuList = ListView(this@LiveShowChatFragment.context)
            val drawable = GradientDrawable().apply {
                setColor(
                    ThemeDataUtil.getColorFromThemeConfigByAttrId(
                        menuList.context,
                        com.baijiayun.liveuibase.R.attr.base_theme_window_bg_color
                    )
                )
                setStroke(1, ContextCompat.getColor(menuList.context, com.baijiayun.liveuibase.R.color.base_bg_stroke))
                cornerRadius =
                    menuList.resources.getDimensionPixelSize(com.baijiayun.liveuibase.R.dimen.bjy_base_common_bg_radius)
                        .toFloat()
            }
            menuList.background = drawable
            menuList.adapter = ArrayAdapter(
                menuList.context,
                com.baijiayun.liveuibase.R.layout.bjy_menu_chat_message,
                datas.toTypedArray()
            )
            menuList.dividerHeight = 0
            menuList.setPadding(0, 2.dp, 0, 2.dp)
            menuList.setOnItemClickListener { parent, view, position, id ->
                val item = datas[position]
                // Entries are matched by their displayed string, so the labels here must equal
                // those added to datas.
                if (item == menuList.resources.getString(com.baijiayun.liveuibase.R.string.live_chat_copy)) {
                    if (messageModel.messageType == LPConstants.MessageType.Image) {
                        menuList.context.copy(
                            "[img:${messageModel.url}]"
                        )
                    } else {
                        menuList.context.copy(messageModel.content)
                    }
                } else if (item == fragment.getString(com.baijiayun.liveuibase.R.string.bjy_base_chat_report)) {
                    fragment.routerViewModel.action2Report.postValue(messageModel)
                }
                // Dismissed after any entry is chosen.
                popupWindow.dismiss()
                SensorsDataAutoTrackHelper.trackListView(parent, view, position)
            }
            popupWindow.contentView = menuList
            menuList.measure(
                View.MeasureSpec.makeMeasureSpec(popupWindow.width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )
            popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, x - popupWindow.width / 2, y - menuList.measuredHeight)
        }

        /**
         * Image holders have their Glide request cleared, any running GIF stopped and the
         * placeholder color restored. Text holders release their expression GIFs and parsers, so
         * animations from a previous message do not keep running.
         */
        override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
            if (holder is ImageViewHolder) {
                val requestManager: RequestManager = Glide.with(requireContext())
                requestManager.clear(holder.imageContentBinding.ivChatContent)
                val drawable: Drawable? = holder.imageContentBinding.ivChatContent.drawable
                if (drawable != null && drawable is GifDrawable) {
                    drawable.setLoopCount(0)
                    drawable.stop()
                }
                holder.imageContentBinding.ivChatContent.setImageDrawable(
                    ColorDrawable(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.live_half_transparent
                        )
                    )
                )
            } else if (holder is TextViewHolder) {
                holder.clearGifCache()
            }
            super.onViewRecycled(holder)
        }
    }

    /**
     * The position is tagged on the view before the request is made. The SimpleTarget is not tied
     * to the view, so clearing the view in onViewRecycled does not cancel it. The tag check is
     * what drops a result that arrives after the view was rebound to another row.
     */
    private fun loadGif(ivChatContent: ImageView, url: String, position: Int) {
        ivChatContent.setTag(tagKey, position)
        val holderDrawable = ColorDrawable(
            ContextCompat.getColor(
                requireContext(), R.color.live_half_transparent
            )
        )
        val options: RequestOptions =
            RequestOptions().placeholder(holderDrawable).error(holderDrawable)
        Glide.with(requireContext())
            .asGif()
            .apply(options.diskCacheStrategy(DiskCacheStrategy.RESOURCE))
            .load(url)
            .into(object : SimpleTarget<GifDrawable>() {
                override fun onResourceReady(
                    resource: GifDrawable,
                    transition: Transition<in GifDrawable>?
                ) {
                    // ignore results for a view that has since been rebound to another position
                    if (position != ivChatContent.getTag(tagKey) as Int) {
                        return
                    }
                    // calculateImageSize writes its result back into this array, fitted to 100dp
                    // by 50dp, and the view is then resized to that result before the GIF starts.
                    val imageSize =
                        intArrayOf(resource.minimumWidth, resource.minimumHeight)
                    ChatImageUtil.calculateImageSize(
                        imageSize,
                        100.dp,
                        50.dp
                    )
                    val params: ViewGroup.LayoutParams = ivChatContent.layoutParams
                    params.width = imageSize[0]
                    params.height = imageSize[1]
                    ivChatContent.layoutParams = params
                    ivChatContent.setImageDrawable(resource)
                    resource.start()
                }
            })
    }

    /**
     * Opens a preview of the one URL. A save request from the preview is forwarded by setting
     * routerViewModel.showSavePicDialog, which must happen on the main thread.
     */
    private fun showBigChatPic(url: String) {
        val chatPictureViewFragment = ChatPictureViewFragment.newInstance(listOf(url))
        chatPictureViewFragment.setCallback(object : ChatPictureViewFragment.SimpleChatPicCallback() {
            override fun save(url: String) {
                routerViewModel.showSavePicDialog.value = url
            }
        })
        showDialogFragment(chatPictureViewFragment)
    }

    /**
     * The tip appears only when there are unseen messages. Any other call hides it and zeroes the
     * counter. Tapping the tip scrolls to the last message and zeroes the counter; binding that
     * last item then hides the tip.
     */
    private fun showMessageReminder(show: Boolean) {
        val tip = mBinding.liveShowNewMessageReminder
        if (show && chatViewModel.receivedNewMsgNum > 0) {
            tip.visibility = View.VISIBLE
            tip.text =
                getString(R.string.live_room_new_chat_message, chatViewModel.receivedNewMsgNum)
            tip.setOnClickListener {
                if (messageAdapter.itemCount > 0) {
                    mBinding.recyclerView.smoothScrollToPosition(chatViewModel.count - 1)
                }
                chatViewModel.receivedNewMsgNum = 0
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        } else {
            tip.visibility = View.GONE
            chatViewModel.receivedNewMsgNum = 0

        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without the container; the binding is kept for initSuccess and the reminder,
        // which use it after this runs.
        mBinding = BjyShowFragmentChatBinding.inflate(layoutInflater)
        return mBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removing the forever observer here stops a later navigate event from running initSuccess
        // against a destroyed view.
        routerViewModel.actionNavigateToMain.removeObserver(navigateToMainObserver)
    }

    companion object {
        /**
         * Takes no arguments; all state comes from the activity's view models.
         */
        fun newInstance(): LiveShowChatFragment {
            return LiveShowChatFragment()
        }
    }
}
