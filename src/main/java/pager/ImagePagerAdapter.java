/*
 * Builds a ViewPager's pages on demand: instantiateItem makes an ImageView for the URL at that
 * position, adds it full size to the container and returns it as the page's key, and destroyItem
 * removes that same view.
 */
package pager;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import app.util.ImageLoader;

/**
 * One full-screen picture per image URL; tapping a picture calls the finish listener.
 */
public class ImagePagerAdapter extends PagerAdapter {

    public interface OnFinishListener {
        void onFinish();
    }

    private final String[] images;
    private final OnFinishListener listener;

    public ImagePagerAdapter(String[] images, OnFinishListener listener) {
        this.images = images;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return images.length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The key returned by instantiateItem is the view itself, so a page matches only its own
        // ImageView.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView image = new ImageView(container.getContext());
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ImageLoader.loadImage(container.getContext(), android.R.color.black, images[position], image);
        // Every tap on any page calls the listener, so it has to be non-null while pages are
        // shown.
        image.setOnClickListener(v -> listener.onFinish());
        container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return image;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
