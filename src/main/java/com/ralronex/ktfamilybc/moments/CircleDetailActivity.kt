/*
 * Shows one circle post and its comments for a circle id passed by start as an Int intent extra.
 * onCreate inflates the binding, wires listeners in initView, subscribes to the view model's
 * LiveData in observeViewModel, and then calls initData to load the post and the first comment
 * page. Comments are paged by cursor: lastCommentId holds the id of the last comment received and
 * is cleared on every full reload. Like toggles, deletions and reports are applied on screen right
 * away and announced on the default EventBus as EventMessage with code 201, 202 or 203.
 */
package com.ralronex.ktfamilybc.moments

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import app.api.CircleItem
import app.api.CommentItem
import app.api.LikeEventMessage
import app.api.ListPage2
import databinding.ActivityCircleDetailBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.weldemex.commonlib.R.drawable
import com.ralronex.common.activity.EdgeToEdgeActivity
import com.ralronex.ktfamilybc.R
import com.ralronex.ktfamilybc.moments.adapter.CommentItemAdapter
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.taobao.monitor.impl.trace.EnhancedActivityLifeCycleManager
import event.EventMessage
import org.greenrobot.eventbus.EventBus
import ga.UserManager
import app.http.error.ApiError
import app.util.ImageLoader
import app.util.ToastUtils
import dialog.ConfirmDialog2
import dialog.ReportDialog
import dialog.ReportTypeDialog
import viewmodel.CircleViewModel
import ui.loading.LoadingDialog

class CircleDetailActivity : EdgeToEdgeActivity() {

    /**
     * Read on first access. It is -1 when the intent or the extra is missing, and that -1 is then
     * used as the id in every request.
     */
    private val circleId by lazy { readCircleId() }
    private lateinit var binding: ActivityCircleDetailBinding
    /**
     * Paging cursor. When it is null or empty, the next comment result replaces the list;
     * otherwise the result is appended.
     */
    private var lastCommentId: String? = null
    private val viewModel by viewModels<CircleViewModel>()
    private val commentAdapter by lazy { createCommentAdapter() }
    /**
     * Stays null until the first post load, so showCircleMenu and the report button do nothing
     * before then.
     */
    private var circleDetail: CircleItem? = null
    /**
     * Local copy of the post's comment count. It is overwritten by each post load and decremented
     * on delete, so the title updates without a reload.
     */
    private var commentCount = 0
    private val loadingDialog by lazy { createLoadingDialog() }
    /**
     * Lets onResume skip a reload on the first resume, because initData in onCreate has already
     * requested the post.
     */
    private var firstResume: Boolean = true

    private fun createCommentAdapter(): CommentItemAdapter = CommentItemAdapter()

    private fun readCircleId(): Int {
        return intent?.getIntExtra(CircleDetailActivity.DATA_CIRCLE_ID, -1) ?: -1
    }

    private fun createLoadingDialog(): LoadingDialog = LoadingDialog.create(this)

    /**
     * Renders the count and icon, then installs a click listener that captures this call's like
     * and count. A click flips both values and calls this method again, which replaces the
     * listener with one holding the new values. For example, like=0 and count=5 shows 5; a click
     * shows 6 liked; the next click shows 5 unliked. Each new state also goes to
     * viewModel.markMessagesRead and is posted with code 201.
     */
    private fun updateLikeCount(like: Int, count: Int) {
        binding.likeView.text = count.toString()
        val drawable = if (like == 1) {
            getDrawable(R.mipmap.fbc_ic_like_count_liked)
        } else {
            getDrawable(R.mipmap.fbc_ic_like_count)
        }
        // setCompoundDrawables draws only drawables whose bounds are already set, so the bounds
        // must be assigned here.
        drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        binding.likeView.setCompoundDrawables(drawable, null, null, null)
        binding.likeView.setOnClickListener { view ->
            val likeStatus = if (like == 1) {
                0
            } else {
                1
            }
            val newCount = if (like == 1) {
                count - 1
            } else {
                count + 1
            }

            updateLikeCount(likeStatus, newCount)

            viewModel.markMessagesRead(circleId, likeStatus)

            EventBus.getDefault().post(
                EventMessage(
                    LikeEventMessage(
                        circleId,
                        likeStatus,
                        newCount
                    ), 201
                )
            )
        }
    }

    private fun observeViewModel() {
        // A post error only shows a toast, while a comment error also updates the page state and
        // stops the refresh layout.
        viewModel.circle.observe(this) { item -> bindCircleDetail(item) }
        viewModel.circleDetailError.observe(this) { error -> ToastUtils.show(this, error.message) }
        viewModel.commentList.observe(this) { page -> handleCommentsLoaded(page) }
        viewModel.commentError.observe(this) { error -> handleCommentsError(error) }
    }

