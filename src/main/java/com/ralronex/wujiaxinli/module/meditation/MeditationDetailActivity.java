/*
 * Shows the detail page for either a meditation (type 0) or a course (type 2), with a header, a
 * three-tab pager, a bottom action bar and toolbar buttons for back, share and collect. The goods
 * id and type come from the launching intent. initData builds the tab list and asks
 * CourseDetailViewModel to load the course, and the entityLiveData observer passes each successful
 * result to bindCourseData. Play, collect and share read the last loaded course from
 * viewModel.courseEntity and skip their work until it is present. Playing goes through canPlay,
 * which may instead start a payment through the PayManager singleton or open the VIP page, and a
 * successful payment calls initData again to reload.
 */
package com.ralronex.wujiaxinli.module.meditation;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.commonlib.base.BaseToolbarActivity;
import com.ralronex.wujiaxinli.commonlib.event.EventModel;
import com.ralronex.wujiaxinli.commonlib.utils.MagicIndicatorHelper;
import com.ralronex.wujiaxinli.module.dialog.WXShareDialog;
import com.ralronex.wujiaxinli.module.login.LoginManager;
import com.ralronex.wujiaxinli.module.login.interfaces.PageNeedLogin;
import com.ralronex.wujiaxinli.module.mainhome.bean.Chapter;
import com.ralronex.wujiaxinli.module.mainhome.bean.CourseBean;
import com.ralronex.wujiaxinli.module.meditation.bean.MeditationTabBean;
import com.ralronex.wujiaxinli.module.meditation.view.CourseBottomView;
import com.ralronex.wujiaxinli.module.meditation.view.CourseHeaderInfoView;

import app.lesson.CourseDetailViewModel;
import app.pickmedia.AppConfig;
import app.util.ActivityUtils;
import app.util.RouteNavigator;
import app.util.ToastUtils;
import app.util.UserSession;

import event.EventMessage;

import java.util.ArrayList;
import java.util.List;

import magicindicator.pagertabs.MeditationTabPagerAdapter;
import magicindicator.pagertabs.PagerTabAdapter;

import pay.PayInfo2;

import mp.AnalyticsTracker;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import vv.PayManager;

/**
 * 冥想详情
 */
@PageNeedLogin
@Route(path = "/wujia/meditationdetail")
public class MeditationDetailActivity extends BaseToolbarActivity implements View.OnClickListener {

