// Stand-in for the app-update dialog library's DialogConfig (updatedialog; no registry serves the
// library): the settings the app gives, kept for updater.UpdateDialogBuilder.
package updatedialog;

public class DialogConfig {
    private int notifyIcon;
    private boolean showNotification;
    private boolean jumpInstallPage;
    private boolean forcedUpgrade;

    public void setNotifyIcon(int notifyIcon) {
        this.notifyIcon = notifyIcon;
    }

    public void setShowNotification(boolean showNotification) {
        this.showNotification = showNotification;
    }

    public void setJumpInstallPage(boolean jumpInstallPage) {
        this.jumpInstallPage = jumpInstallPage;
    }

    public void setForcedUpgrade(boolean forcedUpgrade) {
        this.forcedUpgrade = forcedUpgrade;
    }

    /** A forced upgrade's dialog has no way to close it. */
    public boolean isForcedUpgrade() {
        return forcedUpgrade;
    }
}
