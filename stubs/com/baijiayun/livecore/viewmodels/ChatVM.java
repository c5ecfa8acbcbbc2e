// Stand-in for the live SDK's chat engine (the live-class SDK is not served): keeps the room's
// messages; a sent message is stored as the current user's and emitted to the observers.
package com.baijiayun.livecore.viewmodels;

import android.graphics.BitmapFactory;
import android.net.Uri;

import com.baijiayun.livebase.models.LPExpressionModel;
import com.baijiayun.livebase.models.imodels.IUserModel;
import com.baijiayun.livebase.utils.LPChatMessageParser;
import com.baijiayun.livecore.models.LPRoomForbidChatResult;
import com.baijiayun.livecore.models.LPUploadingImageModel;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.models.LPMessageModel;
import com.baijiayun.livecore.models.imodels.IMessageModel;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class ChatVM {
    private final LiveRoom liveRoom;
    private final List<IMessageModel> messages = new ArrayList<>();
    private final List<LPExpressionModel> expressions = new ArrayList<>();
    private final PublishSubject<IMessageModel> receive = PublishSubject.create();
    private final PublishSubject<List<IMessageModel>> dataChange = PublishSubject.create();
    private final PublishSubject<Boolean> selfChatForbid = PublishSubject.create();
    private final PublishSubject<LPRoomForbidChatResult> forbidAllChat = PublishSubject.create();
    private boolean chatForbidden;

    public ChatVM(LiveRoom liveRoom) {
        this.liveRoom = liveRoom;
    }

    public int getMessageCount() { return messages.size(); }

    public IMessageModel getMessage(int index) { return messages.get(index); }

    public List<LPExpressionModel> getExpressions() { return expressions; }

    public Observable<IMessageModel> getObservableOfReceiveMessage() { return receive; }

    public Observable<List<IMessageModel>> getObservableOfNotifyDataChange() { return dataChange; }

    /** Sends a text message as the current user; an empty text is not sent. */
    public void sendMessage(String content) {
        if (content == null || content.isEmpty()) return;
        onMessage(new LPMessageModel(liveRoom.getCurrentUser(), content));
    }

    /** Whether the teacher forbids the whole room to chat. */
    public boolean isChatForbidden() { return chatForbidden; }

    /** The teacher forbids (true) or allows the whole room to chat. */
    public void onForbidAllChat(boolean forbid) {
        chatForbidden = forbid;
        forbidAllChat.onNext(new LPRoomForbidChatResult(forbid));
    }

    /** The teacher forbids (true) or allows the current user to chat. */
    public void onSelfChatForbid(boolean forbid) { selfChatForbid.onNext(forbid); }

    public Observable<LPRoomForbidChatResult> getObservableOfForbidAllChatStatus() { return forbidAllChat; }

    public Observable<Boolean> getObservableOfIsSelfChatForbid() { return selfChatForbid; }

    /**
     * "Uploads" a chat picture: there is no image server here, so the picture is offered from its
     * local file, with its size read from the file; a file that is no picture fails the upload.
     */
    public Observable<LPUploadingImageModel> getObservableOfUploadImage(String path) {
        return Observable.fromCallable(() -> {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            if (options.outWidth <= 0 || options.outHeight <= 0) throw new IOException("not a picture: " + path);
            return new LPUploadingImageModel(Uri.fromFile(new File(path)).toString(), options.outWidth, options.outHeight);
        });
    }

    /** Sends a picture message (content made by LPChatMessageParser.toImageMessage) to a user, or to all when null. */
    public void sendImageMessageToUser(IUserModel toUser, String content, int width, int height) {
        if (content == null || content.isEmpty()) return;
        LPMessageModel message = new LPMessageModel(liveRoom.getCurrentUser(), content);
        message.parse(new LPChatMessageParser(expressions));
        if (toUser != null) {
            message.toUser = toUser;
            message.to = toUser.getUserId();
        }
        onMessage(message);
    }

    /** A message that reached the room (sent here or by another member). */
    public void onMessage(IMessageModel message) {
        messages.add(message);
        receive.onNext(message);
        dataChange.onNext(Collections.unmodifiableList(new ArrayList<>(messages)));
    }
}
