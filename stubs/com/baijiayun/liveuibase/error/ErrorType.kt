// Stand-in for the live SDK UI's error handling kinds (the live-class SDK is not served).
package com.baijiayun.liveuibase.error

enum class ErrorType {
    ERROR_HANDLE_FINISH, ERROR_HANDLE_REENTER, ERROR_HANDLE_RECONNECT, ERROR_HANDLE_CONFLICT, ERROR_HANDLE_IGNORE
}
