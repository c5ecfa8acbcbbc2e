/*
 * Hosts a three-page download manager (live courses, video courses, course files) in which a
 * radio-button tab bar drives a pager, and a shared edit mode lets the user select and remove
 * items. initView wires the layout and builds the pages, then initData opens the page named by the
 * "page" intent extra and only afterwards attaches the tab listener. The toolbar buttons, the
 * select-all box and the remove button never touch the pages directly; they post EventBus messages
 * tagged 38, 39 and 40. updateDeleteCount is the public entry for showing the selection count in
 * the bottom bar. Each lifecycle callback is bracketed by pre and post calls to a lifecycle
 * manager.
 */
package com.weldemex.kuozhi.cuour.module.myDownload.ui;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import adapter.ChapterPagerAdapter;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.weldemex.commonlib.view.ESNoViewPager;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.base.BaseToolbarActivity;
import com.weldemex.kuozhi.cuour.module.myDownload.ui.fragment.DownloadFileFragment;
import com.weldemex.kuozhi.cuour.module.myDownload.ui.fragment.DownloadLiveFragment;
import com.weldemex.kuozhi.cuour.module.myDownload.ui.fragment.DownloadVideoFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.taobao.monitor.impl.trace.EnhancedActivityLifeCycleManager;
import event.EventMessage;

import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.EventBus;

@Route(path = "/weldemex/mine/mydownload")
public class DownloadManageActivity extends BaseToolbarActivity implements View.OnClickListener {

    public ImageView backButton14;
    public TextView titleView5;
    public ESNoViewPager viewPager;
    public TextView selectButton;
    public TextView cancelButton;
    public RadioGroup tabGroup;
    public RadioButton liveTab;
    public RadioButton videoTab;
    public RadioButton fileTab;
    public ConstraintLayout bottomLayout;
    public CheckBox checkAll;
    public TextView deleteButton;

