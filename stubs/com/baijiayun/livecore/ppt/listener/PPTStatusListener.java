// Stand-in for the live SDK's courseware status callback (the live-class SDK is not served).
package com.baijiayun.livecore.ppt.listener;

import com.baijiayun.livebase.context.LPError;
import com.baijiayun.livecore.models.animppt.LPAnimPPTPageChangeEndModel;

public interface PPTStatusListener {
    void onPageChange(LPAnimPPTPageChangeEndModel model, String localPath);

    void onPPTViewAttached();

    void onPPTError(LPError error);

    void onAnimPPTLoadStart();

    void onAnimPPTLoadFinish();

    void onH5PageCountChange(String pptId, int count);
}
