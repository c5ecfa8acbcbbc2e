/*
 * Builds a home screen scoped to one category: a banner, a news marquee, and four content sections
 * (open courses, an exam grid, free courses, hot classes). A HomePresenter fills each part through
 * a callback. setupListeners and pull-to-refresh both call loadHomeData, which first stores the
 * category id in cid and then issues the requests that read it. Clicks open other screens through
 * ARouter paths and report analytics events, and codes arriving in onReceiveMessage scroll back up
 * and trigger reloads. Failed requests reach showError as string tags, which set per-section
 * refresh flags or close the loading dialog.
 */
package com.weldemex.kuozhi.cuour.module.mainHome.ui;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.weldemex.commonlib.base.bean.BaseEntity;
import com.weldemex.commonlib.bean.UserBean;
import com.weldemex.commonlib.view.ESIconText;
import com.ralronex.wujiaxinli.commonlib.view.ESNoHScrollView;
import com.weldemex.commonlib.view.MarqueeView;
import com.weldemex.commonlib.view.dialog.ShareDialog;
import com.weldemex.commonlib.view.dialog.SureTitleDialog;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.base.BaseToolbarFragment;
import com.weldemex.kuozhi.cuour.module.editphone.bean.CheckUserBean;
import com.weldemex.kuozhi.cuour.module.homeFreeCourse.bean.FreeCourseBean;
import com.weldemex.kuozhi.cuour.module.homeEllaRia.bean.EllaRiaHomeBean;
import com.weldemex.kuozhi.cuour.module.homeEllaRia.bean.EllaRiaModeBean;
import com.weldemex.kuozhi.cuour.module.homeHotClass.bean.ClassInfoBean;
import com.weldemex.kuozhi.cuour.module.homeLiveCourse.bean.LiveCourseBean;
import com.weldemex.kuozhi.cuour.module.homeNews.bean.NewsBean;
import com.weldemex.kuozhi.cuour.module.mainHome.adapter.HomeFreeCourseRecyAdapter;
import com.weldemex.kuozhi.cuour.module.mainHome.adapter.HomeEllaRiaRecyAdapter;
import com.weldemex.kuozhi.cuour.module.mainHome.adapter.HomeHotClassRecyAdapter;
import com.weldemex.kuozhi.cuour.module.mainHome.adapter.HomePublicCourseRecyAdapter;
import com.weldemex.kuozhi.cuour.module.mainHome.bean.BannerBean;
import com.weldemex.kuozhi.cuour.view.CycleViewPager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;

import app.util3.ChatLauncher;
import app.util3.StatusBarKt;

import app.util2.ClickThrottle;
import app.util2.EventReporter;
import app.util2.EventReporter.ReportPage;

import app.common.ui2.LiveReplayLauncher;

import app.home.view.HomeView;

import app.pickmedia.AppConfig;

import ga.UserManager;

import event.EventMessage;

import provider.UserKeyProvider;

import app.util.DensityUtils;
import app.util.ImageLoader;
import pa.PrefKeys;
import pa.PreferenceHelper;
import app.util.ToastUtils;

import tf.ShareUtils;

import ui.loading.LoadingDialog;

import presenter.HomePresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.greenrobot.eventbus.EventBus;

/**
 * description: 首页
 */

public class MainHomeFragment extends BaseToolbarFragment<HomePresenter> implements View.OnClickListener, HomeView {
    /**
     * Argument key under which newInstance stores the toolbar flag and onCreate reads it back.
     */
    public static final String SHOW_TOOLBAR = "showToolbar";
    //轮播时间
    public int bannerDelay = 3000;
    //上下滚动间隔
    public int flipInterval = 4000;
    /**
     * 控制刷新状态
     */
    public boolean[] isRefresh = new boolean[6];
    /**
     * Incremented by showError for the "applets_code" and "live_course_dtl" tags; shareWeixinMini
     * runs only on the call that makes the count equal exactly 2, and no method here sets it back
     * to 0.
     */
    public int refresh_sign = 0;
    /**
     * Defaults to true when the fragment has no arguments; onCreate overwrites it from
     * SHOW_TOOLBAR, and initView hides the toolbar when it ends up false.
     */
    public boolean showToolbar = true;
    /**
     * 分类
     */
    public ImageView mIvSort;
    public ImageView mIvSortBg;
    /**
     * 咨询
     */
    public ImageView mIvAdvisory;
    /**
     * 扫码
     */
    public ImageView mIvScanCode;
    /**
     * 中间title
     */
    public TextView mTvTitle;
    /**
     * 中间title
     */
    public TextView mTvToolbarTitle;
    /**
     * 新闻咨询
     */
    public TextView tv_title_news;
    public ImageView iv_news_icon;
    public SmartRefreshLayout mSmartLayout;
    public ESNoHScrollView mScrollView;

    //banner
    public ConstraintLayout mClBanner;
    public ImageView mIvBanner;
    public CycleViewPager mBanner;

    public LinearLayout mLlNews;
    public LinearLayout mRlNews;
    public MarqueeView mMarquee;
    public ImageView mIvMore;
    public TextView tv_news_more;
    public ImageView iv_checkout_home;

    /**
     * 公开课
     */
    public ESIconText mIvPublicCource;
    public ESIconText mIvEllaRia;
    public ESIconText mIvFreeCource;
    public ESIconText mIvHotClass;

    //线上公开课列表
    public RecyclerView mRlPublicCource;

    //免费题库列表
    public RecyclerView mRlEllaRia;

    //最新免费课程列表
    public RecyclerView mRlFreeCource;

    //热销班列表
    public RecyclerView mRlHotClass;

    //公开课查看更多
    public LinearLayout mLlPublicMore;
    public LinearLayout mLlEllaRiaMore;
    public LinearLayout mLlFreeCourseMore;
    public LinearLayout mLlHotClassMore;

    //分块视图
    public LinearLayout mViewPublicCourse;
    public LinearLayout mViewFreeCourse;
    public LinearLayout mViewEllaRia;
    public LinearLayout mViewHotClass;

