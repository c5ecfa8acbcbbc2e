// Stand-in for the playback SDK's chat (the player SDK and its recorded signal are not served): the
// recorded messages as the playback reaches them, and the room's expressions (key to picture URL).
package com.baijiayun.playback.viewmodel;

import com.baijiayun.playback.bean.models.imodels.IMessageModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class ChatVM {
    private final List<IMessageModel> shown = new ArrayList<>();
    private final Map<String, String> expressions = new LinkedHashMap<>();
    private final PublishSubject<List<IMessageModel>> dataChange = PublishSubject.create();
    private final PublishSubject<List<IMessageModel>> received = PublishSubject.create();

    public Map<String, String> getExpressions() { return expressions; }

    /** The whole list each time it is rebuilt (after a seek, or emptied). */
    public Observable<List<IMessageModel>> getObservableOfNotifyDataChange() { return dataChange; }

    /** The messages that the playback reached since the last emission. */
    public Observable<List<IMessageModel>> getObservableOfMessageReceived() { return received; }

    /** Messages that the playback reached: shown and emitted. */
    public void onMessagesReached(List<IMessageModel> messages) {
        shown.addAll(messages);
        received.onNext(Collections.unmodifiableList(new ArrayList<>(messages)));
    }

    /** The playback moved so that the shown list is rebuilt from the given messages. */
    public void resetMessages(List<IMessageModel> messages) {
        shown.clear();
        shown.addAll(messages);
        dataChange.onNext(Collections.unmodifiableList(new ArrayList<>(shown)));
    }
}
