/*
 * Bottom-sheet dialog that shows a course poster and offers two ways to share it. Callers chain
 * the setters before or after show: setShareInfo stores the poster fields and binds them at once
 * only while showing, since onStart binds them on every show. The WeChat button asks the listener
 * to send a mini-program card; the moments button renders the laid-out poster view to a bitmap and
 * passes it on. Neither share button closes the dialog; only cancel does.
 */
package com.weldemex.commonlib.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldemex.kuozhi.R;

import app.util.ImageLoader;

/**
 * The share sheet of a course: a poster (the sharer's picture and name, the course's cover and
 * title, the mini-program code) with the ways to share it: a mini-program card to a WeChat
 * friend, or the poster as a picture to the moments.
 */
public class ShareDialog extends Dialog {

    public interface ShareDialogListener {
        void onShareMiniProgram();

        /**
         * @param bitmap the poster, or null when it could not be drawn
         */
        void onShareBitmap(Bitmap bitmap);
    }

    private ShareDialogListener listener;
    /**
     * Stored for callers to read back through getShareType.
     */
    private int shareType;
    private String userIcon;
    private String cover;
    private String code;
    private String name;
    private String title;
    private String description;

    public ShareDialog(Activity activity) {
        super(activity);
    }

    public ShareDialog setShareListener(ShareDialogListener listener) {
        this.listener = listener;
        return this;
    }

    public ShareDialog setShareType(int shareType) {
        this.shareType = shareType;
        return this;
    }

    public int getShareType() {
        return shareType;
    }

    /**
     * What the poster shows: the sharer's picture and name, the cover, the mini-program code
     * picture, the title and a line of description.
     */
    public ShareDialog setShareInfo(String userIcon, String cover, String code, String name, String title, String description) {
        this.userIcon = userIcon;
        this.cover = cover;
        this.code = code;
        this.name = name;
        this.title = title;
        this.description = description;
        // Before the dialog is showing, binding waits for onStart.
        if (isShowing()) {
            bindPoster();
        }
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, or the window feature request fails.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_course_share);
        Window window = getWindow();
        if (window != null) {
            // Full width at the bottom makes it a sheet.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
        findViewById(R.id.tv_share_wechat).setOnClickListener(v -> {
            if (listener != null) {
                listener.onShareMiniProgram();
            }
        });
        findViewById(R.id.tv_share_moments).setOnClickListener(v -> {
            if (listener != null) {
                // The poster is drawn when the button is tapped, so it reflects whatever images
                // have loaded by then.
                listener.onShareBitmap(drawPoster());
            }
        });
        // Only cancel closes the dialog; after sharing, the listener decides whether to close it.
        findViewById(R.id.tv_share_cancel).setOnClickListener(v -> dismiss());
    }

    @Override
    protected void onStart() {
        super.onStart();
        bindPoster();
    }

    private void bindPoster() {
        ((TextView) findViewById(R.id.tv_share_name)).setText(name);
        ((TextView) findViewById(R.id.tv_share_title)).setText(title);
        TextView desc = findViewById(R.id.tv_share_desc);
        desc.setText(description);
        // An empty description removes the line so the poster has no blank gap.
        desc.setVisibility(TextUtils.isEmpty(description) ? View.GONE : View.VISIBLE);
        // Loads the picture at userIcon into the avatar view, passing bg_home_freecourse_def with
        // it.
        ImageLoader.load(getContext(), R.drawable.bg_home_freecourse_def, userIcon, (ImageView) findViewById(R.id.iv_share_avatar));
        ImageLoader.load(getContext(), R.drawable.bg_home_freecourse_def, cover, (ImageView) findViewById(R.id.iv_share_cover));
        ImageView codeView = findViewById(R.id.iv_share_code);
        // Without a code picture its view is hidden and nothing is loaded into it.
        codeView.setVisibility(TextUtils.isEmpty(code) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(code)) {
            ImageLoader.load(getContext(), R.drawable.bg_home_freecourse_def, code, codeView);
        }
    }

    private Bitmap drawPoster() {
        View poster = findViewById(R.id.ll_share_poster);
        // A view that has not been laid out has zero size, and createBitmap rejects zero width or
        // height, so null is returned instead.
        if (poster == null || poster.getWidth() <= 0 || poster.getHeight() <= 0) {
            return null;
        }
        // ARGB_8888 takes 4 bytes per pixel, e.g. a 1080 × 1600 poster needs 6,912,000 bytes.
        Bitmap bitmap = Bitmap.createBitmap(poster.getWidth(), poster.getHeight(), Bitmap.Config.ARGB_8888);
        // Draws the view tree as it is on screen, including images already loaded into it.
        poster.draw(new Canvas(bitmap));
        return bitmap;
    }
}
