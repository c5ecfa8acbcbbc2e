// Stand-in for the live UI library's constants (not served): where a courseware drawing change came from.
package com.baijiayun.liveuibase.base

class BaseUIConstant {
    enum class SelectSrc {
        /** The text brush: a text the member typed. */
        Text
    }
}