    private fun bindCircleDetail(circle: CircleItem?) {
        // A null value leaves the screen as it was.
        if (circle == null) return
        circleDetail = circle
        commentCount = circle.commentCount
        updateCommentTitle(commentCount)
        updateLikeCount(circle.praiseStatus, circle.praiseCount)
        binding.circleItemLayout.bindItem(circle, false)
    }

    /**
     * Chooses replace or append from lastCommentId before the cursor is updated at the end. On the
     * first page, an empty result clears the list and marks no more data; a non-empty one replaces
     * the list and allows more loading. On later pages, an empty result marks the end and a
     * non-empty one is appended. For example, a first page of 10 sets the cursor to the tenth
     * comment's id.
     */
    private fun handleCommentsLoaded(page: ListPage2<CommentItem>) {
        loadingDialog.dismiss()
        // Type 1, set by handleCommentsError, is the only state in which tapping the page reloads;
        // this call replaces it with type 4.
        binding.pageState.setErrorType(4)
        binding.refreshLayout.finishRefresh()
        val records = page.records
        if (lastCommentId.isNullOrEmpty()) {
            if (records.isEmpty()) {
                commentAdapter.setNewData(records)
                binding.refreshLayout.finishLoadMoreWithNoMoreData()
            } else {
                commentAdapter.setNewData(records)
                binding.refreshLayout.setNoMoreData(false)
                binding.refreshLayout.finishLoadMore()
            }
        } else {
            if (records.isEmpty()) {
                binding.refreshLayout.finishLoadMoreWithNoMoreData()
            } else {
                commentAdapter.addData(records)
                binding.refreshLayout.setNoMoreData(false)
                binding.refreshLayout.finishLoadMore()
            }
        }
        // The last loaded comment is the cursor for the next page
        val item = records.lastOrNull()
        // An empty page leaves the cursor unchanged, so the next load-more sends the same cursor
        // again.
        if (item != null) {
            lastCommentId = item.commentId.toString()
        }
    }

    private fun handleCommentsError(error: ApiError) {
        loadingDialog.dismiss()
        // Only an empty list switches to the error state. Comments already shown stay visible, and
        // only the toast appears.
        if (commentAdapter.itemCount <= 0) {
            binding.pageState.setErrorType(1)
        }
        binding.refreshLayout.finishRefresh()
        binding.refreshLayout.finishLoadMore()
        ToastUtils.show(this, error.message)
    }

