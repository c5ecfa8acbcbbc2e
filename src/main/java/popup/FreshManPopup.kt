/*
 * Shows FreshManDialog at most once per FreshManPopup instance, and only to a user who has no
 * session token and whose stored login flag is false; in every other case it passes control on
 * with notifyNext.
 */
package popup

import activityflow.ActivityStep
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import app.util.PrefKeys
import app.util.SearchHistoryPrefs
import app.util.UserSession
import com.ralronex.wujiaxinli.module.dialog.FreshManDialog

class FreshManPopup(activity: AppCompatActivity, lifecycle: Lifecycle) : ActivityStep(activity, lifecycle) {
    private var freshManShown = false

    override fun execute() {
        // An attached FreshManDialog, found by its simple class name tag, prevents a second copy
        // from being shown.
        if (!isResumed || hasFreshManDialog()) {
            return
        }

        val history = SearchHistoryPrefs.getInstance(activity).openPrefs(SearchHistoryPrefs.prefNameNew)
        if (!freshManShown && !UserSession.hasToken() && !history.getBoolean(PrefKeys.loginFlag, false)) {
            // Set before showing, so a repeat execute on this instance falls through to
            // notifyNext.
            freshManShown = true
            showFreshManDialog()
        } else {
            notifyNext()
        }
    }

    fun hasFreshManDialog(): Boolean {
        val tag = FreshManDialog::class.java.simpleName
        return activity.supportFragmentManager.findFragmentByTag(tag) != null
    }

    fun showFreshManDialog() {
        val tag = FreshManDialog::class.java.simpleName
        FreshManDialog.newInstance(null).show(activity.supportFragmentManager, tag)
    }
}
