// Stand-in for the live UI library's interactive (group) class entry (the live-class SDK and its
// classroom UI are not served; the classroom needs the vendor's RTC engine): checks the signed entry
// and, with no classroom screen here, logs that the room can't open.
package com.baijiayun.groupclassui;

import android.content.Context;
import android.text.TextUtils;

import com.baijiayun.bjyutils.log.LPLogger;
import com.baijiayun.livebase.models.LPSignEnterRoomModel;

public class InteractiveClassUI {
    public static LPSignEnterRoomModel lastEntry;

    public static void enterRoom(Context context, LPSignEnterRoomModel model) {
        if (model == null || model.roomId <= 0 || TextUtils.isEmpty(model.sign)) {
            LPLogger.e("enter room params are wrong");
            return;
        }
        lastEntry = model;
        LPLogger.e("interactive class room " + model.roomId + " is not available here");
    }
}
