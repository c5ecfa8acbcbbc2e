/*
 * Shows chat messages in a RecyclerView banner, one row per message, each row showing "@name"
 * above styled content. onBindViewHolder picks the message, lets an LPMessageModel parse itself
 * with the view model's expression models, and builds the content by message type. Reward messages
 * go through getRewardText, and image messages get a fixed string. All other messages go through
 * getMixText, which draws bracketed emoji keys found in ChatViewModel.expressions as image spans.
 * GIF drawables and their parsers created while binding are stored on the holder and released in
 * onViewRecycled.
 */
package com.baijiayun.liveshow.ui.chat

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ImageSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.baijiayun.bjyutils.drawable.DrawableBuilder
import com.baijiayun.bjyutils.kt.getDp
import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.livebase.utils.LPChatMessageParser
import com.baijiayun.livebase.utils.URLImageParser
import com.baijiayun.livecore.models.LPMessageModel
import com.baijiayun.livecore.models.imodels.IMessageModel
import com.baijiayun.liveshow.ui.databinding.BjyShowItemChatBannerBinding
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.widgets.chat.CenterImageSpan

import java.util.regex.Pattern

class ChatBannerAdapter(private val chatViewModel: ChatViewModel) : RecyclerView.Adapter<ChatBannerAdapter.BannerViewHolder>() {

