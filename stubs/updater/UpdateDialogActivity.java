// Stand-in for the app-update dialog library's dialog screen (updater; no registry serves the
// library): shows the app's layout (DialogStyle) with the update's title and notes in the views
// named tv_update_title and tv_update_content; btn_update opens the download URL in the browser,
// btn_update_cancel closes the dialog and is hidden for a forced upgrade.
package updater;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class UpdateDialogActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UpdateDialogBuilder update = UpdateDialogBuilder.current();
        if (update == null || update.dialogStyle.getLayoutRes() == 0) {
            finish();
            return;
        }
        setContentView(update.dialogStyle.getLayoutRes());
        setFinishOnTouchOutside(false);
        ((TextView) view("tv_update_title")).setText(update.updateMessage);
        ((TextView) view("tv_update_content")).setText(update.releaseContent);
        view("btn_update").setOnClickListener(v -> {
            if (update.downloadUrl != null && !update.downloadUrl.isEmpty()) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(update.downloadUrl)));
            }
            if (!update.config.isForcedUpgrade()) {
                finish();
            }
        });
        View cancel = view("btn_update_cancel");
        cancel.setVisibility(update.config.isForcedUpgrade() ? View.GONE : View.VISIBLE);
        cancel.setOnClickListener(v -> finish());
    }

    @Override
    public void onBackPressed() {
        if (!UpdateDialogBuilder.current().config.isForcedUpgrade()) {
            super.onBackPressed();
        }
    }

    private View view(String name) {
        return findViewById(getResources().getIdentifier(name, "id", getPackageName()));
    }
}
