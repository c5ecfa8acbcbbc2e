/*
 * Shows the listener grade screen: a banner with one page per grade and, below it, a vertical list
 * of the tasks for the grade on the selected page. initObserver creates the view model and
 * observes its live data, and initData asks it to load, so initData does nothing until
 * initObserver has run. Each successful result goes to bindMemberLevel, which builds the banner,
 * rewrites every task's text with its progress and a highlight range, and selects a page.
 * Selecting a page swaps the background image and the task list. The selected page index is kept
 * in currentLevel, which both the page listener and bindMemberLevel read and write.
 */
package com.ralronex.wujiaxinli.module.vip;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralronex.listener.ListenerInfosActivity;
import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.commonlib.base.NewBaseActivity;
import com.weldemex.commonlib.base.bean.BaseEntity;
import com.ralronex.wujiaxinli.commonlib.view.PageStatuesLayout;
import com.ralronex.wujiaxinli.module.vip.adapter.MemberLevelAdapter;
import com.ralronex.wujiaxinli.module.vip.bean.GradeBean;
import com.ralronex.wujiaxinli.module.vip.bean.MemberLevelParseBean;
import com.ralronex.wujiaxinli.module.vip.bean.TaskBean;
import com.zhouwei.mzbanner.MZBannerView;

import banner.BannerViewHolderFactory;
import app.pickmedia.AppConfig;
import decoration.DividerItemDecoration;
import app.env.EnvType;
import rp.MiniProgramManager;
import app.net.url.ServerUrls;
import app.util3.StatusBarKt;
import transformer.ScaleTransformer;
import app.util.DensityUtils;
import app.util.ToastUtils;
import app.util.UserSession;
import viewmodel.MemberLevelViewModel;

/**
 * 倾听者等级页面
 */
@Route(path = "/wujia/mine/memberlevel")
public class MemberLevelActivity extends NewBaseActivity {

