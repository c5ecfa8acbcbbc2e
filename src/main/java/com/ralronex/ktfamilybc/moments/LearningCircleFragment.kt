package com.ralronex.ktfamilybc.moments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.api.BcClass
import app.api.LearnCircleApi
import app.api.UnreadMsgCount
import app.databinding.LearningCircleBinding2
import app.http.ApiClient
import app.http.callback.ApiCallback
import app.http.error.ApiError
import app.rx.scheduler.IoScheduler
import app.rx.scheduler.MainScheduler
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ralronex.ktfamilybc.moments.adapter.CircleClassItemAdapter
import com.weldemex.commonlib.base.bean.BaseEntity
import event.EventMessage
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * 学习圈：全部的圈子和所选班级的圈子两页，点击班级页签再次点击时选择班级；有未读消息时显示提醒。
 * The argument "showTitle" (default true) shows the page's own title.
 */
class LearningCircleFragment : Fragment() {

    private lateinit var binding: LearningCircleBinding2
    private val pages = listOf(CircleListFragment.newInstance(0), CircleListFragment.newInstance(-1))
    private var classes: List<BcClass> = emptyList()
    private var selectedClass: BcClass? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LearningCircleBinding2.inflate(inflater, container, false)
        binding.title.visibility = if (arguments?.getBoolean("showTitle", true) != false) View.VISIBLE else View.GONE
        binding.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun createFragment(position: Int): Fragment = pages[position]
            override fun getItemCount(): Int = pages.size
        }
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) = showTab(position)
        })
        binding.totalTab.setOnClickListener { binding.viewPager.currentItem = 0 }
        binding.tab.setOnClickListener {
            // A second tap on the class page opens the class picker.
            if (binding.viewPager.currentItem == 1) showClassPicker() else binding.viewPager.currentItem = 1
        }
        binding.dialogBackground.setOnClickListener { binding.dialogContainer.visibility = View.GONE }
        binding.avatar.setOnClickListener { startActivity(Intent(context, MineCircleActivity::class.java)) }
        binding.emptyLayout.setOnLayoutClickListener {
            if (binding.emptyLayout.isError()) {
                binding.emptyLayout.setErrorType(2)
                loadClasses()
            }
        }
        binding.refreshLayout.setOnRefreshListener { refresh() }
        showTab(0)
        binding.emptyLayout.setErrorType(2)
        loadClasses()
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        loadUnreadCount()
    }

    private fun showTab(position: Int) {
        binding.totalTab.isSelected = position == 0
        binding.totalTabIndicator.visibility = if (position == 0) View.VISIBLE else View.INVISIBLE
        binding.tab.isSelected = position == 1
        binding.tabIndicator.visibility = if (position == 1) View.VISIBLE else View.INVISIBLE
    }

    private fun refresh() {
        binding.refreshLayout.finishRefresh()
        pages.forEach { it.refresh() }
        loadUnreadCount()
    }

    private fun loadClasses() {
        api().getMyClassrooms()
            .subscribeOn(IoScheduler.io())
            .observeOn(MainScheduler.mainThread())
            .subscribe(object : ApiCallback<BaseEntity<List<BcClass>>> {
                override fun onSuccess(entity: BaseEntity<List<BcClass>>?) {
                    classes = entity?.data ?: emptyList()
                    binding.emptyLayout.setErrorType(4)
                    (classes.find { it.classId == selectedClass?.classId } ?: classes.firstOrNull())?.let { selectClass(it) }
                }

                override fun onError(error: ApiError?) {
                    binding.emptyLayout.setErrorType(1)
                }
            })
    }

    private fun selectClass(bcClass: BcClass) {
        selectedClass = bcClass
        binding.tab.text = bcClass.title
        pages[1].setClassId(bcClass.classId)
    }

    private fun showClassPicker() {
        if (classes.isEmpty()) return
        binding.dialogContainer.visibility = View.VISIBLE
        val adapter = CircleClassItemAdapter(classes, selectedClass?.classId ?: 0)
        binding.recycleView.adapter = adapter
        adapter.setOnItemClickListener { a: BaseQuickAdapter<*, *>, _: View, position: Int ->
            binding.dialogContainer.visibility = View.GONE
            selectClass(a.getItem(position) as BcClass)
        }
    }

    private fun loadUnreadCount() {
        api().getUnReadCount()
            .subscribeOn(IoScheduler.io())
            .observeOn(MainScheduler.mainThread())
            .subscribe(object : ApiCallback<BaseEntity<UnreadMsgCount>> {
                override fun onSuccess(entity: BaseEntity<UnreadMsgCount>?) {
                    val unread = entity?.data
                    if (!isAdded || unread == null || unread.unReadCount <= 0) {
                        if (isAdded) binding.unreadMsgNotice.visibility = View.GONE
                        return
                    }
                    binding.unreadMsgNotice.visibility = View.VISIBLE
                    binding.unreadMsgCount.text = "${unread.unReadCount}条新消息"
                    Glide.with(binding.unreadMsgAvatar).load(unread.unReadUserAvatar).into(binding.unreadMsgAvatar)
                }

                override fun onError(error: ApiError?) {
                }
            })
    }

    /** A moment was published (204): both lists load again. */
    @Subscribe
    fun onReceiveMessage(event: EventMessage<*>) {
        if (event.code == 204) pages.forEach { it.refresh() }
    }

    private fun api(): LearnCircleApi = ApiClient.getInstance().createService(LearnCircleApi::class.java)
}
