/*
 * Builds the live SDK's signed room-entry model from the app's room parameters, field by field.
 */
package live.param;

import com.baijiayun.livebase.models.LPSignEnterRoomModel;

import app.model3.RoomParam;

/**
 * Turns the app's room parameters into the live SDK's signed room entry.
 */
public class LiveParamMapper {

    public static LPSignEnterRoomModel toParams(RoomParam roomParam) {
        // Each value is copied as it is, with no checks, so a missing sign or user name reaches
        // the SDK unchanged.
        LPSignEnterRoomModel model = new LPSignEnterRoomModel();
        model.roomId = roomParam.getRoomId();
        model.sign = roomParam.getSign();
        model.userNumber = roomParam.getUserNumber();
        model.userName = roomParam.getUserName();
        model.userAvatar = roomParam.getUserAvatar();
        model.userType = roomParam.getUserType();
        return model;
    }
}
