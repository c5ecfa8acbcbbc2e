/*
 * Runs a live-show room screen. RouterViewModel, scoped to this activity, carries the room and its
 * events. onCreate observes those events and opens the matching dialog or panel for each.
 * enterRoom hands this activity to a LiveShowRoomStatusListener. navigateToMain, handleLaunchError
 * and handleLivingError are the public steps that swap the loading pad for the room's panels or
 * for the error pad. Leaving always goes through exitRoom.
 */
package com.baijiayun.liveshow.ui

import android.os.Bundle
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.baijiayun.livebase.base.BaseViewModelFactory
import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.livebase.context.LPError
import com.baijiayun.livebase.models.LPJoinCodeEnterRoomModel
import com.baijiayun.livebase.models.LPSignEnterRoomModel
import com.baijiayun.livebase.widgets.dialog.NoteDialog
import com.baijiayun.livecore.LiveSDK
import com.baijiayun.livecore.context.LiveRoom
import com.baijiayun.livecore.models.httpresponse.LPLiveCardModel
import com.baijiayun.liveshow.ui.card.LiveShowCardPicturePreviewDialog
import com.baijiayun.liveshow.ui.card.LiveShowCardWebViewPreviewDialog
import com.baijiayun.liveshow.ui.chat.LiveShowChatFragment
import com.baijiayun.liveshow.ui.chat.LiveShowMessageSendFragment
import com.baijiayun.liveshow.ui.databinding.BjyShowActivityLiveShowBinding
import com.baijiayun.liveshow.ui.error.LiveShowErrorFragment
import com.baijiayun.liveshow.ui.loading.LoadingPadFragment
import com.baijiayun.liveshow.ui.mainvideopanel.LiveShowVideoFragment
import com.baijiayun.liveshow.ui.ppt.LiveShowPPTFragment
import com.baijiayun.livecore.ppt.PPTView
import com.baijiayun.liveshow.ui.mainvideopanel.StudentVideoMenuDialogFragment
import com.baijiayun.liveshow.ui.toolbox.more.redpacket.LiveShowRedPacketPublishWindow
import com.baijiayun.liveshow.ui.toolbox.more.setting.LiveShowSettingDialogFragment
import com.baijiayun.liveshow.ui.toolbox.more.share.ShareDialogFragment
import com.baijiayun.liveshow.ui.toolbox.reward.dialog.PhoneBindDialog
import com.baijiayun.liveshow.ui.toolbox.reward.dialog.RechargeDialogFragment
import com.baijiayun.liveshow.ui.toolbox.reward.dialog.RewardNavigationDialogFragment
import com.baijiayun.liveshow.ui.toolbox.speak.StudentSpeakMenuDialogFragment
import com.baijiayun.liveshow.ui.user.LiveShowUserFragment
import com.baijiayun.liveuibase.error.ErrorFragmentModel
import com.baijiayun.liveuibase.liveshow.shop.ShopExplainFragment
import com.baijiayun.liveuibase.error.ErrorType
import com.baijiayun.liveuibase.listeners.CallbackManager
import com.baijiayun.liveuibase.listeners.LPRoomListener
import com.baijiayun.liveuibase.viewmodel.RouterViewModel

/**
 * The live-show room. It enters the room given by the "sign" or "code" extra (see
 * LiveShowSDKWithUI), shows the loading pad while the room launches, then the room's panels; launch
 * and living errors show the error pad.
 */
class LiveShowActivity : AppCompatActivity() {
    /**
     * This is set first thing in onCreate, before any view is read.
     */
    lateinit var mBinding: BjyShowActivityLiveShowBinding

    /**
     * The view model is created on first use and kept by this activity's ViewModelProvider, so it
     * outlives a configuration change.
     */
    val routerViewModel: RouterViewModel by lazy {
        ViewModelProvider(this, BaseViewModelFactory { RouterViewModel() })[RouterViewModel::class.java]
    }

    /**
     * It is built around routerViewModel, so reading it first also creates the router.
     */
    val liveShowRoomViewModel: LiveShowRoomViewModel by lazy {
        ViewModelProvider(this, BaseViewModelFactory { LiveShowRoomViewModel(routerViewModel) })[LiveShowRoomViewModel::class.java]
    }

    /**
     * This holds what the error pad shows, and showError fills it before the pad is attached.
     */
    private val errorModel: ErrorFragmentModel by lazy {
        ViewModelProvider(this, BaseViewModelFactory { ErrorFragmentModel() })[ErrorFragmentModel::class.java]
    }