    public ImageView backButton;
    public CourseHeaderInfoView headerView;
    public MagicIndicator magicIndicator;
    public ViewPager2 viewPager;
    public TextView titleView;//页面标题
    public CourseBottomView bottomView;
    public PagerTabAdapter navigatorAdapter;
    public MeditationTabPagerAdapter adapter;
    /**
     * Rebuilt in initData in the order introduction, catalogue, reflections, which makes pager
     * index 1 the catalogue tab that several flows switch to.
     */
    public List<MeditationTabBean> tabs = new ArrayList<>();
    public int type;//0 冥想  2--课程
    public String goodsId;
    public ImageView shareButton;
    public ImageView collectionButton;
    public CourseDetailViewModel viewModel;
    public AnimatorSet animatorSet;
    /**
     * Set on the first bindCourseData so the detail page-load event is sent once per activity
     * instance, even though every reload binds data again.
     */
    public boolean hasTrackedPageLoad = false;
    public View trialTagView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_meditation_detail;
    }

    @Override
    public void initView() {
        backButton = findViewById(R.id.iv_toolbar_back);
        headerView = findViewById(R.id.courseHeaderView);
        titleView = findViewById(R.id.tv_title);
        shareButton = findViewById(R.id.iv_toolbar_share);
        shareButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        collectionButton = findViewById(R.id.iv_collection);
        collectionButton.setOnClickListener(this);
        bottomView = findViewById(R.id.cbv);
        magicIndicator = findViewById(R.id.indicator);
        viewPager = findViewById(R.id.vp2);
        trialTagView = findViewById(R.id.trialTag);

        // The bottom listener and the pager adapter are set up before initIndicator, which hands
        // viewPager to the tab adapter and binds the indicator to the pager.
        setupBottomClick();
        initPagerAdapter();
        initIndicator();
        // The share icon pulses once when the page opens, and the set is kept in animatorSet so
        // onDestroy can stop it.
        playScaleAnimation(shareButton);
    }

    private void initPagerAdapter() {
        adapter = new MeditationTabPagerAdapter(this);
        viewPager.setAdapter(adapter);
    }

    private void updateCollectionIcon(boolean isCollect) {
        // Skips the icon change when ActivityUtils reports that this activity is no longer alive.
        if (ActivityUtils.isContextAlive(this)) {
            collectionButton.setImageResource(isCollect ? R.drawable.img_collection_checked : R.drawable.img_collection_black);
        }
    }

    @Override
    public void initData() {
        // Also runs after a successful payment, on event code 20 and from onNewIntent, so it has
        // to tolerate repeat calls: tabs is cleared and the titles and adapter contents are
        // replaced. It dereferences viewModel (created in initObserver) and navigatorAdapter
        // (created in initIndicator), so both must already exist.
        if (getIntent() != null) {
            goodsId = getIntent().getStringExtra("goods_id");
            type = getIntent().getIntExtra("type", 0);
        }
        viewModel.sectionId = goodsId;
        // For a type other than 0 or 2 the list stays empty, the title is left unchanged and the
        // pager gets no tabs.
        tabs.clear();
        if (type == 0) {//冥想
            titleView.setText("冥想详情");
            tabs.add(new MeditationTabBean("冥想介绍", type, false));
            tabs.add(new MeditationTabBean("冥想目录", type, false));
            tabs.add(new MeditationTabBean("冥想感悟", type, false));
        } else if (type == 2) {//课程
            titleView.setText("课程详情");
            tabs.add(new MeditationTabBean("课程介绍", type, false));
            tabs.add(new MeditationTabBean("课程目录", type, false));
            tabs.add(new MeditationTabBean("课程感悟", type, false));
        }
        List<String> tabNames = new ArrayList<>();
        for (MeditationTabBean bean : tabs) {
            tabNames.add(bean.getTabName());
        }
        navigatorAdapter.setTitles(tabNames);
        viewModel.loadCourse(goodsId, false);
        adapter.setTabs(tabs, true);
        headerView.setType(type);
    }

    public final void setupBottomClick() {
        bottomView.setBottomClickListener(this::buyCourse);
    }

    public final void initIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        navigatorAdapter = new PagerTabAdapter(viewPager, 15f, 3.5f, getColor(com.ralronex.baselib.R.color.theme_green));
        commonNavigator.setAdapter(navigatorAdapter);
        // Adjust mode makes the CommonNavigator spread its tabs across the full indicator width
        // instead of scrolling.
        commonNavigator.setAdjustMode(true);
        magicIndicator.setNavigator(commonNavigator);
        MagicIndicatorHelper.bindViewPager2(magicIndicator, viewPager);
    }

    @Override
    public void initObserver() {
        viewModel = ViewModelProviders.of(this).get(CourseDetailViewModel.class);
        // Any true value on this shared event reloads the current goods id, and false is ignored.
        EventModel.getInstance().isRequestCourseInfo.observe(this, integer -> {
            if (integer) {
                viewModel.loadCourse(goodsId, false);
            }
        });
        //vip状态改变，应该刷新请求数据
        EventModel.getInstance().isVipStatuesChange.observe(this, aBoolean -> {
            if (viewModel != null) {
                viewModel.loadCourse(goodsId, false);
                // After the reload the pager moves to the catalogue tab at index 1.
                if (viewPager != null) {
                    viewPager.setCurrentItem(1);
                }
            }
        });
        viewModel.entityLiveData.observe(this, courseBeanResponse -> {
            // Failed responses and empty data are dropped silently, which leaves the previous
            // binding on screen.
            if (courseBeanResponse.isSuccess() && courseBeanResponse.getData() != null) {
                bindCourseData(courseBeanResponse.getData());
            }
        });

        viewModel.collectLiveData.observe(this, aBoolean -> {
            onCollectChanged(aBoolean);
        });
    }

    /**
     * Driven by collectLiveData, so the icon follows the value the view model publishes rather
     * than being flipped locally when toggleCollect sends its request.
     */
    public final void onCollectChanged(Boolean aBoolean) {
        if (aBoolean) {
            ToastUtils.showShortToast(AppConfig.getAppContext(), getString(R.string.collect_success));
        } else {
            ToastUtils.showShortToast(AppConfig.getAppContext(), getString(R.string.uncollect_success));
        }
        updateCollectionIcon(aBoolean);
    }

    @Override
    public boolean needsArouterInject() {
        return true;
    }

    public final void releaseAnimator() {
        // Calling end() before cancel() jumps both scale animations to their final value of 1.0,
        // so the share icon is not left enlarged or shrunk. Listeners are removed first so none
        // fire during that jump.
        if (animatorSet != null) {
            animatorSet.removeAllListeners();
            animatorSet.end();
            animatorSet.cancel();
        }
    }

    /**
     * 绑定课程数据
     */
    public final void bindCourseData(CourseBean courseBean) {
        // The collect button is made visible here, once real data has been bound.
        collectionButton.setVisibility(View.VISIBLE);
        updateCollectionIcon(courseBean.isCollect());
        headerView.bindData(type, courseBean);
        // A member status of exactly 1 counts as VIP for the bottom bar.
        boolean isVip = 1 == courseBean.getUserMemberStatus();
        bottomView.bindData(courseBean, isVip, type);
        trackDetailPageLoad(courseBean);
        // The trial tag is only ever shown here and never hidden, so once a load reports audition
        // status it stays visible across later reloads.
        if (courseBean.isAuditionStatus()) {
            trialTagView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // Clicks on tv_start are excluded here, and any other unmatched id is ignored.
        if (viewId != R.id.tv_start) {
            if (viewId == R.id.iv_collection) {
                toggleCollect();
            } else if (viewId == R.id.iv_toolbar_share) {
                shareCourse();
            } else if (viewId == R.id.iv_toolbar_back) {
                finish();
            }
        }
    }

    /**
     * 开始播放
     */
    public final void startPlayback(Chapter bean) {
        // A missing token sends the user to login with a source page name ("course_detail" for
        // type 2, "medi_detail" otherwise) and aborts; this method does not resume playback
        // afterwards.
        if (!UserSession.hasToken()) { //未登陆
            String page;
            if (type == 2) {
                page = "course_detail";
            } else {
                page = "medi_detail";
            }
            LoginManager.Companion.getInstance().launchLoginFromPage(page, null, null);
            return;
        }
        if (viewModel != null && viewModel.courseEntity != null && viewModel.courseEntity.getData() != null) {
            CourseBean data = viewModel.courseEntity.getData();
            // A chapter marked for audition plays without any access check. Otherwise canPlay
            // decides, and it may itself start a payment or open the VIP page, in which case
            // nothing plays now. From buyCourse the chapter is null, so only canPlay counts.
            if ((null != bean && bean.isAuditionStatus()) || canPlay(data)) {
                // The pager moves to the catalogue tab before the player route opens, so going
                // back lands there.
                viewPager.setCurrentItem(1);
                trackPlayPageLoad(data);
                RouteNavigator.playCourseChapter(this, type, data, bean);
            }
        }
    }

    /**
     * Sends the play page-load event with the goods id and interest tags, labelled "course" or
     * "medi" by getPageType.
     */
    public final void trackPlayPageLoad(CourseBean data) {
        String goodsId = data.getGoodsId();
        String coursePrice = data.getCoursePrice();
        String goodTag = data.getInterests();
        String page_type = getPageType();
        AnalyticsTracker.trackEvent("psy_app_play_pageonload",
                page_type,
                new Pair<>("s_product_id", goodsId),
                new Pair<>("s_user_interests", goodTag)
                );
    }

    /**
     * 埋点页面类型
     * course -->课程   medi ---冥想
     */
    @NonNull
    public final String getPageType() {
        return type == 2 ? "course" : "medi";
    }

    /**
     * 收藏
     */
    public final void toggleCollect() {
        // Logged-out users are sent to login with the same page names as startPlayback, and
        // nothing is collected.
        if (!UserSession.isLoggedIn(this)) {
            //未登录
            String page;
            if (type == 2) {
                page = "course_detail";
            } else {
                page = "medi_detail";
            }
            LoginManager.Companion.getInstance().launchLoginFromPage(page, null, null);
            return;
        }
        if (viewModel != null && viewModel.courseEntity != null && viewModel.courseEntity.getData() != null) {
            CourseBean courseBean = viewModel.courseEntity.getData();
            int p = type == 0 ? 5 : 3;
            // The flag and the analytics state are both computed from the pre-request isCollect. A
            // course not yet collected sends "1" and is reported as "collected", and a collected
            // one sends "0" and "un_collected".
            String flag = courseBean.isCollect() ? "0" : "1";
            // parseInt throws NumberFormatException if the goods id is not a plain integer string.
            viewModel.collectCourse(p, flag, Integer.parseInt(courseBean.getGoodsId()));
            String collection = courseBean.isCollect() ? "un_collected" : "collected";
            AnalyticsTracker.trackEvent("psy_app_details_product_collect", getPageType(),
                    new Pair<>("s_product_id", courseBean.getGoodsId()),
                    new Pair<String, String>("s_collect_state", collection));
        }

    }

    /**
     * 分享
     */
    public final void shareCourse() {
        if (viewModel != null && viewModel.courseEntity != null && viewModel.courseEntity.getData() != null) {
            CourseBean courseBean = viewModel.courseEntity.getData();
            // Title, content and icon each fall back to the matching course field when the
            // share-specific value is empty, while the URL is passed as it is.
            String title = TextUtils.isEmpty(courseBean.getShareTitle()) ? courseBean.getCourseTitle() :courseBean.getShareTitle();
            String shareContent = TextUtils.isEmpty(courseBean.getShareContent()) ? courseBean.getCourseContent() : courseBean.getShareContent();
            String shareUrl = courseBean.getShareUrl();
            String shareIcon = TextUtils.isEmpty(courseBean.getShareIcon()) ? courseBean.getCourseImg() : courseBean.getShareIcon();
            WXShareDialog shareDialog = WXShareDialog.newInstance(title, shareContent, shareUrl, shareIcon);
            shareDialog.show(getSupportFragmentManager(), WXShareDialog.class.getSimpleName());
        }
    }

    public final void playScaleAnimation(View view) {
        // Six keyframes over 3500 ms with a linear interpolator give five equal 700 ms steps: grow
        // to 1.25, shrink to 0.75, repeat both, then settle at 1.0. The same values on both axes
        // keep the scaling uniform, and no repeat is set, so it runs once.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 1.25f, 0.75f, 1.25f, 0.75f, 1.0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 1.25f, 0.75f, 1.25f, 0.75f, 1.0f);
        animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.playTogether(scaleX, scaleY);
        animatorSet.setDuration(3500);
        animatorSet.start();
    }

    /**
     * 购买
     */
    public final void buyCourse() {
        // Buying reuses the play path with no chapter, so canPlay either allows playback straight
        // away or starts the payment or VIP flow.
        startPlayback(null);
    }

    /**
     * Returns true only when playback may start now. A member-free or member-exclusive course with
     * a valid membership records access type "2" and passes. A course already empowered (status 1)
     * or priced at zero, such as "0" or "0.00", counts as free, records "1" and passes. Every
     * other case is a paid course that is not yet empowered and returns false after a side effect:
     * payForCourse runs, or for a VIP-type course without valid membership the VIP page opens.
     */
    public final boolean canPlay(CourseBean courseBean) {
        boolean isMemberSuccess = UserSession.isMemberValid();
        if ((1 == courseBean.getMemberFree() || 1 == courseBean.getMemberExclusive()) && isMemberSuccess) { //vip课程且是vip会员
            notifyAccessType(courseBean, "2");
            return true;
        } else if (1 != courseBean.getEmpowerStatus() && 0 != Double.valueOf(courseBean.getCoursePrice())) {//判断课程是否收费
            /*收费*/
            if (1 == courseBean.getIspay()) {
                if (1 == courseBean.getEmpowerStatus()) {
                    /*已授权*/
                    return true;
                } else {
                    /*付费购买*/
                    payForCourse(courseBean);
                }
            } else {
                /*vip课程，需要判断是否是vip会员*/
                if (1 == courseBean.getMemberFree() || 1 == courseBean.getMemberExclusive()) {
                    if (isMemberSuccess) {
                        /*vip会员*/
                        return true;
                    } else {
                        /*跳转到开通vip会员页面*/
                        openVipPage();
                        return false;
                    }
                }
                if (1 == courseBean.getEmpowerStatus()) {
                    /*已授权*/
                    return true;
                } else {
                    /*付费购买*/
                    payForCourse(courseBean);
                }
            }
        } else {
            //免费
            notifyAccessType(courseBean, "1");
            return true;
        }
        return false;
    }

    public final void notifyAccessType(CourseBean courseBean, String accessType) {
        // Only a course that is not yet empowered (status 0) is reported, so for status 1 this is
        // a no-op. The goods id is turned into a string by concatenation.
        if (viewModel != null && courseBean.getEmpowerStatus() == 0) {
            String pd = courseBean.getGoodsId() + "";
            viewModel.markEmpowered(pd, accessType);
        }
    }

    /**
     * 跳转到开通vip会员页面
     */
    public final void openVipPage() {
        ARouter.getInstance().build("/wujia/mine/vip").withBoolean("data", true)
                .navigation(context);
    }

    /**
     * 付费
     */
    public final void payForCourse(CourseBean courseBean) {
        // The result listener is installed on the shared PayManager before paying so that
        // onPayResult receives this purchase's outcome, and onDestroy clears it again.
        PayManager.getInstance()
                .setResultListener((orderNo, payCode, msg) -> onPayResult(orderNo, payCode, msg));
        //付款
        double money = Double.parseDouble(courseBean.getCoursePrice());
        PayManager.getInstance().pay(this, PayInfo2.builder().setGoodsId(courseBean.getGoodsId() + "").setCourseId(courseBean.getId() + "").setPrice(money));
    }

    public final void onPayResult(String orderNo, String payCode, String msg) {
        // Code "0000" is success and "1000" is user cancel, and anything else is shown as a
        // failure. On success the page switches to the catalogue tab and initData reloads the
        // course so the new access state is bound. Types other than 0 and 2 get no success toast.
        if (TextUtils.equals("0000", payCode)) {
            //支付成功
            switch (type) {
                case 2:
                    ToastUtils.showShortToast(this, "课程购买成功，赶快去学习吧！");
                    break;
                case 0:
                    ToastUtils.showShortToast(this, "冥想购买成功，赶快去放松吧！");
                    break;
            }
            if (viewPager != null){
                viewPager.setCurrentItem(1);
            }
            initData();
        } else if (TextUtils.equals("1000", payCode)) {
            ToastUtils.showShortToast(this, "用户取消");
        } else {
            ToastUtils.showShortToast(this, "支付失败");
        }

    }

    /**
     * 事件接受处理
     */
    @Override
    public void onReceiveMessage(EventMessage event) {
        super.onReceiveMessage(event);
        // Code 10116 must carry a Chapter as its data, or the cast throws ClassCastException, and
        // it starts playback of that chapter. Code 20 reloads the page, and other codes are
        // handled only by the base class.
        switch (event.getCode()) {
            case 10116:
                Chapter chapter = (Chapter) event.getData();
                startPlayback(chapter);
                break;
            case 20:
                initData();
                break;
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is needed because initData reads getIntent(), and without it the old goods id
        // would be reloaded. The page-load flag is not reset, so no new detail event is sent for
        // the new intent.
        setIntent(intent);
        initData();
    }

    /**
     * 记录详情页面埋点
     */
    public final void trackDetailPageLoad(CourseBean data) {
        if (hasTrackedPageLoad) {
            return;
        }
        hasTrackedPageLoad = true;
        String goodsId = data.getGoodsId();
        String coursePrice = data.getCoursePrice();
        String goodTag = data.getInterests();
        String page_type = getPageType();
        // Unlike the play event, this one also carries the course price.
        AnalyticsTracker.trackEvent("psy_app_details_pageonload",
                page_type,
                new Pair<>("s_product_id", goodsId),
                new Pair<String, String>("s_product_price", coursePrice),
                new Pair<>("s_user_interests", goodTag)
                );
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseAnimator();
        // Without this, the singleton PayManager would keep a listener that refers to this
        // destroyed activity.
        PayManager.getInstance().setResultListener(null);
    }
}
