package lp

/**
 * ARouter paths of the sign-in and main screens. The application sets them through signInPath
 * and mainPath at start; Java callers read them as PATH and MAIN_PAGE.
 */
object LoginRoute {

    @JvmField
    var PATH: String = ""

    @JvmField
    var MAIN_PAGE: String = ""

    var signInPath: String
        get() = PATH
        set(value) {
            PATH = value
        }

    var mainPath: String
        get() = MAIN_PAGE
        set(value) {
            MAIN_PAGE = value
        }
}
