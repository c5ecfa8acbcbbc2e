/*
 * Exposes branch-hall and graphic-live data for the current room by delegating to the shared SDK
 * context. Snapshot values come from the room info or the global view model, and history is
 * requested from the web server. Three of the streams share one chain: they filter the global
 * broadcast subject by a key, turn each matching value into a JSON object, and parse it into a
 * model with Gson. Nothing is cached here, so every call builds a new chain.
 */
package com.baijiayun.livecore.viewmodels.impl;

import com.baijiayun.livecore.context.LPSDKContext;
import com.baijiayun.livecore.models.LPBranchHallListInfo;
import com.baijiayun.livecore.models.graphiclive.LPGraphicDeleteMessageModel;
import com.baijiayun.livecore.models.graphiclive.LPGraphicLiveConfigModel;
import com.baijiayun.livecore.models.graphiclive.LPGraphicLiveContentModel;
import com.baijiayun.livecore.models.graphiclive.LPGraphicLiveDataModel;
import com.baijiayun.livecore.utils.LPJsonUtils;
import com.baijiayun.livecore.viewmodels.LiveEEVM;

import java.util.List;

import io.reactivex.Observable;

public class LPLiveEEViewModel extends LPBaseViewModel implements LiveEEVM {

    public LPLiveEEViewModel(LPSDKContext LPSDKContext) {
        super(LPSDKContext);
    }

    @Override
    public List<LPBranchHallListInfo> getBranchHallInfoList() {
        // Calls f on the same observable that getObservableOfBranchHallInfoList returns, so the
        // list and the stream both come from one source in the global view model.
        return getLPSDKContext().getGlobalVM().getObservableOfBranchHallInfoList().f();
    }

    @Override
    public LPGraphicLiveConfigModel getGraphicConfig() {
        // Read from the room info on every call. Config changes announced by broadcast are exposed
        // separately by getObservableOfGraphicLiveConfigChange and are not merged in here.
        return getLPSDKContext().getRoomInfo().graphicLiveConfig;
    }

    @Override
    public Observable<List<LPBranchHallListInfo>> getObservableOfBranchHallInfoList() {
        return getLPSDKContext().getGlobalVM().getObservableOfBranchHallInfoList();
    }

    @Override
    public Observable<LPGraphicLiveConfigModel> getObservableOfGraphicLiveConfigChange() {
        // Only broadcasts whose key equals new_graphic_config pass; equals is called on the
        // literal, so a null key is dropped rather than thrown. A value that Gson cannot parse
        // throws inside map and ends the returned stream with an error.
        return getLPSDKContext().getGlobalVM().getPublishSubjectForBroadcastRev()
                .filter(blBroadcastModel -> "new_graphic_config".equals(blBroadcastModel.key))
                .map(blBroadcastModel -> (LPGraphicLiveConfigModel) LPJsonUtils.gson.fromJson(LPJsonUtils.toJsonObject(blBroadcastModel.value), LPGraphicLiveConfigModel.class))
                ;
    }

    @Override
    public Observable<LPGraphicDeleteMessageModel> getObservableOfGraphicLiveDeleteMessage() {
        // Same filter-and-parse chain as the config stream, keyed on delete_graphic_message and
        // producing a delete-message model.
        return getLPSDKContext().getGlobalVM().getPublishSubjectForBroadcastRev()
                .filter(blBroadcastModel -> "delete_graphic_message".equals(blBroadcastModel.key))
                .map(blBroadcastModel -> (LPGraphicDeleteMessageModel) LPJsonUtils.gson.fromJson(LPJsonUtils.toJsonObject(blBroadcastModel.value), LPGraphicDeleteMessageModel.class))
                ;
    }

    @Override
    public Observable<LPGraphicLiveContentModel> getObservableOfGraphicLiveNewMessage() {
        // Same chain again, keyed on new_graphic_message and producing a content model for each
        // newly broadcast item.
        return getLPSDKContext().getGlobalVM().getPublishSubjectForBroadcastRev()
                .filter(blBroadcastModel -> "new_graphic_message".equals(blBroadcastModel.key))
                .map(blBroadcastModel -> (LPGraphicLiveContentModel) LPJsonUtils.gson.fromJson(LPJsonUtils.toJsonObject(blBroadcastModel.value), LPGraphicLiveContentModel.class))
                ;
    }

    @Override
    public Observable<LPGraphicLiveDataModel> requestGraphicLiveData(int targetType) {
        // The numeric room id is sent as a string, for example 12345 becomes "12345", together
        // with the room token and the caller's targetType. The web server's observable is returned
        // unchanged.
        return getLPSDKContext().getWebServer().requestGraphicLiveData(
                String.valueOf(
                        getLPSDKContext().getRoomInfo().roomId),
                        getLPSDKContext().getRoomToken(),
                        targetType);
    }
}
