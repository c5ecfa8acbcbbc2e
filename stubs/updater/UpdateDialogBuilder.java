// Stand-in for the app-update dialog library's entry (updater.UpdateDialogBuilder; no registry
// serves the library). start() opens UpdateDialogActivity with the app's dialog layout, showing
// the update's title and notes; its update button hands the download URL to the browser (there is
// no downloader or installer here), and a dialog that is not a forced upgrade can be closed.
package updater;

import android.content.Context;
import android.content.Intent;

import updatedialog.DialogConfig;
import updatedialog.DialogStyle;

public final class UpdateDialogBuilder {

    private static Context appContext;
    private static UpdateDialogBuilder current;

    final String downloadUrl;
    String updateMessage;
    String releaseContent;
    DialogStyle dialogStyle = new DialogStyle();
    DialogConfig config = new DialogConfig();

    private UpdateDialogBuilder(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static UpdateDialogBuilder setDownloadUrl(String url) {
        return new UpdateDialogBuilder(url);
    }

    public UpdateDialogBuilder setUpdateMessage(String updateMessage) {
        this.updateMessage = updateMessage;
        return this;
    }

    public UpdateDialogBuilder setReleaseContent(String releaseContent) {
        this.releaseContent = releaseContent;
        return this;
    }

    public UpdateDialogBuilder setDialogStyle(DialogStyle dialogStyle) {
        this.dialogStyle = dialogStyle;
        return this;
    }

    public UpdateDialogBuilder setConfig(DialogConfig config) {
        this.config = config;
        return this;
    }

    /** Shows the update dialog; init must have been called. */
    public void start() {
        current = this;
        appContext.startActivity(new Intent(appContext, UpdateDialogActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    static UpdateDialogBuilder current() {
        return current;
    }
}