    var loadingFragment: LoadingPadFragment? = null
    private var errorFragment: LiveShowErrorFragment? = null
    private var chatFragment: LiveShowChatFragment? = null
    private var videoFragment: LiveShowVideoFragment? = null
    private var shopExplainFragment: ShopExplainFragment? = null
    private var pptFragment: LiveShowPPTFragment? = null
    /**
     * This is the room from the last enterRoom, quit again on re-entry and on destroy.
     */
    private var liveRoom: LiveRoom? = null
    /** The card the picture preview last showed; its link opens in the web preview. */
    private var previewedCard: LPLiveCardModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = BjyShowActivityLiveShowBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        // Both toast events show the same short toast, and a null value shows nothing.
        routerViewModel.showToastMessage.observe(this) { res ->
            res?.let { Toast.makeText(this, it, Toast.LENGTH_SHORT).show() }
        }
        routerViewModel.actionShowToast.observe(this) { text ->
            text?.let { Toast.makeText(this, it, Toast.LENGTH_SHORT).show() }
        }
        routerViewModel.showPhoneBindDialog.observe(this) { showPhoneBindDialog() }
        routerViewModel.actionLiveGiftSend.observe(this) { gift -> gift?.let { playGiftEffect() } }
        routerViewModel.showRechargeFragment.observe(this) { show -> if (show == true) showRecharge() }
        routerViewModel.actionReEnterRoom.observe(this) { enterRoom() }
        routerViewModel.actionDismissError.observe(this) { removeErrorFragment() }
        routerViewModel.actionKickOut.observe(this) { error ->
            showError(getString(R.string.live_show_kick_out), error?.message ?: "", ErrorType.ERROR_HANDLE_FINISH)
        }
        // The listener gets started != true, so a started class reports false, and a not-started
        // class or a null value reports true.
        routerViewModel.isClassStarted.observe(this) { started ->
            LiveShowCallbackListener.getRoomStateListener()?.onClassStarted(started != true)
        }
        routerViewModel.showSpeakInviteDlg.observe(this) { show -> showSpeakInviteDialog(show == true) }
        routerViewModel.showRedPacketWindow.observe(this) { showRedPacketPublishWindow() }
        routerViewModel.showShareFragment.observe(this) { ShareDialogFragment().show(supportFragmentManager, "share") }
        // This is registered before any dialog opens, so each picture preview records its card as
        // it attaches. A missing or mistyped "cardModel" argument leaves null.
        supportFragmentManager.addFragmentOnAttachListener { _, fragment ->
            if (fragment is LiveShowCardPicturePreviewDialog) previewedCard = fragment.arguments?.getSerializable("cardModel") as? LPLiveCardModel
        }
        // The web preview opens only when show is true and a card has already been previewed.
        routerViewModel.showCardWebViewPreviewDialog.observe(this) { show ->
            previewedCard?.takeIf { show == true }?.let { LiveShowCardWebViewPreviewDialog.newInstance(it).show(supportFragmentManager, "cardWebView") }
        }
        routerViewModel.showStudentVideoMenu.observe(this) { media ->
            media?.let { StudentVideoMenuDialogFragment(routerViewModel, it).show(supportFragmentManager, "videoMenu") }
        }
        // The back icon goes through the dispatcher, so it takes the same exitRoom path as the
        // system back.
        mBinding.backIv.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        // This enabled callback takes every back press, so back never finishes the screen
        // directly.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = exitRoom()
        })
        // The room is entered only after every observer above is in place.
        enterRoom()
    }

    private fun enterRoom() {
        // The error pad is cleared and any previous room quit, so a re-entry from
        // actionReEnterRoom never leaves two rooms open.
        removeErrorFragment()
        liveRoom?.quitRoom()
        // commitNow puts the loading pad in place before the SDK starts entering.
        loadingFragment = LoadingPadFragment.newInstance().also {
            supportFragmentManager.beginTransaction().replace(R.id.full_container, it).commitNow()
        }
        val listener = LiveShowRoomStatusListener(this)
        val sign = intent.getSerializableExtra("sign") as? LPSignEnterRoomModel
        val code = intent.getSerializableExtra("code") as? LPJoinCodeEnterRoomModel
        // sign wins when both extras are present. With neither, liveRoom stays null and the
        // loading pad remains.
        liveRoom = when {
            sign != null -> LiveSDK.enterRoom(this, sign, listener)
            code != null -> LiveSDK.enterRoom(this, code, listener)
            else -> null
        }
        // The router only ever gets a non-null room.
        liveRoom?.let { routerViewModel.liveRoom = it }
    }

    fun navigateToMain() {
        // The AllowingStateLoss commits do not throw when they run after the state is saved.
        loadingFragment?.let { supportFragmentManager.beginTransaction().remove(it).commitNowAllowingStateLoss() }
        loadingFragment = null
        // Each panel is created once. A later call keeps the existing panels, and subscribe runs
        // only with the first chat fragment.
        if (chatFragment == null) {
            chatFragment = LiveShowChatFragment().also {
                supportFragmentManager.beginTransaction().replace(R.id.chatContainer, it).commitNowAllowingStateLoss()
            }
            liveShowRoomViewModel.subscribe()
        }
        if (videoFragment == null) {
            videoFragment = LiveShowVideoFragment.newInstance().also {
                supportFragmentManager.beginTransaction().replace(R.id.mainVideoContainer, it).commitNowAllowingStateLoss()
            }
        }
        // A courseware live show (PPT mode) shows the courseware over the video.
        if (pptFragment == null && isPPTMode(routerViewModel)) {
            // The PPT view is bound to the room and stored on the router before its fragment is
            // committed.
            routerViewModel.ppt = PPTView(this).also { it.attachLiveRoom(routerViewModel.liveRoom) }
            pptFragment = LiveShowPPTFragment().also {
                supportFragmentManager.beginTransaction().replace(R.id.pptContainer, it).commitNowAllowingStateLoss()
            }
        }
        if (shopExplainFragment == null) {
            shopExplainFragment = ShopExplainFragment.newInstance().also {
                supportFragmentManager.beginTransaction().replace(R.id.productExplainContainer, it).commitNowAllowingStateLoss()
            }
        }
        // These listeners are set again on each call, and each replaces the one set before.
        mBinding.featureContainer.openChatRl.setOnClickListener { showMessageSend() }
        mBinding.featureContainer.speakApplyIv.setOnClickListener { showSpeakMenu() }
        mBinding.featureContainer.giftMenuIv.setOnClickListener { showReward() }
        mBinding.featureContainer.likeMenuIv.setOnClickListener { mBinding.featureContainer.heartLayout.addFavor() }
        mBinding.featureContainer.callManageIc.setOnClickListener { LiveShowUserFragment.newInstance().show(supportFragmentManager, "users") }
        mBinding.featureContainer.shopMenuIv.setOnClickListener { showShop() }
        // Only a teacher's tap asks the room to start class, and any other user's tap does
        // nothing.
        mBinding.btnStartClass.setOnClickListener { if (routerViewModel.liveRoom.isTeacher) routerViewModel.liveRoom.requestClassStart() }
    }

    /** The shop that the host app gave (LiveShowSDKWithUI.setShopFragment) opens in the room's shop container. */
    private fun showShop() {
        // Nothing opens when the host app gave no shop. The same fragment instance is placed each
        // time.
        val shop = liveShowShopFragment ?: return
        supportFragmentManager.beginTransaction().replace(R.id.shopContainer, shop).commitNowAllowingStateLoss()
    }

    /** A teacher's red packet publish window, over the room's toolbox layer. */
    private fun showRedPacketPublishWindow() {
        // The guard keeps the router's room from being read before enterRoom has set it.
        if (!routerViewModel.isLiveRoomInitialized) return
        LiveShowRedPacketPublishWindow(this).apply { liveRoom = routerViewModel.liveRoom }
            .show(mBinding.liveShowToolboxWindowLayer)
    }

    /** The reward panel: a tab for the gifts and one for cash, each while the room offers it. */
    private fun showReward() {
        if (!routerViewModel.isLiveRoomInitialized) return
        val tabs = ArrayList<String>()
        if (routerViewModel.giftModels.isNotEmpty()) tabs.add("gift")
        if (routerViewModel.cashModels.isNotEmpty()) tabs.add("cash")
        // For example, gifts with no cash gives ["gift"]. When both lists are empty, no dialog
        // opens.
        if (tabs.isEmpty()) return
        RewardNavigationDialogFragment(tabs, routerViewModel).show(supportFragmentManager, "reward")
    }

    /** A gift's effect plays over the room (unless the settings turned effects off); when it ends the next queued gift's plays. */
    private fun playGiftEffect() {
        if (!routerViewModel.showSpecialEffects) return
        // Each gift adds a new effect view to the container and starts its animation.
        val effectView = com.opensource.svgaplayer.SVGAImageView(this)
        effectView.setCallback(SVGAGiftCallback(this, effectView))
        mBinding.dynamicGiftEffectsContainer.addView(effectView)
        effectView.startAnimation()
    }

    /** A paid reward needs a bound phone; once bound, the reward panel opens again. */
    private fun showPhoneBindDialog() {
        if (!routerViewModel.isLiveRoomInitialized) return
        PhoneBindDialog(this, RewardPhoneBindCallback(this, routerViewModel)).apply {
            setViewModel(routerViewModel.liveRoom.liveShowVM)
        }.show()
    }

    private fun showRecharge() {
        if (!routerViewModel.isLiveRoomInitialized) return
        RechargeDialogFragment(routerViewModel).show(supportFragmentManager, "recharge")
    }

    private var speakInviteDialog: NoteDialog? = null

    /** The teacher's invitation to speak: accepting turns camera and microphone on, refusing answers no. */
    private fun showSpeakInviteDialog(show: Boolean) {
        // Any earlier invite dialog is dismissed first, so at most one shows, and show false only
        // closes it.
        speakInviteDialog?.dismissAllowingStateLoss()
        speakInviteDialog = null
        if (!show) return
        // The activity is captured because inside apply, `this` is the NoteDialog.
        val activity = this
        speakInviteDialog = NoteDialog().apply {
            mainText = activity.getString(R.string.live_show_speak_invite)
            positiveText = activity.getString(R.string.live_show_speak_invite_accept)
            negativeText = activity.getString(R.string.live_show_speak_invite_refuse)
            hideAssistantText = true
            onPositiveClickListener = SpeakInviteAcceptListener(routerViewModel, this@LiveShowActivity)
            onNegativeClickListener = SpeakInviteRejectListener(routerViewModel, this@LiveShowActivity)
        }
        speakInviteDialog?.show(supportFragmentManager, "speakInvite")
    }

    /** A student asks to speak by choosing video or audio in the speak menu. */
    private fun showSpeakMenu() {
        // Taps from anyone but a student do nothing.
        if (routerViewModel.liveRoom.currentUser.type != LPConstants.LPUserType.Student) return
        StudentSpeakMenuDialogFragment(routerViewModel).show(supportFragmentManager, "speakMenu")
    }

    private fun showMessageSend() {
        if (!routerViewModel.isLiveRoomInitialized) return
        val fragment = LiveShowMessageSendFragment.newInstance()
        // The chat VM is handed over before the fragment is shown.
        fragment.setChatVM(routerViewModel.liveRoom.chatVM)
        fragment.show(supportFragmentManager, "messageSend")
    }

    /** The more-menu opens the settings panel, whose share entry asks for the share sheet while the host app offers share channels. */
    fun initShare() {
        mBinding.featureContainer.menuIv.setOnClickListener { LiveShowSettingDialogFragment(routerViewModel).show(supportFragmentManager, "setting") }
    }

    fun handleLaunchError(error: LPError) {
        // A launch error offers to enter again, while a living error (next) offers to reconnect.
        showError(getString(R.string.live_show_enter_room_error), error.message ?: "", ErrorType.ERROR_HANDLE_REENTER)
    }

    fun handleLivingError(error: LPError) {
        showError(getString(R.string.live_show_living_error), error.message ?: "", ErrorType.ERROR_HANDLE_RECONNECT)
    }

    private fun showError(title: String, content: String, handlerWay: ErrorType) {
        // The model is filled before the new pad replaces the old one, so the pad shows this
        // error.
        errorModel.init(title, content, handlerWay, true)
        removeErrorFragment()
        errorFragment = LiveShowErrorFragment().also {
            supportFragmentManager.beginTransaction()
                .replace(R.id.activity_live_room_pad_room_error_container, it).commitNowAllowingStateLoss()
        }
    }

    private fun removeErrorFragment() {
        errorFragment?.let { supportFragmentManager.beginTransaction().remove(it).commitNowAllowingStateLoss() }
        errorFragment = null
    }

    /** Leaving asks the host app's exit listener first, when it has one; else this room's own dialog. */
    private fun exitRoom() {
        // Without a host exit listener, the room's own dialog decides.
        val exitListener = CallbackManager.getInstance().exitListener
        if (exitListener == null) {
            showSelfExitDialog()
            return
        }
        exitListener.onRoomExit(this, object : LPRoomListener.LPRoomExitCallback {
            override fun exit() = finish()
            // Cancelling keeps the room open.
            override fun cancel() {}
        })
    }

    fun showSelfExitDialog() {
        // The dialog has only a confirm button, so dismissing it leaves the user in the room.
        val dialog = NoteDialog()
        dialog.mainText = getString(R.string.live_show_student_exit_hint_content)
        dialog.positiveText = getString(R.string.live_show_exit_hint_confirm)
        dialog.hideAssistantText = true
        dialog.onPositiveClickListener = object : NoteDialog.OnClickListener {
            override fun onClick(dialog: NoteDialog, checked: Boolean?) = finish()
        }
        dialog.show(supportFragmentManager, "exit")
    }

    override fun onDestroy() {
        super.onDestroy()
        liveRoom?.quitRoom()
        // onExited is reported only when the activity is finishing, not when it is recreated.
        if (isFinishing) LiveShowCallbackListener.getRoomStateListener()?.onExited()
    }

    companion object {
        /**
         * This static fragment is set by the host app and read by every room screen's showShop.
         */
        private var liveShowShopFragment: Fragment? = null

        @JvmStatic
        fun setLiveShowShopFragment(fragment: Fragment?) {
            liveShowShopFragment = fragment
        }
    }
}
