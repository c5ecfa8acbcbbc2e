/*
 * Shows a paged, refreshable list of circle items for one class id, with the onlyMine argument
 * passed to both the adapter and every view-model request. Requests go to CircleViewModel through
 * reload, which passes a null cursor, and onLoadMore, which passes the saved cursor. Results come
 * back through the circleList and circleError observers, which fill the adapter and settle the
 * refresh layout. EventBus messages with codes 200 to 203 patch matching rows in place, and the
 * like and delete actions here post those same messages rather than editing rows directly. The bus
 * registration lasts from onCreate to onDestroy, while the observers follow the view lifecycle.
 */
package com.ralronex.ktfamilybc.moments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.api.CircleItem
import app.api.LikeEventMessage
import app.api.ListPage2
import app.databinding.CircleListFragmentBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ralronex.ktfamilybc.R
import com.ralronex.ktfamilybc.moments.adapter.CircleInspirationItemAdapter
import event.EventMessage
import org.greenrobot.eventbus.EventBus
import ga.UserManager
import app.http.error.ApiError
import decoration.DividerItemDecoration
import org.greenrobot.eventbus.Subscribe
import app.util.DensityUtils
import app.util.ToastUtils
import dialog.ConfirmDialog2
import dialog.ReportTypeDialog
import viewmodel.CircleViewModel
import ui.loading.LoadingDialog

class CircleListFragment : Fragment() {

    private val viewModel: CircleViewModel by viewModels()
    private lateinit var binding: CircleListFragmentBinding
    /**
     * Holds the circleId of the last record received, as a string, for the next onLoadMore call;
     * reload clears it.
     */
    private var cursor: String? = null
    val adapter: CircleInspirationItemAdapter by lazy { createAdapter() }
    private val progressDialog: LoadingDialog by lazy { createProgressDialog() }
    /**
     * Stays -1 until setClassId or onCreate sets it; reload does nothing while it is negative.
     */
    private var classId: Int = -1
    val onlyMine: Int by lazy {
        // A missing arguments bundle or missing key gives 0, which the adapter receives as false.
        arguments?.getInt("onlyMine") ?: 0
    }

    private fun createAdapter(): CircleInspirationItemAdapter {
        return CircleInspirationItemAdapter(onlyMine == 1)
    }

    private fun createProgressDialog(): LoadingDialog {
        return LoadingDialog.create(requireContext())
    }

