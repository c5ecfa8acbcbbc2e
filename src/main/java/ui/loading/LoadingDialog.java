/*
 * Shows a loading dialog with an image loaded through Glide. It is centred and lifted 100 pixels
 * on screen. The constructor sets the layout and views at once, so an instance is ready as soon as
 * it is built. show ignores calls while the dialog is already visible. dismiss only acts while the
 * dialog is showing and, if it has an owner activity, only while ActivityUtils says that activity
 * is alive.
 */
package ui.loading;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.ralronex.wujiaxinli.R;

import app.util.ActivityUtils;

public class LoadingDialog extends Dialog {
    public ImageView progressImage;
    public boolean progressLoaded;
    public TextView loadingText;
    public LoadingDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        // The owner is set only for an Activity context. With any other context getOwnerActivity()
        // stays null, and dismiss skips the activity check.
        if(context instanceof Activity) {
            setOwnerActivity((Activity) context);
        }
        setupContent();
    }

    public static LoadingDialog create(Context context) {
        return new LoadingDialog(context, R.style.LoadDialogTheme);
    }

    public final void setupContent() {
        setContentView(R.layout.dialog_loading_layout);
        initViews();
    }

    public final void initViews() {
        loadingText = findViewById(R.id.loading_txt);

        progressImage = findViewById(R.id.iv_load_progress);
        setCancelable(true);
        // The back key can cancel the dialog, but touching outside it cannot.
        setCanceledOnTouchOutside(false);

        // initViews is public, so this flag stops a second call from starting the image load
        // again.
        if (!progressLoaded) {
            Glide.with(progressImage.getContext())
                    .load(R.drawable.ic_refresh_loading)
                    .into(progressImage);
            progressLoaded = true;
        }

    }

    @Override
    public void dismiss() {
        // With no owner activity, the only condition is that the dialog is showing.
        if (getOwnerActivity() == null) {
            if (isShowing()) {
                super.dismiss();
            }
        } else {
            if (isShowing() && ActivityUtils.isActivityAlive(getOwnerActivity())) {
                super.dismiss();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        // With CENTER gravity, y shifts the window from the centre. -100 moves it 100 pixels up.
        params.y = -100;
        window.setAttributes(params);
    }

    @Override
    public void show() {
        // Repeated show calls on a visible dialog do nothing.
        if (!isShowing()) {
            super.show();
        }
    }
}
