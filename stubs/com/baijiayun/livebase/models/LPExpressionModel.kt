// Stand-in for the live SDK's chat expression (emoji) model (the live-class SDK is not served).
package com.baijiayun.livebase.models

class LPExpressionModel(val name: String, val key: String, val nameEn: String, val url: String) {
    /** The name of the expression box (set) this expression belongs to. */
    var boxName: String = ""
}
