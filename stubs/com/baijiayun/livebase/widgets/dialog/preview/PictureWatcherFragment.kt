// Stand-in for the live SDK's picture viewer (not served): shows a list of pictures one at a time
// (a tap shows the next) with its place in the list, and, where asked, a link to the whiteboard page.
package com.baijiayun.livebase.widgets.dialog.preview

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.baijiayun.livebase.R
import com.bumptech.glide.Glide

class PictureWatcherFragment : DialogFragment() {
    private var position = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val args = requireArguments()
        val urls = args.getStringArrayList("urls") ?: arrayListOf()
        position = args.getInt("position").coerceIn(0, maxOf(0, urls.size - 1))
        val root = LinearLayout(requireContext())
        root.orientation = LinearLayout.VERTICAL
        val index = TextView(requireContext())
        index.id = R.id.picture_watcher_index_tv
        val image = ImageView(requireContext())
        image.id = R.id.picture_watcher_image
        fun showCurrent() {
            if (urls.isEmpty()) return
            index.text = "${position + 1}/${urls.size}"
            Glide.with(this).load(urls[position]).into(image)
        }
        image.setOnClickListener {
            if (urls.isNotEmpty()) position = (position + 1) % urls.size
            showCurrent()
        }
        root.addView(index)
        root.addView(image, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        val whiteboardUrl = args.getString("whiteboardUrl")
        if (args.getBoolean("showWhiteboard") && !whiteboardUrl.isNullOrEmpty()) {
            val link = TextView(requireContext())
            link.id = R.id.picture_watcher_whiteboard_tv
            link.setText(R.string.bjy_base_picture_watcher_whiteboard)
            link.setOnClickListener { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(whiteboardUrl))) }
            root.addView(link)
        }
        showCurrent()
        return root
    }

    companion object {
        fun newInstance(urls: List<String>, position: Int, showWhiteboard: Boolean) =
            newInstance(ArrayList(urls), position, showWhiteboard, null, 0)

        fun newInstance(urls: ArrayList<String>, position: Int, showWhiteboard: Boolean, whiteboardUrl: String?, style: Int) =
            PictureWatcherFragment().apply {
                setStyle(STYLE_NO_TITLE, style)
                arguments = Bundle().apply {
                    putStringArrayList("urls", urls)
                    putInt("position", position)
                    putBoolean("showWhiteboard", showWhiteboard)
                    putString("whiteboardUrl", whiteboardUrl)
                }
            }
    }
}
