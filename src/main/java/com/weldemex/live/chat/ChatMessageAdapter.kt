package com.weldemex.live.chat

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.BjyItemChatBinding
import bh.PlaybackState
import com.bumptech.glide.Glide
import emoji.EmojiSpanHelper
import expression.ChatMessage

/**
 * The chat list: the messages, then the pictures the user is still uploading. A row shows the
 * sender's avatar and the text with its expressions; a picture row shows the picture (a tap opens
 * it large), masked while it uploads and marked when its upload failed (a tap on the mark retries).
 */
class ChatMessageAdapter(
    private val context: Context,
    private val chatViewModel: PlaybackState
) : RecyclerView.Adapter<ChatMessageAdapter.Holder>() {

    class Holder(val binding: BjyItemChatBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int = chatViewModel.getCount()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(BjyItemChatBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val binding = holder.binding
        val message = chatViewModel.getMessageAt(position)
        if (message != null) {
            Glide.with(context).load(message.user.avatar).into(binding.chatUserAvatar)
            binding.chatImageMask.visibility = View.GONE
            binding.chatImageExclamation.visibility = View.GONE
            if (message.type == ChatMessage.Type.Image) {
                binding.messageContent.text = message.user.name
                binding.imgContainer.visibility = View.VISIBLE
                Glide.with(context).load(message.url).into(binding.chatImage)
                binding.chatImage.setOnClickListener {
                    message.url?.let { chatViewModel.showBigChatPicture.value = it }
                }
            } else {
                binding.messageContent.text = EmojiSpanHelper.build(
                    context, "${message.user.name}：${message.content}", chatViewModel.expressionMap.values.distinct()
                )
                binding.imgContainer.visibility = View.GONE
            }
            return
        }
        // Past the messages: the uploads, in the queue's order.
        val upload = chatViewModel.imageMessageUploadingQueue.elementAtOrNull(position - chatViewModel.messages.size) ?: return
        Glide.with(context).load(upload.user.avatar).into(binding.chatUserAvatar)
        binding.messageContent.text = upload.user.name
        binding.imgContainer.visibility = View.VISIBLE
        Glide.with(context).load(upload.path).into(binding.chatImage)
        binding.chatImage.setOnClickListener(null)
        val failed = upload.status == 1
        binding.chatImageMask.visibility = if (failed) View.GONE else View.VISIBLE
        binding.chatImageExclamation.visibility = if (failed) View.VISIBLE else View.GONE
        binding.chatImageExclamation.setOnClickListener {
            upload.status = 0
            notifyItemChanged(position)
            chatViewModel.continueUploadQueue()
        }
    }
}
