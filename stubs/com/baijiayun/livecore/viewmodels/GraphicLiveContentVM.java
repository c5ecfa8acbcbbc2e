// Stand-in for the live SDK's graphic-live view model over its room server (the live-class SDK and its
// web server are not served): the room's posts as the server keeps them (the host publishes and
// deletes them, and changes the settings, each pushed to the room), answered a page at a time.
package com.baijiayun.livecore.viewmodels;

import com.baijiayun.livecore.models.LPRoomInfo;
import com.baijiayun.livecore.models.graphiclive.LPGraphicDeleteMessageModel;
import com.baijiayun.livecore.models.graphiclive.LPGraphicLiveConfigModel;
import com.baijiayun.livecore.models.graphiclive.LPGraphicLiveContentModel;
import com.baijiayun.livecore.models.graphiclive.LPGraphicLiveDataModel;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class GraphicLiveContentVM implements LiveEEVM {
    /** Posts a page. */
    public static final int PAGE_SIZE = 10;
    private final LPRoomInfo roomInfo;
    /** The posts, oldest first. */
    private final List<LPGraphicLiveContentModel> posts = new ArrayList<>();
    private final PublishSubject<LPGraphicLiveConfigModel> configChange = PublishSubject.create();
    private final PublishSubject<LPGraphicDeleteMessageModel> deleted = PublishSubject.create();
    private final PublishSubject<LPGraphicLiveContentModel> published = PublishSubject.create();

    public GraphicLiveContentVM(LPRoomInfo roomInfo) { this.roomInfo = roomInfo; }

    @Override
    public LPGraphicLiveConfigModel getGraphicConfig() { return roomInfo.graphicLiveConfig; }

    @Override
    public Observable<LPGraphicLiveConfigModel> getObservableOfGraphicLiveConfigChange() { return configChange; }

    @Override
    public Observable<LPGraphicDeleteMessageModel> getObservableOfGraphicLiveDeleteMessage() { return deleted; }

    @Override
    public Observable<LPGraphicLiveContentModel> getObservableOfGraphicLiveNewMessage() { return published; }

    @Override
    public Observable<LPGraphicLiveDataModel> requestGraphicLiveData(int targetType) {
        int pages = Math.max(1, (posts.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        int page = targetType <= 0 ? pages : targetType;
        if (page > pages) return Observable.error(new IllegalArgumentException("no page " + targetType));
        LPGraphicLiveDataModel model = new LPGraphicLiveDataModel();
        model.page = page;
        model.list.addAll(posts.subList((page - 1) * PAGE_SIZE, Math.min(page * PAGE_SIZE, posts.size())));
        return Observable.just(model);
    }

    /** The host publishes a post: the room is told. */
    public void publish(LPGraphicLiveContentModel post) {
        posts.add(post);
        published.onNext(post);
    }

    /** The host deletes a post: the room is told. */
    public void delete(String graphicId) {
        posts.removeIf(post -> post.graphicId.equals(graphicId));
        LPGraphicDeleteMessageModel model = new LPGraphicDeleteMessageModel();
        model.graphicId = graphicId;
        deleted.onNext(model);
    }

    /** The host changes the settings: the room is told. */
    public void changeConfig(LPGraphicLiveConfigModel config) { configChange.onNext(config); }
}
