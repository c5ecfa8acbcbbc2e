/*
 * Builds and drives a home screen: a collapsing app bar with a search box, a tag grid, a banner,
 * column views and a pager of teacher lists under a tab strip. initView finds the views and wires
 * the listeners. initViewModels subscribes to shared and local LiveData, so data from
 * HomeViewModel flows into the grid, banner, columns and tabs whenever loadHomeInfo or
 * loadCouponNotice produce a result. EventBus codes and IM messages arrive asynchronously. They
 * trigger refreshes, chat navigation, a fly-away popup animation and a sliding message bar at the
 * top. The fromKey flag is read from the arguments in onCreate. It changes the login tip text, the
 * menu icon, what the more-menu and subject buttons do, and whether loadImUser runs.
 */
package com.ralronex.wujiaxinli.module.mainhome;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.Path;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.ralronex.baselib.widget.grideviewpager.GridViewPager;
import com.ralronex.baselib.widget.hintlayout.AutoHintTextLayout;
import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.commonlib.base.BaseDialogFragment;
import com.ralronex.wujiaxinli.commonlib.base.NewBaseFragment;
import com.weldemex.commonlib.base.bean.BaseEntity;
import com.ralronex.wujiaxinli.commonlib.event.EventModel;
import com.ralronex.wujiaxinli.commonlib.utils.MagicIndicatorHelper;
import com.ralronex.wujiaxinli.commonlib.view.OrderUnFinishFloatView;
import com.ralronex.wujiaxinli.commonlib.view.PageStatuesLayout;
import com.ralronex.wujiaxinli.commonlib.view.viewpager.CycleViewPager;
import com.ralronex.wujiaxinli.module.dialog.ConfidingCouponDialog;
import com.ralronex.wujiaxinli.module.dialog.HomeDataFilterDialog;
import com.ralronex.wujiaxinli.module.dialog.SystemNoticeDialog;
import com.ralronex.wujiaxinli.module.login.LoginManager;
import com.ralronex.wujiaxinli.module.login.bean.UserBean;
import com.ralronex.wujiaxinli.module.mainhome.adapter.HomeCategoryAdapter;
import com.ralronex.wujiaxinli.module.mainhome.adapter.SpeakTabAdapterV3;
import com.ralronex.wujiaxinli.module.mainhome.bean.CourseBean;
import com.ralronex.wujiaxinli.module.mainhome.bean.HomeColumnBean;
import com.ralronex.wujiaxinli.module.mainhome.bean.HomeCouponNoticeBean;
import com.ralronex.wujiaxinli.module.mainhome.bean.HomeInfoBean;
import com.ralronex.wujiaxinli.module.mainhome.bean.HomeInfoBeanV3;
import com.ralronex.wujiaxinli.module.mainhome.bean.HomeTeacherTags;
import com.ralronex.wujiaxinli.module.mainhome.bean.TagBean;
import com.ralronex.wujiaxinli.module.mainhome.view.PositiveMeditationView;
import com.ralronex.wujiaxinli.module.mainhome.view.PsychologyCourseView;
import com.ralronex.wujiaxinli.module.mainhome.view.PsychometricView;
import com.ralronex.wujiaxinli.module.mainhome.view.SelectedConfidencesView;
import com.ralronex.wujiaxinli.module.order.bean.FirstUnPayOrderResultBean;
import com.ralronex.wujiaxinli.module.order.dialog.GuaranteeDialogFragment;
import com.ralronex.wujiaxinli.module.our.bean.AppVersionResponse;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

import app.util.ActivityUtils;
import app.util.DensityUtils;
import app.util.FormatUtils;
import app.util.ImageLoader;
import app.util.RouteNavigator;
import app.util.SoundPlayer;
import app.util.ToastUtils;
import app.util.UserSession;
import app.util3.StatusBarKt;
import app.message.MessageViewModel;
import app.api2.TeacherServiceClient;
import app.lesson.CourseDetailViewModel;
import app.error.ApiException;
import app.pickmedia.AppConfig;
import app.rx.observer.CommonSubscriber;
import app.ui.decoration.GridOffsetDecoration;
import activityflow.MainHomeRepository;
import ui.menu.HomeMenuPopup;
import viewmodel.HomeViewModel;
import pager.HomePagerAdapter;
import navigation.CourseNavigator;
import entry.EntryCode;
import event.EventMessage;
import mp.AnalyticsTracker;
import session.ImSessionManager;
import notify.NotificationChecker;
import notify.NotificationSender;

import kotlin.Unit;

