/*
 * Routed image viewer that pages through image strings from the launch intent and shows a
 * "current/total" label. initView reads the start index and the images, then passes them to an
 * ImagePagerAdapter whose finish callback closes the activity. It then registers the activity as
 * page-change listener, so onPageSelected keeps currentIndex and the label in step. Each lifecycle
 * override calls a lifecycle manager's pre and post hooks around the super call.
 */
package com.weldemex.kuozhi.cuour.module.image;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.weldemex.commonlib.view.HackyViewPager;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.base.BaseToolbarActivity;
import com.taobao.monitor.impl.trace.EnhancedActivityLifeCycleManager;

import java.util.List;

import pager.ImagePagerAdapter;

@Route(path = "/weldemex/viewpager_image")
public class ViewPagerImageActivity extends BaseToolbarActivity implements ViewPager.OnPageChangeListener{
    public ViewPager viewPager;
    public TextView labelView;
    /**
     * currentIndex is zero-based; imageCount is fixed once in initView and is the denominator of
     * the label.
     */
    public int currentIndex, imageCount;

    /**
     * Copies the list into an array of exactly its size, keeping list order, because the pager
     * adapter takes an array.
     */
    public final String[] toStringArray(List<String> list) {
        String[] strs = new String[list.size()];
        list.toArray(strs);
        return strs;
    }

    public void updateLabel(int position) {
        // Shows the position one-based: for position 0 of 5 images the label reads "1/5".
        labelView.setText(String.format("%d/%d", position + 1, imageCount));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_viewpager_image;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        labelView = findViewById(R.id.images_label);
        // Cast to HackyViewPager, so the layout must declare that view type under this id or the
        // cast throws.
        viewPager = (HackyViewPager) findViewById(R.id.images_pager);
        Intent data = getIntent();
        {
            // Defaults to the first image when no index extra is sent.
            currentIndex = data.getIntExtra("index", 0);
            String[] images;
            // The "imageList" extra wins when both extras are present; otherwise "images" is read
            // as a serialized String array.
            if (data.hasExtra("imageList")){
                images = toStringArray(data.getStringArrayListExtra("imageList"));
            }else {
                images = (String[]) data.getSerializableExtra("images");
            }
            imageCount = images.length;
            // With an empty array no adapter or listener is attached and the label is never set.
            if (images.length > 0) {
                ImagePagerAdapter adapter = new ImagePagerAdapter(images, new ImagePagerAdapter.OnFinishListener() {
                    @Override
                    public void onFinish() {
                        finish();
                    }
                });

                viewPager.setAdapter(adapter);
                // The listener is not registered yet, so this jump does not reach onPageSelected;
                // that is why updateLabel is called directly afterwards.
                viewPager.setCurrentItem(currentIndex);
                viewPager.addOnPageChangeListener(this);
                updateLabel(currentIndex);
            }
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // Called after each page change once registered, keeping the stored index and the label in
        // step.
        currentIndex = i;
        updateLabel(i);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Every lifecycle override follows the same shape: the manager's pre hook, then super,
        // then its post hook for the same event.
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreCreated(this, savedInstanceState);
        super.onCreate(savedInstanceState);
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostCreated(this, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreDestroyed(this);
        super.onDestroy();
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostDestroyed(this);
    }

    @Override
    public void onPause() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPrePaused(this);
        super.onPause();
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostPaused(this);
    }

    @Override
    public void onResume() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreResumed(this);
        super.onResume();
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostResumed(this);
    }

    @Override
    public void onStart() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreStarted(this);
        super.onStart();
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostStarted(this);
    }

    @Override
    public void onStop() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreStopped(this);
        super.onStop();
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostStopped(this);
    }
}