    /**
     * Poster behind iv_banner; onBannerLoaded assigns it, and iv_banner is made visible only in
     * the single-poster case, which is when the iv_banner click branch reads it.
     */
    public BannerBean banner;

    //免费题库适配器
    public HomeEllaRiaRecyAdapter mEllaRiaGridAdapter;

    //公开课适配器
    public HomePublicCourseRecyAdapter mPublicCourseAdapter;

    //最新免费课程程适配器
    public HomeFreeCourseRecyAdapter mFreeCourseAdapter;

    //热销班适配器
    public HomeHotClassRecyAdapter mHotClassAdapter;

    /**
     * Login prompt shown when a logged-out user taps an exam; initListener gives it a callback
     * that opens sign-in on confirm and the default chat on cancel.
     */
    public SureTitleDialog mSignDialog;
    /**
     * Exam last tapped in the grid; it is kept so onEllaRiaModeLoaded can hand it to openEllaRia
     * once the mode response arrives.
     */
    public EllaRiaHomeBean mEllaRiaBean;
    public ShareDialog mShareDialog;

    /**
     * Course whose title, ids, picture and live status both share paths read when building the
     * share content.
     */
    public LiveCourseBean mShareLiveBean;
    public String sharePicture;
    public String shareDescription;
    public String shareImageUrl;
    public String shareUrl;
    public LoadingDialog mDialog;

    /**
     * Last news response that had at least one article; the marquee item listener indexes its
     * article list with the clicked position.
     */
    public BaseEntity<NewsBean> mNewsData;
    /**
     * Category id copied from preferences by loadHomeData; loadFreeTopics, loadOpenCourses and
     * bindMobile send this field, so they see whatever loadHomeData last stored.
     */
    public String cid;

    /**
     * 轮播图点击事件
     */
    public CycleViewPager.BannerClickListener adClickListener = new CycleViewPager.BannerClickListener() {
        @Override
        public void onBannerClick(BannerBean viewpagerBean, int size, View view) {
            // Posters whose href is null or empty do nothing, and no click event is reported for
            // them either.
            if (!TextUtils.isEmpty(viewpagerBean.getHref())) {
                ARouter.getInstance()
                        .build("/weldemex/webview")
                        .withString("url", viewpagerBean.getHref())
                        .navigation(activity);
                EventReporter.reportEvent(ReportPage.Banner点击.getValue(), "banner_name", viewpagerBean.getAlt());
            }
        }
    };

    /**
     * The flag travels in fragment arguments rather than a constructor parameter, because the
     * framework keeps arguments when it recreates the fragment through its no-argument
     * constructor.
     */
    public static MainHomeFragment newInstance(boolean showToolbar) {
        Bundle args = new Bundle();
        args.putBoolean(SHOW_TOOLBAR, showToolbar);
        MainHomeFragment fragment = new MainHomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public HomePresenter createPresenter() {
        return new HomePresenter(this);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_main_home, container, false);
    }

