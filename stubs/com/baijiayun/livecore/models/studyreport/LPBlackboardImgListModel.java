// Stand-in for the live SDK's blackboard pictures of a study report and its whiteboard page (the
// live-class SDK is not served).
package com.baijiayun.livecore.models.studyreport;

import java.util.ArrayList;
import java.util.List;

public class LPBlackboardImgListModel {
    public List<LPBlackboardInfoModel> imgList = new ArrayList<>();
    public String whiteboardUrl;
}
