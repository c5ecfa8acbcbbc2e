/*
 * Fills in a stream's camera and microphone states from its owner's user properties.
 * repairStreamInfo finds the owner among the users held by UserDataProvider. It parses the JSON
 * stored under the device key with Gson and writes the converted states back into the given stream
 * info in place.
 */
package io.agora.agoraeducore.core.internal.framework.impl.managers

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import io.agora.agoraeducore.core.AgoraEduCore
import io.agora.agoraeducore.core.context.AgoraEduContextMediaSourceState
import io.agora.agoraeducore.core.context.AgoraEduContextStreamInfo
import io.agora.agoraeducore.core.context.AgoraEduContextVideoSourceType
import io.agora.agoraeducore.core.internal.edu.common.bean.roompre.DeviceStateBean
import io.agora.agoraeducore.core.internal.framework.impl.providers.UserDataProvider
import io.agora.agoraeducore.core.internal.log.LogX

internal class StreamCompat(
    private val eduCore: AgoraEduCore,
    private val dataProvider: UserDataProvider
) {
    private val TAG: String = "StreamCompat"

    private val deviceKey = "device"

    /**
     * 0 maps to Error and 1 to Open. 2, any other number and null all map to Close.
     */
    private fun convertStateValue(integer: Int?): AgoraEduContextMediaSourceState {
        return when (integer) {
            0 -> AgoraEduContextMediaSourceState.Error
            2 -> AgoraEduContextMediaSourceState.Close
            1 -> AgoraEduContextMediaSourceState.Open
            else -> AgoraEduContextMediaSourceState.Close
        }
    }

    fun repairStreamInfo(info: AgoraEduContextStreamInfo) {
        val userUuid = info.owner.userUuid

        // Only remote users' non-screen streams are changed. The local user's streams and screen
        // shares keep their states, as does a user not found or one without properties.
        if (eduCore.localUser()?.userInfo?.userUuid != userUuid
            && info.videoSourceType != AgoraEduContextVideoSourceType.Screen) {
            dataProvider.getAllUsers().firstOrNull { it.userUuid == userUuid }
                ?.let { roomUser ->
                    roomUser.userProperties?.let {
                        val deviceStr = it[deviceKey].toString()
                        try {
                            val deviceState = Gson().fromJson(deviceStr, DeviceStateBean::class.java)
                            // If deviceState is null, both camera and mic become Close through
                            // convertStateValue.
                            val videoState = convertStateValue(deviceState?.camera)
                            val audioState = convertStateValue(deviceState?.mic)
                            info.videoSourceState = videoState
                            info.audioSourceState = audioState
                        } catch (e: JsonSyntaxException) {
                            LogX.e(TAG, "userProperties.device of user[$userUuid] is not expected, please check.")
                        }
                    }
                }
        }
    }
}
