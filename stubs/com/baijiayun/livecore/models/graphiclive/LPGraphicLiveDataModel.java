// Stand-in for the live SDK's graphic-live page (the live-class SDK is not served): the page's number
// (pages count from 1, the oldest) and its posts.
package com.baijiayun.livecore.models.graphiclive;

import java.util.ArrayList;
import java.util.List;

public class LPGraphicLiveDataModel {
    public int page;
    public List<LPGraphicLiveContentModel> list = new ArrayList<>();
}
