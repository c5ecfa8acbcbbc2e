/*
 * Full-screen image viewer. A launch method packs image URLs into ImageInfo parcels in the intent;
 * onCreate unpacks them, builds one GalleryFragment per image and pages through them in a
 * ViewPager. The fragments list is shared with the pager adapter, which is created empty and
 * notified after the list is filled. A page counter and title follow page changes through a
 * listener that writes the shared position field. Pulling the PullBackLayout fades the overlay
 * views with the pull progress, and a finished pull closes the activity with a fade-out. ImageInfo
 * carries each image's sizes, URLs and title across the intent as a Parcelable.
 */
package com.ralronex.common.gallery;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.ralronex.baselib.R;
import com.ralronex.baselib.widget.PullBackLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.taobao.monitor.impl.trace.EnhancedActivityLifeCycleManager;

import java.util.ArrayList;
import java.util.List;

import ui.pager.FragmentListPagerAdapter;

public class GalleryActivity extends FragmentActivity implements PullBackLayout.Callback {
    public FragmentListPagerAdapter pagerAdapter;
    public View rootView;
    public View bottomRootView;
    public PullBackLayout pullBackLayout;
    public ViewPager viewPager;
    public TextView galleryNumText;
    public TextView progressText;
    public TextView totalText;
    public TextView titleText;
    public TextView saveText;
    public String referrer;
    /**
     * Shared by reference with pagerAdapter; filling this list is what gives the adapter its
     * pages.
     */
    public ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Replaced in onCreate by the list read from the intent extras.
     */
    public ArrayList<ImageInfo> images = new ArrayList<>();
    /**
     * Index of the current page. It is set from the intent, then kept in step by the page
     * listener.
     */
    public int position = 0;

    /**
     * A null or empty url returns without starting anything. With a single image, onCreate reads
     * the title of that one image whatever the position.
     */
    public static void launchSingle(Context context, String url, int position) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        Intent intent = new Intent(context, GalleryActivity.class);
        Bundle extras = new Bundle();

        extras.putInt("galleryPosition", position);
        ArrayList<ImageInfo> images = new ArrayList<ImageInfo>();
        ImageInfo image = new ImageInfo();
        image.url = url;
        images.add(image);
        extras.putParcelableArrayList("galleryList", images);

