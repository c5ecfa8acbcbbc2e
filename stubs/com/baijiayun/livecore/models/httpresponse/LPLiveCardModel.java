// Stand-in for the live SDK's live card model (the live-class SDK is not served): a card the teacher
// shows in a live show, a picture (type "0") or a link.
package com.baijiayun.livecore.models.httpresponse;

import java.io.Serializable;

public class LPLiveCardModel implements Serializable {
    public String name;
    public String desc;
    public String img;
    public String type;
    public String link;

    public String getName() { return name; }
    public String getDesc() { return desc; }
    public String getImg() { return img; }
    public String getType() { return type; }
    public String getLink() { return link; }
}
