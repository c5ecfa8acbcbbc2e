package whiteboard.colorpicker

import androidx.recyclerview.widget.RecyclerView
import io.agora.agoraeduuikit.databinding.AgoraEduWbColorItemBinding
import palette.ColorItem

/**
 * Holds the inflated color item binding, so the adapter can reach its image view when binding and
 * resizing swatches.
 */
class ColorViewHolder<T : ColorItem>(val binding: AgoraEduWbColorItemBinding) : RecyclerView.ViewHolder(
        binding.root
    )
