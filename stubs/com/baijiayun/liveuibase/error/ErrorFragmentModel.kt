// Stand-in for the live SDK UI's error page model (the live-class SDK is not served): the title,
// reason and way out that the error page shows.
package com.baijiayun.liveuibase.error

import androidx.lifecycle.ViewModel

class ErrorFragmentModel : ViewModel() {
    private var title = ""
    private var content = ""
    private var handlerWay = ErrorType.ERROR_HANDLE_FINISH
    var shouldShowTechContact = false

    fun init(title: String, content: String, handlerWay: ErrorType, shouldShowTechContact: Boolean) {
        this.title = title
        this.content = content
        this.handlerWay = handlerWay
        this.shouldShowTechContact = shouldShowTechContact
    }

    fun getTitle() = title
    fun getContent() = content
    fun getHandlerWay() = handlerWay
}
