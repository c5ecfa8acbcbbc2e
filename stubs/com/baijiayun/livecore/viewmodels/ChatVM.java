// Stand-in for the live SDK's chat engine (the live-class SDK is not served): keeps the room's
// messages; a sent message is stored as the current user's and emitted to the observers.
package com.baijiayun.livecore.viewmodels;

import com.baijiayun.livebase.models.LPExpressionModel;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.models.LPMessageModel;
import com.baijiayun.livecore.models.imodels.IMessageModel;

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

    /** A message that reached the room (sent here or by another member). */
    public void onMessage(IMessageModel message) {
        messages.add(message);
        receive.onNext(message);
        dataChange.onNext(Collections.unmodifiableList(messages));
    }
}
