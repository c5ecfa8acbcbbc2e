/*
 * Shows the complaint's picked pictures as images. The constructor makes sure the list ends with
 * one "add" item, an entry with a null uri.
 */
package com.ralronex.wujiaxinli.module.our.adapter;

import android.net.Uri;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralronex.wujiaxinli.R;

import app.util.ImageLoader;

import java.util.List;

/**
 * The complaint's pictures, always ending with the "add" item.
 */
public class InformImageAdapter extends BaseQuickAdapter<InformImageAdapter.ImageItem, BaseViewHolder> {

    /** A picked picture, or the add item (no uri). */
    public static class ImageItem {
        private final Uri uri;

        public ImageItem(Uri uri) {
            this.uri = uri;
        }

        public Uri getUri() {
            return uri;
        }

        public boolean isAddItem() {
            return uri == null;
        }
    }

    public InformImageAdapter(@Nullable List<ImageItem> data) {
        super(R.layout.item_feedback_image, data);
        // Appends the add item only when the list is empty or doesn't already end with one.
        // Example: [] becomes [add], [a, b] becomes [a, b, add], and [a, add] stays as it is. The
        // check happens here only, not when data is set later.
        if (getData().isEmpty() || !getData().get(getData().size() - 1).isAddItem()) {
            getData().add(new ImageItem(null));
        }
    }

    @Override
    public void convert(BaseViewHolder helper, ImageItem item) {
        ImageView image = helper.getView(R.id.image);
        if (item.isAddItem()) {
            image.setImageResource(R.drawable.wujia_add_image);
        } else {
            ImageLoader.load(mContext, R.drawable.img_course_default, item.getUri(), image);
        }
        // setGone with false hides the delete button on every row, picture rows included, and no
        // child click listener is added.
        helper.setGone(R.id.deleteImg, false);
    }
}
