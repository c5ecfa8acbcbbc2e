/*
 * Shows a chat picture full screen from a URL passed in the arguments and loads it with Glide. A
 * URL ending in ".gif" is loaded as a looping animated GifDrawable, and any other URL is loaded as
 * a plain Drawable. Both loads hide the loading label on success and replace its text on failure.
 * A tap on the image or on the background closes the dialog. A long press builds a PictureSaveData
 * from whatever is displayed and passes it to the PictureViewPresenter set through setPresenter.
 */
package com.weldemex.live.chat.preview;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.weldemex.live.R;
import com.weldemex.live.base.BaseDialogFragment;

import java.io.ByteArrayOutputStream;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import live.launch.PresenterView;

import picture.PictureSaveData;
import picture.PictureViewPresenter;

import target.BitmapTarget;
import transition.GlideTransition;

public class ChatPictureViewFragment extends BaseDialogFragment implements PresenterView {
    public ImageView          imageView;
    public TextView           loadingLabel;
    public String             url;
    public PictureViewPresenter listener;

    /**
     * The URL is stored under the "url" key, which init reads back; init calls endsWith on it, so
     * a null URL fails there.
     */
    public static ChatPictureViewFragment newInstance(String url) {
        Bundle args = new Bundle();
        args.putString("url", url);
        ChatPictureViewFragment fragment = new ChatPictureViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns null while nothing has been loaded. A BitmapDrawable is re-encoded as PNG bytes with
     * the flag set to false; any other drawable, such as the animated GifDrawable, is sent as the
     * URL with the flag set to true.
     */
    public final PictureSaveData buildSaveData() {
        if (imageView.getDrawable() == null) {
            return null;
        }
        if (imageView.getDrawable() instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            return new PictureSaveData(false, baos.toByteArray());
        } else {
            return new PictureSaveData(true, url);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.bjy_dialog_big_picture;
    }

    @Override
    public void init(Bundle savedInstanceState, Bundle arguments) {
        url = arguments.getString("url");
        imageView = (ImageView) contentView.findViewById(R.id.lp_dialog_big_picture_img);
        loadingLabel = (TextView) contentView.findViewById(R.id.lp_dialog_big_picture_loading_label);

        // The suffix check is case-sensitive, so "a.GIF" takes the static branch and loses its
        // animation.
        if (url.endsWith(".gif")) {
            Glide.with(this)
                    .asGif()
                    .load(url)
                    .into(new BitmapTarget<GifDrawable>() {
                        @Override
                        public void onResourceReady(@NonNull GifDrawable resource, @Nullable GlideTransition<? super GifDrawable> transition) {
                            loadingLabel.setVisibility(View.GONE);
                            imageView.setImageDrawable(resource);
                            // -1 loops forever
                            resource.setLoopCount(-1);
                            resource.start();
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            // getString needs an attached fragment, so the activity check and the
                            // caught IllegalStateException cover a load that finishes after the
                            // dialog has gone.
                            try {
                                if (getActivity() != null) {
                                    loadingLabel.setText(getString(R.string.live_image_loading_fail));
                                }
                            } catch (IllegalStateException e) {
                                // fragment is no longer attached
                            }
                        }
                    });
        } else {
            Glide.with(this).load(url)
                    .into(new BitmapTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable GlideTransition<? super Drawable> transition) {
                            loadingLabel.setVisibility(View.GONE);
                            imageView.setImageDrawable(resource);
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            try {
                                if (getActivity() != null) {
                                    loadingLabel.setText(getString(R.string.live_image_loading_fail));
                                }
                            } catch (IllegalStateException e) {
                                // fragment is no longer attached
                            }
                        }
                    });
        }

        imageView.setOnClickListener((v) -> {
            dismissAllowingStateLoss();
        });
        // Always returns true to consume the long press. Nothing is saved before a drawable is
        // shown; the URL form is always passed on, and the byte form only when it carries data.
        imageView.setOnLongClickListener(v -> {
            PictureSaveData data = buildSaveData();
            if (data == null) {
                return true;
            }
            if (data.isUrl() || (!data.isUrl() && data.getData() != null)) {
                listener.savePicture(data);
            }
            return true;
        });
        contentView.setOnClickListener((v) -> {
            dismissAllowingStateLoss();
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the presenter reference when the fragment is destroyed.
        listener = null;
    }

    @Override
    public void setWindowParams(WindowManager.LayoutParams lp) {
        // Full width with a heavy 0.85 dim behind the picture and its own window animation.
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.dimAmount = 0.85f;
        lp.windowAnimations = R.style.BJYViewBigPicAnim;
    }

    /**
     * Registers with the base class and keeps the presenter as the long-press save target.
     */
    public void setPresenter(PictureViewPresenter presenter) {
        super.bindPresenter(presenter);
        listener = presenter;
    }
}
