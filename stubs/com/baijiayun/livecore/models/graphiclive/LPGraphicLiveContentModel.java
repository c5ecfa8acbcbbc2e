// Stand-in for the live SDK's graphic-live post (the live-class SDK is not served): its id, text,
// pictures and time ("yyyy-MM-dd HH:mm:ss").
package com.baijiayun.livecore.models.graphiclive;

import java.util.ArrayList;
import java.util.List;

public class LPGraphicLiveContentModel {
    public String graphicId;
    public String content;
    public List<String> imageUrls = new ArrayList<>();
    public String createTime;
}
