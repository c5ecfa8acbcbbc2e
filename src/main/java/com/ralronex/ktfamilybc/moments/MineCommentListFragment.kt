/*
 * Shows the user's own comments as a paged list, with pull-to-refresh, load-more, deleting a
 * comment after a confirm dialog, and opening the circle a comment came from. Requests go through
 * CircleViewModel, and its commentList and commentError LiveData drive the list, the empty/error
 * layout and the refresh controls. The lastId field is the shared paging cursor: null means the
 * next result replaces the list, and any other value means it is appended. The lifecycle overrides
 * at the end only pass events on to SensorsData tracking after calling super.
 */
package com.ralronex.ktfamilybc.moments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ralronex.ktfamilybc.R
import app.api.CommentItem
import app.api.ListPage2
import app.databinding.CircleListFragmentBinding
import com.ralronex.ktfamilybc.moments.adapter.MineCommentItemAdapter
import viewmodel.CircleViewModel
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import app.http.error.ApiError
import decoration.DividerItemDecoration
import app.util.DensityUtils
import app.util.ToastUtils
import dialog.ConfirmDialog2
import ui.loading.LoadingDialog

class MineCommentListFragment : Fragment() {

    lateinit var binding: CircleListFragmentBinding

    // Id of the last loaded comment, used as the paging cursor
    var lastId: String? = null

    /**
     * Built lazily on first access, which happens in initView when it is attached to the
     * RecyclerView.
     */
    val commentAdapter: MineCommentItemAdapter by lazy { createAdapter() }

    private val viewModel: CircleViewModel by viewModels()
    /**
     * Lazy and built from requireContext(), so it is only created once the fragment is attached;
     * the first dismiss() in onCommentsLoaded creates it even if it was never shown.
     */
    private val loadingDialog: LoadingDialog by lazy {
        createLoadingDialog()
    }

    private fun createAdapter(): MineCommentItemAdapter {
        return MineCommentItemAdapter()
    }

    /**
     * Clearing lastId before the request makes onCommentsLoaded treat the reply as a first page
     * and replace the data instead of appending it.
     */
    private fun resetPaging() {
        lastId = null
        viewModel.loadMyComments(null)
    }

    private fun initView() {
        binding.apply {
            smartLayout.setEnableRefresh(true)
            smartLayout.setOnRefreshListener { onRefresh(it) }
            smartLayout.setOnLoadmoreListener { onLoadMore(it) }

            emptyLayout.setOnLayoutClickListener { onEmptyViewClick(it) }

            recyclerView.addItemDecoration(
                DividerItemDecoration(requireContext(), LinearLayoutManager.VERTICAL, DensityUtils.dp2px(requireContext(), 15f), 0)
            )
            recyclerView.adapter = commentAdapter
            commentAdapter.setOnItemChildClickListener { adapter, view, position ->
                onItemChildClick(adapter, view, position)
            }
        }
    }

    private fun observeViewModel() {
        viewModel.commentList.observe(viewLifecycleOwner) { onCommentsLoaded(it) }
        viewModel.commentError.observe(viewLifecycleOwner) { onCommentsError(it) }
    }

    /**
     * Example: a first load returns ids 10 and 9, so the list is replaced and lastId becomes "9".
     * Load-more then requests from "9", and an empty reply just ends paging with lastId still "9".
     */
    private fun onCommentsLoaded(q: ListPage2<CommentItem>) {
        loadingDialog.dismiss()

        // Error type 4 is set on every successful reply and is replaced by 3 below when the first
        // page is empty.
        binding.emptyLayout.setErrorType(4)

        binding.apply {
            smartLayout.finishRefresh()

            // isNullOrEmpty treats both null and "" as a first-page cursor.
            if (lastId.isNullOrEmpty()) {
                if (q.records.isEmpty()) {
                    commentAdapter.setNewData(q.records)
                    emptyLayout.setErrorType(3)
                    smartLayout.finishLoadMoreWithNoMoreData()
                } else {
                    commentAdapter.setNewData(q.records)
                    smartLayout.setNoMoreData(false)
                    smartLayout.finishLoadMore()
                }
            } else {
                // On a later page an empty reply leaves the shown list as it is and only marks
                // that there is no more data.
                if (q.records.isEmpty()) {
                    smartLayout.finishLoadMoreWithNoMoreData()
                } else {
                    commentAdapter.addData(q.records)
                    smartLayout.setNoMoreData(false)
                    smartLayout.finishLoadMore()
                }
            }
        }

        // An empty page leaves the cursor unchanged, so the next load-more asks for the same
        // position.
        q.records.lastOrNull()?.let { lastId = it.commentId.toString() }
    }

