// Stand-in for the live SDK's online user list (the live-class SDK is not served): the members in the
// room; users joining and leaving are emitted; members put on and taken off the stage.
package com.baijiayun.livecore.viewmodels;

import com.baijiayun.livebase.context.LPError;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.models.imodels.IMediaModel;
import com.baijiayun.livebase.models.imodels.IUserModel;
import com.baijiayun.livecore.models.LPMediaModel;
import com.baijiayun.livecore.models.LPResRoomUserInModel;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class OnlineUserVM {
    private final LiveRoom liveRoom;

    public OnlineUserVM(LiveRoom liveRoom) { this.liveRoom = liveRoom; }

    /** Whether the member is speaking (on the speaker list). */
    public boolean isActiveUser(IUserModel user) {
        for (IMediaModel media : liveRoom.getSpeakQueueVM().getActiveUserList()) {
            if (media.getUser() != null && media.getUser().getUserId().equals(user.getUserId())) return true;
        }
        return false;
    }

    private final List<IUserModel> users = new ArrayList<>();
    private final PublishSubject<LPResRoomUserInModel> userIn = PublishSubject.create();
    private final PublishSubject<IUserModel> userOut = PublishSubject.create();
    private final PublishSubject<LPError> kickOut = PublishSubject.create();
    private final PublishSubject<List<IUserModel>> userList = PublishSubject.create();

    public int getUserCount() { return users.size(); }

    /** The members in the room. */
    public List<IUserModel> getOnlineUserList() { return users; }

    /** The members on stage (speaking). */
    public List<IUserModel> getActiveUserList() {
        List<IUserModel> active = new ArrayList<>();
        for (IMediaModel media : liveRoom.getSpeakQueueVM().getActiveUserList()) {
            if (media.getUser() != null) active.add(media.getUser());
        }
        return active;
    }

    /** Puts a member on stage with microphone and camera on. */
    public void requestAddActiveUser(IUserModel user) {
        liveRoom.getSpeakQueueVM().onMediaPublish(new LPMediaModel(user.getUserId(), user, true, true));
    }

    /** Takes a member off the stage. */
    public void requestRemoveActiveUser(IUserModel user) {
        liveRoom.getSpeakQueueVM().closeOtherSpeak(user.getUserId());
    }

    public IUserModel getUser(int index) { return users.get(index); }

    public void userIn(IUserModel user) {
        users.add(user);
        userIn.onNext(new LPResRoomUserInModel(user));
    }

    public void userOut(IUserModel user) {
        users.remove(user);
        userOut.onNext(user);
    }

    /** Publishes the members known so far. */
    public void loadMoreUser() { userList.onNext(new ArrayList<>(users)); }

    public Observable<List<IUserModel>> getObservableOfOnlineUser() { return userList; }

    public Observable<LPResRoomUserInModel> getObservableOfUserIn() { return userIn; }

    public Observable<IUserModel> getObservableOfUserOut() { return userOut; }

    public Observable<LPError> getObservableOfKickOut() { return kickOut; }
}