        intent.putExtras(extras);
        context.startActivity(intent);
    }

    /**
     * 图片大图查看
     */
    public static void launchList(Context context, List<String> images, int position) {
        // Each URL becomes an ImageInfo with only url set, so title and thumbUrl stay null. The
        // fragment then loads the full URL directly, and the title shows empty. The position is
        // passed as given.
        Intent intent = new Intent(context, GalleryActivity.class);
        Bundle extras = new Bundle();

        extras.putInt("galleryPosition", position);

        ArrayList<ImageInfo> imageInfoList = new ArrayList<ImageInfo>();
        for (String imageUrl : images) {
            ImageInfo image = new ImageInfo();
            image.url = imageUrl;
            imageInfoList.add(image);
        }

        extras.putParcelableArrayList("galleryList", imageInfoList);
        intent.putExtras(extras);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Each overridden lifecycle method here brackets its super call between the manager's
        // matching pre and post calls. Keep that order when adding code.
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreCreated(this, savedInstanceState);
        // 全屏显示
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // These window changes come before super.onCreate and setContentView, since requestFeature
        // must be called before content is added. Clearing the translucent flags and setting
        // transparent bar colors lets the layout draw behind the status and navigation bars.
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.base_activity_image_gallery);

        rootView = findViewById(R.id.ll_gallery_root);
        bottomRootView = findViewById(R.id.rl_gallery_bottom_root);
        pullBackLayout = findViewById(R.id.pullBackLayout);
        pullBackLayout.setCallback(this);
        viewPager = findViewById(R.id.viewPager);
        galleryNumText = findViewById(R.id.tv_gallery_num);
        progressText = findViewById(R.id.tv_indicator_progress);
        totalText = findViewById(R.id.tv_indicator_progress_total);
        titleText = findViewById(R.id.tv_title);
        saveText = findViewById(R.id.tv_gallery_save);

        // The adapter gets the still-empty fragments list. Pages appear once the list is filled
        // and notifyDataSetChanged runs.
        pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);

        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                position = extras.getInt("galleryPosition");
                // Replaces the empty default list; the keys match those written by launchSingle
                // and launchList.
                images = extras.getParcelableArrayList("galleryList");
                referrer = extras.getString("ref");
            }
        }

        for (int i = 0; i < images.size(); i++) {
            Fragment fragment = new GalleryFragment();
            Bundle bundle = new Bundle();
            // Each fragment gets its ImageInfo under the "gallery" key, which
            // GalleryFragment.onCreate reads back.
            bundle.putParcelable("gallery", images.get(i));
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        pagerAdapter.notifyDataSetChanged();
        // Runs after the notify, so the pager already knows the page count when it moves to
        // position.
        viewPager.setCurrentItem(position);

        // With zero or one image the counter is hidden. totalText is not touched here, so it keeps
        // its layout text.
        if (images.size() <= 1) {
            galleryNumText.setVisibility(View.INVISIBLE);
            progressText.setVisibility(View.INVISIBLE);
            if (images.size() == 1) {
                titleText.setText(images.get(0).title);
            } else {
                titleText.setText("");
            }
        } else {
            progressText.setVisibility(View.VISIBLE);
            // Example: five images opened at position 2 show "3" and "/5".
            progressText.setText((position + 1) + "");
            totalText.setText("/" + images.size());
        }

        saveText.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                onSave();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Registered after setCurrentItem, so the initial page does not pass through it; it
        // updates the counter and title on later page changes. The parameter shadows the field,
        // hence the qualified name.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                GalleryActivity.this.position = position;
                progressText.setText((GalleryActivity.this.position + 1) + "");
                titleText.setText(images.get(GalleryActivity.this.position).title);
            }
        });
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostCreated(this, savedInstanceState);
    }

    public final void onSave() {
    }

    @Override
    public void onPullStart() {
    }

    @Override
    public void onPullProgress(float progress) {
        System.out.println("progress=" + progress);
        // Both overlays fade opposite to the pull: a progress of 0.25 gives alpha 0.75.
        rootView.setAlpha(1 - progress);
        bottomRootView.setAlpha(1 - progress);
    }

    @Override
    public void onPullCancel() {
    }

    @Override
    public void onPullFinish() {
        // Hides the overlay at once, before the exit transition runs.
        rootView.setAlpha(0);
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Called right after super.finish so it applies to this exit: no animation for the screen
        // below, and a fade-out for this one. Taps in GalleryFragment also finish through here.
        overridePendingTransition(R.anim.anim_none, R.anim.anim_alpha_out);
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
    public void onDestroy() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreDestroyed(this);
        super.onDestroy();
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostDestroyed(this);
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

    /**
     * Fields are written to and read from a Parcel in the same order: four ints, then three
     * strings. Any new field must be added at the same place in both writeToParcel and the Parcel
     * constructor.
     */
    public static class ImageInfo implements Parcelable {
        public int width;
        public int height;
        public int thumbWidth;
        public int thumbHeight;
        public String url;
        public String title;
        public String thumbUrl;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.width);
            dest.writeInt(this.height);
            dest.writeInt(this.thumbWidth);
            dest.writeInt(thumbHeight);
            dest.writeString(this.url);
            dest.writeString(this.title);
            dest.writeString(this.thumbUrl);
        }

        public ImageInfo() {
        }

        public ImageInfo(Parcel in) {
            this.width = in.readInt();
            this.height = in.readInt();
            this.thumbWidth = in.readInt();
            this.thumbHeight = in.readInt();
            this.url = in.readString();
            this.title = in.readString();
            this.thumbUrl = in.readString();
        }

        /**
         * Required by Parcelable, so that getParcelableArrayList and getParcelable can rebuild
         * ImageInfo objects from the intent and the fragment arguments.
         */
        public static final Creator<ImageInfo> CREATOR = new Creator<ImageInfo>() {
            @Override
            public ImageInfo createFromParcel(Parcel source) {
                return new ImageInfo(source);
            }

            @Override
            public ImageInfo[] newArray(int size) {
                return new ImageInfo[size];
            }
        };
    }
}
