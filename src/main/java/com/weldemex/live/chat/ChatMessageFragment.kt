/*
 * Shows a chat message list backed by a shared presenter from LiveRoomManager, and in live rooms
 * an input bar for text, emoji and two fixed stickers. The presenter's LiveData streams push list
 * changes to ChatMessageAdapter and trigger picture previews, save dialogs and image saving. Three
 * list observers are registered with observeForever in subscribe and must be removed in
 * onDestroyView; the rest follow the view lifecycle. Saving runs on an IO scheduler, writes a GIF
 * copy or a JPEG into app storage, registers it with MediaStore, then toasts the path on the main
 * thread.
 */
package com.weldemex.live.chat

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.liveroom.LiveRoomManager
import bh.PlaybackState
import com.weldemex.live.base.BaseDialogFragment
import com.weldemex.live.chat.preview.ChatPictureViewFragment
import com.weldemex.live.chat.preview.ChatSavePicDialogFragment
import com.baijiayun.liveuibase.utils.LinearLayoutWrapManager
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import ui.loading.LoadingDialog
import app.util.ToastUtils
import sg.ImageInfo
import sg.PictureViewListener
import sg.SavePicDialogListener
import app.rx.scheduler.IoScheduler
import app.binding.BjyFragmentChatMessageBinding
import app.reactive.ApiCall
import app.rx.scheduler.MainScheduler
import zg.DateFormatter
import io.reactivex.disposables.Disposable
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

class ChatMessageFragment : Fragment() {

