// Stand-in for the live UI library's list of the members on stage in the full-stage dialog (not
// served): one row a member; a tap picks that member (one at a time) to give up the place.
package com.baijiayun.groupclassui.user

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.baijiayun.groupclassui.R
import com.baijiayun.livebase.models.imodels.IUserModel

class ReplaceListRecyclerViewAdapter(
    private var users: List<IUserModel>,
    private val context: Context,
    @Suppress("UNUSED_PARAMETER") presenter: ReplacePresenter
) : RecyclerView.Adapter<ReplaceListRecyclerViewAdapter.ViewHolder>() {
    /** The picked row, -1 while none is. */
    var selectedUserPosition = -1
        private set

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameTextView: TextView = itemView.findViewById(R.id.replace_item_name_tv)
    }

    /** The stage changed: the list is shown afresh and the pick is dropped. */
    fun notifyCurrentActiveUserChange(users: List<IUserModel>) {
        this.users = users
        selectedUserPosition = -1
        notifyDataSetChanged()
    }

    override fun getItemCount() = users.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.bjy_group_item_replace_user, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.nameTextView.text = users[position].name
        holder.itemView.isSelected = position == selectedUserPosition
        holder.itemView.setOnClickListener {
            val previous = selectedUserPosition
            selectedUserPosition = holder.bindingAdapterPosition
            if (previous != -1) notifyItemChanged(previous)
            notifyItemChanged(selectedUserPosition)
        }
    }
}
