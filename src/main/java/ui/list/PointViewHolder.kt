/*
 * Keeps the inflated point row binding for the adapter's direct view access.
 */
package ui.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding.BjyItemShortLearnPointBinding

class PointViewHolder(val binding: BjyItemShortLearnPointBinding, itemView: View) : RecyclerView.ViewHolder(
    itemView
) {
}