    /**
     * Owned by the adapter: setData copies entries into it rather than keeping the caller's list.
     */
    private val messages = arrayListOf<IMessageModel>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        val itemView = LayoutInflater.from(parent.context)
                .inflate(com.baijiayun.liveshow.ui.R.layout.bjy_show_item_chat_banner, parent, false)
        return BannerViewHolder(itemView)
    }

    override fun getItemCount() = messages.size

    override fun onBindViewHolder(holder: BannerViewHolder, position: Int) {
        // getItemCount equals messages.size, so the modulo below never changes an in-range
        // position; the early return keeps it from dividing by zero.
        if (messages.size == 0) return
        val msg = messages[position % messages.size]
        if (msg is LPMessageModel) {
            // A new parser is built on every bind from a fresh copy of the expression models.
            msg.parse(LPChatMessageParser(chatViewModel.expressionModels))
        }
        val sb = SpannableStringBuilder()
        when (msg.messageType) {
            LPConstants.MessageType.Reward -> {
                sb.append(getRewardText(msg, holder.binding.contentTv))
            }
            LPConstants.MessageType.Image -> {
                sb.append(holder.binding.root.context.getString(R.string.live_chat_sticky_not_support_pic))
            }
            else -> {
                // Passing the holder lets getMixText hand it any GIF resources, so they are
                // released when this row is recycled.
                sb.append(getMixText(msg.content, holder.binding.contentTv, holder))
            }
        }
        holder.binding.nameTv.text = "@${msg.from.name}"
        holder.binding.contentTv.text = sb
    }

    override fun onViewRecycled(holder: BannerViewHolder) {
        super.onViewRecycled(holder)
        // Destroys the GIF drawables and parsers last stored by setGifCache for this holder.
        holder.clearGifCache()
    }

    /**
     * 设置轮播的消息列表
     * @param messages List<IMessageModel>
     */
    fun setData(messages: List<IMessageModel>) {
        this.messages.clear()
        this.messages.addAll(messages)
        // The whole list is replaced, so every row is rebound rather than notifying single
        // changes.
        notifyDataSetChanged()
    }


    /**
     * 轮播消息的ViewHolder
     */
    inner class BannerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val binding = BjyShowItemChatBannerBinding.bind(itemView)

        //保存GifDrawable，回收时释放
        private var gifDrawables: List<URLImageParser.GlideGifDrawable>? = null
        /**
         * Both lists stay null until a bind finds at least one GIF emoji, and they are set
         * together.
         */
        private var imageParserList: List<URLImageParser>? = null

        init {
            // Translucent white rounded background, built once per holder, not per bind.
            binding.root.background = DrawableBuilder().solidColor(Color.parseColor("#B8FFFFFF"))
                    .cornerRadius(4.getDp()).build()
        }

        /**
         * 清除gif缓存
         * 释放内存
         */
        fun clearGifCache() {
            gifDrawables?.forEach {
                it.onDestroy()
            }
            imageParserList?.forEach {
                it.onDestroy()
            }
        }

        /**
         * @param drawables 表情中的gif Drawable
         */
        fun setGifCache(
                drawables: List<URLImageParser.GlideGifDrawable>,
                imageParserList: List<URLImageParser>
        ) {
            this.gifDrawables = drawables
            this.imageParserList = imageParserList
        }
    }

    /**
     * 获取聊天消息样式
     * @param str String
     * @param view TextView
     * @param holder BannerViewHolder
     * @return SpannableStringBuilder
     */
    private fun getMixText(str: String, view: TextView, holder: BannerViewHolder? = null): SpannableStringBuilder {
        val ssb = SpannableStringBuilder.valueOf(str)
        var imageParserList: ArrayList<URLImageParser>? = null
        var gifDrawables: ArrayList<URLImageParser.GlideGifDrawable>? = null
        // Matching runs over a String copy, so spans added to ssb during the loop do not affect
        // what the matcher sees.
        val m = emojiPattern.matcher(ssb.toString())
        // Example: for "hi[smile]" with "[smile]" in expressions, the match covers 2..9 and that
        // range is drawn as the emoji image; brackets whose key is not in the map stay as plain
        // text.
        while (m.find()) {
            val key = m.group()
            if (chatViewModel.expressions.containsKey(key)) {
                val urlParser = URLImageParser(view, view.textSize)
                val drawable = urlParser.getDrawable(chatViewModel.expressions[key])
                val span = CenterImageSpan(drawable, ImageSpan.ALIGN_BASELINE)
                ssb.setSpan(span, m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                ssb.removeSpan(key)
                // Only GIF drawables are tracked, and only when a holder was given, because these
                // are what clearGifCache destroys.
                if (holder != null && drawable is URLImageParser.GlideGifDrawable) {
                    if (gifDrawables == null) {
                        gifDrawables = arrayListOf()
                    }
                    gifDrawables.add(drawable)
                    if (imageParserList == null) {
                        imageParserList = arrayListOf()
                    }
                    imageParserList.add(urlParser)
                }
            }
        }
        // setGifCache runs only if at least one GIF was found; otherwise the holder keeps the
        // lists it already had.
        if (gifDrawables != null && imageParserList != null && holder != null)
            holder.setGifCache(gifDrawables, imageParserList)
        return ssb
    }

    /**
     * Matches '[' then one or more ASCII letters, digits or CJK ideographs in U+4E00–U+9FA5, then
     * ']'. It is initialized at construction, before any bind can use it.
     */
    private val emojiPattern: Pattern = Pattern.compile("\\[[a-zA-Z0-9\\u4e00-\\u9fa5]+]")


    /**
     * 打赏消息的样式
     * @param message IMessageModel
     * @param textView TextView
     * @return SpannableStringBuilder
     */
    fun getRewardText(message: IMessageModel, textView: TextView): SpannableStringBuilder {
        // Cash example, with a 4-character cash prefix and price "10": the text is prefix, space
        // at 4, '￥' at 5, "10" at 6..7. The bold range 5..8 covers "￥10".
        val builder = SpannableStringBuilder()
        val giftPrefix = textView.context.getString(com.baijiayun.liveuibase.R.string.bjy_live_reward_gift_prefix)
        val cashText = textView.context.getString(com.baijiayun.liveuibase.R.string.bjy_live_reward_cash_prefix)
        val thanksText = textView.context.resources.getString(com.baijiayun.liveuibase.R.string.bjy_live_reward_cash_suffix)
        if (TextUtils.isEmpty(message.data.giftName)) {
            builder.append(cashText).append(" ").append("￥").append(message.data.price).append(" ").append(thanksText)
            builder.setSpan(StyleSpan(Typeface.BOLD), cashText.length + 1, cashText.length + message.data.price.length + 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        } else {
            // Gift example, with a 3-character prefix and name "Rose": the name is bold over 3..7.
            builder.append(giftPrefix).append(message.data.giftName).setSpan(StyleSpan(Typeface.BOLD), giftPrefix.length, giftPrefix.length + message.data.giftName.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            builder.append(" ").append(thanksText)
            val urlParser = URLImageParser(textView, textView.textSize)
            // The space sits at 7, so the image span starts at 8 (prefix + name + 1) and covers
            // exactly the thanksText characters, drawing the gift image in their place.
            builder.setSpan(CenterImageSpan(urlParser.getDrawable(message.data.giftImg), ImageSpan.ALIGN_BASELINE), giftPrefix.length + message.data.giftName.length + 1, giftPrefix.length + message.data.giftName.length + thanksText.length + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            builder.removeSpan(thanksText)
        }
        return builder
    }

}
