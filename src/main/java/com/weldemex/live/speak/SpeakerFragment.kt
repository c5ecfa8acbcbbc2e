/*
 * Arranges a map of speaker views inside speakerContainer, ordered by key, each 262×197 dp with 15
 * dp left and bottom margins. showSpeakers always stores the map, even when the fragment cannot
 * lay it out yet. onViewCreated then replays the stored map once a view exists, and onDestroyView
 * drops it. The lazy binding inflates once per fragment instance, so every onCreateView call
 * returns the same root.
 */
package com.weldemex.live.speak

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.collection.ArrayMap
import androidx.fragment.app.Fragment
import com.weldemex.live.widgets.SpeakerView
import databinding.SpeakerFragmentBinding
import utils.dpToPx
import utils.resetView

class SpeakerFragment : Fragment() {
    private val binding by lazy {
        SpeakerFragmentBinding.inflate(
            layoutInflater
        )
    }
    var speakerViews: ArrayMap<String, SpeakerView>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        speakerViews = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        speakerViews?.let { showSpeakers(it) }

    }

    fun showSpeakers(speakerViews: ArrayMap<String, SpeakerView>) {
        this.speakerViews = speakerViews
        // If the fragment is not added or is detached, the map is only stored; onViewCreated lays
        // it out later.
        if (!isAdded || isDetached) return
        val parent = binding.speakerContainer
        // Clearing the container first lets repeated calls rebuild the whole list without adding
        // duplicates.
        parent.removeAllViews()
        speakerViews.keys
                .sortedWith(StringComparator())
                .forEach { key: String ->
                    speakerViews[key]?.resetView()
                    parent.addView(
                            speakerViews[key],
                            ViewGroup.MarginLayoutParams(dpToPx(262),
                                    dpToPx(197)).also {
                                it.bottomMargin = dpToPx(15)
                                it.leftMargin = dpToPx(15)
                            }
                    )
        }
    }

    private class StringComparator : Comparator<String?> {
        override fun compare(o1: String?, o2: String?): Int {
            // Keys are ordered as plain strings, so "10" sorts before "2".
            return compareValues(o1, o2)
        }
    }
}
