/*
 * Shows the live room's online users in a bottom sheet dialog that loads more users page by page,
 * and lets an admin invite, force, cancel or end a student's speaking from each row.
 * OnlineUserViewModel and RouterViewModel are both scoped to the host activity, and the user view
 * model is built from the router's liveRoom. List updates, notify updates and invite timeouts all
 * clear isLoading and redraw the whole list. Scrolling down to the last row sets isLoading, asks
 * for the next page and adds a loading footer row until one of those observers fires. The adapter
 * is created lazily in onViewCreated, after the binding exists, because its init block registers a
 * scroll listener on binding.recyclerView.
 */
package com.baijiayun.liveshow.ui.user

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.baijiayun.bjyutils.drawable.DrawableBuilder
import com.baijiayun.bjyutils.kt.getDp
import com.baijiayun.bjyutils.kt.getEncodePhoneNumber
import com.baijiayun.bjyutils.screen.DisplayUtils
import com.baijiayun.glide.Glide
import com.baijiayun.glide.load.resource.bitmap.CircleCrop
import com.baijiayun.glide.request.RequestOptions
import com.baijiayun.livebase.base.BaseDialogFragment2
import com.baijiayun.livebase.base.BaseViewModelFactory
import com.baijiayun.livebase.context.LPConstants.LPEndType
import com.baijiayun.livebase.context.LPConstants.LPUserType
import com.baijiayun.livebase.models.LPUserModel
import com.baijiayun.livebase.models.imodels.IUserModel
import com.baijiayun.livebase.utils.ThemeDataUtil
import com.baijiayun.livebase.widgets.view.RoundImageView
import com.baijiayun.liveshow.ui.R
import com.baijiayun.liveshow.ui.databinding.BjyShowFragmentPadUserListBinding
import com.baijiayun.liveshow.ui.databinding.BjyShowLayoutItemUserBinding
import com.baijiayun.liveuibase.databinding.BjyItemOnlineUserLoadmoreBinding
import com.baijiayun.liveuibase.user.OnlineUserViewModel
import com.baijiayun.liveuibase.utils.ColorUtil
import com.baijiayun.liveuibase.utils.LinearLayoutWrapManager
import com.baijiayun.liveuibase.utils.isAdmin
import com.baijiayun.liveuibase.utils.isGroupAuthInParentRoom
import com.baijiayun.liveuibase.viewmodel.RouterViewModel

/**
 * Dialog fragment whose layout comes from BjyShowFragmentPadUserListBinding; the list rows come
 * from the inner OnlineUserAdapter.
 */
class LiveShowUserFragment : BaseDialogFragment2<BjyShowFragmentPadUserListBinding>() {

    companion object {
        /**
         * Always attaches an empty Bundle, so arguments is non-null but carries no data.
         */
        fun newInstance(): LiveShowUserFragment = LiveShowUserFragment().apply { arguments = Bundle() }
        /**
         * View type values returned by getItemViewType and checked in onCreateViewHolder: user
         * rows, and the single loading footer row.
         */
        private const val VIEW_TYPE_USER = 0
        private const val VIEW_TYPE_LOADING = 1
    }

    /**
     * Lazy, so its init block runs on first use in onViewCreated, when binding.recyclerView
     * already exists.
     */
    private val onlineUserAdapter by lazy {
        OnlineUserAdapter()
    }
    /**
     * Keyed to the activity, so fragments of the same activity share one instance; the factory
     * runs only when no instance exists yet. activity!! throws if the fragment is not attached.
     */
    private val onlineUserViewModel by lazy {
        ViewModelProvider(activity!!, BaseViewModelFactory {
            OnlineUserViewModel(routerViewModel.liveRoom)
        })[OnlineUserViewModel::class.java]
    }

    /**
     * Activity-scoped like the user view model; onlineUserViewModel's factory reads liveRoom from
     * it.
     */
    private val routerViewModel by lazy {
        ViewModelProvider(activity!!, BaseViewModelFactory { RouterViewModel() })[RouterViewModel::class.java]
    }

