/*
 * Converts the live SDK's types into the app's models and back: errors, media streams, the room
 * sign-in parameters and client end types. Each function only maps fields, and toLiveRoomConfig
 * builds a new LPSignEnterRoomModel on every call.
 */
package livemapper

import app.model3.EndType
import app.model3.ErrorInfo
import app.model3.MediaModel
import app.model3.RoomParam
import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.livebase.context.LPError
import com.baijiayun.livebase.models.LPSignEnterRoomModel
import com.baijiayun.livecore.models.imodels.IMediaModel
import zg.toUser

/** The live SDK's error as the app shows and reports it. */
fun LPError.toErrorInfo(): ErrorInfo = ErrorInfo(code.toLong(), message ?: "", null)

/**
 * The stream's user goes through toUser, and the video and audio flags are read once, at call
 * time.
 */
fun IMediaModel.toMediaModel(): MediaModel = MediaModel(mediaId, isVideoOn, isAudioOn, user.toUser())

/** The signed entry to the room that the app's server gave. */
fun RoomParam.toLiveRoomConfig(): LPSignEnterRoomModel = LPSignEnterRoomModel().also {
    it.roomId = roomId
    it.sign = sign
    it.userNumber = userNumber
    it.userName = userName
    it.userAvatar = userAvatar
    it.userType = userType
}

/**
 * The when covers all five SDK end types; iOS maps to the app's IOS constant.
 */
fun LPConstants.LPEndType.toEndType(): EndType = when (this) {
    LPConstants.LPEndType.PCClient -> EndType.PCClient
    LPConstants.LPEndType.PCHtml -> EndType.PCHtml
    LPConstants.LPEndType.Android -> EndType.Android
    LPConstants.LPEndType.iOS -> EndType.IOS
    LPConstants.LPEndType.Web -> EndType.Web
}
