/*
 * Receives the push SDK's service callbacks and passes the client id, device token and decoded
 * message payload on to NotificationPermission, logging each. Message data and notification clicks
 * are first reported to PushAutoTrackHelper. No state is kept between callbacks, and each override
 * works only on its own arguments. Notification arrival, online state and command results are
 * accepted without any action.
 */
package com.ralronex.libgt

import android.content.Context
import android.util.Log
import com.igexin.sdk.GTIntentService
import com.igexin.sdk.message.GTCmdMessage
import com.igexin.sdk.message.GTNotificationMessage
import com.igexin.sdk.message.GTTransmitMessage
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import tq.PermissionChecks.NotificationPermission

class SYGTIntentService : GTIntentService() {
    companion object {
        private const val LibGTPlgTag = "SYGTIntentServiceKt"
    }

    override fun onReceiveServicePid(context: Context?, pid: Int) {
        Log.d(LibGTPlgTag, "onReceiveServicePid -> $pid")
    }

    override fun onReceiveClientId(context: Context?, clientid: String) {
        Log.e(LibGTPlgTag, "onReceiveClientId -> clientid = $clientid")
        NotificationPermission.onClientId(clientid)
    }

    override fun onReceiveDeviceToken(context: Context?, token: String) {
        // The base-class handling of the token runs before the token is logged and forwarded.
        super.onReceiveDeviceToken(context, token)
        Log.e(LibGTPlgTag, "onReceiveDeviceToken -> token = $token")
        NotificationPermission.onDeviceToken(token)
    }

    override fun onReceiveMessageData(context: Context?, message: GTTransmitMessage?) {
        // Tracking runs before the null check below, so it also receives a null message.
        PushAutoTrackHelper.onGeTuiReceiveMessageData(message)
        super.onReceiveMessageData(context, message)
        // A null message ends here, after tracking and the base-class call, so nothing is
        // forwarded.
        if (message == null) return
        val appid = message.appid
        val taskid = message.taskId
        val messageid = message.messageId
        val payload = message.payload
        val pkg = message.pkgName
        val cid = message.clientId

        when {
            // A message without payload bytes is only logged and is not forwarded.
            payload == null -> Log.e(LibGTPlgTag, "receiver payload = null")
            else -> {
                // Kotlin's String(ByteArray) decodes as UTF-8, so the bytes 104, 105 become "hi"
                // before forwarding.
                val payloadMag = String(payload)
                NotificationPermission.onPayload(payloadMag)
                Log.d(
                    LibGTPlgTag,
                    "receiver payload = $payloadMag"
                )
            }
        }
    }

    override fun onNotificationMessageArrived(context: Context?, message: GTNotificationMessage) {

    }

    override fun onNotificationMessageClicked(context: Context?, message: GTNotificationMessage) {
        PushAutoTrackHelper.onGeTuiNotificationClicked(message)
    }

    override fun onReceiveOnlineState(context: Context?, online: Boolean) {

    }

    override fun onReceiveCommandResult(context: Context?, cmdMessage: GTCmdMessage) {

    }
}