import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.Nullable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class MainHomeFragmentV3 extends NewBaseFragment implements View.OnClickListener {
    /**
     * Set only from the "from_key" argument in onCreate. It is read later by initView, onClick and
     * loadImUser, so those see the value passed to newInstanceWithFlag.
     */
    public boolean fromKey = false;
    public PageStatuesLayout pageStatuesLayout;
    public RecyclerView tabRecycler;
    /**
     * These three fields are shared by showTopMsgAnimation. Each call cancels or unposts the
     * previous animators and runnable, so only the latest message controls the bar.
     */
    public ObjectAnimator showAnimator;
    public Runnable hideRunnable;
    public ObjectAnimator hideAnimator;
    public ViewPager2 viewPager;
    public SmartRefreshLayout refreshLayout;
    public CycleViewPager bannerView;
    public ConstraintLayout msgContainer;
    public TextView msgUserName;
    public TextView msgContent;
    public RecyclerView categoryRecycler;
    public HomePagerAdapter pagerAdapter;
    public SpeakTabAdapterV3 speakTabAdapter;
    public LinearLayout topLayout;
    public ConstraintLayout containerLayout;
    public ImageView topBgImage;
    public GridViewPager gridPager;
    public AppBarLayout appBarLayout;
    /**
     * Set when event 10119 arrives before any coupon notice is loaded. handleCouponNotice then
     * opens the chat once and clears the flag, so the request is served as soon as data comes in.
     */
    public boolean pendingChatOpen;
    public AutoHintTextLayout searchHintLayout;
    public MessageViewModel sharedViewModel;
    public HomeCategoryAdapter categoryAdapter;
    public HomeViewModel homeViewModel;
    public View chooseSubjectView;
    public View searchContainer;
    public View menuMoreDotCoupon;
    public View menuMoreDot;
    public ImageView menuMoreIcon;
    public CourseDetailViewModel courseViewModel;
    public View noLoginContainer;
    public TextView couponTipsText;
    public View couponContainer;
    public OrderUnFinishFloatView unPayOrderView;
    public ImageView homePopImage;
    /**
     * Holds the latest value pushed by the unpaid-order LiveData. The floating order view's click
     * reads it and does nothing while it is null.
     */
    public FirstUnPayOrderResultBean firstUnPayOrder;
    /**
     * Held so the same instance can later be removed from the IM message manager. Adding an
     * anonymous listener without keeping it would leave no way to unregister it.
     */
    private V2TIMAdvancedMsgListener advancedMsgListener;

    @SensorsDataInstrumented
    private void onCouponCloseClick(View view) {
        couponContainer.setVisibility(View.GONE);
        // The "closed" tag is checked in handleCouponNotice, so later notices keep the banner
        // hidden for as long as this view exists.
        couponContainer.setTag("closed");
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    /**
     * Passes an empty argument bundle, so onCreate reads "from_key" as false.
     */
    public static MainHomeFragmentV3 newInstance() {
        Bundle args = new Bundle();
        MainHomeFragmentV3 fragment = new MainHomeFragmentV3();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The only factory that turns fromKey on. onCreate copies the flag out of these arguments.
     */
    public static MainHomeFragmentV3 newInstanceWithFlag() {
        Bundle args = new Bundle();
        args.putBoolean("from_key", true);
        MainHomeFragmentV3 fragment = new MainHomeFragmentV3();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Moves a view along a quadratic curve toward a window coordinate while shrinking it to zero
     * and fading it to 0.7 alpha. The three animators run together for 800 ms with a decelerating
     * curve.
     */
    public void playFlyAnimation(View mView, float endX, float endY) {
        int[] loc = new int[2];
        mView.getLocationInWindow(loc);
        float ctrlX = 0;
        float ctrlY = 0;
        // Translation is relative to the view's current spot, so the window target is turned into
        // an offset. For example, a view at (100, 500) aimed at (1000, 195) moves by (900, -305).
        endX -= loc[0];
        endY -= loc[1];

        Path path = new Path();
        path.moveTo(0, 0);
        // The control point sits halfway along x at the start's y (ctrlY is 0). With an end of
        // (900, -305) it is (450, 0), so the path first runs sideways and then bends toward the
        // target.
        path.quadTo(ctrlX + (endX - ctrlX) / 2, ctrlY, endX, endY);
        ObjectAnimator translate = ObjectAnimator.ofFloat(mView, "translationX", "translationY", path);
        ObjectAnimator scale = ObjectAnimator.ofPropertyValuesHolder(mView, PropertyValuesHolder.ofFloat("scaleX", 1f, 0f),
                PropertyValuesHolder.ofFloat("scaleY", 1f, 0f));
        ObjectAnimator alpha = ObjectAnimator.ofFloat(mView, "alpha", 1, 0.7f);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(scale, alpha, translate);
        set.setInterpolator(new DecelerateInterpolator());
        set.setDuration(800);

        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                resetView();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                resetView();
            }

            // Runs on both end and cancel, so an interrupted flight still returns the view to its
            // start position with full alpha. The scale is set to zero here.
            private void resetView() {
                mView.setAlpha(1);
                mView.setTranslationX(0);
                mView.setTranslationY(0);
                mView.setScaleX(0);
                mView.setScaleY(0);
            }
        });
        set.start();
    }

    /**
     * Sets up a 4-column vertical grid whose items route through jumpToTag. The adapter starts
     * empty and is filled by the home-info observer.
     */
    public final void initCategoryList() {
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        categoryRecycler.setLayoutManager(layoutManager);

        categoryAdapter = new HomeCategoryAdapter(null);
        categoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TagBean bean = categoryAdapter.getItem(position);
                jumpToTag(bean);
            }
        });

        ViewGroup.LayoutParams params = categoryRecycler.getLayoutParams();
        // The height is the width of one of four columns after a 61 dp margin, divided by 1.22.
        // For example, 1080 px wide at 3x density gives (1080 - 183) / 4 ≈ 224 px per column, and
        // about 183 px of height.
        params.height = (int) ((DensityUtils.getScreenWidth(getActivity()) - DensityUtils.dp2px(getContext(), 61)) / 4 / 1.22f);
        categoryRecycler.setLayoutParams(params);
        categoryRecycler.setAdapter(categoryAdapter);
        for (int i = 0; i < categoryRecycler.getItemDecorationCount(); i++) {
            categoryRecycler.removeItemDecorationAt(i);
        }
        categoryRecycler.addItemDecoration(new GridOffsetDecoration());
    }

    /**
     * Must run before any load is started, because the observers registered here consume every
     * result. sharedViewModel and homeViewModel come from the activity, so other screens in that
     * activity see the same instances. courseViewModel belongs to this fragment.
     */
    public void initViewModels() {
        sharedViewModel = ViewModelProviders.of(getActivity()).get(MessageViewModel.class);
        courseViewModel = ViewModelProviders.of(this).get(CourseDetailViewModel.class);
        courseViewModel.entityLiveData.observe(this, new Observer<BaseEntity>() {
            @Override
            public void onChanged(BaseEntity courseBeanBaseEntity) {
                // The course playback screen opens only for a successful response with non-null
                // data. Failures are dropped silently.
                if (courseBeanBaseEntity.isSuccess()) {
                    if (courseBeanBaseEntity.getData() != null){
                        CourseBean bean = (CourseBean) courseBeanBaseEntity.getData();
                        if (bean != null){
                            RouteNavigator.openCoursePlayback(getContext(),0,bean);
                        }
                    }
                }
            }
        });
        EventModel.getInstance().firstUnPayOrderResultBean.observe(this, new Observer<FirstUnPayOrderResultBean>() {
            @Override
            public void onChanged(FirstUnPayOrderResultBean firstUnPayOrderResultBean) {
                // This is stored even when null, so a cleared order stops the float view's click
                // from navigating.
                firstUnPayOrder = firstUnPayOrderResultBean;
                if (firstUnPayOrder != null){
                    unPayOrderView.setTeacherIcon(firstUnPayOrder.getTeacherIcon());
                }
            }
        });
        EventModel.getInstance().lastedOrderSurplusTime.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // A positive remaining time shows the float view and formats the seconds with
                // colons. Zero or a negative value hides it.
                if (integer > 0){
                    if (unPayOrderView.getVisibility() == View.GONE){
                        unPayOrderView.setVisibility(View.VISIBLE);
                    }
                    unPayOrderView.setCountdownText( FormatUtils.formatDurationColon(integer));
                }else{
                    unPayOrderView.setVisibility(View.GONE);
                }
            }
        });
        sharedViewModel.unreadImCount.observe(this, new Observer<Long>() {
            @Override
            public void onChanged(Long aLong) {
                // The dot on the more icon reflects any non-zero unread IM count.
                if (aLong > 0) {
                    menuMoreDot.setVisibility(View.VISIBLE);
                } else {
                    menuMoreDot.setVisibility(View.GONE);
                }
            }
        });
        homeViewModel = ViewModelProviders.of(getActivity()).get(HomeViewModel.class);
        // Every coupon notice result, including null, goes through handleCouponNotice, which
        // ignores null.
        homeViewModel.couponNotice.observe(this, couponInfo -> handleCouponNotice(couponInfo));
        homeViewModel.homeInfo.observe(this, new Observer<BaseEntity<HomeInfoBeanV3>>() {
            @Override
            public void onChanged(BaseEntity<HomeInfoBeanV3> baseEntity) {
                // Runs for success and failure alike. It sets page status 4, shows the refresh
                // layout and ends the pull-to-refresh spinner before the result is inspected.
                setPageStatus2(4);
                refreshLayout.setVisibility(View.VISIBLE);
                refreshLayout.finishRefresh();
                // Fresh column views are created on each result. They are added below only if a
                // matching column type is present.
                SelectedConfidencesView confidencesView = new SelectedConfidencesView(getContext());
                PositiveMeditationView meditationView = new PositiveMeditationView(getContext());
                meditationView.setmOnMeditationClickListener(new PositiveMeditationView.OnMeditationClickListener() {

                    @Override
                    public void onMeditationClick(int goodsId) {
                        // Non-positive ids are rejected with a toast before any course request is
                        // made.
                        if (goodsId <= 0){
                            ToastUtils.showShortToast(getContext().getApplicationContext(), "非法的goodsId");
                            return;
                        }
                        if (courseViewModel != null) {
                            courseViewModel.loadCourse(goodsId + "",false);
                        }
                    }
                });
                PsychometricView psychometricView = new PsychometricView(getContext());
                PsychologyCourseView psychologyCourseView = new PsychologyCourseView(getContext());
                if (baseEntity.isSuccess()) {
                    if (baseEntity.getData() != null) {
                        HomeInfoBeanV3 info = baseEntity.getData();
                        searchHintLayout.setHintList(info.getHotTags(), true);
                        // The indicator appears only for more than 10 tags. One row is used when
                        // the list exists and has at most 5 items, and two rows otherwise. For
                        // example, 4 tags give 1 row with no indicator, and 12 tags give 2 rows
                        // with the indicator.
                        boolean showMore = info.getTagDiamondList() != null && info.getTagDiamondList().size() > 10;
                        int itemCountType = info.getTagDiamondList() != null && info.getTagDiamondList().size() <= 5 ? 1 : 2;
                        gridPager.setBackgroundResource(R.drawable.shape_solid_white_radius10);
                        gridPager.setItemCount(info.getTagDiamondList() != null ? info.getTagDiamondList().size() : 0)
                                .setVerticalSpacing(16).setColumnCount(4).setHorizontalSpacing(14).setImageWidth(50)
                                .setImageHeight(50).setImageVisible(true).setTitleMaxLines(2)
                                .setTextImageMargin(8)
                                .setTextColor(getContext().getColor(R.color.color_2a4066))
                                .setTextSize(13).setRowCount(itemCountType).setItemPadding(5)
                                .setTextBold(false).setIndicatorVisible(showMore).setIndicatorGravity(0)
                                .setIndicatorWidth(10).setIndicatorMarginTop(15).setIndicatorHeight(3).setIndicatorMarginBottom(0).setIndicatorRounded(false).setIndicatorNormalColor(getContext().getColor(R.color.color_F0F0F0)).setIndicatorSelectedColor(getContext().getColor(R.color.color_0fc1a7)).setMoreImageLoader(new GridViewPager.MoreImageLoader() {
                            @Override
                            public void loadMoreImage(ImageView moreImageIcon) {

                            }
                        }).setImageTextLoader(new GridViewPager.ImageTextLoader() {
                            @Override
                            public void displayImageText(ImageView iconImageView, TextView titleTextView, int position) {
                                ImageLoader.loadBanner(iconImageView.getContext(), info.getTagDiamondList().get(position).getIcon(), iconImageView);
                                if (titleTextView != null) {
                                    String title = info.getTagDiamondList().get(position).getTitle();
                                    // Titles up to 4 characters, empty titles and null titles pass
                                    // through unchanged. Longer titles keep their first 3
                                    // characters plus "...", so "ABCDEF" becomes "ABC...".
                                    title = TextUtils.isEmpty(title)||title.length() <= 4 ? title : title.substring(0, 3) + "...";
                                    titleTextView.setText(title);
                                }
                            }
                        })
                                .setOnGridItemClickListener(new GridViewPager.OnGridItemClickListener() {
                                    @Override
                                    public void onItemClick(int position) {
                                        // The click and long-click handlers share this guard and
                                        // the same jumpToTag route.
                                        if (info.getTagDiamondList() == null) {
                                            return;
                                        }

                                        jumpToTag(info.getTagDiamondList().get(position));
                                    }
                                })
                                .setOnGridItemLongClickListener(new GridViewPager.OnGridItemLongClickListener() {
                                    @Override
                                    public void onItemLongClick(int position) {
                                        if (info.getTagDiamondList() == null) {
                                            return;
                                        }
                                        jumpToTag(info.getTagDiamondList().get(position));
                                    }
                                }).show();
                        if (info.getTagHotList() != null) {
                            // At most the first four hot tags are shown, one row of the 4-column
                            // category grid. A shorter list is shown whole.
                            categoryAdapter.setNewData(info.getTagHotList().size() >= 4 ? info.getTagHotList().subList(0, 4) : info.getTagHotList());
                        }
                        setBanners(info.getBannerList());
                        // Clearing first keeps a pull-to-refresh from stacking a second set of
                        // column views under the old ones.
                        topLayout.removeAllViews();
                        if (baseEntity.getData() != null && baseEntity.getData().getColumnList() != null) {
                            for (HomeColumnBean columnBean : baseEntity.getData().getColumnList()) {
                                // Column types 0 to 3 pick the view to fill and add, in list
                                // order. Any other type is skipped.
                                if (columnBean.getColumnType() == 0) {
                                    //精选倾诉
                                    confidencesView.setData(columnBean);
                                    topLayout.addView(confidencesView);
                                } else if (1 == columnBean.getColumnType()) {
                                    //正念冥想
                                    meditationView.setData(columnBean);

                                    topLayout.addView(meditationView);

                                } else if (2 == columnBean.getColumnType()) {
                                    //心理测评
                                    psychometricView.setData(columnBean);
                                    topLayout.addView(psychometricView);

                                } else if (3 == columnBean.getColumnType()) {
                                    //心理课程
                                    psychologyCourseView.setData(columnBean);

                                    topLayout.addView(psychologyCourseView);

                                }
                            }
                        }
                        // An index of -1 keeps the pager's current page, as long as it still
                        // exists after the tags are replaced.
                        setTeacherTags(homeViewModel.getTeacherTags(), -1);
                    }
                } else {
                    ToastUtils.showShortToast(context, baseEntity.getMessage());
                    // A failed load shows the error status only when nothing has been shown yet.
                    // If the category list already has items, the old content stays visible and
                    // only the toast appears.
                    if (categoryAdapter.getItemCount() <= 0) {
                        setPageStatus2(1);
                        refreshLayout.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Tab clicks move the ViewPager2 directly. The tab strip's selected state is synced with the
     * pager by the MagicIndicatorHelper binding in initView.
     */
    public final void initTabList() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        speakTabAdapter = new SpeakTabAdapterV3(null);
        speakTabAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                viewPager.setCurrentItem(position);
            }
        });
        tabRecycler.setLayoutManager(linearLayoutManager);
        tabRecycler.setAdapter(speakTabAdapter);
    }

    /**
     * Applies one coupon notice to the screen: a pending chat request, an EventBus broadcast of
     * whether a coupon notice is shown, the coupon dot on the menu, and the free-tea banner.
     */
    public final void handleCouponNotice(HomeCouponNoticeBean noticeBean) {
        if (noticeBean != null) {
            // Serves a chat request from event 10119 that arrived while no notice was loaded. The
            // user id comes from this notice.
            if (pendingChatOpen) {
                pendingChatOpen = false;
                ARouter.getInstance().build("/wujia/chat").withString("id", noticeBean.getUserId() + "").navigation(getContext());
            }
            // Event 10121 carries a boolean that is true only when showCouponNotice equals 1.
            EventBus.getDefault().post(new EventMessage<>(noticeBean.getShowCouponNotice() == 1, 10121));

            // When AppConfig.isQingban() is true, the coupon dot is left as it is.
            if (!AppConfig.isQingban()) {
                if (noticeBean.getShowCouponNotice() == 1) {
                    menuMoreDotCoupon.setVisibility(View.VISIBLE);
                } else {
                    menuMoreDotCoupon.setVisibility(View.GONE);
                }
            }
            if (noticeBean.getShowFreeTea() == 1) {
                // A banner the user closed stays hidden even when a later notice asks for it
                // again.
                if (!Objects.equals(couponContainer.getTag(), "closed")) {
                    couponTipsText.setText(noticeBean.getShowTitle());
                    couponContainer.setVisibility(View.VISIBLE);
                }

            } else {
                couponContainer.setVisibility(View.GONE);
            }

        }
    }

    @SensorsDataInstrumented
    public final void onOrderClick(View view) {
        if (!UserSession.hasToken()) {
            LoginManager.getInstance().launchLoginDefault(null, null);
        } else {
            ARouter.getInstance().build("/wujia/mine/confide/order").navigation(context);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    public final void onCouponClick(View view) {
        if (!UserSession.hasToken()) {
            LoginManager.getInstance().launchLoginDefault(null, null);
        } else {
            ARouter.getInstance().build("/wujia/mine/mycoupon").navigation(context);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    public final void onScanClick(View view) {
        ARouter.getInstance().build("/weldemex/zxing/scanQR").navigation(activity);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    public final void onHomeClick(View view) {
        ARouter.getInstance().build("/weldemex/main/home").navigation(activity);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    public final void onUserInfoClick(View view) {
        if (!UserSession.hasToken()) {
            LoginManager.getInstance().launchLoginDefault(null, null);
        } else {
            ARouter.getInstance().build("/wujia/speaker/userinfo")
                    .withBoolean("data", false).navigation(getContext());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * These two static actions only post to the bus or to LiveData, so they need no fragment
     * state. The more-menu popup uses them as callbacks.
     */
    @SensorsDataInstrumented
    public static void onServiceMenuClick(View view) {
        EventBus.getDefault().post(new EventMessage(1005));
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    public static void onStatusMenuClick(View view) {
        EventModel.getInstance().homeTabCheckStatuesChange.postValue(EntryCode.CODE_MSG);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Rebuilds the tabs with the teacher tags held by the view model and jumps to the chosen
     * position.
     */
    public final void onFilterSelected(int position) {
        setTeacherTags(homeViewModel.getTeacherTags(), position);
    }

    /**
     * These two return null so they can fill the Kotlin callback slots of checkAppUpdate, which
     * expect Unit, with a no-op.
     */
    public static Unit ignoreVersionResponse(AppVersionResponse appVersionResponse) {
        return null;
    }

    public static Unit ignoreErrorResponse(ApiException apiException) {
        return null;
    }

    @Override
    public void initView(View view) {
        initViewModels();
        findRootViewById(R.id.iv_home_top_tips).setOnClickListener(this);
        findRootViewById(R.id.stv_search).setOnClickListener(this);
        View statusBar = view.findViewById(R.id.view_status_bar);
        StatusBarKt.applyStatusBarOffset(requireContext(), statusBar);
        containerLayout = (ConstraintLayout) findRootViewById(R.id.cl_container);
        gridPager = (GridViewPager) findRootViewById(R.id.gvp);
        topBgImage = (ImageView) findRootViewById(R.id.iv_home_top_bg);
        appBarLayout = (AppBarLayout) findRootViewById(R.id.home_app_bar);
        // Posting waits until the layout has run, so the CoordinatorLayout has attached the
        // AppBarLayout behavior before it is read. The drag callback lets the bar be dragged in
        // every state.
        appBarLayout.post(new Runnable() {
            @Override
            public void run() {
                ((AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams()).getBehavior()).setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                    @Override
                    public boolean canDrag(AppBarLayout appBarLayout) {
                        return true;
                    }
                });
            }
        });
        // The search box can grow by this fraction of maxWidth, reaching 1.3745 × maxWidth when
        // the bar is collapsed far enough.
        float HEIGHT_WIDTH = 0.3745f;
        int maxWidth = DensityUtils.getDisplayWidth(getContext()) - DensityUtils.dp2px(getContext(), 124);

        // while collapsing, fade the top background and widen the search box
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Scroll progress runs from 0 to 1. In the first 20 % the background fades as 1 -
                // 5 × percent, so with a range of 300 and an offset of -30, percent is 0.1 and
                // alpha is 0.5.
                float percent = (Math.abs(verticalOffset * 1.0f) / appBarLayout.getTotalScrollRange());
                float alpha1 = 0.2f;
                float alpha = percent >= alpha1 ? 0 : 1 - (1 / alpha1) * percent;

                topBgImage.setAlpha(alpha);
                float unitDivide = HEIGHT_WIDTH / alpha1;
                // From 20 % on, the values are pinned to their final state. The linear branch
                // reaches the same width at 0.2, since 0.2 × (0.3745 / 0.2) = 0.3745, so the width
                // does not jump.
                if (percent >= 0.2f) {
                    searchContainer.setBackgroundResource(R.drawable.shape_solid_white_radius10_border_gray);
                    setSearchWidth((int) (maxWidth * (1 + HEIGHT_WIDTH)));
                    return;
                }

                // Below the threshold the width grows linearly. At a percent of 0.1 it is maxWidth
                // × (1 + 0.1 × 1.8725) ≈ 1.187 × maxWidth.
                setSearchWidth((int) (maxWidth * (1 + percent * unitDivide)));
                searchContainer.setBackgroundResource(R.drawable.shape_solid_white_radius10);
            }
        });

        searchHintLayout = (AutoHintTextLayout) findRootViewById(R.id.ahtl);
        topLayout = (LinearLayout) findRootViewById(R.id.ll_top);

        menuMoreIcon = (ImageView) findRootViewById(R.id.iv_menu_more);
        menuMoreIcon.setOnClickListener(this);
        menuMoreDot = findRootViewById(R.id.menu_more_dot);
        menuMoreDotCoupon = findRootViewById(R.id.menu_more_dot_coupon);
        pageStatuesLayout = (PageStatuesLayout) view.findViewById(R.id.psl);
        msgContainer = (ConstraintLayout) view.findViewById(R.id.cl_msg_container);
        msgUserName = (TextView) view.findViewById(R.id.tv_msg_user_name);
        msgContent = (TextView) view.findViewById(R.id.tv_msg_content);

        chooseSubjectView = findRootViewById(R.id.cl_choose_subject);
        searchContainer = findRootViewById(R.id.cl_search_container);
        chooseSubjectView.setOnClickListener(this);
        searchContainer.setOnClickListener(this);

        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.smart_layout);
        bannerView = (CycleViewPager) view.findViewById(R.id.banner_view);
        bannerView.setIndicatorDrawables(R.drawable.shape_home_banner_dot_checked, R.drawable.shape_home_banner_dot_normal);
        bannerView.setmIndicatorMargin(3);
        viewPager = (ViewPager2) view.findViewById(R.id.view_pager);
        pagerAdapter = new HomePagerAdapter(getChildFragmentManager(), getLifecycle());
        viewPager.setAdapter(pagerAdapter);
        tabRecycler = (RecyclerView) findRootViewById(R.id.rv_tab);
        findRootViewById(R.id.iv_category).setOnClickListener(this);

        categoryRecycler = (RecyclerView) findRootViewById(R.id.rv_category);

        TextView tipsTv = (TextView) findRootViewById(R.id.nologin_tips_content);

        // Only the fromKey variant changes the login tip text and the more-menu icon. Otherwise
        // the layout defaults stay.
        if (fromKey) {
            tipsTv.setText("登录" + getContext().getString(R.string.app_name) + "，立即开启心理探索之旅");
            menuMoreIcon.setImageResource(R.mipmap.ic_home_menu_more);
        }
        unPayOrderView = (OrderUnFinishFloatView) findRootViewById(R.id.cl_order_un_pay_container);
        // Opens the detail page for the order last pushed by the unpaid-order LiveData. It does
        // nothing until one has arrived.
        unPayOrderView.setOnInnerClickListener(new OrderUnFinishFloatView.OnInnerClickListener() {
            @Override
            public void onInnerClick() {
                if (firstUnPayOrder != null){
                    ARouter.getInstance().build("/wujia/mine/confideOrderDetails").withInt("orderId",firstUnPayOrder.getId()).navigation(context);
                }

            }
        });


        // The tab adapter must exist before bindRecyclerView gets it. Setting it up after the
        // binding would hand the helper a null adapter.
        initTabList();
        MagicIndicatorHelper.bindRecyclerView(tabRecycler, speakTabAdapter, viewPager);

        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);
        // Only pull-to-refresh is enabled. It reloads home info, and the homeInfo observer ends
        // the refresh animation.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                homeViewModel.loadHomeInfo();
            }
        });
        pageStatuesLayout.setVerticalBias(0.63f);
        // Tapping the status layout retries the load and sets status 2 until the observer sets
        // status 4 again.
        pageStatuesLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View view) {
                homeViewModel.loadHomeInfo();
                setPageStatus2(2);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        initCategoryList();
        // This IM listener is added each time initView runs and removed when the view is destroyed.
        // Text messages show their text in the top bar, image messages show a placeholder, and
        // every other type is ignored.
        if (advancedMsgListener != null) {
            V2TIMManager.getMessageManager().removeAdvancedMsgListener(advancedMsgListener);
        }
        advancedMsgListener = new V2TIMAdvancedMsgListener() {
            @Override
            public void onRecvNewMessage(V2TIMMessage msg) {
                super.onRecvNewMessage(msg);
                if (msg != null) {
                    switch (msg.getElemType()) {
                        case V2TIMMessage.V2TIM_ELEM_TYPE_TEXT:
                            showMessage(msg.getNickName() + ":", msg.getTextElem().getText());
                            break;
                        case V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE:
                            showMessage(msg.getNickName() + ":", "[图片]");
                            break;
                        default:
                    }
                }

            }
        };
        V2TIMManager.getMessageManager().addAdvancedMsgListener(advancedMsgListener);

        noLoginContainer = findRootViewById(R.id.nologin_container);
        findRootViewById(R.id.nologin_close).setOnClickListener(v -> {
            noLoginContainer.setVisibility(View.GONE);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        findRootViewById(R.id.nologin_login_action).setOnClickListener(v -> {
            LoginManager.Companion.getInstance().launchLoginFromPage("not_login", null, null);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // The login prompt is only shown here. onResume and the login events 20 and 21 later show
        // or hide it again.
        if (!UserSession.hasToken()) {
            noLoginContainer.setVisibility(View.VISIBLE);
        }

        couponContainer = findRootViewById(R.id.coupon_container);
        // Opens the coupon dialog from the view model's last notice. A tap before any notice has
        // loaded does nothing beyond tracking.
        couponContainer.setOnClickListener(v -> {
            HomeCouponNoticeBean couponInfo = homeViewModel.couponNotice.getValue();
            if (couponInfo != null) {
                AnalyticsTracker.trackEvent("psy_app_popup_btn_click", "popup", new Pair<>("s_btn_content", "confirm"), new Pair<>("s_popup_type", 1000));
                ConfidingCouponDialog.newInstance(couponInfo).show(getChildFragmentManager(), SystemNoticeDialog.class.getSimpleName());
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        couponTipsText = (TextView) findRootViewById(R.id.coupon_tips_content);
        findRootViewById(R.id.coupon_close).setOnClickListener(v -> onCouponCloseClick(v));
        homePopImage = (ImageView) findRootViewById(R.id.homePopDialogReplace);
    }

    /**
     * The app bar reports its offset on every layout pass: the same width set again would ask for
     * another pass each time, so only a changed width is set.
     */
    private void setSearchWidth(int width) {
        ViewGroup.LayoutParams layoutParams = searchContainer.getLayoutParams();
        if (layoutParams.width != width) {
            layoutParams.width = width;
            searchContainer.setLayoutParams(layoutParams);
        }
    }

    /**
     * The dialog starts on the current page. A choice goes through onFilterSelected, which
     * rebuilds the tabs and switches to that position.
     */
    public final void showFilterDialog() {
        HomeDataFilterDialog dialog = new HomeDataFilterDialog(getActivity(), homeViewModel.getTeacherTags(), viewPager.getCurrentItem());
        dialog.setOnFilterSelectedListener(position -> onFilterSelected(position));
        dialog.show();
    }

    /**
     * Picks a window target for the popup image and flies it there. With AppConfig.isQingban() the
     * target is x = width - width/10 (972 on a 1080 px screen) at the bottom edge. Otherwise it is
     * 30 dp in from the right and 65 dp from the top.
     */
    public final void showFloatingPopup() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int ex=0;
        int ey=0;
        if (AppConfig.isQingban()){
            ex = dm.widthPixels-dm.widthPixels/5/2;
            ey = dm.heightPixels;
        }else{
            ex = dm.widthPixels - DensityUtils.dp2px(getContext(), 30);
            ey = DensityUtils.dp2px(getContext(), 65);
        }

        playFlyAnimation(homePopImage, ex, ey);
    }

    /**
     * Only the coupon notice is reloaded, not the full home info. Its result reaches
     * handleCouponNotice through the observer.
     */
    public final void refreshHomeData() {
        homeViewModel.loadCouponNotice();
    }



    /**
     * Runs only in the fromKey variant. It skips users who already have an IM user or who have no
     * token. Otherwise it requests the default teacher and, on success, refreshes the IM session
     * for this user. Errors are ignored.
     */
    public final void loadImUser() {
        if (fromKey) {
            UserBean userBean = UserSession.getUserBean(getContext());
            if (!TextUtils.isEmpty(userBean.getImUser())) {
                return;
            }
            if (TextUtils.isEmpty(userBean.getUserToken())) {
                return;
            }

            // The request runs on the IO scheduler and its callbacks on the main thread. The
            // subscribe and terminate hooks are empty static methods.
            new TeacherServiceClient().fetchDefault().subscribeOn(Schedulers.io())
                    .doOnSubscribe(disposable -> onSubscribeStart(disposable))
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnTerminate(() -> onSubscribeTerminate())
                    .subscribe(new CommonSubscriber<BaseEntity<Object>>() {
                        @Override
                        public void onErrorResult(ApiException e) {

                        }

                        @Override
                        public void onSuccess(BaseEntity<Object> result) {
                            ImSessionManager.INSTANCE.refresh(userBean.getUserId(), null);
                        }

                    });
        }
    }

    public static void onSubscribeStart(io.reactivex.disposables.Disposable disposable) throws Exception {
    }

    public static void onSubscribeTerminate() throws Exception {
    }

    /**
     * Banners use the same routing as tags, but take the URL from getUrl. A login type of 1 marks
     * the jump as needing login.
     */
    public final void onBannerClick(HomeInfoBean.BannerListBean bean, int position, View view) {
        RouteNavigator.routeJumpPage(requireContext(),
                bean.getLoginType() == 1,
                bean.getJumpType(),
                bean.getUrl(),
                bean.getJumpPage(),
                bean.getSourceId(),
                bean.getJumpTagType(),
                bean.getJumpOneTagId(),
                bean.getJumpTwoTagId());
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The two search entries open the same search with the current hint text and differ only
        // in the boolean flag passed.
        if (v.getId() == R.id.stv_search) {
            CourseNavigator.openSearch(context, searchHintLayout.getCurrentText(), true);
        } else if (v.getId() == R.id.cl_search_container) {
            CourseNavigator.openSearch(context, searchHintLayout.getCurrentText(), false);
        } else if (v.getId() == R.id.cl_choose_subject) {
            // The subject button posts bus code 1001 in the fromKey variant and otherwise asks
            // through EventModel for the drawer to open.
            if (fromKey) {
                EventBus.getDefault().post(new EventMessage(1001));
            } else {
                EventModel.getInstance().drawerStatuesChange.postValue(true);
            }
        } else if (v.getId() == R.id.iv_home_top_tips) {
            showGuaranteeDialog();
        } else if (v.getId() == R.id.iv_menu_more) {
            // Without fromKey the more icon switches the home tab to messages. With it, a popup
            // shows the unread count (0 when unknown) and whether the coupon dot is on.
            if (!fromKey) {
                EventModel.getInstance().homeTabCheckStatuesChange.postValue(EntryCode.CODE_MSG);
            } else {
                Long unreadCount = sharedViewModel.unreadImCount.getValue();
                if (unreadCount == null) {
                    unreadCount = 0L;
                }

                boolean hasCouponDot = menuMoreDotCoupon.getVisibility() == View.VISIBLE;
                HomeMenuPopup menuPopup = new HomeMenuPopup(getContext(), unreadCount.intValue(), hasCouponDot);
                menuPopup.showAsDropDown(menuMoreIcon, DensityUtils.dp2px(getContext(), -86), 0);
                menuPopup.setClickListeners(v1 -> onServiceMenuClick(v1), v1 -> onOrderClick(v1), v1 -> onCouponClick(v1),
                        v1 -> onScanClick(v1), v1 -> onHomeClick(v1), v1 -> onUserInfoClick(v1), v1 -> onStatusMenuClick(v1)
                );
                // Opening the popup clears the coupon dot until the next coupon notice with
                // showCouponNotice equal to 1 shows it again.
                menuMoreDotCoupon.setVisibility(View.GONE);
            }
        } else if (R.id.iv_category == v.getId()) {
            // The app bar collapses with animation first, and the filter dialog is posted so it
            // opens after that request is queued.
            appBarLayout.setExpanded(false, true);
            appBarLayout.post(() -> {
                showFilterDialog();
            });
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments are read here, before the view is created, so initView already sees the
        // correct fromKey.
        Bundle bundle = getArguments();
        if (bundle != null) {
            fromKey = bundle.getBoolean("from_key");
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            loadImUser();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (bannerView != null) {
            bannerView.stopLoop();
        }
    }

    @Override
    public void onDestroyView() {
        // The listener is removed before the view goes away, so IM messages no longer reach the
        // views of a destroyed view. Clearing the field lets a later initView register a fresh
        // one.
        if (advancedMsgListener != null) {
            V2TIMManager.getMessageManager().removeAdvancedMsgListener(advancedMsgListener);
            advancedMsgListener = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onReceiveMessage(EventMessage event) {
        super.onReceiveMessage(event);
        // Codes 20 and 21 differ only in whether the login prompt is hidden or shown. Both refresh
        // the page and refetch the unread IM count.
        switch (event.getCode()) {

            case 10037:
                refreshLayout.autoRefresh();
                break;
            case 20:
                noLoginContainer.setVisibility(View.GONE);
                refreshLayout.autoRefresh();
                if (sharedViewModel != null) {
                    sharedViewModel.fetchImUnreadCount();
                }
                break;
            case 21:
                noLoginContainer.setVisibility(View.VISIBLE);
                refreshLayout.autoRefresh();
                if (sharedViewModel != null) {
                    sharedViewModel.fetchImUnreadCount();
                }
                break;
            case 10119:
                // Opens the chat right away if a coupon notice with a user id is loaded. Otherwise
                // it sets the flag so handleCouponNotice opens it when the notice arrives.
                HomeCouponNoticeBean couponBean = homeViewModel.couponNotice.getValue();
                if (couponBean != null) {
                    pendingChatOpen = false;
                    ARouter.getInstance().build("/wujia/chat").withString("id", "" + couponBean.getUserId()).navigation(getContext());
                } else {
                    pendingChatOpen = true;
                }

                break;
            case 10120:
                homePopImage.setVisibility(View.VISIBLE);
                // The image is made visible before the short delay, so it has been laid out when
                // playFlyAnimation reads its window location.
                homePopImage.postDelayed(() -> showFloatingPopup(), 30);
                break;
            case 10115:
                if (event.getData() != null) {
                    jumpToTag((TagBean) event.getData());
                }
                break;
            case 10122:
                // The coupon notice reload is delayed by 600 ms, posted on the banner view.
                bannerView.postDelayed(() -> refreshHomeData(), 600);
                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        if (bannerView != null) {
            bannerView.startLoop();
        }
        EventBus.getDefault().post(new EventMessage(10106));

        if (!UserSession.hasToken()) {
            noLoginContainer.setVisibility(View.VISIBLE);
        } else {
            noLoginContainer.setVisibility(View.GONE);
        }
        if (!isHidden()) {
            loadImUser();
        }
    }


    /**
     * Forwards the tag's routing fields to RouteNavigator. A login type of 1 becomes the
     * login-required flag.
     */
    public final void jumpToTag(TagBean bean) {
        RouteNavigator.routeJumpPage(requireContext(),
                bean.getLoginType() == 1,
                bean.getJumpType(),
                bean.getJumpUrl(),
                bean.getJumpPage(),
                bean.getSourceId(),
                bean.getJumpTagType(),
                bean.getJumpOneTagId(),
                bean.getJumpTwoTagId());


    }


    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main_home_v3, container, false);
    }


    /**
     * The null check lets observers call this before initView has assigned the layout, or after it
     * was never found.
     */
    public final void setPageStatus2(int status) {
        if (pageStatuesLayout != null) {
            pageStatuesLayout.setCurrentStatues(status);
        }
    }

    @Override
    public void onContentReady() {
        homeViewModel.loadHomeInfo();
        sharedViewModel.fetchImUnreadCount();
        if (!AppConfig.isQingban()) {
            MainHomeRepository.instance.checkAppUpdate(appVersionResponse -> ignoreVersionResponse(appVersionResponse), e -> ignoreErrorResponse(e));
        }

    }

    /**
     * Slides the message bar from above the screen down to the top of chooseSubjectView in 400 ms.
     * After 2500 ms it slides back up over 800 ms. Repeated calls cancel both animators and unpost
     * the old hide, so each new message restarts the full display time.
     */
    public final void showTopMsgAnimation() {
        if (ActivityUtils.isContextDead(getContext())) {
            return;
        }
        msgContainer.setVisibility(View.VISIBLE);
        if (showAnimator != null) {
            showAnimator.cancel();
            showAnimator = null;
        }
        showAnimator = ObjectAnimator.ofFloat(msgContainer, "y", -getResources().getDimension(R.dimen.home_top_msg_height), chooseSubjectView.getTop());
        showAnimator.setDuration(400);
        showAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        showAnimator.start();
        // In the background a system notification is posted. In the foreground a sound is played
        // instead.
        if (NotificationChecker.isAppInBackground(getContext())) {
            NotificationSender.showMessageNotification(getContext(), 1);
        } else {
            SoundPlayer.playOfflineMsg(getContext());
        }
        if (hideAnimator != null) {
            hideAnimator.cancel();
            hideAnimator = null;
        }
        hideAnimator = ObjectAnimator.ofFloat(msgContainer, "y", chooseSubjectView.getTop(), -getResources().getDimension(R.dimen.home_top_msg_height));
        hideAnimator.setDuration(800);
        hideAnimator.setInterpolator(new LinearInterpolator());
        if (hideRunnable != null) {
            msgContainer.removeCallbacks(hideRunnable);
        }
        hideRunnable = new Runnable() {
            @Override
            public void run() {
                hideAnimator.start();
            }
        };
        msgContainer.postDelayed(hideRunnable, 2500);
    }

    /**
     * The text views are null-checked because IM callbacks can arrive at any time. The animation
     * then runs even if one of them is missing.
     */
    public final void showMessage(String username, String content) {
        if (msgUserName != null) {
            msgUserName.setText(username);
        }
        if (msgContent != null) {
            msgContent.setText(content);
        }
        showTopMsgAnimation();
    }

    /**
     * Both buttons just dismiss. dismissAllowingStateLoss avoids the exception a normal dismiss
     * throws after the state has been saved.
     */
    public final void showGuaranteeDialog() {
        GuaranteeDialogFragment dialogFragment = GuaranteeDialogFragment.newInstance();
        dialogFragment.setDialogCallback(new BaseDialogFragment.ConfirmListener() {

            @Override
            public void cancel() {
                if (dialogFragment != null) {
                    dialogFragment.dismissAllowingStateLoss();
                }
            }

            @Override
            public void confirm() {
                if (dialogFragment != null) {
                    dialogFragment.dismissAllowingStateLoss();
                }
            }
        });
        dialogFragment.show(getChildFragmentManager(), GuaranteeDialogFragment.class.getSimpleName());

    }

    /**
     * Rebuilds the pager pages and tab titles from the first-level teacher tags, then selects a
     * page. An index of -1 keeps the current page. Null tags leave everything untouched.
     */
    public final void setTeacherTags(HomeTeacherTags tags, int index) {
        if (tags == null) {
            return;
        }
        List<HomeTeacherTags.ChoiceOpt> oneTagList = tags.getOneTagList();
        int currentPosition = viewPager.getCurrentItem();
        currentPosition = index == -1 ? currentPosition : index;
        // The offscreen limit equals the tab count, so every page is kept created once visited.
        viewPager.setOffscreenPageLimit(oneTagList.size());

        pagerAdapter.setTagList(oneTagList, true);
        String[] tabs = new String[oneTagList.size()];
        for (int i = 0; i < oneTagList.size(); i++) {
            tabs[i] = oneTagList.get(i).getTagName();
        }
        speakTabAdapter.setTabTitles(tabs);
        // A position past the new page count falls back to the first page. For example, with 3
        // pages, index 5 becomes 0, while index 2 stays 2.
        currentPosition = pagerAdapter.getItemCount() > currentPosition ? currentPosition : 0;
        speakTabAdapter.setSelectedPosition(currentPosition);
        tabRecycler.scrollToPosition(currentPosition);
        viewPager.setCurrentItem(currentPosition, false);
        // After the tabs are rebuilt, a true value is pushed to refreshHomeTeacherList.
        EventModel.getInstance().refreshHomeTeacherList.setValue(true);


    }

    private void setBanners(List<HomeInfoBean.BannerListBean> banners) {
        if (banners == null) {
            return;
        }
        // Looping is enabled only for more than one banner. A null list leaves the current banners
        // unchanged.
        bannerView.setCanLoop(banners.size() > 1);
        bannerView.setData(banners, (bean, position, view) -> onBannerClick(bean, position, view));
    }
}
