// Stand-in for the live SDK's graphic-live deletion notice (the live-class SDK is not served).
package com.baijiayun.livecore.models.graphiclive;

public class LPGraphicDeleteMessageModel {
    public String graphicId;
}
