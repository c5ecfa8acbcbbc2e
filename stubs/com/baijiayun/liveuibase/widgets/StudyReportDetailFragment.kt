// Stand-in for the live UI library's study report page (not served): shows a student's report page in
// a web view; the page (or the toolbar's button) asks the screen to show the class's blackboard.
package com.baijiayun.liveuibase.widgets

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.baijiayun.liveuibase.R

class StudyReportDetailFragment : Fragment() {
    interface ShowBlackboardImageListener {
        fun requestImageAndShow(reportNo: String?)
    }

    private var showToolbar = true
    private var listener: ShowBlackboardImageListener? = null
    private var webView: WebView? = null
    private var reportNo: String? = null

    fun setIsShowToolbar(show: Boolean) {
        showToolbar = show
    }

    fun setShowImageListener(listener: ShowBlackboardImageListener) {
        this.listener = listener
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = LinearLayout(requireContext())
        root.orientation = LinearLayout.VERTICAL
        val toolbar = TextView(requireContext())
        toolbar.id = R.id.study_report_blackboard_tv
        toolbar.setText(R.string.bjy_base_study_report_blackboard)
        toolbar.visibility = if (showToolbar) View.VISIBLE else View.GONE
        toolbar.setOnClickListener { listener?.requestImageAndShow(reportNo) }
        root.addView(toolbar)
        val web = WebView(requireContext())
        web.settings.javaScriptEnabled = true
        web.addJavascriptInterface(this, "studyReport")
        root.addView(web, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        webView = web
        updateReportUrl(arguments?.getString("url"), arguments?.getString("reportNo"))
        return root
    }

    /** The report page's blackboard link. */
    @JavascriptInterface
    fun showBlackboard() {
        Handler(Looper.getMainLooper()).post { listener?.requestImageAndShow(reportNo) }
    }

    fun updateReportUrl(url: String?, reportNo: String?) {
        this.reportNo = reportNo
        webView?.loadUrl(url ?: "about:blank")
    }

    fun canGoBack(): Boolean = webView?.canGoBack() == true

    fun goBack() {
        webView?.goBack()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        webView = null
    }

    companion object {
        fun newInstance(url: String?, reportNo: String?) = StudyReportDetailFragment().apply {
            arguments = Bundle().apply {
                putString("url", url)
                putString("reportNo", reportNo)
            }
        }
    }
}
