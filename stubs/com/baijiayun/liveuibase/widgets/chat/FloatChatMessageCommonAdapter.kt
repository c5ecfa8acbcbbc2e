// Stand-in for the live UI library's floating chat list base (not served): while attached to its
// list it takes the room's new messages (those its subclass keeps), shows at most the subclass's
// count (the oldest goes first), each for the subclass's display time in milliseconds; a text row
// shows "name: text" where the subclass asks for the name, a picture row the picture and its
// sender's name, each on the subclass's background and click.
package com.baijiayun.liveuibase.widgets.chat

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.baijiayun.glide.Glide
import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.livecore.context.LiveRoom
import com.baijiayun.livecore.models.imodels.IMessageModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

abstract class FloatChatMessageCommonAdapter(val context: Context, private val liveRoom: LiveRoom) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val messages = ArrayList<IMessageModel>()
    private val handler = Handler(Looper.getMainLooper())
    private var disposable: Disposable? = null

    /** How long a message shows, in milliseconds. */
    abstract fun setDisplayTime(): Int

    abstract fun createImageViewHolder(parent: ViewGroup): ImageViewHolder

    abstract fun createTextViewHolder(parent: ViewGroup): TextViewHolder

    abstract fun setItemBackground(): Drawable

    abstract fun shouldNameAppendToTextContent(): Boolean

    /** Whether a new message is shown. */
    abstract fun filterWhenMsgAdd(message: IMessageModel): Boolean

    abstract fun setItemViewClickListener(view: View)

    abstract fun maxChatCount(): Int

    open class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var contentImageView: ImageView? = null
        var userNameTextView: TextView? = null
    }

    open class TextViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var contentTextView: TextView? = null
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        disposable = liveRoom.chatVM.observableOfReceiveMessage
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { if (filterWhenMsgAdd(it)) add(it) }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        disposable?.dispose()
        handler.removeCallbacksAndMessages(null)
    }

    private fun add(message: IMessageModel) {
        messages.add(message)
        if (messages.size > maxChatCount()) messages.removeAt(0)
        notifyDataSetChanged()
        handler.postDelayed({ if (messages.remove(message)) notifyDataSetChanged() }, setDisplayTime().toLong())
    }

    override fun getItemCount() = messages.size

    override fun getItemViewType(position: Int) =
        if (messages[position].messageType == LPConstants.MessageType.Image) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == 1) createImageViewHolder(parent) else createTextViewHolder(parent)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val message = messages[position]
        val name = message.from?.name ?: ""
        holder.itemView.background = setItemBackground()
        setItemViewClickListener(holder.itemView)
        when (holder) {
            is ImageViewHolder -> {
                holder.userNameTextView?.text = name
                holder.contentImageView?.let { Glide.with(context).load(message.url).into(it) }
            }
            is TextViewHolder -> holder.contentTextView?.text =
                if (shouldNameAppendToTextContent()) "$name: ${message.content}" else message.content
        }
    }
}