    /**
     * Background image at the top of the screen; its picture is replaced and faded in each time a
     * banner page is selected.
     */
    public ImageView topBgView;
    public RecyclerView recyclerView;
    public MZBannerView bannerView;
    public MemberLevelAdapter adapter;
    public PageStatuesLayout statusLayout;
    public MemberLevelViewModel viewModel;
    /**
     * Last result passed to bindMemberLevel, stored after the banner and list have been filled.
     */
    public MemberLevelParseBean parseBean;
    /**
     * Index of the selected grade page; -1 means no page has been chosen yet, so the first bind
     * uses the level reported by the server.
     */
    public int currentLevel = -1;
    /**
     * True until the first onResume has run, so that onResume reloads only on later returns to the
     * screen.
     */
    public boolean firstResume = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_member_level;
    }

    @Override
    public void initData() {
        // The view model is created in initObserver, so this call is skipped if that has not
        // happened yet.
        if (viewModel != null) {
            viewModel.loadData();
        }
    }

    @Override
    public void initObserver() {
        viewModel = ViewModelProviders.of(this).get(MemberLevelViewModel.class);
        viewModel.memberLevelLiveData.observe(this, new Observer<BaseEntity<MemberLevelParseBean>>() {
            @Override
            public void onChanged(BaseEntity<MemberLevelParseBean> parseBeanBaseEntity) {
                // A failed response, or one with no data, only shows its message; the current
                // banner and list stay as they are.
                if (parseBeanBaseEntity.isSuccess() && parseBeanBaseEntity.getData() != null) {
                    bindMemberLevel(parseBeanBaseEntity.getData());
                } else {
                    ToastUtils.showShortToast(context, parseBeanBaseEntity.getMessage());
                }
            }
        });
    }

    @Override
    public void initView() {
        setTitle3("等级中心");
        // Transparent toolbar with a white title and back arrow, so they are drawn over the top
        // background image.
        getToolbar().setBackgroundColor(getColor(R.color.transparent));
        getTitleView().setTextColor(getColor(R.color.white));
        getBackButton().setImageResource(R.drawable.img_arrow_left_white);
        topBgView = findViewById(R.id.v_top_bg);
        recyclerView = findViewById(R.id.rv_bottom);
        bannerView = findViewById(R.id.mbv);
        statusLayout = findViewById(R.id.psl);
        // Text this status layout shows when a selected grade has no tasks.
        statusLayout.setNoDataContent("暂未开放");
        initRecyclerView();
    }

    @Override
    public void onApplyWindowInsets(@NonNull View view, @NonNull androidx.core.graphics.Insets insets) {
        // The top inset is not used as root padding; it goes to the top bar as an offset, so the
        // root content starts at the top edge of the window.
        view.setPadding(insets.left, 0, insets.right, insets.bottom);
        StatusBarKt.applyTopOffset(insets.top, findViewById(R.id.layout_top_bar));
    }

    private void initRecyclerView() {
        // Horizontal swipes on the task list also switch the banner page
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            float downX = 0;
            // A swipe must cover a quarter of the screen width to change pages, e.g. 270 px on a
            // 1080 px wide screen; the distance is the X difference between ACTION_DOWN and
            // ACTION_UP.
            int threshold = DensityUtils.getScreenWidth(MemberLevelActivity.this) / 4;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    downX = event.getX();
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    int currentItem = bannerView.getViewPager().getCurrentItem();
                    // A positive difference is a swipe to the right, which goes to the previous
                    // page only if there is one; a swipe to the left asks for the next page.
                    if ((event.getX() - downX) > threshold) {
                        if (currentItem - 1 >= 0) {
                            bannerView.getViewPager().setCurrentItem(currentItem - 1);
                        }
                    } else if ((event.getX() - downX) < -threshold) {
                        bannerView.getViewPager().setCurrentItem(currentItem + 1);
                    }
                }
                // Returning false leaves the event unconsumed, so the list still scrolls and its
                // items still get clicks.
                return false;
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MemberLevelAdapter(null);
        // Child clicks are ignored for locked tasks (lock status 0) and for tasks whose status is
        // 1; otherwise only a click on the fl_listen_course child acts, choosing a destination by
        // task type.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                if (adapter != null && adapter.getData() != null && adapter.getData().size() > 0) {
                    TaskBean bean = adapter.getData().get(i);
                    if (bean.getTaskLockStatus() == 0) {
                        return;
                    }
                    if (1 == bean.getTaskStatus()) {
                        return;
                    }
                    if (view.getId() == R.id.fl_listen_course) {
                        switch (bean.getTaskType()) {
                            case 1:
                                ListenerInfosActivity.Companion.openSecondRoute(MemberLevelActivity.this);
                                break;
                            case 2:
                                ARouter.getInstance().build("/wujia/meditationindex")
                                        .withInt("data", 1)
                                        .withBoolean("is_pair_exercise", true)
                                        .navigation(getApplicationContext());
                                break;
                            case 3:
                            case 4:
                                // Exam tasks do not navigate: a score below 60 or no attendance
                                // shows the failed-exam toast, otherwise an unreleased exam shows
                                // the wait toast, and in any other case nothing happens.
                                if (bean.getTaskSchedule() < 60 || bean.getTestAttendStatus() == 0) {
                                    ToastUtils.showShortToast(getApplicationContext(), "本次考试未通过，记得参加下次补考");
                                } else if (bean.getTaskReleaseStatus() == 0) {
                                    ToastUtils.showShortToast(getApplicationContext(), "目前考试时间还未发布，请耐心等待");
                                }
                                break;
                            case 5:
                                ListenerInfosActivity.Companion.openDefaultRoute(MemberLevelActivity.this);
                                break;
                            case 6:
                                // The production flag passed to the mini program launch is true
                                // only when the server environment is ONLINE; the path carries the
                                // session token and the org code suffix.
                                boolean isProEnv = ServerUrls.getCurrentEnv() == EnvType.ONLINE;
                                MiniProgramManager.getInstance().launch(
                                        MemberLevelActivity.this,
                                        "YOUR_MINI_PROGRAM_ID",
                                        "pages/index/index?token=" + UserSession.getToken() + "&orgcode=" + AppConfig.getTypeSuffix(),
                                        isProEnv);
                                break;
                            case 7:
                                ListenerInfosActivity.Companion.openFourthRoute(MemberLevelActivity.this);
                                break;
                            case 8:
                                ARouter.getInstance().build("/wujia/mine/incomesetting")
                                        .navigation(context);
                                break;
                            case 9:
                                ARouter.getInstance().build("/wujia/jswebview")
                                        .withString("url", ServerUrls.getAppUrl("/cashback/appAccessControl"))
                                        .withBoolean("show_title", false)
                                        .navigation(MemberLevelActivity.this);
                                break;
                            case 10:
                                String url = null;
                                String title = null;
                                // The behaviour agreement is offered first until its flag is 1,
                                // then the pledge; when both flags are 1, url stays null and the
                                // click does nothing.
                                if (bean.getAgreePropriety() != 1) {
                                    url = ServerUrls.getAppUrl("/cashback/agreementBehaviorSpecification?hasRead=0");
                                    title = getString(R.string.behavioral_protocol_raw);
                                } else if (bean.getAgreePledge() != 1) {
                                    url = ServerUrls.getAppUrl("/cashback/agreementPromiseBook?hasRead=0");
                                    title = getString(R.string.listener_promise_book);
                                }
                                if (url != null) {
                                    ARouter.getInstance().build("/wujia/jswebview")
                                            .withBoolean("show_title", false)
                                            .withString("title", title)
                                            .withString("url", url)
                                            .navigation(context);
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        });
        // Clears decorations left on the list before the divider below is added.
        for (int i = 0; i < recyclerView.getItemDecorationCount(); i++) {
            recyclerView.removeItemDecorationAt(i);
        }
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, RecyclerView.VERTICAL, DensityUtils.dp2px(this, 1), getColor(R.color.color_F0F0F0), false, DensityUtils.dp2px(this, 16)));
    }

    /**
     * Maps an audit status code to the label used in the avatar and nickname text of type-5 tasks:
     * 1 passed, 2 under review, 3 rejected, and every other value, including 0, pending.
     */
    public final String getAuditStatusText(int i) {
        switch (i) {
            case 1:
                return "已通过";
            case 2:
                return "审核中";
            case 3:
                return "未通过";
            default:
                return "待审核";
        }
    }

    /**
     * Fills the banner with one page per grade, scales the pages with ScaleTransformer, and uses
     * 18 dp side margins with clipping off so that neighbouring pages show at the edges, with 12
     * dp between pages.
     */
    public final void setupBanner(MemberLevelParseBean parseBean) {
        bannerView.getViewPager().getCurrentItem();
        bannerView.setPages(parseBean.getGradeList(), () -> createBannerHolder());
        bannerView.getViewPager().setPageTransformer(false, new ScaleTransformer(bannerView.getViewPager()));
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) bannerView.getViewPager().getLayoutParams();
        layoutParams.setMargins(DensityUtils.dp2px(this, 18), 0, DensityUtils.dp2px(this, 18), 0);
        bannerView.getViewPager().setLayoutParams(layoutParams);
        bannerView.getViewPager().setClipChildren(false);
        bannerView.getViewPager().setPageMargin(DensityUtils.dp2px(this, 12));
        bannerView.addPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Runs on every page change, including the one caused by setCurrentItem in
            // bindMemberLevel; it fades the background from 0.6 to full alpha over 1.5 s while the
            // grade image loads.
            @Override
            public void onPageSelected(int position) {
                //top bg anim
                ObjectAnimator bgAnim = ObjectAnimator.ofFloat(topBgView, "alpha", 0.6f, 1.0f);
                bgAnim.setDuration(1500);
                bgAnim.start();
                Glide.with(context)
                        .load(parseBean.getGradeList().get(position).getGradeImage())
                        .into(topBgView);

                currentLevel = position;

                // A grade with tasks hides the status layout at status 4; a grade with a null or
                // empty task list shows it at status 3 instead, and the adapter receives that list
                // either way.
                if (parseBean.getGradeList().get(currentLevel).getTaskList() != null && parseBean.getGradeList().get(currentLevel).getTaskList().size() > 0) {
                    statusLayout.setCurrentStatues(4);
                    statusLayout.setVisibility(View.GONE);
                } else {
                    statusLayout.setVisibility(View.VISIBLE);
                    statusLayout.setCurrentStatues(3);
                }
                adapter.setNewData(parseBean.getGradeList().get(currentLevel).getTaskList());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Called on every change of scroll state, whether the change comes from a drag or
                // from code.
                if (bannerView != null) {
                    bannerView.pause();
                }
            }
        });
        bannerView.setIndicatorVisible(false);
    }

    /**
     * Builds and fills one banner page for a grade; createView must run before onBind because
     * onBind writes into the views that createView stores in the fields.
     */
    public class BannerViewHolder implements BannerViewHolderFactory<GradeBean> {

        public ImageView statusIcon;
        public ImageView crownIcon;
        public TextView titleView;
        public TextView startProgressView;
        public TextView endProgressView;
        public TextView taskTitleView;
        public ProgressBar progressBar;
        public LinearLayout bottomContainer;

        @Override
        public View createView(Context context) {
            View contentView = LayoutInflater.from(context).inflate(R.layout.item_member_level_banner, null);
            statusIcon = contentView.findViewById(R.id.iv_male_status);
            crownIcon = contentView.findViewById(R.id.iv_level_crown);
            titleView = contentView.findViewById(R.id.tv_title);
            taskTitleView = contentView.findViewById(R.id.tv_task_title);
            startProgressView = contentView.findViewById(R.id.tv_complete_progress_start);
            endProgressView = contentView.findViewById(R.id.tv_complete_progress_end);
            progressBar = contentView.findViewById(R.id.pb);
            bottomContainer = contentView.findViewById(R.id.ll_bottom_container);
            return contentView;
        }

        @Override
        public void onBind(Context context, int position, GradeBean data) {
            // Color.parseColor throws IllegalArgumentException if the grade text colour string is
            // not in a form it accepts; the parsed colour is used for the titles, the progress
            // tint and the crown tint.
            int color = Color.parseColor(data.getGradeTextColor());
            titleView.setText(data.getGradeTitle());
            titleView.setTextColor(color);
            taskTitleView.setText(data.getGradeSubTitle());
            taskTitleView.setTextColor(color);
            startProgressView.setTextColor(color);
            startProgressView.setText("完成度 " + data.getGradeFinish());
            endProgressView.setText("/" + data.getGradeFinishLine());
            progressBar.setProgress((int) (((float) data.getGradeFinish() / data.getGradeFinishLine()) * 100));
            // A single empty state set means the colour applies in every view state.
            ColorStateList colorStateList = new ColorStateList(new int[][]{new int[0]}, new int[]{color});
            progressBar.setProgressTintList(colorStateList);
            crownIcon.setImageTintList(colorStateList);
            Glide.with(MemberLevelActivity.this.context)
                    .load(data.getGradeIcon())
                    .into(statusIcon);
        }
    }

    public final BannerViewHolder createBannerHolder() {
        return new BannerViewHolder();
    }

    /**
     * Receives each successful load; parseBean must already have its grade list filled, since
     * setupBanner uses it before the null check below.
     */
    public final void bindMemberLevel(MemberLevelParseBean parseBean) {
        if (parseBean == null) {
            return;
        }
        setupBanner(parseBean);
        if (parseBean.getGradeList() == null) {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        } else {
            // Integer.parseInt throws NumberFormatException if the user level text is not a whole
            // number.
            int serverLevel = Integer.parseInt(parseBean.getUserLevel());
            // Only the first bind takes the server level; later reloads keep the page the user has
            // chosen.
            if (currentLevel == -1) {
                currentLevel = serverLevel;
            }
            // An index outside the grade list falls back to the first page, e.g. a user level of 7
            // with 3 grades gives 0, while a level of 2 with 5 grades stays 2.
            if (currentLevel < 0 || currentLevel >= parseBean.getGradeList().size()) {
                currentLevel = 0;
            }
            // Append the progress text to each task and mark the range to highlight
            for (GradeBean gradeBean : parseBean.getGradeList()) {
                // Task text is rewritten in place on each TaskBean, so the same beans must not go
                // through this loop twice or the progress would be appended again.
                if (gradeBean.getTaskList() == null) {
                    continue;
                }
                for (TaskBean taslBean : gradeBean.getTaskList()) {
                    // The +1 counts the full-width colon added after the original text, so by
                    // default start and end both point just past it, giving an empty highlight;
                    // task types not handled below keep that empty range.
                    int prefixLength = taslBean.getTaskConten().length() + 1;
                    taslBean.setImportantStart(prefixLength);
                    taslBean.setImportantEnd(prefixLength);
                    switch (taslBean.getTaskType()) {
                        case 1:
                            // Highlights the number and the percent sign, e.g. text "AB" with
                            // progress 45 gives "AB：45%/80%" and a range from 3 to 3+2+1=6,
                            // covering "45%".
                            taslBean.setImportantEnd(prefixLength +("" + taslBean.getTaskSchedule()).length() +1);
                            taslBean.setTaskConten(taslBean.getTaskConten() + "：" + taslBean.getTaskSchedule() + "%/" + taslBean.getTaskLine() + "%");
                            break;
                        case 2:
                            // The +2 covers the two characters of 分钟, e.g. progress 30 gives a
                            // range from 3 to 7, covering "30分钟".
                            taslBean.setImportantEnd(prefixLength +("" + taslBean.getTaskSchedule()).length() + 2);
                            taslBean.setTaskConten(taslBean.getTaskConten() + "：" + taslBean.getTaskSchedule() + "分钟/" + taslBean.getTaskLine() + "分钟");
                            break;
                        case 3:
                            // The +1 covers the 分 after the score, e.g. a score of 75 gives a
                            // range covering "75分".
                            taslBean.setImportantEnd(prefixLength +("" + taslBean.getTaskSchedule()).length() +1);
                            taslBean.setTaskConten(taslBean.getTaskConten() + "：" + taslBean.getTaskSchedule() + "分(" + taslBean.getTaskLine() + "分通过)");
                            break;
                        case 4:
                            taslBean.setImportantEnd(prefixLength + ("" + taslBean.getTaskSchedule()).length()+1);
                            taslBean.setTaskConten(taslBean.getTaskConten() + "：" + taslBean.getTaskSchedule() + "分(" + taslBean.getTaskLine() + "分通过)");
                            break;
                        case 5:
                            String prefix = taslBean.getTaskConten() + "：";
                            String avatarText = "头像(" + getAuditStatusText(taslBean.getUserIconStatus()) + ")";
                            String nickText = "昵称(" + getAuditStatusText(taslBean.getUserNickStatus()) + ")";
                            // Only the approved parts are highlighted: nickname only, avatar only,
                            // or both together with the slash. With prefix "AB：" (3 chars) and
                            // labels of 7 chars each, nickname only gives 3+7+1=11 to 18, and both
                            // give 3 to 18. When neither is approved the default empty range from
                            // the code above stays.
                            if (1 != taslBean.getUserIconStatus() && 1 == taslBean.getUserNickStatus()) {
                                taslBean.setImportantStart(prefix.length() + avatarText.length() + 1);
                                taslBean.setImportantEnd(taslBean.getImportantStart() + nickText.length());
                            } else if (1 == taslBean.getUserIconStatus() && 1 != taslBean.getUserNickStatus()) {
                                taslBean.setImportantStart(prefix.length());
                                taslBean.setImportantEnd(taslBean.getImportantStart() + avatarText.length());
                            } else if (1 == taslBean.getUserIconStatus() && 1 == taslBean.getUserNickStatus()) {
                                taslBean.setImportantStart(prefix.length());
                                taslBean.setImportantEnd(taslBean.getImportantStart() + avatarText.length() + 1 + nickText.length());
                            }
                            taslBean.setTaskConten(prefix + avatarText + "/" + nickText);
                            break;
                        case 6:
                            // Only the count itself is highlighted here, with no unit, e.g.
                            // progress 5 gives a range covering "5".
                            taslBean.setImportantEnd(prefixLength + ("" + taslBean.getTaskSchedule()).length());
                            taslBean.setTaskConten(taslBean.getTaskConten() + "：" + taslBean.getTaskSchedule() + "/" + taslBean.getTaskLine() + "次");
                            break;
                        default:
                            break;
                    }
                }
            }
            adapter.setNewData(parseBean.getGradeList().get(currentLevel).getTaskList());
            // The page is switched without animation; if the index changes, onPageSelected also
            // runs and refreshes the list and the background.
            bannerView.getViewPager().setCurrentItem(currentLevel, false);
        }
        // Status 4 is set on every non-null bind, even when the grade list is null.
        statusLayout.setCurrentStatues(4);
        this.parseBean = parseBean;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume is skipped because the first load comes from initData; on later
        // resumes, such as coming back from a task screen, the data is loaded again so progress is
        // up to date.
        if (!firstResume) {
            initData();
        }
        firstResume = false;
    }
}
