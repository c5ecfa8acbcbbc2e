// Stand-in for the live SDK's error value (the live-class SDK is not served): a code and a message.
package com.baijiayun.livebase.context

class LPError(val code: Int, val message: String?) {
    companion object {
        const val CODE_ERROR_ROOMSERVER_FAILED = -2
        const val CODE_ERROR_NETWORK_FAILURE = -1
    }
}