    @Override
    public void initView(View view) {
        super.initView(view);

        // The status bar offset is applied to the toolbar even when the next lines hide it.
        StatusBarKt.applyStatusBarOffset(requireContext(), view.findViewById(R.id.home_fragment_toolbar));
        if (!showToolbar) {
            view.findViewById(R.id.home_fragment_toolbar).setVisibility(View.GONE);
        }

        mIvSort = (ImageView) view.findViewById(R.id.ic_txt_sort);
        mIvSortBg = (ImageView) view.findViewById(R.id.iv_sort_bg);
        mIvAdvisory = (ImageView) view.findViewById(R.id.ic_txt_advisory);
        mIvScanCode = (ImageView) view.findViewById(R.id.ic_scan_code);
        mTvTitle = (TextView) view.findViewById(R.id.tv_title);
        mTvToolbarTitle = (TextView) view.findViewById(R.id.tv_toolBar_title);
        tv_title_news = (TextView) view.findViewById(R.id.tv_title_news);
        iv_news_icon = (ImageView) view.findViewById(R.id.iv_news_icon);

        mSmartLayout = (SmartRefreshLayout) view.findViewById(R.id.smart_layout);
        mScrollView = (ESNoHScrollView) view.findViewById(R.id.scroll_view);
        mClBanner = (ConstraintLayout) view.findViewById(R.id.cl_banner);
        mIvBanner = (ImageView) view.findViewById(R.id.iv_banner);
        mBanner = (CycleViewPager) view.findViewById(R.id.banner_view);
        mLlNews = (LinearLayout) view.findViewById(R.id.ll_news);
        mRlNews = (LinearLayout) view.findViewById(R.id.rl_news);
        mMarquee = (MarqueeView) view.findViewById(R.id.marquee_view);
        mIvMore = (ImageView) view.findViewById(R.id.iv_news_more);
        tv_news_more = (TextView) view.findViewById(R.id.tv_news_more);
        iv_checkout_home = (ImageView) view.findViewById(R.id.iv_checkout_home);
        mIvPublicCource = (ESIconText) view.findViewById(R.id.ic_txt_live_course);
        mIvEllaRia = (ESIconText) view.findViewById(R.id.ic_txt_free_topic);
        mIvFreeCource = (ESIconText) view.findViewById(R.id.ic_txt_free_course);
        mIvHotClass = (ESIconText) view.findViewById(R.id.ic_txt_hot_class);
        mRlPublicCource = (RecyclerView) view.findViewById(R.id.rl_livecourse);
        mRlEllaRia = (RecyclerView) view.findViewById(R.id.rl_ellaria);
        mRlFreeCource = (RecyclerView) view.findViewById(R.id.rl_freecourse);
        mRlHotClass = (RecyclerView) view.findViewById(R.id.rl_hotclass);
        mLlPublicMore = (LinearLayout) view.findViewById(R.id.ll_livecourse_more);
        mLlEllaRiaMore = (LinearLayout) view.findViewById(R.id.ll_ellaria_more);
        mLlFreeCourseMore = (LinearLayout) view.findViewById(R.id.ll_freecourse_more);
        mLlHotClassMore = (LinearLayout) view.findViewById(R.id.ll_hotclass_more);
        mViewPublicCourse = (LinearLayout) view.findViewById(R.id.view_liveCourse);
        mViewFreeCourse = (LinearLayout) view.findViewById(R.id.view_freeCourse);
        mViewEllaRia = (LinearLayout) view.findViewById(R.id.view_ellaria);
        mViewHotClass = (LinearLayout) view.findViewById(R.id.view_hotClass);


        // Built once here and reused; initListener attaches its callback, and the exam grid
        // listener shows it with the child fragment manager.
        mSignDialog = new SureTitleDialog()
                .setTitle(getResources().getString(R.string.do_question_after_signin))
                .setContent(getResources().getString(R.string.synchronization_info_after_signin))
                .setButtonText(getResources().getString(R.string.signin_now), getResources().getString(R.string.click_for_advisory));

        // Shared loading dialog: selectEllaRiaMode and the "live_url" toast open it, and showError
        // closes it for "mode_info", "live_url" and on the second share-related failure.
        mDialog = LoadingDialog.create(activity);

        mShareDialog = new ShareDialog(activity)
                .setShareListener(mShareListener);

        // A fixed size lets RecyclerView skip re-measuring itself when adapter contents change;
        // nested scrolling is turned off so the outer scroll view moves these lists together with
        // the rest of the page.
        mRlFreeCource.setHasFixedSize(true);
        //解决嵌套滑动冲突
        mRlFreeCource.setNestedScrollingEnabled(false);

        mRlHotClass.setHasFixedSize(true);
        mRlHotClass.setNestedScrollingEnabled(false);

        //按钮监听
        mIvSort.setOnClickListener(this);
        mIvSortBg.setOnClickListener(this);
        mIvAdvisory.setOnClickListener(this);
        mIvScanCode.setOnClickListener(this);
        mIvBanner.setOnClickListener(this);
        mMarquee.setOnClickListener(this);
        mIvMore.setOnClickListener(this);
        mIvPublicCource.setOnClickListener(this);
        mIvEllaRia.setOnClickListener(this);
        mIvFreeCource.setOnClickListener(this);
        mIvHotClass.setOnClickListener(this);
        mLlPublicMore.setOnClickListener(this);
        mLlEllaRiaMore.setOnClickListener(this);
        mLlFreeCourseMore.setOnClickListener(this);
        mLlHotClassMore.setOnClickListener(this);
        tv_title_news.setOnClickListener(this);
        tv_news_more.setOnClickListener(this);
        iv_news_icon.setOnClickListener(this);
        iv_checkout_home.setOnClickListener(this);

        //设置轮播时间
        mBanner.setDelay(bannerDelay);
        //跑马灯滚动间隔时间
        mMarquee.setFlipInterval(flipInterval);

        // Two-column exam grid; GridSpacingDecoration with 40 px shifts each second-column item 40
        // px to the left.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        mRlEllaRia.setLayoutManager(gridLayoutManager);
        mRlEllaRia.addItemDecoration(new GridSpacingDecoration(2, 40));
        // Every adapter starts with null data, and the presenter callbacks later replace its
        // contents with setNewData.
        mEllaRiaGridAdapter = new HomeEllaRiaRecyAdapter(R.layout.item_home_ellaria, null);

        // Only the open-course list scrolls horizontally; the free-course and hot-class lists use
        // vertical linear layouts.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        mRlPublicCource.setLayoutManager(linearLayoutManager);
        mPublicCourseAdapter = new HomePublicCourseRecyAdapter(R.layout.item_home_public_course, null);

        LinearLayoutManager linearLayoutManagerSon = new LinearLayoutManager(context);
        mRlFreeCource.setLayoutManager(linearLayoutManagerSon);
        mFreeCourseAdapter = new HomeFreeCourseRecyAdapter(R.layout.item_home_freecourse, null);


        LinearLayoutManager linearLayout = new LinearLayoutManager(context);
        mRlHotClass.setLayoutManager(linearLayout);
        mHotClassAdapter = new HomeHotClassRecyAdapter(R.layout.item_home_hot_class, null);

        mRlEllaRia.setAdapter(mEllaRiaGridAdapter);
        mRlPublicCource.setAdapter(mPublicCourseAdapter);
        mRlFreeCource.setAdapter(mFreeCourseAdapter);
        mRlHotClass.setAdapter(mHotClassAdapter);

        // Resets both the page scroll and the horizontal open-course list to their starts.
        scrollToTop();

        mSmartLayout.setEnableRefresh(true);
        // Pull-to-refresh is the only gesture; every section is loaded in one request batch, so
        // there is no paging.
        mSmartLayout.setEnableLoadMore(false);

        // Must run after the adapters, dialogs and scroll view above exist, because it attaches
        // listeners to each of them.
        initListener();

        // The sort guide overlay stays visible until SORT_GUIDE_SHOWN is stored as true. That
        // happens on a tap of the sort icon, on a tap of the overlay itself, or when message 1003
        // arrives.
        if (PreferenceHelper.getInstance(context).open(PreferenceHelper.DEFAULT_FILE).getBoolean(PrefKeys.SORT_GUIDE_SHOWN, false)) {
            mIvSortBg.setVisibility(View.GONE);
        } else {
            mIvSortBg.setVisibility(View.VISIBLE);
        }
        // Sets the checkout button from the user's stored hasMba flag before any user check has
        // returned.
        updateCheckoutVisibility();
    }

