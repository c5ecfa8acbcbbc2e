package com.weldemex.commonlib.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weldemex.commonlib.R;

/**
 * The share sheet of a lesson: to a WeChat chat as a mini program card, or to the moments as a
 * poster picture made from the share info (nickname, title, description); the listener does the
 * sharing. Share type 2 offers both, any other type only the card.
 */
public class ShareDialog extends Dialog {

    private final Activity activity;
    private ShareDialogListener shareListener;
    private int shareType;
    private String nickName;
    private String title;
    private String description;

    public ShareDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        setContentView(R.layout.ktc_dialog_share);
        findViewById(R.id.tv_share_wechat).setOnClickListener(v -> {
            if (shareListener != null) {
                shareListener.onShareMiniProgram();
            }
        });
        findViewById(R.id.tv_share_moments).setOnClickListener(v -> {
            if (shareListener != null) {
                shareListener.onShareBitmap(makePoster());
            }
        });
        findViewById(R.id.tv_share_cancel).setOnClickListener(v -> dismiss());
    }

    public ShareDialog setShareListener(ShareDialogListener listener) {
        this.shareListener = listener;
        return this;
    }

    public ShareDialog setShareType(int shareType) {
        this.shareType = shareType;
        return this;
    }

    /** What the poster shows; the picture, image and link are the share's, kept by the caller's card. */
    public ShareDialog setShareInfo(String avatarUrl, String imageUrl, String url, String nickName, String title, String description) {
        this.nickName = nickName;
        this.title = title;
        this.description = description;
        return this;
    }

    @Override
    public void show() {
        findViewById(R.id.tv_share_moments).setVisibility(shareType == 2 ? View.VISIBLE : View.GONE);
        super.show();
        if (getWindow() != null) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            getWindow().setGravity(Gravity.BOTTOM);
        }
    }

    /** The poster: the share's texts laid out on a white card, drawn into a picture; null when it has no size. */
    private Bitmap makePoster() {
        View poster = activity.getLayoutInflater().inflate(R.layout.ktc_share_poster, null);
        ((TextView) poster.findViewById(R.id.tv_poster_name)).setText(nickName);
        ((TextView) poster.findViewById(R.id.tv_poster_title)).setText(title);
        ((TextView) poster.findViewById(R.id.tv_poster_desc)).setText(description);
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        poster.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        if (poster.getMeasuredWidth() <= 0 || poster.getMeasuredHeight() <= 0) {
            return null;
        }
        poster.layout(0, 0, poster.getMeasuredWidth(), poster.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(poster.getMeasuredWidth(), poster.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        poster.draw(new Canvas(bitmap));
        return bitmap;
    }

    public interface ShareDialogListener {
        void onShareBitmap(Bitmap bitmap);

        void onShareMiniProgram();
    }
}