    companion object {
        private const val MESSAGE_MODE_ZERO = 0
        private const val MESSAGE_MODE_ONE = 1
        private const val ARG_IS_LIVE_ROOM = "arg_is_live_room"

        /**
         * The flag is kept in the arguments Bundle so it is still there when the system recreates
         * the fragment.
         */
        fun newInstance(isLiveRoom: Boolean): ChatMessageFragment {
            val args = Bundle()
            args.putBoolean(ARG_IS_LIVE_ROOM, isLiveRoom)
            val fragment = ChatMessageFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private var isLiveRoom = false
    /**
     * Created on first use because requireContext() throws until the fragment is attached.
     */
    private val chatComponent: LiveRoomManager by lazy {
        LiveRoomManager.getInstance(requireContext())
    }

    private val chatViewModel: PlaybackState by lazy {
        chatComponent.getPresenter()
    }

    val binding: BjyFragmentChatMessageBinding by lazy {
        BjyFragmentChatMessageBinding.inflate(layoutInflater)
    }

    val adapter: ChatMessageAdapter by lazy {
        ChatMessageAdapter(
            requireContext(),
            chatViewModel
        )
    }

    private var disposable: Disposable? = null

    /**
     * Worked case: with getCount() at 50, a last visible position of 48 or more keeps following
     * the list; at 40 the reminder is shown instead. A message sent by this user always scrolls to
     * the bottom.
     */
    val notifyItemInsertObserver: Observer<Int> by lazy {
        Observer {
            // Follow new messages unless the user has scrolled away from the bottom
            val lockPosition = when (chatViewModel.lastSender) {
                PlaybackState.Sender.Me -> true
                else -> {
                    val layoutManager =
                        binding.chatRecyclerView.layoutManager as LinearLayoutManager
                    layoutManager.findLastVisibleItemPosition() >= chatViewModel.getCount() - 2
                }
            }
            // Reset so that only the insert caused by the user's own send counts as theirs, and
            // later inserts go back to the scroll-position test.
            chatViewModel.lastSender = PlaybackState.Sender.None
            // The stream must not emit null, because the !! throws on it.
            adapter.notifyItemInserted(it!!)
            if (lockPosition) {
                scrollToBottom()
            } else {
                showMessageReminder(true)
            }
        }
    }

    val notifyItemChangeObserver by lazy {
        Observer<Int> {
            adapter.notifyItemChanged(it!!)
        }
    }

    val notifyDataSetChangeObserver: Observer<Unit> by lazy {
        Observer {
            adapter.notifyDataSetChanged()
            scrollToBottom()
        }
    }

    /**
     * With LinearLayoutWrapManager, which subscribe installs, the list jumps to the last item with
     * its top at offset 0. Any other layout manager smooth-scrolls instead. The reminder is hidden
     * even when the list is empty.
     */
    fun scrollToBottom() {
        if (adapter.itemCount > 0) {
            val layoutManager = binding.chatRecyclerView.layoutManager
            if (layoutManager is LinearLayoutWrapManager) {
                layoutManager.scrollToPositionWithOffset(adapter.itemCount - 1, 0)
            } else {
                binding.chatRecyclerView.smoothScrollToPosition(adapter.itemCount - 1)
            }
        }
        showMessageReminder(false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return binding.root
    }

    /**
     * These three observers use observeForever, so they are not tied to the view lifecycle.
     * Without this removal they would keep calling into the old binding and adapter after the view
     * is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        chatViewModel.notifyItemChange.removeObserver(notifyItemChangeObserver)
        chatViewModel.notifyItemInsert.removeObserver(notifyItemInsertObserver)
        chatViewModel.notifyDataSetChange.removeObserver(notifyDataSetChangeObserver)
        // Stops any save still in progress so that onImageSaved does not run after the view is
        // destroyed.
        disposable?.dispose()
    }

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isLiveRoom = arguments?.getBoolean(ARG_IS_LIVE_ROOM) ?: false
        // The input bar is shown only in the live room and is GONE otherwise.
        binding.chatInputBar.root.visibility = if (isLiveRoom) {
            View.VISIBLE
        } else {
            View.GONE
        }
        binding.newMessageReminder.setOnClickListener {
            scrollToBottom()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        // Tapping the text field asks the presenter to open the send screen with
        // MESSAGE_MODE_ZERO, and the emoji button asks with MESSAGE_MODE_ONE. Each click handler
        // does its action first and then reports the click to SensorsData.
        binding.chatInputBar.chatEt.setOnClickListener {
            chatViewModel.actionShowSendMessageFragment.setValue(MESSAGE_MODE_ZERO)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        binding.chatInputBar.sendEmoji.setOnClickListener {
            chatViewModel.actionShowSendMessageFragment.setValue(
                MESSAGE_MODE_ONE
            )
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        binding.chatInputBar.sendEmojiOne.setOnClickListener {
            chatViewModel.sendSticker("[1]")
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        binding.chatInputBar.sendEmojiTwo.setOnClickListener {
            chatViewModel.sendSticker("[2]")
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        subscribe()
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }

    /**
     * The layout manager and adapter are attached before any observer is registered, so the first
     * notification already reaches an attached adapter.
     */
    private fun subscribe() {
        binding.chatRecyclerView.layoutManager = LinearLayoutWrapManager(context)
        binding.chatRecyclerView.adapter = adapter
        chatViewModel.notifyDataSetChange.observeForever(notifyDataSetChangeObserver)
        chatViewModel.notifyItemChange.observeForever(notifyItemChangeObserver)
        chatViewModel.notifyItemInsert.observeForever(notifyItemInsertObserver)
        chatViewModel.notifyForbidChat.observe(viewLifecycleOwner, Observer {
            it?.let { it1 ->
                showForbidChatState(it1)
            }
        })
        chatViewModel.showBigChatPicture.observe(viewLifecycleOwner, Observer {
            showBigChatPic(
                it!!
            )
        })
        chatViewModel.showMessageReminder.observe(
            viewLifecycleOwner, Observer {
                showMessageReminder(
                    it!!
                )
            }
        )
        chatViewModel.sendPictureMessage.observe(
            viewLifecycleOwner, Observer {
                it?.let { it1 ->
                    chatViewModel.sendImageMessage(it1)
                }
            }
        )
        chatViewModel.showSavePicDialog.observe(viewLifecycleOwner, Observer {
            it?.let { it1 -> showSavePicDialog(it1) }
        })
        chatViewModel.savePicture.observe(viewLifecycleOwner, Observer {
            it?.let { it1 -> saveImage(it1) }
        })
        // Applies the current isForbidden value right away instead of waiting for the next
        // notifyForbidChat emission.
        showForbidChatState(chatViewModel.isForbidden)
    }

    fun showBigChatPic(picture: String) {
        val dialogFragment = ChatPictureViewFragment.newInstance(picture)
        dialogFragment.listener = PictureViewListener(chatViewModel)
        showDialogFragment(dialogFragment)
    }

    fun showSavePicDialog(info: ImageInfo) {
        val dialogFragment = ChatSavePicDialogFragment()
        dialogFragment.setListener(SavePicDialogListener(info, chatViewModel))
        showDialogFragment(dialogFragment)
    }

    /**
     * Does nothing once the activity is null, finishing or destroyed, because showing a dialog
     * then would fail. The tag is the dialog's simple class name, so an open dialog of the same
     * class is dismissed first and at most one of each class is shown at a time.
     */
    fun showDialogFragment(dialogFragment: BaseDialogFragment) {
        if (isActivityFinish()) return
        dismissExistingDialog(dialogFragment)
        dialogFragment.show(childFragmentManager, dialogFragment.javaClass.simpleName)
    }

    fun dismissExistingDialog(dialogFragment: BaseDialogFragment) {
        val fragment = childFragmentManager.findFragmentByTag(dialogFragment.javaClass.simpleName)
        if (fragment is BaseDialogFragment) {
            val dialog = fragment
            // dismissAllowingStateLoss lets the dismissal go through even after the state has been
            // saved.
            dialog.dismissAllowingStateLoss()
        }
    }

    /**
     * The activity is null whenever the fragment is not attached.
     */
    fun isActivityFinish(): Boolean {
        val activity = activity
        return null == activity || activity.isFinishing || activity.isDestroyed
    }

    /**
     * Disposing the previous subscription cancels an unfinished save, so only the latest request
     * reports back. just(1) emits once: the map runs on the IO scheduler and the result is handled
     * on the main scheduler. A failure only prints its stack trace.
     */
    fun saveImage(info: ImageInfo) {
        disposable?.dispose()
        disposable =
            ApiCall.just(1).observeOn(IoScheduler.io())
                .map { integer: Int? -> saveImageToFile(info, integer!!) }
                .observeOn(MainScheduler.main())
                .subscribe({ file: File -> onImageSaved(file) }, { e: Throwable -> e.printStackTrace() })
    }

    private fun saveImageToFile(info: ImageInfo, integer: Int): File {
        // Only the last folder level is created, and the folder lives under the app's external
        // files directory.
        val folder = File(requireContext().getExternalFilesDir(""), "bjhl_lp_image")
        if (!folder.exists()) {
            folder.mkdir()
        }
        // The name is the current time in milliseconds plus ".gif" or ".jpg", for example
        // "<millis>.jpg".
        val fileName = System.currentTimeMillis().toString() + if (info.isGif()) ".gif" else ".jpg"
        val file = File(folder, fileName)
        if (info.isGif()) {
            // submit().get() blocks until Glide has the file, which is why this runs on the IO
            // scheduler. The downloaded file is then copied to the target by passing both files to
            // DateFormatter.copy.
            val source: File = com.bumptech.glide.Glide.with(requireContext()).asFile()
                .load(info.getUrl()).submit().get()
            DateFormatter.copy(source, file)
        } else {
            try {
                // Null bytes give length 0. The image is saved as JPEG at quality 100, whatever
                // format it was in.
                val bitmap =
                    BitmapFactory.decodeByteArray(info.getBytes(), 0, info.getBytes()?.size ?: 0)
                FileOutputStream(file).use { out ->
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
                    out.flush()
                }
            } catch (e: IOException) {
                e.printStackTrace()
                // Rethrowing sends the error to the subscriber's error handler, so no success
                // toast appears.
                throw e
            }
        }
        try {
            val context = context
            // Also adds the saved file to the device's image collection. A FileNotFoundException
            // here is only logged, and the file is still returned.
            MediaStore.Images.Media.insertImage(
                context?.contentResolver,
                file.absolutePath,
                fileName,
                null
            )
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }
        return file
    }

    private fun onImageSaved(file: File) {
        showToastMessage("图片保存在" + file.absolutePath)
    }

    /**
     * An empty or null message shows nothing. The activity is checked again inside runOnUiThread
     * because it may finish before the posted block runs.
     */
    private fun showToastMessage(message: String?) {
        if (TextUtils.isEmpty(message)) {
            return
        }
        val activity = activity
        activity?.runOnUiThread {
            if (!activity.isFinishing && !activity.isDestroyed) {
                ToastUtils.show(activity, message)
            }
        }
    }

    fun showMessageReminder(isVisible: Boolean) {
    }

    fun showForbidChatState(forbidChat: Boolean) {
    }

    /**
     * This override and the next two only forward lifecycle and visibility changes to the
     * SensorsData fragment tracker, after calling super.
     */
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
}