    @Override
    public void setupListeners() {
        super.setupListeners();
        // Data is requested only once a category id has been stored; with an empty id the sections
        // stay unloaded until a refresh, such as the one message 1003 starts, calls loadHomeData.
        String categoryId = PreferenceHelper.getInstance(context).open(PreferenceHelper.DEFAULT_FILE).getString(PrefKeys.CATEGORY_ID, "");
        if (!TextUtils.isEmpty(categoryId)) {
            loadHomeData();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initView reads showToolbar, so the argument is copied here, in onCreate, which the
        // fragment lifecycle runs before the view is built.
        if (getArguments() != null) {
            showToolbar = getArguments().getBoolean(SHOW_TOOLBAR);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onReceiveMessage(EventMessage message) {
        super.onReceiveMessage(message);
        // Codes are handled by their effect: 1003 refreshes and updates the category title and
        // guide flag, 20 and 21 refresh and recheck the checkout button, 22 reloads only the open
        // courses, and 23 calls bindMobile; any other code is ignored.
        switch (message.getCode()) {
            case 1003:
                scrollToTop();
                // autoRefresh runs the refresh listener from initListener, which calls
                // loadHomeData and, for logged-in users, checkUser.
                mSmartLayout.autoRefresh();
                mTvToolbarTitle.setText(PreferenceHelper.getInstance(context).open(PreferenceHelper.DEFAULT_FILE).getString(PrefKeys.CATEGORY_NAME, ""));

                mIvSortBg.setVisibility(View.GONE);
                // Message 1003 also counts as having seen the sort guide, so the overlay stays
                // hidden on later launches.
                PreferenceHelper.getInstance(context).open(PreferenceHelper.DEFAULT_FILE).putBoolean(PrefKeys.SORT_GUIDE_SHOWN, true);
                break;
            case 20:
                scrollToTop();
                mSmartLayout.autoRefresh();
                // Same visibility rule as updateCheckoutVisibility, repeated inline for codes 20
                // and 21.
                if (UserManager.INSTANCE.hasMba()) {
                    iv_checkout_home.setVisibility(View.VISIBLE);
                } else {
                    iv_checkout_home.setVisibility(View.GONE);
                }
                break;
            case 21:
                scrollToTop();
                mSmartLayout.autoRefresh();
                if (UserManager.INSTANCE.hasMba()) {
                    iv_checkout_home.setVisibility(View.VISIBLE);
                } else {
                    iv_checkout_home.setVisibility(View.GONE);
                }
                break;
            case 22:
                loadOpenCourses();
                break;
            case 23:
                bindMobile();
                break;
            default:
                break;
        }
    }

    @Override
    public void onMessage(String message) {
        ToastUtils.show(getContext(), message);
    }

    @Override
    public void showError(String message) {
        super.showError(message);
        // The tag names the request that failed. The six section tags set isRefresh slots 0 to 5
        // in the order banner, news, live_course, free_topic, free_course, hot_class, while
        // "mode_info" and "live_url" only close the loading dialog opened for those requests.
        switch (message) {
            case "banner":
                isRefresh[0] = true;
                break;
            case "news":
                isRefresh[1] = true;
                break;
            case "live_course":
                isRefresh[2] = true;
                break;
            case "free_topic":
                isRefresh[3] = true;
                break;
            case "free_course":
                isRefresh[4] = true;
                break;
            case "hot_class":
                isRefresh[5] = true;
                break;
            case "mode_info":
                mDialog.dismiss();
                break;
            case "live_url":
                mDialog.dismiss();
                break;
            case "applets_code":
                refresh_sign += 1;
                if (refresh_sign == 2) {
                    mDialog.dismiss();
                    shareWeixinMini();
                }
                break;
            case "live_course_dtl":
                refresh_sign += 1;
                if (refresh_sign == 2) {
                    mDialog.dismiss();
                    shareWeixinMini();
                }
                break;
            default:
                break;
        }
        // The refresh indicator is finished on every call. If any slot is still false, the flags
        // are kept, so failures add up across calls; only when all six are true are they cleared
        // together. Example: banner and news fail, leaving [t,t,f,f,f,f], so finishRefresh runs
        // and the method returns with both flags still set.
        for (boolean b : isRefresh) {
            if (!b) {
                mSmartLayout.finishRefresh();
                return;
            }
        }
        mSmartLayout.finishRefresh();
        for (int i = 0; i < isRefresh.length; i++) {
            isRefresh[i] = false;
        }
    }

    @Override
    public void showToast(String message) {
        // Only "live_url" has an effect here: it opens the loading dialog, which showError closes
        // for the same tag.
        super.showToast(message);
        switch (message) {
            case "live_url":
                mDialog.show();
                break;
            default:
                break;
        }
    }

    @Override
    public void onNewsLoaded(BaseEntity<NewsBean> data) {
        // Titles are added in article order, so a marquee position matches an index in mNewsData's
        // article list. With no articles the strip is hidden and flipping stops, while mNewsData
        // keeps the previous response.
        if (data.getData().getArticles() != null && data.getData().getArticles().size() > 0) {
            mNewsData = data;
            mLlNews.setVisibility(View.VISIBLE);
            List<String> infos = new ArrayList<>();
            for (NewsBean proNewest : data.getData().getArticles()) {
                infos.add(proNewest.getTitle());
            }
            mMarquee.startWithList(infos);
        } else {
            mLlNews.setVisibility(View.GONE);
            mMarquee.stopFlip();
        }
    }

    @Override
    public void onBannerLoaded(BaseEntity<BannerBean> entity) {
        // No posters hides the whole banner area. One poster uses the static image with 8 dp
        // rounded corners instead of the cycling pager. Two or more posters go to the pager
        // together with adClickListener.
        if (entity.getData().getPosters() == null || entity.getData().getPosters().size() == 0) {
            mClBanner.setVisibility(View.GONE);
        } else {
            mClBanner.setVisibility(View.VISIBLE);
            if (entity.getData().getPosters().size() == 1) {
                mIvBanner.setVisibility(View.VISIBLE);
                mBanner.setVisibility(View.GONE);
                banner = entity.getData().getPosters().get(0);
                ImageLoader.loadRoundImage(context, R.color.es_bg, banner.getSrc(), mIvBanner, DensityUtils.dp2px(context, 8));
            } else {
                banner = entity.getData();
                mIvBanner.setVisibility(View.GONE);
                mBanner.setVisibility(View.VISIBLE);
                mBanner.setData(entity.getData().getPosters(), adClickListener);
            }
        }
    }

    @Override
    public void onLiveCourseLoaded(BaseEntity<LiveCourseBean> data) {
        if (data.getData() != null) {
            // An empty course list hides the section; a null data payload leaves the section
            // exactly as it was.
            if (data.getData().getOpenCourses().size() == 0) {
                mViewPublicCourse.setVisibility(View.GONE);
            } else {
                mViewPublicCourse.setVisibility(View.VISIBLE);
                mPublicCourseAdapter.setNewData(data.getData().getOpenCourses());
            }
        }
    }

    @Override
    public void onLiveCourseUpdated(BaseEntity<LiveCourseBean> data) {
        if (data.getData() != null) {
            // After a successful reservation the open-course list is reloaded so each item shows
            // its new status.
            ToastUtils.show(context, getString(R.string.reserve_success));
            loadOpenCourses();
        }
    }

    @Override
    public void onEllaRiaHomeLoaded(BaseEntity<EllaRiaHomeBean> data) {
        if (data.getData() != null) {
            if (data.getData().getExams().size() == 0) {
                mViewEllaRia.setVisibility(View.GONE);
            } else {
                mViewEllaRia.setVisibility(View.VISIBLE);
                // The grid shows at most four exams: with 6 exams, subList(0, 4) keeps items 0 to
                // 3. subList returns a view of the response list, not a copy.
                if (data.getData().getExams().size() > 4) {
                    List<EllaRiaHomeBean> datas = data.getData().getExams().subList(0, 4);
                    mEllaRiaGridAdapter.setNewData(datas);
                } else {
                    mEllaRiaGridAdapter.setNewData(data.getData().getExams());
                }
            }
        }
    }

    @Override
    public void onEllaRiaModeLoaded(BaseEntity<EllaRiaModeBean> data) {
        // The mode response is used only when an exam was tapped first; its isDescOpen value picks
        // the destination inside openEllaRia.
        if (mEllaRiaBean != null) {
            openEllaRia(mEllaRiaBean, data.getData().getIsDescOpen());
        }
    }

    @Override
    public void onFreeCourseLoaded(BaseEntity<FreeCourseBean> data) {
        if (data.getData() != null) {
            // An empty list hides the free-course section; null data leaves it as it was.
            if (data.getData().getFreeCourses().size() == 0) {
                mViewFreeCourse.setVisibility(View.GONE);
            } else {
                mViewFreeCourse.setVisibility(View.VISIBLE);
                mFreeCourseAdapter.setNewData(data.getData().getFreeCourses());
            }
        }
    }

    @Override
    public void onClassInfoLoaded(BaseEntity<ClassInfoBean> data) {
        if (data.getData() != null) {
            mViewHotClass.setVisibility(View.GONE);
        }
    }

    @Override
    public void onUserChecked(CheckUserBean data) {
        // A null result changes nothing. Otherwise hasMba is written into the saved user, which
        // updateCheckoutVisibility then reads back through UserManager.
        if (data == null) {
            return;
        }
        UserBean userBean = UserManager.INSTANCE.getUser();
        if (userBean != null) {
            userBean.setHasMba(data.getHasMba());
            UserManager.INSTANCE.saveUser(userBean);
        }
        updateCheckoutVisibility();
    }

    @Override
    public void onClick(View view) {
        // One listener dispatches every click by view id. Each branch falls through to the Sensors
        // tracking call at the end, except the logged-out scan-code branch, which makes that call
        // itself before returning.
        int id = view.getId();
        if (id == R.id.ic_txt_sort) {
            // Posts event code 1001 and marks the sort guide as seen, the same way tapping the
            // overlay does.
            EventBus.getDefault().post(new EventMessage<>(1001));
            EventReporter.reportEvent(ReportPage.首页.getValue(), "homeSort", "首页分类");
            mIvSortBg.setVisibility(View.GONE);
            PreferenceHelper.getInstance(context).open(PreferenceHelper.DEFAULT_FILE).putBoolean(PrefKeys.SORT_GUIDE_SHOWN, true);
        } else if (id == R.id.ic_txt_advisory) {
            // Opens the default chat, swaps the advisory icon to its empty variant and hides the
            // news bubble; the tv_title_news branch does the same with a different analytics
            // label.
            ChatLauncher.builder().withContext(activity).build().openDefaultChat();
            mIvAdvisory.setImageResource(R.mipmap.icon_home_toolbar_advisory_null);
            mRlNews.setVisibility(View.GONE);
            EventReporter.reportEvent(ReportPage.咨询.getValue(), "advisory_type", "首页title");
        } else if (id == R.id.ic_scan_code) {
            // Logged-out users are sent to sign-in instead of the scanner.
            if (!UserManager.INSTANCE.isLogin()) {
                ARouter.getInstance().build("/weldemex/signin").navigation(activity);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            ARouter.getInstance()
                    .build("/weldemex/zxing/scanQR")
                    .navigation(activity);
        } else if (id == R.id.iv_checkout_home) {
            // Posts event code 64 and does nothing else here.
            EventBus.getDefault().post(new EventMessage<>(64));
        } else if (id == R.id.iv_banner) {
            // banner is assigned in onBannerLoaded, and this image is visible only when exactly
            // one poster was loaded.
            if (!TextUtils.isEmpty(banner.getHref())) {
                ARouter.getInstance()
                        .build("/weldemex/webview")
                        .withString("url", banner.getHref())
                        .navigation(activity);
            }
            // The click is reported even when the poster has no href and no page opens.
            EventReporter.reportEvent(ReportPage.Banner点击.getValue(), "banner_name", banner.getAlt());
        } else if (id == R.id.iv_news_more || id == R.id.tv_news_more) {
            ARouter.getInstance()
                    .build("/weldemex/news_list")
                    .navigation(activity);
        } else if (id == R.id.ic_txt_live_course || id == R.id.ll_livecourse_more) {
            ARouter.getInstance()
                    .build("/weldemex/live_course_list")
                    .navigation(activity);
            MobclickAgent.onEvent(AppConfig.getAppContext(), ReportPage.导航栏公开课.getValue());
        } else if (id == R.id.ic_txt_free_topic || id == R.id.ll_ellaria_more) {
            ARouter.getInstance()
                    .build("/weldemex/free_topic/main")
                    .navigation(activity);
            MobclickAgent.onEvent(AppConfig.getAppContext(), ReportPage.导航栏优题库.getValue());
        } else if (id == R.id.ic_txt_free_course || id == R.id.ll_freecourse_more) {
            ARouter.getInstance()
                    .build("/weldemex/free_course_list")
                    .navigation(activity);
            MobclickAgent.onEvent(AppConfig.getAppContext(), ReportPage.导航栏视频课.getValue());
        } else if (id == R.id.ic_txt_hot_class || id == R.id.ll_hotclass_more) {
            ARouter.getInstance()
                    .build("/weldemex/hot_class_list")
                    .navigation(activity);
            MobclickAgent.onEvent(AppConfig.getAppContext(), ReportPage.导航栏热销班.getValue());
        } else if (id == R.id.iv_sort_bg) {
            // Tapping the guide overlay dismisses it for good by storing the flag.
            mIvSortBg.setVisibility(View.GONE);
            PreferenceHelper.getInstance(context).open(PreferenceHelper.DEFAULT_FILE).putBoolean(PrefKeys.SORT_GUIDE_SHOWN, true);
        } else if (id == R.id.tv_title_news) {
            ChatLauncher.builder().withContext(activity).build().openDefaultChat();
            mIvAdvisory.setImageResource(R.mipmap.icon_home_toolbar_advisory_null);
            mRlNews.setVisibility(View.GONE);
            EventReporter.reportEvent(ReportPage.咨询.getValue(), "advisory_type", "首页消息");
        } else if (id == R.id.iv_news_icon) {
            // Tapping the news icon only hides the bubble; it opens nothing.
            mRlNews.setVisibility(View.GONE);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void initListener() {
        mSmartLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Every section is reloaded, the page scrolls to the top, and a logged-in user is
                // rechecked so the checkout button can change.
                loadHomeData();
                scrollToTop();
                if (UserManager.INSTANCE.isLogin()) {
                    presenter.checkUser();
                }
            }
        });

        mMarquee.setOnItemClickListener(new MarqueeView.MarqueeItemClickListener() {
            @Override
            public void onItemClick(int position, TextView textView) {
                // position indexes the articles of mNewsData, which come in the same order the
                // marquee titles were built from.
                ARouter.getInstance().build("/weldemex/news_detail").withInt("id", mNewsData.getData().getArticles().get(position).getId()).navigation(activity);
            }
        });

        /**
         * 公开课item子控件点击事件监听
         * */
        mPublicCourseAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A null item, for example at a position outside the adapter's data, ends the
                // handler.
                LiveCourseBean bean = (LiveCourseBean) adapter.getItem(position);
                if (bean == null) {
                    return;
                } else {
                    int id = view.getId();
                    if (id == R.id.rl_livecourse_item) {
                        // ClickThrottle drops rapid repeat taps, and items with id -1 are skipped
                        // before any launch.
                        if (!ClickThrottle.getInstance().tryAcquire()) return;
                        if (bean.getId() == -1) return;
                        // Only "living" or "replay" lessons open the player from the card; any
                        // other status does nothing here, since reserving goes through the status
                        // button.
                        if ("living".equals(bean.getLiveStatus()) || "replay".equals(bean.getLiveStatus())) {//直播中/回放
                            new LiveReplayLauncher.Builder()
                                    .setContext(getContext())
                                    .setSource("1")
                                    .setCourseId(String.valueOf(bean.getCourseId()))
                                    .setLessonId(String.valueOf(bean.getId()))
                                    .build()
                                    .requestLesson();
                        }
                    } else if (id == R.id.tv_liveCourse_status) {
                        // Reserved lessons that are living or replaying open the player, reserved
                        // lessons in any other state show "already reserved", and unreserved
                        // lessons are reserved through reserveLiveCourse.
                        if (bean.isReserve()) {
                            if ("living".equals(bean.getLiveStatus())
                                    || "replay".equals(bean.getLiveStatus())) {
                                new LiveReplayLauncher.Builder()
                                        .setContext(getContext())
                                        .setSource("1")
                                        .setCourseId(String.valueOf(bean.getCourseId()))
                                        .setLessonId(String.valueOf(bean.getId()))
                                        .build()
                                        .requestLesson();
                            } else {
                                ToastUtils.show(context, getString(R.string.already_reserve));
                            }
                        } else {
                            reserveLiveCourse(bean);
                        }
                    }
                }
            }
        });

        /**
         * 免费题库item监听
         * 如果用户没有登录，则弹出登录提示框
         * */
        mEllaRiaGridAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The exam item must be non-null with an id other than -1, and the user must be
                // logged in, before the mode request is sent.
                EllaRiaHomeBean bean = (EllaRiaHomeBean) adapter.getItem(position);
                if (bean == null) {
                    return;
                } else {
                    if (bean.getId() == -1) return;
                    if (!UserManager.INSTANCE.isLogin()) {
                        mSignDialog.showDialog(getChildFragmentManager());
                        return;
                    }
                    // Stored before the request because onEllaRiaModeLoaded reads it. A later
                    // tap overwrites it, so the most recently tapped exam is the one opened.
                    mEllaRiaBean = bean;
                    selectEllaRiaMode(bean.getModeId());
                }
            }
        });

        /**
         * 最新免费课程item监听
         * */
        mFreeCourseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Unlike the exam grid, the throttle here is checked before the item is read, and
                // no login is required.
                if (!ClickThrottle.getInstance().tryAcquire()) return;
                FreeCourseBean bean = (FreeCourseBean) adapter.getItem(position);
                if (bean == null) {
                    return;
                } else {
                    // The list card hands its title, cover and student count to the detail screen,
                    // along with the course id.
                    ARouter.getInstance().build("/weldemex/free_course_detail")
                            .withInt("courseId", bean.getCourseId())
                            .withString("courseName", bean.getTitle())
                            .withString("cover", bean.getCover())
                            .withString("studyNum", bean.getStudentNum())
                            .navigation(activity);
                    EventReporter.reportEvent(ReportPage.导航栏视频课.getValue(), "videoCourseName", bean.getTitle());
                }
            }
        });

        /**
         * 热销班item监听
         * */
        mHotClassAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Hot-class taps pass only the class id to the detail screen; the title is used
                // only for reporting.
                if (!ClickThrottle.getInstance().tryAcquire()) return;
                ClassInfoBean bean = (ClassInfoBean) adapter.getItem(position);
                if (bean == null) {
                    return;
                } else {
                    ARouter.getInstance().build("/weldemex/hot_class_detail")
                            .withInt("id", bean.getId()).navigation(activity);
                    EventReporter.reportEvent(ReportPage.导航栏热销班.getValue(), "hotClassName", bean.getTitle());
                }
            }
        });

        /** 免费题库没登陆点击登录弹出框事件监听 */
        mSignDialog.setCallback(new SureTitleDialog.SureTitleDialogCallback() {
            @Override
            public void onSure(SureTitleDialog dialog, View view) {
                // The dialog is dismissed before navigating, so it is not left on screen behind
                // the sign-in page.
                dialog.dismissDialog(getChildFragmentManager());
                ARouter.getInstance().build("/weldemex/signin").navigation(activity);
            }

            @Override
            public void onCancel(SureTitleDialog dialog, View view) {
                dialog.dismissDialog(getChildFragmentManager());
                ChatLauncher.builder().withContext(activity).build().openDefaultChat();
            }
        });

        mScrollView.setOnScollChangedListener(new ESNoHScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(ESNoHScrollView view, int l, int t, int oldl, int oldt) {
                // Cross-fades the two titles over the first 50 dp of scroll. Example: if 50 dp is
                // 150 px and t is 75, alpha is 0.5, so both titles sit at half opacity. Past the
                // threshold only the toolbar title is set to 1, and the main title keeps its last
                // alpha.
                int height = DensityUtils.dp2px(context, 50);
                if (t <= 0) {
                    mTvTitle.setAlpha(1);
                    mTvToolbarTitle.setAlpha(0);
                } else if (t > 0 && t < height) {
                    // The toolbar title is refilled from the stored category name on every scroll
                    // step in the fade range.
                    mTvToolbarTitle
                            .setText(PreferenceHelper.getInstance(context).open(PreferenceHelper.DEFAULT_FILE)
                                    .getString(PrefKeys.CATEGORY_NAME, ""));
                    float alpha = 1.0f * t / height;
                    mTvTitle.setAlpha((float) (1.0 - alpha));
                    mTvToolbarTitle.setAlpha(alpha);
                } else {
                    mTvToolbarTitle.setAlpha(1f);
                }
            }
        });
    }

    public final void updateCheckoutVisibility() {
        // The button shows only for users whose stored hasMba flag is set.
        if (UserManager.INSTANCE.hasMba()) {
            iv_checkout_home.setVisibility(View.VISIBLE);
        } else {
            iv_checkout_home.setVisibility(View.GONE);
        }
    }

    public final void loadHomeData() {
        // cid is assigned before the calls below because loadFreeTopics, loadOpenCourses and
        // bindMobile read the field rather than taking a parameter.
        cid = PreferenceHelper.getInstance(context).open(PreferenceHelper.DEFAULT_FILE).getString(PrefKeys.CATEGORY_ID, "");
        mTvTitle.setText(PreferenceHelper.getInstance(context).open(PreferenceHelper.DEFAULT_FILE).getString(PrefKeys.CATEGORY_NAME, ""));
        // Starts six requests: banner, free topics, open courses, bindMobile, news and free
        // courses. Each answers through its own callback, and failures are tagged in showError.
        presenter.getBanners("mobile", cid);
        loadFreeTopics();
        loadOpenCourses();
        bindMobile();
        presenter.getNews("mobile", cid);
        presenter.getFreeCourses("mobile", cid);
    }

    public final void loadFreeTopics() {
        Map<String, String> map = new HashMap<>();
        // Uses the cid last stored by loadHomeData.
        map.put("categoryId", cid);
        // Paging values are sent as strings: page 1 with 3 items, which is below the four-item cap
        // applied in onEllaRiaHomeLoaded.
        map.put("pageIndex", "1");
        map.put("pageSize", "3");
        presenter.getFreeTopics(map);
    }


    public final void loadOpenCourses() {
        Map<String, String> map = new HashMap<>();
        map.put("categoryId", cid);
        // The user key is sent so the server can return each course's reservation status for this
        // user.
        map.put("userKey", UserKeyProvider.getUserKey());
        presenter.getOpenCourses("mobile", map);
    }

    public final void bindMobile() {
        // Sends the current cid with the "mobile" platform tag.
        presenter.bindMobile("mobile", cid);
    }

    public final void selectEllaRiaMode(int modeId) {
        // The loading dialog stays open until the mode request finishes; showError closes it for
        // the "mode_info" tag.
        mDialog.show();
        presenter.getEllaRiaMode(modeId);
    }

    public final void scrollToTop() {
        mScrollView.fullScroll(View.FOCUS_UP);
        // The horizontal list has its own scroll position, which fullScroll on the outer view does
        // not reset.
        mRlPublicCource.scrollToPosition(0);
    }

    public final void reserveLiveCourse(LiveCourseBean bean) {
        // Every value is a string: the lesson id becomes text through concatenation, and
        // targetType marks the target as a live open class. The response arrives in
        // onLiveCourseUpdated.
        Map<String, String> datas = new HashMap<>();
        datas.put("platform", "mobile");
        datas.put("targetId", bean.getId() + "");
        datas.put("targetType", "liveOpenClass");
        datas.put("userKey", UserKeyProvider.getUserKey());
        presenter.reserveLiveCourse(datas);
    }

    /**
     * 跳转答题界面，如果已经做过判断跳到答题统计界面
     */
    public final void openEllaRia(EllaRiaHomeBean bean, int isOpen) {
        //若做过题
        if (bean.getExamResult() != null && !"none".equals(bean.getExamResult().getStatus())) {
            // A non-null result whose status is not "none" counts as a prior attempt. "finished"
            // opens the report, and any other status reopens the test paper with do_type 2. Both
            // routes carry the examResultId and isOpen.
            if ("finished".equals(bean.getExamResult().getStatus())) {
                ARouter.getInstance()
                        .build("/weldemex/free_topic/report")
                        .withInt("examResultId", bean.getExamResult().getId())
                        .withInt("isDescOpen", isOpen)
                        .navigation(activity);
            } else {
                ARouter.getInstance()
                        .build("/weldemex/free_topic/testpaper")
                        .withInt("examResultId", bean.getExamResult().getId())
                        .withInt("isDescOpen", isOpen)
                        .withInt("do_type", 2)
                        .navigation(activity);
            }
        } else {
            // With no prior attempt, isOpen equal to 1 opens the catalog with only the exam id.
            // Any other value opens the test paper with do_type 1 and isOpenBook 1.
            if (isOpen == 1) {
                ARouter.getInstance()
                        .build("/weldemex/free_topic/catalog")
                        .withInt("examId", bean.getId())
                        .navigation(activity);
            } else {
                ARouter.getInstance()
                        .build("/weldemex/free_topic/testpaper")
                        .withInt("examId", bean.getId())
                        .withInt("isOpenBook", 1)
                        .withInt("isDescOpen", isOpen)
                        .withInt("do_type", 1)
                        .navigation(activity);
            }
        }
    }

    /**
     * 分享dialog回调
     */
    public ShareDialog.ShareDialogListener mShareListener = new ShareDialog.ShareDialogListener() {

        @Override
        public void onShareBitmap(Bitmap bitmap) {
            // A null bitmap keeps the dialog open and shows a message, so the user can try again.
            if (bitmap == null) {
                ToastUtils.show(context, getString(R.string.picture_generation));
                return;
            }
            mShareDialog.dismiss();
            // The generated image is shared to the WEIXIN_CIRCLE target through ShareUtils.
            ShareUtils.shareImage(activity, bitmap, SHARE_MEDIA.WEIXIN_CIRCLE);
        }

        @Override
        public void onShareMiniProgram() {
            mShareDialog.dismiss();
            // An empty nickname falls back to the app name, which is then inserted into the share
            // title.
            UserBean userBean = UserManager.INSTANCE.getUser();
            String nickName = userBean.getNickname();
            if (TextUtils.isEmpty(nickName)) {
                nickName = getResources().getString(com.ralronex.baselib.R.string.app_name);
            }
            // Picture precedence, from lowest to highest: the course's middle picture, then a
            // stored course cover that contains "http", then sharePicture when it is not empty.
            String picture = mShareLiveBean.getMiddlePicture();
            String courseCoverPicture = PreferenceHelper.getInstance(activity).open(PreferenceHelper.DEFAULT_FILE).getString(PrefKeys.COURSE_COVER, "");
            if (!TextUtils.isEmpty(courseCoverPicture)) {
                if (courseCoverPicture.contains("http")) {
                    picture = courseCoverPicture;
                }
            }
            if (!TextUtils.isEmpty(sharePicture)) {
                picture = sharePicture;
            }
            //直播
            if ("living".equals(mShareLiveBean.getLiveStatus()) || "replay".equals(mShareLiveBean.getLiveStatus())) {
                // Living or replay lessons link to the mini-program play page, and every other
                // status links to the appointment page. Both links carry the course id, lesson id
                // and stored category id, with scene=1001.
                ShareUtils.shareWxMiniProgram(activity, picture,
                        String.format(getString(R.string.livecourse_share_wxmini), nickName),
                        getString(com.ralronex.baselib.R.string.app_name),
                        String.format("pages/detail/play?courseId=%s&lessonId=%s&categoryId=%s&scene=1001", mShareLiveBean.getCourseId(), mShareLiveBean.getId(), PreferenceHelper.getInstance(activity).open(PreferenceHelper.DEFAULT_FILE).getString(PrefKeys.CATEGORY_ID, "")));
            } else {
                //预约
                ShareUtils.shareWxMiniProgram(activity, picture,
                        String.format(getString(R.string.livecourse_share_wxmini), nickName),
                        getString(com.ralronex.baselib.R.string.app_name),
                        String.format("pages/detail/appointment?courseId=%s&lessonId=%s&categoryId=%s&scene=1001", mShareLiveBean.getCourseId(), mShareLiveBean.getId(), PreferenceHelper.getInstance(activity).open(PreferenceHelper.DEFAULT_FILE).getString(PrefKeys.CATEGORY_ID, "")));
            }
        }

    };

    /**
     * 分享到微信小程序
     */
    private void shareWeixinMini() {
        // The user's small avatar and nickname, with the same app-name fallback, go into the
        // dialog along with the share URLs and the course title.
        UserBean userBean = UserManager.INSTANCE.getUser();
        String pictureUrl = userBean.getSmallAvatar();
        String nickName = userBean.getNickname();
        if (TextUtils.isEmpty(nickName)) {
            nickName = getResources().getString(com.ralronex.baselib.R.string.app_name);
        }
        // Share type and share info are set before show, so the dialog opens with the current
        // course's content.
        mShareDialog
                .setShareType(2)
                .setShareInfo(pictureUrl, shareImageUrl, shareUrl, nickName, mShareLiveBean.getTitle(), shareDescription);
        mShareDialog.show();
    }

    /**
     * 按列向左偏移的网格间距装饰
     */
    public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
        /**
         * Horizontal shift per column, in pixels.
         */
        public final int spacing;
        public final int spanCount;

        /**
         * spanCount must match the grid's column count for the column index computed below to be
         * right.
         */
        public GridSpacingDecoration(int spanCount, int spacing) {
            this.spanCount = spanCount;
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // getChildAdapterPosition returns -1 for a view with no adapter position; in Java -1 %
            // 2 is -1, so such a view gets a left offset of +spacing.
            int position = parent.getChildAdapterPosition(view);
            int column = position % spanCount;
            // Column 0 gets 0 and column c is pulled left by c times spacing. With spanCount 2 and
            // spacing 40, position 3 is column 1, so left is -40.
            outRect.left = -spacing * column;
        }
    }
}
