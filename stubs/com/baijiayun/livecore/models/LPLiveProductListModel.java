// Stand-in for the live SDK's product search answer (the live-class SDK is not served).
package com.baijiayun.livecore.models;

import java.util.ArrayList;
import java.util.List;

public class LPLiveProductListModel {
    public List<LPLiveProductModel> productModels = new ArrayList<>();
}
