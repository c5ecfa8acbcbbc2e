/*
 * Keeps the inflated row binding so the adapter reaches its views directly.
 */
package ui.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding.BjyDialogItemMeetingTimeBinding

class CaseMeetingTimeViewHolder(val binding: BjyDialogItemMeetingTimeBinding, itemView: View) :
    RecyclerView.ViewHolder(itemView) {
}
