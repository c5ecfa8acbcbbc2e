/*
 * Shows color swatches in a RecyclerView and writes the tapped color into a shared drawing config.
 * The highlight is not tracked by position: each bind compares the item's color with
 * drawingConfig.color. A tap sets that color, passes the position and item to the listener, then
 * rebinds every row so the highlight moves. setItems replaces the whole list and also rebinds
 * everything.
 */
package whiteboard.colorpicker

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.RecyclerView
import ui.icon.IconTinter
import io.agora.agoraeduuikit.R
import io.agora.agoraeduuikit.databinding.AgoraEduWbColorItemBinding
import io.agora.agoraeduuikit.interfaces.protocols.AgoraUIDrawingConfig
import palette.ColorItem

open class ColorPickerAdapter<T : ColorItem> constructor(config: AgoraUIDrawingConfig) : RecyclerView.Adapter<ColorViewHolder<T>>() {
    val items = mutableListOf<T>()
    private var listener: ((Int, T) -> Unit)? = null
    var drawingConfig: AgoraUIDrawingConfig
    private var selectedIndex = -1

    init {
        drawingConfig = config
    }

    override fun onBindViewHolder(holder: ColorViewHolder<T>, position: Int) {
        val item = items[position]
        // Matching is by color value, so several items with the same color are all shown as
        // selected.
        val isSelected = drawingConfig.color == item.color
        holder.itemView.setOnClickListener {
            // The config is written before the listener runs, so the listener already sees the new
            // color.
            drawingConfig.color = item.color
            // The position is read when the tap happens rather than at bind time, since the row
            // may have moved since it was bound.
            val index = holder.absoluteAdapterPosition
            // The holder reports NO_POSITION (-1) until the next layout pass
            if (index >= 0 && index < items.count()) {
                listener?.let {
                    it(index, items[index])
                }
            }
            // Rebinds all rows so both the old and the new selection redraw.
            notifyDataSetChanged()
        }
        // Both branches set size and icon on every bind, because recycled holders would otherwise
        // keep the previous row's look.
        if (isSelected) {
            applyImageSize(holder, R.dimen.agora_edu_pen_color_size)
            IconTinter.appendIconTintFromRes(
                R.drawable.agora_icon_color_base_select,
                item.color,
                holder.binding.agoraApplianceImageview
            )
        } else {
            applyImageSize(holder, R.dimen.agora_edu_pen_color_select_size)
            IconTinter.appendIconTintFromRes(R.drawable.agora_icon_color_base, item.color, holder.binding.agoraApplianceImageview)
        }
    }

    /**
     * attachToRoot is false because RecyclerView attaches the item view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ColorViewHolder<T> {
        val binding: AgoraEduWbColorItemBinding =
            AgoraEduWbColorItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        return ColorViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Sets width and height to the same pixel size from the dimension resource. Assigning
     * layoutParams back makes the view lay out again.
     */
    fun applyImageSize(holder: ColorViewHolder<T>, @DimenRes res: Int) {
        val lp = holder.binding.agoraApplianceImageview.layoutParams
        val size = holder.binding.root.context.resources.getDimensionPixelSize(res)
        lp.height = size
        lp.width = size
        holder.binding.agoraApplianceImageview.layoutParams = lp
    }

    fun setListener(listener: ((Int, T) -> Unit)?) {
        this.listener = listener
    }

    fun setSelectedIndex(index: Int) {
        this.selectedIndex = index
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list do not
     * show.
     */
    fun setItems(listData: List<T>) {
        this.items.clear()
        this.items.addAll(listData)
        notifyDataSetChanged()
    }
}