    companion object {
        fun newInstance(classId: Int = 0, onlyMine: Int = 0): CircleListFragment {
            val fragment = CircleListFragment()
            val args = Bundle()
            args.putInt("classId", classId)
            args.putInt("onlyMine", onlyMine)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Before the view exists this only stores the id, and onCreate then keeps it because it is no
     * longer -1. For example, setClassId(5) followed by onCreate leaves classId at 5 and ignores
     * the argument. The view != null check also guards the lateinit binding.
     */
    fun setClassId(classId: Int) {
        if (classId != this.classId) {
            adapter.setNewData(null)
            this.classId = classId
            if (view != null) {
                binding.emptyLayout.setErrorType(2)
                reload()
            }
        }
    }

    fun refresh() {
        if (isAdded) {
            reload()
        }
    }

    @Subscribe
    fun onReceiveMessage(event: EventMessage<*>?) {
        // The bus handlers touch only the adapter, never binding, because registration outlives
        // the view.
        if (event == null) return
        when (event.code) {
            202 -> {
                val circleId = event.data as Int
                val item = adapter.getData()?.firstOrNull { it.circleId == circleId }
                if (item != null) {
                    if (event.code == 202) {
                        ++item.commentCount
                    } else {
                        --item.commentCount
                    }
                    adapter.notifyDataSetChanged()
                }
            }
            // an item was deleted
            203 -> {
                // After a delete from this fragment, the row is already removed, so the lookup
                // normally finds no match here and no second row is removed.
                val circleId = event.data as Int
                val index = adapter.getData()?.indexOfFirst { circleId == it.circleId } ?: -1
                if (index != -1) {
                    adapter.remove(index)
                }
            }
            // like state of an item changed
            201 -> {
                val like = event.data as LikeEventMessage
                val item = adapter.getData()?.firstOrNull { it.circleId == like.circleId }
                if (item != null) {
                    item.praiseStatus = like.likeStatus
                    item.praiseCount = like.likeCount
                    adapter.notifyDataSetChanged()
                }
            }
            200 -> {
                // Marks both statuses as 1 on the matching row; when no row matches, nothing
                // changes.
                val circleId = event.data as Int
                val item = adapter.getData()?.firstOrNull { it.circleId == circleId }
                if (item != null) {
                    item.learnStatus = 1
                    item.recordStatus = 1
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        // Keeps any id that setClassId stored before creation.
        if (classId == -1) {
            classId = arguments?.getInt("classId") ?: -1
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view-model call in reload needs the observers attached first, so the order inflate,
        // initView, observeData, reload matters.
        binding = CircleListFragmentBinding.inflate(inflater, container, false)
        initView()
        observeData()
        reload()
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    private fun initView() {
        if (onlyMine == 1) {
            // Load-more is switched on here only for the onlyMine case, but its listener is
            // attached in every case.
            binding.smartLayout.setEnableLoadMore(true)
        }
        binding.smartLayout.setOnRefreshListener { onRefresh() }
        binding.smartLayout.setOnLoadMoreListener { onLoadMore() }
        binding.emptyLayout.setOnLayoutClickListener(::onErrorRetry)
        binding.recyclerView.addItemDecoration(
            DividerItemDecoration(
                requireContext(),
                LinearLayout.VERTICAL,
                DensityUtils.dp(requireContext(), 15f),
                0
            )
        )
        binding.recyclerView.adapter = adapter
        adapter.setOnItemChildClickListener(::onItemChildClick)
        adapter.setOnItemClickListener(this::onItemClick)
    }

    private fun reload() {
        if (classId < 0) {
            return
        }
        cursor = null
        // The results arrive later through the circleList observer, not as a return value.
        viewModel.editCircle(classId, null, onlyMine)
    }

    private fun observeData() {
        // Observers are bound to viewLifecycleOwner, so they are dropped with the view and added
        // again on each onCreateView.
        viewModel.circleList.observe(viewLifecycleOwner, this::onListLoaded)
        viewModel.circleError.observe(viewLifecycleOwner, this::onLoadError)
    }

    private fun onListLoaded(data: ListPage2<CircleItem>) {
        binding.emptyLayout.setErrorType(4)
        binding.smartLayout.finishRefresh()
        // A first page replaces the adapter data, and a later page appends to it. An empty first
        // page clears the list and stops load-more, and an empty later page only stops load-more.
        if (data.firstPage) {
            if (data.records.isEmpty()) {
                adapter.setNewData(null)
                binding.emptyLayout.setErrorType(3)
                binding.smartLayout.finishLoadMoreWithNoMoreData()
            } else {
                adapter.setNewData(data.records)
                binding.smartLayout.setNoMoreData(false)
                binding.smartLayout.finishLoadMore()
            }
        } else {
            if (data.records.isEmpty()) {
                binding.smartLayout.finishLoadMoreWithNoMoreData()
            } else {
                adapter.addData(data.records)
                binding.smartLayout.setNoMoreData(false)
                binding.smartLayout.finishLoadMore()
            }
        }
        // Takes the cursor from the last record, so records ending with circleId 57 give a cursor
        // of "57". An empty page leaves the previous cursor as it was.
        data.records.lastOrNull()?.also {
            cursor = it.circleId.toString()
        }
    }

    private fun onLoadError(error: ApiError) {
        // Shows error type 1 only when no rows are shown, so rows already loaded stay visible
        // after a failed refresh or load-more.
        if (adapter.itemCount <= 0) {
            binding.emptyLayout.setErrorType(1)
        }
        binding.smartLayout.finishRefresh()
        binding.smartLayout.finishLoadMore()
        ToastUtils.show(requireContext(), error.message)
    }

    private fun onRefresh() {
        reload()
    }

    private fun onLoadMore() {
        viewModel.editCircle(classId, cursor, onlyMine)
    }

    private fun onErrorRetry(view: View) {
        // Reloads only from error type 1, the state that onLoadError sets, so taps in other states
        // are ignored.
        if (binding.emptyLayout.errorState == 1) {
            reload()
        }
    }

    private fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, v: View, position: Int) {
        when (v.id) {
            R.id.likeCountTv -> onLikeClick(adapter, position)
            R.id.menuBtn -> showItemMenu(adapter, position)
        }
    }

    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, v: View, position: Int) {
        val bean = adapter.getItem(position) as CircleItem
        CircleDetailActivity.start(requireContext(), bean.circleId)
    }

    fun showItemMenu(adapter: BaseQuickAdapter<Any, BaseViewHolder>, position: Int) {
        val bean = adapter.getItem(position) as CircleItem
        // A userId that does not parse becomes null and never equals bean.userId, so the report
        // branch is taken.
        val userId = UserManager.userId.toIntOrNull()
        ConfirmDialog2(
            requireContext(),
            if (userId == bean.userId) "删除内容" else "举报"
        ) { _ ->
            if (userId == bean.userId) {
                progressDialog.show()
                // Each delete adds a new observer on the LiveData returned by loadItem. Its
                // callback removes the row by its saved position and then posts code 203 so that
                // other listeners drop the item.
                viewModel.loadItem(bean.circleId).observe(viewLifecycleOwner) {
                    ToastUtils.show(requireContext(), "删除成功")
                    progressDialog.dismiss()
                    adapter.remove(position)
                    EventBus.getDefault().post(EventMessage(bean.circleId, 203))
                }
            } else {
                ReportTypeDialog(requireContext(), 1, bean.circleId).show()
            }
        }.show()
    }

    /**
     * Toggles the like locally; for example, status 1 with count 10 becomes status 0 with count 9.
     * The row is not edited here. Instead the posted 201 message reaches onReceiveMessage in this
     * registered fragment, which copies the new status and count onto the matching item.
     */
    fun onLikeClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, position: Int) {
        val bean = adapter.getItem(position) as CircleItem
        var likeStatus = bean.praiseStatus
        var likeCount = bean.praiseCount
        if (likeStatus == 1) {
            likeStatus = 0
            --likeCount
        } else {
            likeStatus = 1
            ++likeCount
        }
        viewModel.markMessagesRead(bean.circleId, likeStatus)
        EventBus.getDefault().post(
            EventMessage(LikeEventMessage(bean.circleId, likeStatus, likeCount), 201)
        )
    }
}
