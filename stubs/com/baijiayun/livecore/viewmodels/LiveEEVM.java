// Stand-in for the live SDK's graphic-live view model type (the live-class SDK is not served): the
// settings, pages of posts, and pushed setting changes, new posts and deletions.
package com.baijiayun.livecore.viewmodels;

import com.baijiayun.livecore.models.graphiclive.LPGraphicDeleteMessageModel;
import com.baijiayun.livecore.models.graphiclive.LPGraphicLiveConfigModel;
import com.baijiayun.livecore.models.graphiclive.LPGraphicLiveContentModel;
import com.baijiayun.livecore.models.graphiclive.LPGraphicLiveDataModel;

import io.reactivex.Observable;

public interface LiveEEVM {
    LPGraphicLiveConfigModel getGraphicConfig();

    Observable<LPGraphicLiveConfigModel> getObservableOfGraphicLiveConfigChange();

    Observable<LPGraphicDeleteMessageModel> getObservableOfGraphicLiveDeleteMessage();

    Observable<LPGraphicLiveContentModel> getObservableOfGraphicLiveNewMessage();

    /** A page of posts: 0 asks for the newest page, whose number the answer carries. */
    Observable<LPGraphicLiveDataModel> requestGraphicLiveData(int targetType);
}