    private fun onCommentsError(error: ApiError) {
        loadingDialog.dismiss()

        // The error state is only shown when no items are displayed, so a failed load-more keeps
        // the current list visible.
        if (commentAdapter.itemCount <= 0) {
            binding.emptyLayout.setErrorType(1)
        }

        binding.smartLayout.finishRefresh()
        binding.smartLayout.finishLoadMore()
        // Both refresh and load-more are finished because the error could come from either
        // request.
        ToastUtils.show(requireContext(), error.message)
    }

    private fun onRefresh(refreshLayout: app.refresh.RefreshLayout) {
        resetPaging()
    }

    private fun onLoadMore(refreshLayout: app.refresh.RefreshLayout) {
        // Does nothing while lastId is null, that is before any non-empty page has loaded.
        lastId?.also { viewModel.loadMyComments(it) }
    }

    @SensorsDataInstrumented
    private fun onEmptyViewClick(view: View?) {
        // A tap retries only in error type 1, the state that onCommentsError sets.
        if (binding.emptyLayout.getErrorState() == 1) {
            resetPaging()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The cast lets the handlers call getItem and remove; each handler then casts the item
        // itself to CommentItem.
        @Suppress("UNCHECKED_CAST")
        val typeAdapter = adapter as BaseQuickAdapter<Any, BaseViewHolder>
        when (view.id) {
            R.id.commentMenu -> onCommentMenuClick(typeAdapter, position)
            R.id.sourceCircle -> onSourceCircleClick(typeAdapter, position)
        }
    }

    private fun createLoadingDialog(): LoadingDialog {
        return LoadingDialog.create(requireContext())
    }

    private fun onDeleteConfirmed(item: CommentItem, adapter: BaseQuickAdapter<Any, BaseViewHolder>, position: Int, which: Int) {
        loadingDialog.show()

        // Each confirmed delete observes a new LiveData from the view model, tied to the view
        // lifecycle.
        viewModel.deleteComment(item.commentId)
            .observe(viewLifecycleOwner) {
                onDeleteSuccess(adapter, position, it)
            }
    }

    private fun onDeleteSuccess(adapter: BaseQuickAdapter<Any, BaseViewHolder>, position: Int, o: Any?) {
        loadingDialog.dismiss()

        ToastUtils.show(requireContext(), "删除成功")
        // Removes by the position captured when the menu was opened, not by comment id.
        adapter.remove(position)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = CircleListFragmentBinding.inflate(inflater, container, false)

        initView()

        observeViewModel()

        // initView and observeViewModel must run before this, so the adapter is attached and the
        // observers are registered before the first page arrives.
        resetPaging()

        return binding.root
    }

    fun onSourceCircleClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, position: Int) {
        val item = adapter.getItem(position) as CommentItem
        CircleDetailActivity.start(requireContext(), item.circleId)
    }

    fun onCommentMenuClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, position: Int) {
        val item = adapter.getItem(position) as CommentItem
        // The dialog's callback argument is passed on as which, which onDeleteConfirmed does not
        // use.
        ConfirmDialog2(requireContext(), "删除内容") {
            onDeleteConfirmed(item, adapter, position, it)
        }.show()
    }

    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    @SensorsDataInstrumented
    override fun onPause() {
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this)
    }

    @SensorsDataInstrumented
    override fun onResume() {
        super.onResume()
        FragmentTrackHelper.trackFragmentResume(this)
    }

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }
}
