/*
 * Shows a titled list of lesson videos and scrolls it to where the learner is. bindData hides the
 * layout for a null or empty module. Otherwise it installs a new VideoAdapter, scrolls to the
 * chosen position and routes clicks through onItemClick to the listener, which is read at click
 * time.
 */
package com.ralronex.ktfamilybc.learn.layout

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.api.LessonVideo
import app.api.Module
import app.databinding.VideoModuleBinding
import com.chad.library.adapter.base.BaseQuickAdapter

class LearnVideoModuleLayout : ConstraintLayout {

    private var binding: VideoModuleBinding

    constructor(context: Context?) : super(context!!) {
        binding = VideoModuleBinding.inflate(
            LayoutInflater.from(this.context),
            this,
        )
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs) {
        binding = VideoModuleBinding.inflate(
            LayoutInflater.from(this.context),
            this,
        )
    }

    private fun onItemClick(
        videoAdapter: VideoAdapter,
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int,
    ) {
        // getOrNull ignores a click whose position is outside the adapter's data.
        videoAdapter.data.getOrNull(position)?.let {
            onItemClickListener?.invoke(it)
        }
    }

    private var onItemClickListener: ((LessonVideo) -> Unit)? = null

    fun bindData(module: Module<LessonVideo>?) {
        if (module == null || module.list.isEmpty()) {
            visibility = GONE
        } else {
            visibility = VISIBLE

            binding.moduleName.text = module.moduleName

            val videoAdapter = VideoAdapter(module.list)
            binding.videoRecyclerView.adapter = videoAdapter

            //自动定位到当前学习到位置
            var learningIndex = -1
            var notStartIndex = -1
            // The scan stops at the first status 1 item (learning) and remembers the first status
            // 0 item (not started) seen before it. For statuses 2, 0, 0, 1, 0 this gives
            // notStartIndex 1 and learningIndex 3.
            for ((index, video) in module.list.withIndex()) {
                when(video.studyStatus){
                    1 -> learningIndex = index
                    0 -> if (notStartIndex == -1) notStartIndex = index
                }
                if (learningIndex != -1) break
            }

            // Priority goes to the learning item, then the first not-started item, else position
            // 0. The example above scrolls to 3, while statuses 2, 2 scroll to 0.
            var index = 0
            if (learningIndex!=-1){//优先定位到学习中的
                index = learningIndex
            }else if (notStartIndex!=-1){//其次定位到未开始的
                index = notStartIndex
            }
            binding.videoRecyclerView.layoutManager!!.scrollToPosition(index)

            videoAdapter.setOnItemClickListener { adapter, view, position ->
                onItemClick(videoAdapter, adapter, view, position)
            }
        }
    }

    fun setOnItemClickListener(l: (LessonVideo) -> Unit) {
        onItemClickListener = l
    }
}
