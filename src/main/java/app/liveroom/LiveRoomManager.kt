/*
 * Keeps one LiveRoomManager per hosting activity in a companion map and sends each room operation
 * to one of two backends chosen by isBigRoom. A true flag selects a portrait LiveRoomViewModel and
 * a false flag selects a landscape BjyPlaybackPresenter. Each backend is created lazily through a
 * ViewModelProvider scoped to the activity, so the first getter call creates or retrieves it and
 * later calls reuse it. Callers get a manager from getOrCreate, look it up later with getInstance,
 * and call remove to destroy the room and drop the entry. Calling getInstance after remove throws,
 * because the map entry is gone.
 */
package app.liveroom

import android.content.Context
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import live.launch.ViewModelFactory
import app.model3.LessonParam
import app.model3.RoomParam
import app.live.room.BjyPlaybackPresenter
import app.live.room.LiveRoomViewModel
import presenter.BasePlaybackPresenter
import livebase.LiveBaseViewModel
import bh.PlaybackState

class LiveRoomManager(val activity: AppCompatActivity,
                      val isBigRoom:Boolean,
                      val lessonParam: LessonParam,
                      val roomParam: RoomParam) {

    companion object{
        // One manager per hosting context; remove drops the entry from the map
        private val instances:MutableMap<Context,LiveRoomManager?>  = mutableMapOf()
        /**
         * Only the backend selected by isBigRoom is touched, so the other lazy backend is never
         * created.
         */
        private fun createPresenter(f:LiveRoomManager): PlaybackState {
            if(f.isBigRoom)
                return f.getPortraitRoom().getChatViewModel()
            else
                return f.getLandscapeRoom().getViewModel()
        }

        private fun createPortraitViewModel(f:LiveRoomManager):LiveRoomViewModel{
            // The factory lambda runs only if the activity's ViewModelStore holds no
            // LiveRoomViewModel yet. Otherwise the existing instance is returned and the arguments
            // of this manager are ignored.
            return ViewModelProvider(f.activity,ViewModelFactory {
                newPortraitViewModel(f)
            }).get(LiveRoomViewModel::class.java)
        }
        private fun newPortraitViewModel(f:LiveRoomManager): LiveRoomViewModel {
            return LiveRoomViewModel(f.activity,f.lessonParam,f.roomParam)
        }

        private fun createLandscapeViewModel(f:LiveRoomManager):BjyPlaybackPresenter{
            // Same pattern as the portrait case, keyed by the BjyPlaybackPresenter class in the
            // activity's store.
            return ViewModelProvider(f.activity,ViewModelFactory{newLandscapeViewModel(f)}).get(BjyPlaybackPresenter::class.java)
        }

        private fun newLandscapeViewModel(f:LiveRoomManager):BjyPlaybackPresenter{
            return BjyPlaybackPresenter(f.activity,f.lessonParam,f.roomParam)
        }

        fun  getOrCreate(context:AppCompatActivity, isBigRoom: Boolean, lessonParam: LessonParam,roomParam: RoomParam):LiveRoomManager{
            // An entry dropped by remove counts as absent. While an entry exists, the new arguments
            // are ignored.
            if (instances[context]==null){
                // The activity is both the map key and the activity that the manager uses for its
                // ViewModelProviders.
                instances[context]=LiveRoomManager(context,isBigRoom,lessonParam,roomParam)
            }
            return instances[context]!!
        }
        fun remove(context: Context){
            // The room is torn down before the entry is removed, and nothing happens if no manager
            // exists for the context.
            instances[context]?.destroyRoom()
            instances.remove(context)
        }
        fun getInstance(context: Context): LiveRoomManager = instances[context]!!
    }

    /**
     * Kept as Lazy objects so that the backend is built on the first getter call, after
     * construction has finished.
     */
    private val portraitRoom = lazy {
        createPortraitViewModel(this)
    }
    private val landscapeRoom = lazy {
        createLandscapeViewModel(this)
    }
    private val roomConfig = roomParam.roomProvider

    /**
     * Resolved once, on the first getPresenter call, and then cached for the life of this manager.
     */
    private val presenter = lazy {
        createPresenter(this)
    }

    fun destroyRoom(){
        Log.e("baijiayun-live","destroyRoom")
        if(isBigRoom)getPortraitRoom().leaveRoom()
        else getLandscapeRoom().onResume()
    }

    fun enterRoom(){
        // The call goes only to the backend that matches isBigRoom.
        if(isBigRoom) getPortraitRoom().enterRoom()
        else getLandscapeRoom().enterRoom()
    }

    fun getPresenter():PlaybackState{
        return presenter.value
    }

    fun getPortraitRoom():LiveBaseViewModel{
        return portraitRoom.value
    }

    fun getLandscapeRoom():BasePlaybackPresenter{
        return landscapeRoom.value
    }

    /**
     * Shows the slide content in the portrait backend and the general content view in the
     * landscape one.
     */
    fun getRenderView():View{
        if(isBigRoom) return getPortraitRoom().getPptContentView()
        else return getLandscapeRoom().getContentView()
    }

    fun getOverlayView():View{
        if (isBigRoom) return getPortraitRoom().getVideoContentView()
        else return getLandscapeRoom().getVideoView()
    }

    /**
     * The flag is passed to setAspectRatioFill in portrait mode and to setFullScreen in landscape
     * mode.
     */
    fun setAudioEnabled(enable:Boolean){
        if(isBigRoom) getPortraitRoom().setAspectRatioFill(enable)
        else getLandscapeRoom().setFullScreen(enable)
    }
}
