package tf

/**
 * Share settings: the WeChat mini program that shared cards open.
 */
object ShareUtils {

    private var miniProgramId: String? = null

    @JvmStatic
    fun setMiniProgramId(id: String) {
        miniProgramId = id
    }

    @JvmStatic
    fun getMiniProgramId(): String? = miniProgramId
}
