/*
 * Checks the installed version against the server's version through MainHomeRepository and, when
 * the server asks for it, shows an update dialog built with UpdateDialogBuilder as one step of an
 * ActivityStep queue. execute checks the resumed state, then either finishes at once or hands
 * control to the repository. The repository's onVersionLoaded callback runs showPopup, and its
 * onDismissed callback finishes the step. The forceUpdate field carries state from one showPopup
 * call to later execute calls.
 */
package popup

import activityflow.ActivityStep
import activityflow.MainHomeRepository
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import app.util.PriceFormatter
import app.util3.VersionComparator
import com.ralronex.baselib.R
import com.ralronex.wujiaxinli.module.our.bean.AppVersionResponse
import updatedialog.DialogConfig
import updatedialog.DialogStyle
import updater.UpdateDialogBuilder

class AppUpdatePopup(activity: AppCompatActivity, lifecycle: Lifecycle) : ActivityStep(activity, lifecycle) {
    /**
     * Set only from appForce == 1 in showPopup; once it is true, each later execute finishes the
     * step without contacting the repository.
     */
    private var forceUpdate = false

    override fun execute() {
        // Returns without calling postQueueDone, so this call does not advance the queue.
        // isUpdateBlocked is always false, so only the resumed check can stop it here.
        if (!isResumed() || isUpdateBlocked()) {
            return
        }

        if (forceUpdate) {
            postQueueDone()
            return
        }

        MainHomeRepository.instance.checkAppUpdate(
            onVersionLoaded = {
                showPopup(it)
            },
            onDismissed = {
                postQueueDone()
            }
        )
    }

    fun isUpdateBlocked(): Boolean = false

    private fun showPopup(response: AppVersionResponse) {
        if (!isResumed()) {
            return
        }

        val mContext = getActivity().applicationContext
        UpdateDialogBuilder.init(mContext)

        val localVersionCode = PriceFormatter.getVersionName(getActivity())
        val flag =
            VersionComparator.compareVersions(localVersionCode, response.appVersion)
        // appForce 0 or a non-positive comparison skips the dialog and finishes the step. For
        // example, appForce 2 with a positive result shows the dialog with forced upgrade set,
        // while appForce 1 shows it without that flag.
        if (flag > 0 && response.appForce != 0) {
            val configData = DialogConfig()
            configData.setNotifyIcon(R.mipmap.ic_launcher)
            configData.setShowNotification(true)
            configData.setJumpInstallPage(true)
            configData.setForcedUpgrade(response.appForce == 2) // 强制更新

            val style = DialogStyle()
            style.setLayoutRes(com.ralronex.wujiaxinli.R.layout.dialog_update)
            style.setStyleType("CUSTOM")

            forceUpdate = response.appForce == 1

            UpdateDialogBuilder.setDownloadUrl(response.appDownloadUrl)
                .setUpdateMessage(response.appUpdateMsg)
                .setReleaseContent(response.appReleaseContent)
                .setDialogStyle(style)
                .setConfig(configData)
                .start()
        } else {
            postQueueDone()
        }
    }
}