    public String[] titles;
    /**
     * List order fixes the page index: 0 live, 1 video, 2 file. It must match titles, the cases in
     * initData and the cases in selectPage, or a tab would show another tab's page.
     */
    public List<Fragment> fragments = new ArrayList<>();
    public ChapterPagerAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_download;
    }

    @Override
    public void initView() {
        backButton14 = (ImageView) findViewById(R.id.back);
        titleView5 = (TextView) findViewById(R.id.title);
        viewPager = (ESNoViewPager) findViewById(R.id.view_pager);
        selectButton = (TextView) findViewById(R.id.tv_right_select);
        cancelButton = (TextView) findViewById(R.id.tv_right_cancel);
        tabGroup = (RadioGroup) findViewById(R.id.rg_title);
        liveTab = (RadioButton) findViewById(R.id.rb_live);
        videoTab = (RadioButton) findViewById(R.id.rb_video);
        fileTab = (RadioButton) findViewById(R.id.rb_file);
        bottomLayout = (ConstraintLayout) findViewById(R.id.cl_bottom);
        checkAll = (CheckBox) findViewById(R.id.check_all);
        deleteButton = (TextView) findViewById(R.id.tv_delete);

        titleView5.setText(getString(R.string.download_manage));
        backButton14.setOnClickListener(this);
        selectButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        checkAll.setOnClickListener(this);
        deleteButton.setOnClickListener(this);

        titles = new String[]{getResources().getString(R.string.live_course),
                getResources().getString(R.string.video_course),
                getResources().getString(R.string.course_file)};

        DownloadLiveFragment liveFragment = new DownloadLiveFragment();
        DownloadVideoFragment videoFragment = new DownloadVideoFragment();
        DownloadFileFragment fileFragment = new DownloadFileFragment();

        fragments.add(liveFragment);
        fragments.add(videoFragment);
        fragments.add(fileFragment);
        // The adapter gets this list and the titles array together, so both must keep the same
        // length and order (three entries here).
        adapter = new ChapterPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // A missing extra gives 0. A value other than 0, 1 or 2 matches no case, so no tab is
        // checked or bolded and the pager stays on its initial item.
        int page = getIntent().getIntExtra("page", 0);
        switch (page) {
            case 0:
                liveTab.setChecked(true);
                selectPage(0);
                break;
            case 1:
                videoTab.setChecked(true);
                selectPage(1);
                break;
            case 2:
                fileTab.setChecked(true);
                selectPage(2);
                break;
        }
        // The listener is attached after the initial setChecked above, so that programmatic check
        // does not run this callback and posts no edit-mode event at startup.
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Edit mode is left before the pager moves. This resets select-all and the remove
                // label and posts event 38 with false, so a selection from the previous page does
                // not carry over.
                setEditMode(false);
                if (checkedId == R.id.rb_live) {
                    switchTab(DownloadManageActivity.this, 0);
                } else if (checkedId == R.id.rb_video) {
                    switchTab(DownloadManageActivity.this, 1);
                } else if (checkedId == R.id.rb_file) {
                    switchTab(DownloadManageActivity.this, 2);
                }
                // Tracking runs after the switch for every checked id, including one that matches
                // no tab.
                SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
            }
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        } else if (v.getId() == R.id.tv_right_select) {
            setEditMode(true);
        } else if (v.getId() == R.id.tv_right_cancel) {
            setEditMode(false);
        } else if (v.getId() == R.id.check_all) {
            // A CheckBox toggles its own state before the click listener runs, so isChecked
            // already holds the value the user just chose, and that value is forwarded as event
            // 39.
            postCheckAll(checkAll.isChecked());
        } else if (v.getId() == R.id.tv_delete) {
            postDelete();
        }
        // This runs for every click, including a view whose id matches no branch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * A static wrapper that only forwards to selectPage on the given activity.
     */
    public static void switchTab(DownloadManageActivity activity, int position) {
        activity.selectPage(position);
    }

    /**
     * Moves the pager and bolds one tab label. For position 1 the video tab turns bold and the
     * other two turn plain. A position outside 0 to 2 changes nothing. It does not check the radio
     * button, so callers set the checked state themselves.
     */
    public final void selectPage(int position) {
        switch (position) {
            case 0:
                viewPager.setCurrentItem(0);
                liveTab.setTypeface(Typeface.DEFAULT_BOLD);
                videoTab.setTypeface(Typeface.DEFAULT);
                fileTab.setTypeface(Typeface.DEFAULT);
                break;
            case 1:
                viewPager.setCurrentItem(1);
                liveTab.setTypeface(Typeface.DEFAULT);
                videoTab.setTypeface(Typeface.DEFAULT_BOLD);
                fileTab.setTypeface(Typeface.DEFAULT);
                break;
            case 2:
                viewPager.setCurrentItem(2);
                liveTab.setTypeface(Typeface.DEFAULT);
                videoTab.setTypeface(Typeface.DEFAULT);
                fileTab.setTypeface(Typeface.DEFAULT_BOLD);
                break;
        }
    }

    /**
     * Entering edit mode swaps the select button for cancel and shows the bottom bar. Leaving it
     * also unchecks select-all and restores the plain remove label, so the next entry starts from
     * a zero count. In both cases the new state is posted as event 38.
     */
    public void setEditMode(boolean isEditMode) {
        if (isEditMode) {
            selectButton.setVisibility(View.GONE);
            cancelButton.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
        } else {
            selectButton.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            checkAll.setChecked(false);
            deleteButton.setText("移除");
        }
        EventBus.getDefault().post(new EventMessage<>(Boolean.valueOf(isEditMode), 38));
    }

    /**
     * 全选/取消全选
     */
    private void postCheckAll(boolean is) {
        EventBus.getDefault().post(new EventMessage<>(Boolean.valueOf(is), 39));
    }

    /**
     * 去删除
     */
    public final void postDelete() {
        // Unlike events 38 and 39 this message carries no boolean payload, so receivers can tell
        // it apart only by the code 40.
        EventBus.getDefault().post(new EventMessage<>(40));
    }

    /**
     * 更新待删除数量与全选状态
     */
    public void updateDeleteCount(int deleteSize, boolean canCheckAll) {
        // A count of 0 shows the bare label. A count of 3 is formatted as 移除（3）, with full-width
        // parentheses around the number.
        deleteButton.setText(deleteSize == 0 ? "移除" : String.format("移除（%d）", Integer.valueOf(deleteSize)));
        // setChecked here is programmatic and does not fire onClick, so updating the box does not
        // post event 39 back to the pages.
        checkAll.setChecked(canCheckAll);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The manager is notified right before and right after super.onCreate, so its two hooks
        // bracket all the work the base class does there.
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreCreated(this, savedInstanceState);
        super.onCreate(savedInstanceState);
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostCreated(this, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Same pre/post bracketing as onCreate. The pause, resume, start and stop callbacks below
        // follow the same pattern with their own hooks.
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