    /**
     * Only the commentMenu child view reacts. Ownership is decided by comparing the logged-in user
     * id, parsed with toIntOrNull, to the comment's userId. The owner gets the delete label and a
     * delete request; anyone else gets the report type dialog.
     */
    private fun onCommentMenuClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val commentItem = adapter.getItem(position) as CommentItem
        when (view.id) {
            R.id.commentMenu -> {
                val userId = UserManager.userId.toIntOrNull()
                val menuText = if (userId == commentItem.userId) "删除内容" else "举报"
                val confirmDialog = ConfirmDialog2(this, menuText, click@{ result ->
                    if (userId == commentItem.userId) {
                        loadingDialog.show()
                        val messagesLiveData = viewModel.loadAltItem(commentItem.commentId)
                        // The LiveData from loadAltItem is observed with this activity as owner,
                        // and each emission runs onCommentDeleted for the captured position.
                        messagesLiveData.observe(this) { item -> onCommentDeleted(adapter, position) }
                    } else {
                        showReportDialog(2, commentItem.commentId)
                    }
                })
                confirmDialog.show()
            }
        }
    }

    /**
     * Removes the row, lowers commentCount but never below zero, and refreshes the title. If the
     * list is now empty, initData reloads the post and resets the cursor. The circle id is then
     * posted with code 202.
     */
    private fun onCommentDeleted(adapter: BaseQuickAdapter<*, *>, position: Int) {
        loadingDialog.dismiss()
        ToastUtils.show(this, "删除成功")
        adapter.remove(position)
        if (commentCount - 1 >= 0) {
            commentCount--
        }
        updateCommentTitle(commentCount)
        if (adapter.itemCount <= 0) {
            initData()
        }
        EventBus.getDefault().post(EventMessage(circleId, 202))
    }

    private fun initData() {
        // Clearing the cursor first makes the next comment result replace the list instead of
        // appending to it.
        lastCommentId = null
        viewModel.loadCircle(circleId)
        viewModel.loadComments(circleId, null)
    }

    private fun initView() {
        binding.backButton.setOnClickListener { view ->
            finish()
        }
        binding.menuButton.setOnClickListener { view ->
            showCircleMenu()
        }
        val defaultImage = drawable.icon_mine_def_avatar
        val user = UserManager.user
        val smallAvatar = user?.smallAvatar
        // Passes the default drawable together with the avatar URL, which is null when UserManager
        // has no user.
        ImageLoader.load(this, defaultImage, smallAvatar, binding.avatar)
        binding.refreshLayout.setOnRefreshListener { initData() }
        binding.refreshLayout.setOnLoadMoreListener {
            // Requests more only after a page has set the cursor.
            if (lastCommentId != null) {
                viewModel.loadComments(circleId, lastCommentId!!)
            }
            binding.refreshLayout.finishLoadMoreWithNoMoreData()
        }
        binding.pageState.setOnLayoutClickListener { view ->
            if (binding.pageState.errorState == 1) {
                initData()
            }
        }
        binding.recyclerView.adapter = commentAdapter
        commentAdapter.setOnItemChildClickListener { adapter, view, position ->
            onCommentMenuClick(adapter, view, position)
        }
        binding.reportButton.setOnClickListener { view ->
            circleDetail?.let {
                // After a successful report it shows the loading dialog, posts code 202 and
                // reloads everything; the dialog closes when the comment result or error arrives.
                ReportDialog(this, circleId, it.userName) { result, content ->
                    if (result) {
                        loadingDialog.show()
                        EventBus.getDefault().post(EventMessage(circleId, 202))
                        initData()
                    }
                }.show()
            }
        }
    }

    private fun showCircleMenu() {
        // Uses the same ownership check as the comment menu. Reports of posts and of comments both
        // use report type 2.
        val circle = circleDetail ?: return
        val userId = UserManager.userId.toIntOrNull()
        val text = if (userId == circle.userId) "删除内容" else "举报"
        ConfirmDialog2(this, text, {
            if (userId == circle.userId) {
                loadingDialog.show()
                // On the delete result it shows a toast, posts code 203 with the circle id and
                // closes the screen.
                viewModel.loadItem(circleId).observe(this@CircleDetailActivity) {
                    ToastUtils.show(this, "删除成功")
                    loadingDialog.dismiss()
                    EventBus.getDefault().post(EventMessage(circleId, 203))
                    finish()
                }
            } else {
                showReportDialog(2, circleId)
            }
        }).show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Each lifecycle override wraps its super call between the monitor's matching pre and post
        // hooks. New code should stay inside that bracket.
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreCreated(this, savedInstanceState)
        super.onCreate(savedInstanceState)
        binding = ActivityCircleDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The binding must be assigned before initView reads it, and initData runs only after the
        // listeners and observers are registered.
        initView()
        observeViewModel()
        initData()
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostCreated(this, savedInstanceState)
    }

    private fun showReportDialog(type: Int, id: Int) {
        ReportTypeDialog(this, type, id).show()
    }

    /**
     * For example, a count of 3 shows the title followed by " · 3"; a count of zero or less shows
     * the title alone.
     */
    private fun updateCommentTitle(count: Int) {
        binding.commentTitle.text = if (count > 0) {
            "全部评论 · $count"
        } else {
            "全部评论"
        }
    }

    override fun onResume() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreResumed(this)
        super.onResume()
        // Later resumes reload only the post, refreshing the like and comment counts. The comment
        // list is not reloaded.
        if (!firstResume) viewModel.loadCircle(circleId)
        firstResume = false
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostResumed(this)
    }

    override fun onDestroy() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreDestroyed(this)
        super.onDestroy()
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostDestroyed(this)
    }

    override fun onPause() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPrePaused(this)
        super.onPause()
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostPaused(this)
    }

    override fun onStart() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreStarted(this)
        super.onStart()
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostStarted(this)
    }

    override fun onStop() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreStopped(this)
        super.onStop()
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostStopped(this)
    }

    companion object {
        private const val DATA_CIRCLE_ID = "data_circle_id"

        /**
         * Puts the id under DATA_CIRCLE_ID, which is the key readCircleId reads; an intent without
         * that extra yields a circle id of -1.
         */
        fun start(context: Context, circleId: Int) {
            val intent = Intent(context, CircleDetailActivity::class.java)
            intent.putExtra(DATA_CIRCLE_ID, circleId)
            context.startActivity(intent)
        }
    }
}
