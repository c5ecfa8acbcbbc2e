package router

import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.ralronex.common.provider.service.IQBMainProvider

/**
 * Opens pages of the listening module through its ARouter provider; does nothing when no provider
 * is registered.
 */
object PageRouter {

    /** The notice on what a profile may hold (the basic-info screen's "查看规范"). */
    fun toSpecification(context: Context) {
        ARouter.getInstance().navigation(IQBMainProvider::class.java)?.openInfoSpecification(context)
    }
}