    /**
     * Set by the scroll listener when a page request starts and cleared by the three observers;
     * while true the adapter reports one extra row for the loading footer.
     */
    private var isLoading = false

    /**
     * Full-width sheet pinned to the bottom with no background dimming; height is two thirds of
     * the screen, e.g. a 1920 px tall screen gives (1920 * 0.667).toInt() = 1280 px.
     */
    override fun generateWindowParams(): WindowManager.LayoutParams? {
        return super.generateWindowParams()?.apply {
            windowAnimations = R.style.BJYShowLiveBaseSendMsgDialogAnim
            dimAmount = 0f
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = (DisplayUtils.getScreenHeightPixels(binding.root.context) * 0.667f).toInt()
            gravity = Gravity.BOTTOM
        }
    }


    /**
     * The window background is set here, once the dialog window exists: a theme-coloured rectangle
     * with 16 dp rounded top corners.
     */
    override fun onStart() {
        super.onStart()
        dialog?.window?.setBackgroundDrawable(
            DrawableBuilder()
                .rectangle()
                .solidColor(
                    ThemeDataUtil.getColorFromThemeConfigByAttrId(
                        context,
                        com.baijiayun.liveuibase.R.attr.base_theme_window_bg_color
                    )
                )
                .topLeftRadius(16.getDp())
                .topRightRadius(16.getDp())
                .build()
        )
    }

