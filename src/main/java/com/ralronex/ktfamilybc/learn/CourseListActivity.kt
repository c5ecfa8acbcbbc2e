/*
 * Shows the courses of one chapter and opens the video list of a tapped course. Arguments do not
 * travel in the Intent. start stores them in companion-object fields, and onCreate reads them
 * through initView and setupList, so they must be set before the activity is created. Because the
 * fields are static, every launch overwrites the values seen by any instance that reads them
 * later.
 */
package com.ralronex.ktfamilybc.learn

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.graphics.Insets
import app.api.Course
import app.databinding.CourseListBinding
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.ralronex.common.activity.EdgeToEdgeActivity
import com.ralronex.course.CourseVideoListActivity
import com.ralronex.ktfamilybc.learn.layout.CourseAdapter

class CourseListActivity : EdgeToEdgeActivity() {
    private lateinit var binding: CourseListBinding

    private fun initView() {
        binding.titleTv.text = courseTitle
        binding.backButton.setOnClickListener {
            finish()
        }
    }

    fun setupList() {
        // With no stored list, the recycler view gets no adapter and stays empty.
        courseList?.let {
            val adapter: CourseAdapter = CourseAdapter(it)
            binding.courseRecyclerView.adapter = adapter
            adapter.setOnItemClickListener(OnItemClickListener { adapter, view, position ->
                val item: Course = adapter.data.get(position) as Course
                // chapterId is read from the companion field when the tap happens, not when the
                // list was built.
                CourseVideoListActivity.start(
                    this@CourseListActivity,
                    chapterId,
                    item.courseId,
                    item.title,
                    item.largePicture
                )
            })
        }
    }

    override fun onApplyWindowInsets(view: View, insets: Insets) {
        // The top inset goes to the title bar rather than the root, so the title bar starts at the
        // top edge while its content sits below the status bar. The title bar's other paddings are
        // kept as they are.
        view.setPadding(insets.left, 0, insets.right, insets.bottom)
        binding.titleBar.setPadding(
            binding.titleBar.paddingLeft,
            insets.top,
            binding.titleBar.paddingRight,
            binding.titleBar.paddingBottom
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CourseListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
        setupList()
    }

    /**
     * Resets the shared arguments unless the activity is being recreated for a configuration
     * change. Another instance started before this one is destroyed loses
     * them here.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (!isChangingConfigurations) {
            courseList = null
            chapterId = 0
            courseTitle = ""
        }
    }

    companion object {
        private var courseList: List<Course>? = null
        private var chapterId: Int = 0
        private var courseTitle: String = ""

        fun setChapterId(chapterId: Int) {
            this.chapterId = chapterId
        }

        fun setCourseList(courseList: List<Course>?) {
            this.courseList = courseList
        }

        fun setCourseTitle(courseTitle: String) {
            this.courseTitle = courseTitle
        }

        fun start(
            context: Context,
            chapterId: Int,
            courseList: List<Course>,
            courseTitle: String
        ) {
            // The three setters run before startActivity, so the fields are filled by the time the
            // new instance's onCreate reads them.
            setChapterId(chapterId)
            setCourseList(courseList)
            setCourseTitle(courseTitle)
            val intent: Intent = Intent(context, CourseListActivity::class.java)
            context.startActivity(intent)
        }
    }
}