    override fun initViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): BjyShowFragmentPadUserListBinding {
        return BjyShowFragmentPadUserListBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers use the fragment as lifecycle owner; each update redraws every row and, by
        // clearing isLoading, drops the footer.
        onlineUserViewModel.onlineUserList.observe(this) {
            isLoading = false
            onlineUserAdapter.notifyDataSetChanged()
        }

        onlineUserViewModel.notifyUserList.observe(this) {
            isLoading = false
            onlineUserAdapter.notifyDataSetChanged()
        }

        binding.recyclerView.layoutManager = LinearLayoutWrapManager(context)
        binding.recyclerView.adapter = onlineUserAdapter
        // dismissAllowingStateLoss avoids an exception if the close tap lands after the state has
        // been saved.
        binding.closeIv.setOnClickListener {
            dismissAllowingStateLoss()
        }

        // timeOutStart is also posted by the invite and cancel clicks below, so this redraw
        // refreshes the invite button labels.
        routerViewModel.timeOutStart.observe(this) {
            isLoading = false
            onlineUserAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Rows come straight from onlineUserViewModel by index; the fragment's isLoading decides
     * whether a footer row follows them.
     */
    inner class OnlineUserAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        //当前总的条目数
        private var totalItemCount = 0

        /**
         * 当前最后一个显示的条目的下标
         */
        private var lastVisibleItem = 0

        /**
         * Stays null unless setOnItemClickListener is called, in which case row taps are ignored.
         */
        private var onItemClickListener: OnItemClickListener? = null

        /**
         * When the view model returns null for an index, a placeholder user with userId and number
         * "0" is returned, so binding never deals with null.
         */
        private fun getUser(index: Int): IUserModel = onlineUserViewModel.getUser(index) ?: LPUserModel().apply {
            userId = "0"
            number = userId
        }

        init {
            binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)

                    // Only downward scrolls can trigger a load; upward scrolls and layout passes
                    // with dy of 0 are ignored.
                    if (dy > 0) {
                        val layoutManager = recyclerView.layoutManager as LinearLayoutWrapManager
                        totalItemCount = layoutManager.itemCount
                        //获取当前显示的最后一个条目的下标，滑到底部时加载更多
                        lastVisibleItem = layoutManager.findLastVisibleItemPosition()
                        // Compares against the adapter's own itemCount. With 20 users, itemCount
                        // is 20; when row 19 becomes visible, loadMore runs and itemCount becomes
                        // 21, so the footer sits at index 20. The isLoading check stops repeat
                        // requests while that page is pending.
                        if (!isLoading && lastVisibleItem == itemCount - 1) {
                            isLoading = true
                            onlineUserViewModel.loadMore()
                            notifyDataSetChanged()
                        }
                    }
                }
            })
        }

        /**
         * The user count, plus one while a page is loading.
         */
        override fun getItemCount(): Int = if (isLoading) onlineUserViewModel.count + 1 else onlineUserViewModel.count

        override fun getItemViewType(position: Int): Int {
            // Only the last position, and only while loading, is the footer.
            return if (isLoading && position == itemCount - 1) {
                VIEW_TYPE_LOADING
            } else {
                VIEW_TYPE_USER
            }
        }

        /**
         * The footer gets -1; user rows hash their number, so two numbers with the same hash share
         * an id.
         */
        override fun getItemId(position: Int): Long {
            return if (isLoading && position == itemCount - 1) {
                -1
            } else {
                getUser(position).number.hashCode().toLong()
            }
        }

        /**
         * Every view property is set on each bind, because recycled holders keep whatever the
         * previous user left on them.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is LoadingViewHolder) {
                holder.progressBar.isIndeterminate = true
            } else if (holder is OnlineUserViewHolder) {
                val item = getUser(position)
                // An avatar value starting with "//" has "https:" prepended, so Glide gets a full
                // scheme; any other value is loaded as is.
                val avatar =
                    if (item.avatar.startsWith("//")) "https:" + item.avatar else item.avatar
                Glide.with(holder.userAvatarIv).load(avatar).apply(RequestOptions.bitmapTransform(CircleCrop()))
                    .into(holder.userAvatarIv)
                holder.userName.text = item.name.getEncodePhoneNumber()
                // For the viewing user, the speaking indicator follows the local recorder's
                // publishing state; for everyone else it comes from onlineUserVM.isActiveUser.
                if (routerViewModel.liveRoom.currentUser.userId == item.userId) {
                    holder.speakStateTextView.visibility =
                        if (routerViewModel.liveRoom.recorder.isPublishing) View.VISIBLE else View.GONE
                } else {
                    holder.speakStateTextView.visibility =
                        if (routerViewModel.liveRoom.onlineUserVM.isActiveUser(item)) View.VISIBLE else View.GONE
                }
                // Android, iOS and PC_H5 get their own icons; every other end type falls back to
                // the PC icon.
                holder.deviceTypeIv.setImageResource(
                    when (item.endType) {
                        LPEndType.Android -> R.drawable.bjy_show_ic_end_type_android
                        LPEndType.iOS -> R.drawable.bjy_show_ic_end_type_ios
                        LPEndType.PC_H5 -> R.drawable.bjy_show_ic_end_type_h5
                        else -> R.drawable.bjy_show_ic_end_type_pc
                    }
                )
                // Resets the circle to white because the Assistant branch below recolours it, and
                // a recycled holder would otherwise keep that colour.
                holder.userAvatarIv.setCircleBackgroundColor(Color.WHITE)
                // Branch order matters: the current-user check comes first, so a teacher or
                // assistant looking at their own row sees the "me" badge, not a role badge.
                when {
                    item.userId == routerViewModel.liveRoom.currentUser.userId -> {
                        holder.roleTextView.text = getString(R.string.bjy_show_me)
                        holder.roleTextView.visibility = View.VISIBLE
                        holder.roleTextView.background = (
                                DrawableBuilder().rectangle().cornerRadius(
                                    20.getDp()
                                ).solidColor(Color.parseColor("#99FF9F00"))
                                ).build()
                    }
                    item.type == LPUserType.Teacher -> {
                        holder.roleTextView.visibility = View.VISIBLE
                        // A non-empty custom teacher label from the room wins; otherwise the
                        // default string resource is used.
                        holder.roleTextView.text =
                            if (TextUtils.isEmpty(routerViewModel.liveRoom.customizeTeacherLabel)) context?.resources?.getString(
                                com.baijiayun.liveuibase.R.string.live_teacher
                            ) else routerViewModel.liveRoom.customizeTeacherLabel
                        holder.roleTextView.background = (
                                DrawableBuilder().rectangle().cornerRadius(
                                    10.getDp()
                                ).solidColor(Color.parseColor("#FF53D6F4"))
                                ).build()
                    }
                    item.type == LPUserType.Assistant -> {
                        // The assistant's avatar background colour is derived from their number
                        // through ColorUtil and HSVToColor, so a given number always gives the
                        // same colour.
                        val colorNum = ColorUtil.getColor(item.number)
                        val userAvatarColor = Color.HSVToColor(colorNum)
                        holder.userAvatarIv.setCircleBackgroundColor(userAvatarColor)
                        holder.roleTextView.visibility = View.VISIBLE
                        holder.roleTextView.text =
                            if (TextUtils.isEmpty(routerViewModel.liveRoom.customizeAssistantLabel)) context?.resources?.getString(
                                com.baijiayun.liveuibase.R.string.live_assistant
                            ) else routerViewModel.liveRoom.customizeAssistantLabel
                        holder.roleTextView.background = DrawableBuilder().build()
                        holder.roleTextView.background = (
                                DrawableBuilder().rectangle().cornerRadius(
                                    10.getDp()
                                ).solidColor(Color.parseColor("#CCFF286C"))
                                ).build()
                    }
                    else -> {
                        // Students and other types get no badge; hiding it clears any badge left
                        // by a recycled holder.
                        holder.roleTextView.visibility = View.GONE
                    }
                }

                // The invite button shows only if every condition holds: class started, the room
                // allows student raising, not a push or mock live, the viewer is an admin outside
                // a group-auth parent room, and the row is a Student.
                val canOperate = routerViewModel.liveRoom.isClassStarted
                        && routerViewModel.liveRoom.hasStudentRaise()
                        && !routerViewModel.liveRoom.roomInfo.isPushLive
                        && !routerViewModel.liveRoom.roomInfo.isMockLive
                        && isAdmin(routerViewModel.liveRoom)
                        && !isGroupAuthInParentRoom(routerViewModel.liveRoom)
                        && item.type == LPUserType.Student

                holder.speakInviteTextView.visibility = if (canOperate) View.VISIBLE else View.GONE
                // Starts white and turns red only in the "end speak" branches; this reset stops a
                // recycled red label from leaking onto another row.
                holder.speakInviteTextView.setTextColor(
                    ContextCompat.getColor(
                        holder.speakInviteTextView.context,
                        com.baijiayun.liveuibase.R.color.base_white
                    )
                )
                // With inviteSpeakType 1, a user whose audio or video is on gets "end speak",
                // otherwise "force speak". In any other mode the order is: media on gives "end
                // speak", a pending invite in invitingUserIds gives "cancel", and otherwise
                // "invite".
                holder.speakInviteTextView.text = if (routerViewModel.liveRoom.partnerConfig.inviteSpeakType == 1) {
                    val media = routerViewModel.liveRoom.player.chmUserMediaModel[item.userId]
                    if (media?.videoOn == true || media?.audioOn == true) {
                        holder.speakInviteTextView.setTextColor(
                            ContextCompat.getColor(
                                holder.speakInviteTextView.context,
                                com.baijiayun.liveuibase.R.color.live_pad_red
                            )
                        )
                        getString(com.baijiayun.liveuibase.R.string.live_end_speak)
                    } else {
                        getString(com.baijiayun.liveuibase.R.string.live_force_speak)
                    }
                } else {
                    val media = routerViewModel.liveRoom.player.chmUserMediaModel[item.userId]
                    if (media?.audioOn == true || media?.videoOn == true) {
                        holder.speakInviteTextView.setTextColor(
                            ContextCompat.getColor(
                                holder.speakInviteTextView.context,
                                com.baijiayun.liveuibase.R.color.live_pad_red
                            )
                        )
                        getString(com.baijiayun.liveuibase.R.string.live_end_speak)

                    } else {
                        if (routerViewModel.invitingUserIds.contains(item.userId)) {
                            getString(com.baijiayun.liveuibase.R.string.live_invite_cancel)
                        } else {
                            getString(com.baijiayun.liveuibase.R.string.live_invite_speak)
                        }
                    }
                }
                // The label set above also acts as the state: the click picks its action by
                // matching the current text against the same string resources, and text matching
                // none of them does nothing.
                holder.speakInviteTextView.setOnClickListener {
                    when (holder.speakInviteTextView.text) {
                        getString(com.baijiayun.liveuibase.R.string.live_force_speak) -> {
                            // While the room is broadcasting, force and invite only post a toast
                            // to the router view model.
                            if (routerViewModel.liveRoom.isBroadcasting) {
                                routerViewModel.actionShowToast.value =
                                    getString(com.baijiayun.liveuibase.R.string.bjy_live_broadcast_operate_tip)
                            } else {
                                routerViewModel.liveRoom.speakQueueVM.controlRemoteUser(item.userId, true, true)
                            }
                        }
                        getString(com.baijiayun.liveuibase.R.string.live_invite_speak) -> {
                            if (routerViewModel.liveRoom.isBroadcasting) {
                                routerViewModel.actionShowToast.value =
                                    getString(com.baijiayun.liveuibase.R.string.bjy_live_broadcast_operate_tip)
                            } else {
                                // The invite is recorded and timeOutStart posted only if
                                // sendSpeakInviteReq returns true; the observer in onViewCreated
                                // then redraws, turning the label into "cancel".
                                if (routerViewModel.liveRoom.speakQueueVM.sendSpeakInviteReq(item.userId, true)) {
                                    routerViewModel.invitingUserIds.add(item.userId)
                                    routerViewModel.timeOutStart.value = Pair(item.userId, true)
                                }
                            }
                        }
                        getString(com.baijiayun.liveuibase.R.string.live_invite_cancel) -> {
                            // Cancelling skips the broadcasting check; a successful send removes
                            // the pending id and posts timeOutStart with false.
                            if (routerViewModel.liveRoom.speakQueueVM.sendSpeakInviteReq(item.userId, false)) {
                                routerViewModel.invitingUserIds.remove(item.userId)
                                routerViewModel.timeOutStart.value = Pair(item.userId, false)
                            }
                        }
                        getString(com.baijiayun.liveuibase.R.string.live_end_speak) -> {
                            routerViewModel.liveRoom.speakQueueVM.closeOtherSpeak(item.userId)
                        }
                    }
                }

                // The position captured at bind time is passed on, so it can be stale if rows move
                // without this row being rebound.
                holder.itemView.setOnClickListener {
                    onItemClickListener?.onItemClick(holder.itemView, position)
                }
            }
        }

        /**
         * The footer row inflates the shared load-more layout; every other type inflates the user
         * row layout.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return if (viewType == VIEW_TYPE_LOADING) {
                LoadingViewHolder(BjyItemOnlineUserLoadmoreBinding.inflate(layoutInflater, parent, false).root)
            } else {
                OnlineUserViewHolder(BjyShowLayoutItemUserBinding.inflate(layoutInflater, parent, false).root)
            }
        }

        fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
            this.onItemClickListener = onItemClickListener
        }
    }

    /**
     * Callback for taps on a whole user row, receiving the row view and its adapter position.
     */
    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
    }

    /**
     * Looks up every row child once at creation, so onBindViewHolder can set them without
     * searching the view tree.
     */
    class OnlineUserViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val userAvatarIv: RoundImageView = itemView.findViewById(R.id.user_avatar_iv)
        val userName: TextView = itemView.findViewById(R.id.user_name_tv)
        val roleTextView: TextView = itemView.findViewById(R.id.user_role_tv)
        val speakStateTextView: TextView = itemView.findViewById(R.id.speak_state_tv)
        val deviceTypeIv: ImageView = itemView.findViewById(R.id.end_type_iv)
        val speakInviteTextView: TextView = itemView.findViewById(R.id.speak_invite_tv)
    }

    /**
     * Holds only the progress bar, which onBindViewHolder sets to indeterminate.
     */
    class LoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var progressBar: ProgressBar = itemView.findViewById(com.baijiayun.liveuibase.R.id.item_online_user_progress)
    }
}
