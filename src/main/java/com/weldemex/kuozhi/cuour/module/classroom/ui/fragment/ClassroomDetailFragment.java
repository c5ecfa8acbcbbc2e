/*
 * Shows the detail screen of one classroom as a tab bar over a ViewPager of child fragments.
 * newInstance stores the id, start page and protocol flag. initView reads them back and binds
 * views, and setupListeners asks the presenter for the class info. When the info arrives,
 * onClassInfoLoaded builds three or four pages and their tabs, then starts the NPS check, the
 * agreement dialog, an EventBus post, the guide overlay and the validity labels. classInfo is
 * shared state: it is filled on load and then read by the page listener, the tab views and both
 * NPS requests.
 */
package com.weldemex.kuozhi.cuour.module.classroom.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import com.alibaba.android.arouter.launcher.ARouter;
import com.weldemex.commonlib.base.bean.BaseEntity;
import com.weldemex.commonlib.base.bean.BaseErrorEntity;
import com.weldemex.commonlib.view.EmptyLayout;
import com.weldemex.commonlib.view.dialog.AgreementDialog;
import com.weldemex.commonlib.view.dialog.NPSClassroomTeacherDialog;
import com.weldemex.commonlib.view.dialog.NPSResponseDialog;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.base.BaseToolbarFragment;
import com.weldemex.kuozhi.cuour.module.classroom.bean.NPSTeacherBean;
import com.weldemex.kuozhi.cuour.module.examBank.ui.fragment.ExamHomeFragment;
import com.weldemex.kuozhi.cuour.module.homeHotClass.bean.ClassInfoBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import app.util.DensityUtils;
import pa.PrefKeys;
import pa.PreferenceHelper;
import app.util.ToastUtils;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import tf.StringUtils;
import app.rx.scheduler.IoScheduler;
import ui.pager.FragmentListPagerAdapter;
import vb.ClassroomDetailView2;
import yb.ClassroomDetailPresenter;
import app.rx.scheduler.MainScheduler;
import io.reactivex.disposables.Disposable;
import api.ApiService;
import app.http.ApiClient;
import app.http.error.ApiError;
import app.http.callback.ApiCallback;
import event.EventMessage;
import org.greenrobot.eventbus.EventBus;
import com.ralronex.wujiaxinli.commonlib.utils.MagicIndicatorHelper;

/**
 * 班级详情父级Fragment
 */
public class ClassroomDetailFragment extends BaseToolbarFragment<ClassroomDetailPresenter> 
        implements ClassroomDetailView2, View.OnClickListener {

    /**
     * Class id read from the "id" argument; it is sent as classroom_id in the detail load and in
     * both NPS requests.
     */
    public int classroomId;
    /**
     * Page index to open first, from the "page" argument (default 0); the guide overlay is only
     * considered when this is 0.
     */
    public int initialPage;
    /**
     * From the "checkProtocol" argument (default true); when false the agreement dialog is
     * skipped.
     */
    public boolean checkProtocol;
    /**
     * Null until onClassInfoLoaded runs, so code that may run earlier, such as the page listener
     * and the tab views, checks it for null first.
     */
    public ClassInfoBean classInfo;
    public FragmentListPagerAdapter pagerAdapter;
    /**
     * Pages in tab order; it is filled only in onClassInfoLoaded, and the positions here match the
     * tab items built there.
     */
    public ArrayList<Fragment> fragments = new ArrayList<>();
    public boolean initialized = false;
    /**
     * True when the session preferences hold no last visit time; the third tab's deselected view
     * clears it after showing the badge icon once.
     */
    public boolean questionBadgeShown = false;
    
    // MagicIndicator 相关
    public MagicIndicator magicIndicator;
    public ViewPager viewPager;
    public ImageView guideImage;
    public TextView effectiveDateText;
    public TextView qualityText;
    public LinearLayout topDateLayout;
    public EmptyLayout emptyLayout;
    
    // NPS 对话框相关
    public NPSClassroomTeacherDialog teacherDialog;
    
    // Tab 数据类
    public class TabItem {
        /**
         * Tab label text shown in the custom title layout.
         */
        public String title;
        /**
         * Icon used while the tab is not selected.
         */
        @DrawableRes public int iconResId;
        /**
         * Icon swapped in by the title view's onSelected callback.
         */
        @DrawableRes public int selectedIconResId;
        
        public TabItem(String title, @DrawableRes int iconResId, @DrawableRes int selectedIconResId) {
            this.title = title;
            this.iconResId = iconResId;
            this.selectedIconResId = selectedIconResId;
        }
    }

    /**
     * Lets a host receive the class title once the detail has loaded.
     */
    public interface TitleListener {
        void onTitleChanged(String title);
    }
    
    /**
     * Optional; null unless setTitleListener was called, and onClassInfoLoaded checks it before
     * use.
     */
    public TitleListener titleListener;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment framework attaches the view
        // itself.
        return inflater.inflate(R.layout.fragment_classroom_detail, container, false);
    }

    @Override
    public void initView(View view) {
        // Keys match those written by newInstance; if arguments are absent, getArguments() returns
        // null and these reads fail.
        classroomId = getArguments().getInt("id", 0);
        initialPage = getArguments().getInt("page", 0);
        checkProtocol = getArguments().getBoolean("checkProtocol", true);
        
        magicIndicator = view.findViewById(R.id.magic_indicator);
        viewPager = view.findViewById(R.id.viewpager);
        guideImage = view.findViewById(R.id.iv_guide);
        effectiveDateText = view.findViewById(R.id.tv_effective);
        qualityText = view.findViewById(R.id.tv_quality);
        topDateLayout = view.findViewById(R.id.ll_top_date);
        emptyLayout = view.findViewById(R.id.emptyLayout);
        
        // The guide overlay dismisses itself through onClick.
        guideImage.setOnClickListener(this);
        
        // 初始化题库未读标记状态
        String lastVisitTime = PreferenceHelper.from(activity)
            .file(PreferenceHelper.SESSION)
            .getString(PrefKeys.LAST_VISIT_TIME, "");
        // An empty stored value means the question bank page has never been left open, so its tab
        // starts with the badge icon.
        if ("".equals(lastVisitTime)) {
            // 首次进入，显示未读标记
            questionBadgeShown = true;
        } else if (StringUtils.isBlank(lastVisitTime)) {
            questionBadgeShown = true;
        }
    }

    @Override
    public void setupListeners() {
        // The load starts before the page listener is set; the listener is attached to the pager
        // now, while the adapter arrives later in onClassInfoLoaded.
        loadClassroomDetail();
        
        // Adds side effects to page changes only; the scroll callbacks are left empty.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            
            @Override
            public void onPageSelected(int position) {
                // Same guide rule as in onClassInfoLoaded: turnTotal parsed as an integer must be
                // above 0, and the guide shows at most once because GUIDE_SHOWN is set the moment
                // it appears.
                if (position == 0) {
                    // 切换到第一个Tab时处理guide显示逻辑
                    if (classInfo != null && classInfo.getTurnTotal() != null && 
                        Integer.valueOf(classInfo.getTurnTotal()) > 0) {
                        // The FLAGS file keeps GUIDE_SHOWN; the visit time below goes to the
                        // SESSION file.
                        if (!PreferenceHelper.from(context).file(PreferenceHelper.FLAGS)
                                .getBoolean(PrefKeys.GUIDE_SHOWN, false)) {
                            PreferenceHelper.from(context).file(PreferenceHelper.FLAGS)
                                    .putBoolean(PrefKeys.GUIDE_SHOWN, true);
                            guideImage.setVisibility(View.VISIBLE);
                        } else {
                            guideImage.setVisibility(View.GONE);
                        }
                    }
                } else if (position == 2) {
                    // 切换到第三个Tab时记录访问时间并发送事件
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    // Formats the current time, for example "2000-01-31 14:05:09", and stores it
                    // as the last visit time; once a value is stored, initView no longer turns the
                    // badge on.
                    String date = simpleDateFormat.format(new Date(System.currentTimeMillis()));
                    // Position 2 is reached whichever page the tab setup put third.
                    PreferenceHelper.from(activity).file(PreferenceHelper.SESSION).putString(PrefKeys.LAST_VISIT_TIME, date);
                    // Posts event code 51 with no payload for other subscribers.
                    EventBus.getDefault().post(new EventMessage<>(51));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public ClassroomDetailPresenter createPresenter() {
        // The presenter receives this fragment as its view and later calls back onClassInfoLoaded,
        // onLoadError or onNotJoinedClassroom.
        return new ClassroomDetailPresenter(this);
    }

    public final void loadClassroomDetail() {
        // Results come back asynchronously through the view callbacks, not as a return value.
        presenter.loadDetail(classroomId);
    }

    /**
     * 加载班级讲师评分状态
     */
    public final void loadTeacherNpsStatus() {
        // Must run after classInfo is set, because the assistant id comes from
        // getGroupTeacherId().
        HashMap<String, String> params = new HashMap<>();
        params.put("classroom_id", String.valueOf(classroomId));
        params.put("assistant_id", String.valueOf(classInfo.getGroupTeacherId()));
        // The request runs on the IO scheduler and its result is handled on the main thread; the
        // subscribe and terminate hooks do nothing.
        ApiClient.getInstance().createService(ApiService.class).checkNpsPopup(params)
                .subscribeOn(IoScheduler.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .observeOn(MainScheduler.mainThread())
                .doOnTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                })
                .subscribe(new ApiCallback<BaseEntity<NPSTeacherBean>>() {
                    @Override
                    public void onError(ApiError error) {
                        // 静默失败，不处理错误
                    }

                    @Override
                    public void onSuccess(BaseEntity<NPSTeacherBean> entity) {
                        NPSTeacherBean bean = entity.getData();
                        // The dialog opens only when the server returns isPopup equal to 1; an
                        // empty body or any other value shows nothing.
                        if (bean != null && bean.getIsPopup() == 1) {
                            teacherDialog = new NPSClassroomTeacherDialog();
                            teacherDialog.setListener(new NPSClassroomTeacherDialog.SubmitListener() {
                                @Override
                                public void onSubmit(String star, String content) {
                                    // The star value and text from the dialog go straight into the
                                    // save request; the dialog closes right away without waiting
                                    // for its result.
                                    submitNpsFeedback(star, content);
                                    teacherDialog.dismiss();
                                }
                            });
                            // Shown with the child fragment manager, so it belongs to this
                            // fragment.
                            teacherDialog.showDialog(getChildFragmentManager());
                        }
                    }
                });
    }

    /**
     * 提交NPS评分
     */
    public final void submitNpsFeedback(String star, String content) {
        // Same classroom and assistant ids as the popup check, plus the score and free text.
        HashMap<String, String> params = new HashMap<>();
        params.put("classroom_id", String.valueOf(classroomId));
        params.put("assistant_id", String.valueOf(classInfo.getGroupTeacherId()));
        params.put("score", star);
        params.put("content", content);
        // Threading matches loadTeacherNpsStatus: IO for the call, main thread for the callbacks
        // that show dialogs.
        ApiClient.getInstance().createService(ApiService.class).saveAssistantScore(params)
                .subscribeOn(IoScheduler.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .observeOn(MainScheduler.mainThread())
                .doOnTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                })
                .subscribe(new ApiCallback<BaseErrorEntity>() {
                    @Override
                    public void onError(ApiError error) {
                        // A failed save still shows a response dialog, marked as not successful.
                        NPSResponseDialog responseDialog = new NPSResponseDialog();
                        responseDialog.setSuccess(false);
                        responseDialog.showDialog(getChildFragmentManager());
                    }

                    @Override
                    public void onSuccess(BaseErrorEntity entity) {
                        // Success shows the same dialog type with success set to true.
                        NPSResponseDialog responseDialog = new NPSResponseDialog();
                        responseDialog.setSuccess(true);
                        responseDialog.showDialog(getChildFragmentManager());
                    }
                });
    }

    @Override
    public void onClassInfoLoaded(BaseEntity<ClassInfoBean> data) {
        // Called by the presenter with the loaded detail; every later step reads from this object.
        this.classInfo = data.getData();
        
        // 检查访问权限
        if ("success".equals(classInfo.getAccess().getCode())) {
            ToastUtils.show(context, "暂未加入该班级");
            // Error type 1 shows the empty layout's error state and stops the setup, so no pages
            // or tabs are created.
            emptyLayout.setErrorType(1);
            return;
        }
        
        // 隐藏空布局
        emptyLayout.setErrorType(4);
        
        // 加载讲师评分状态检查
        loadTeacherNpsStatus();
        
        // 准备Fragment参数
        Bundle params = new Bundle();
        // The same Bundle is set as arguments on every child page, so each one receives the class
        // id, title, cover and the getMbaPreStudy fields.
        params.putInt("classroomId", classroomId);
        params.putString("classTitle", classInfo.getTitle());
        params.putString("classCover", classInfo.getPicture());
        params.putString("allowShowReport", classInfo.getMbaPreStudy().getAllowShowReport());
        params.putString("mbaPrestudyStatus", classInfo.getMbaPreStudy().getMbaPrestudyStatus());
        params.putString("stage", classInfo.getMbaPreStudy().getStage());
        params.putString("mathUserDoPaperStatus", classInfo.getMbaPreStudy().getMathUserDoPaperStatus());
        params.putString("enUserDoPaperStatus", classInfo.getMbaPreStudy().getEnUserDoPaperStatus());
        
        // Built alongside fragments so that tab n describes page n.
        List<TabItem> tabItems = new ArrayList<>();
        
        Fragment liveFragment;
        // turnTotal is a string; a parsed value above 0 selects the rounds page, while null or 0
        // selects the plain live page.
        if (data.getData().getTurnTotal() != null && Integer.valueOf(data.getData().getTurnTotal()) > 0) {
            // 轮次直播
            liveFragment = new ClassroomDetailLiveRoundsFragment();
        } else {
            liveFragment = new ClassroomDetailLiveFragment();
        }
        // The live and video pages are always created; only their order depends on
        // getIsHasLiveLesson.
        Fragment videoFragment = new ClassroomLessonVideoFragment();
        liveFragment.setArguments(params);
        videoFragment.setArguments(params);
        
        // Value 1 puts live first; anything else puts video first, with live second.
        if (classInfo.getIsHasLiveLesson() == 1) {
            // 有直播
            fragments.add(liveFragment);
            fragments.add(videoFragment);
            tabItems.add(new TabItem("直播", R.mipmap.icon_classroom_live_tab, R.mipmap.icon_classroom_live_tab_select));
            tabItems.add(new TabItem("视频", R.mipmap.icon_classroom_video_tab, R.mipmap.icon_classroom_video_tab_select));
        } else {
            // 无直播
            fragments.add(videoFragment);
            fragments.add(liveFragment);
            tabItems.add(new TabItem("视频", R.mipmap.icon_classroom_video_tab, R.mipmap.icon_classroom_video_tab_select));
            tabItems.add(new TabItem("直播", R.mipmap.icon_classroom_live_tab, R.mipmap.icon_classroom_live_tab_select));
        }
        
        // State 2 adds one case meeting page for three pages in total; any other value adds the
        // question bank and file pages for four.
        if (classInfo.isCaseMeetingState() == 2) {
            // 案例会
            ClassroomCaseMeetingFragment fragment = new ClassroomCaseMeetingFragment();
            fragment.setArguments(params);
            fragments.add(fragment);
            tabItems.add(new TabItem("案例会", R.mipmap.icon_classroom_case_meeting_tab, R.mipmap.icon_classroom_case_meeting_tab_select));
        } else {
            // 普通班级
            ExamHomeFragment examHomeFragment = new ExamHomeFragment();
            examHomeFragment.setArguments(params);
            fragments.add(examHomeFragment);
            tabItems.add(new TabItem("题库", R.mipmap.icon_classroom_question_tab, R.mipmap.icon_classroom_question_tab_select));
            
            ClassroomLessonFileFragment fileFragment = new ClassroomLessonFileFragment();
            fileFragment.setArguments(params);
            fragments.add(fileFragment);
            tabItems.add(new TabItem("资料", R.mipmap.icon_classroom_file_tab, R.mipmap.icon_classroom_file_tab_select));
        }
        
        // 设置ViewPager
        viewPager.setOffscreenPageLimit(3);
        // With at most four pages, an offscreen limit of 3 keeps every page alive whichever one is
        // shown.
        pagerAdapter = new FragmentListPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // Selects the page from the "page" argument; an index past the last page is clamped by
        // ViewPager.
        viewPager.setCurrentItem(initialPage);
        
        // 设置MagicIndicator
        setupIndicator(tabItems);
        
        // 通知标题更新
        if (titleListener != null) {
            // Reports the class title to the host once per load.
            titleListener.onTitleChanged(classInfo.getTitle());
        }
        
        // 检查协议
        showAgreementDialogIfNeeded();
        
        // 处理人保提示事件
        if (classInfo.getIsShowRenBaoTips() != null) {
            // Sent only when getIsShowRenBaoTips is non-null; the payload holds that flag and the
            // insurance protocol read flag under event code 44.
            HashMap eventParams = new HashMap<>();
            eventParams.put("isShowRenbaoTips", classInfo.getIsShowRenBaoTips());
            eventParams.put("isReadInsuranceProtocol", classInfo.getIsReadInsuranceProtocol());
            // Raw HashMap and EventMessage types, so subscribers must cast the payload themselves.
            EventMessage event = new EventMessage<>(eventParams, 44);
            EventBus.getDefault().post(event);
        }
        
        // Guide显示数据（只在初始页面显示）
        if (initialPage == 0) {
            // Only when the screen opens on page 0 and turnTotal is above 0 is the guide
            // considered; other start pages hide it outright.
            if (data.getData().getTurnTotal() != null && Integer.valueOf(data.getData().getTurnTotal()) > 0) {
                if (!PreferenceHelper.from(context).file(PreferenceHelper.FLAGS)
                        .getBoolean(PrefKeys.GUIDE_SHOWN, false)) {
                    PreferenceHelper.from(context).file(PreferenceHelper.FLAGS)
                            .putBoolean(PrefKeys.GUIDE_SHOWN, true);
                    guideImage.setVisibility(View.VISIBLE);
                } else {
                    guideImage.setVisibility(View.GONE);
                }
            }
        } else {
            guideImage.setVisibility(View.GONE);
        }
        
        // 班级有效期/质保期显示
        String effective = data.getData().getEffectiveDate();
        // The dates and day counts are strings; each day count is parsed with Integer.valueOf
        // before it is compared.
        String effectiveTime = data.getData().getEffectiveDay();
        String quality = data.getData().getQualityDate();
        String qualityTime = data.getData().getQualityDay();
        
        // Example: effective "2024-01-01" with day count "15" shows "班级有效期剩余15天"; an empty date or
        // a count of 0 or less hides the label.
        if (!TextUtils.isEmpty(effective) && Integer.valueOf(effectiveTime) > 0) {
            effectiveDateText.setVisibility(View.VISIBLE);
            effectiveDateText.setText("班级有效期剩余" + effectiveTime + "天");
        } else {
            effectiveDateText.setVisibility(View.GONE);
        }
        
        // A day count above 0 shows the quality date itself after the prefix, not the number of
        // days.
        if (!TextUtils.isEmpty(quality) && Integer.valueOf(qualityTime) > 0) {
            qualityText.setVisibility(View.VISIBLE);
            qualityText.setText("服务质保期" + quality);
        }
        
        // A count of exactly 0 shows the expired text; an empty date or a negative count leaves
        // the label as the layout set it.
        if (!TextUtils.isEmpty(quality) && Integer.valueOf(qualityTime) == 0) {
            qualityText.setVisibility(View.VISIBLE);
            qualityText.setText("服务质保期已到期");
        }
    }

    @Override
    public void onLoadError(ApiError error) {
        // Shows the error message and switches the empty layout to its error state; no pages are
        // built.
        ToastUtils.show(activity, error.getMessage());
        emptyLayout.setErrorType(1);
    }

    @Override
    public void onNotJoinedClassroom() {
        // Shows the error state, then routes to the my-learning page through ARouter.
        emptyLayout.setErrorType(1);
        // 跳转到我的学习页面
        ARouter.getInstance().build("/weldemex/learn/mylearn")
                .navigation(activity);
    }

    public final void setupIndicator(List<TabItem> tabItems) {
        // requireContext() throws if the fragment is detached, so this runs only after a load that
        // arrives while attached.
        CommonNavigator commonNavigator = new CommonNavigator(requireContext());
        // Adjust mode spreads the tabs evenly across the bar.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabItems.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // Corner radius is 10dp and the fixed line width is 30dp, set in MODE_EXACTLY.
                indicator.setRoundRadius(DensityUtils.dp2px(activity, 10.0F));
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(DensityUtils.dp2px(context, 30.0F));
                indicator.setColors(Color.parseColor("#FF8800"));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int position) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                // Each tab uses the custom layout with an icon and a title; position indexes both
                // tabItems and the pager.
                View customView = LayoutInflater.from(context).inflate(R.layout.simple_pager_title_layout, null);
                ImageView iconView = customView.findViewById(R.id.iv_icon);
                TextView titleText = customView.findViewById(R.id.tv_title);
                iconView.setImageResource(tabItems.get(position).iconResId);
                titleText.setText(tabItems.get(position).title);

                commonPagerTitleView.setContentView(customView);
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        // Selected style: dark color, bold, 20sp and the selected icon.
                        titleText.setTextColor(getResources().getColor(R.color.color_323C32));
                        titleText.setTypeface(Typeface.DEFAULT_BOLD);
                        titleText.setTextSize(20);
                        iconView.setImageResource(tabItems.get(index).selectedIconResId);
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        // Deselected style: grey, regular, 13sp and the normal icon.
                        titleText.setTextColor(getResources().getColor(R.color.color_898D89));
                        titleText.setTypeface(Typeface.DEFAULT);
                        titleText.setTextSize(13);

                        // 非案例会班级的第三个标签在未读时显示角标图标（仅一次）
                        if (index == 2 && questionBadgeShown && classInfo != null && 
                            classInfo.isCaseMeetingState() != 2) {
                            // Clearing the flag here makes the badge icon appear only once; later
                            // deselections of index 2 fall back to the normal icon.
                            questionBadgeShown = false;
                            iconView.setImageResource(R.mipmap.icon_classroom_question_bardge_tab);
                        } else {
                            iconView.setImageResource(tabItems.get(index).iconResId);
                        }
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

                    }
                });
                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a tab moves the pager; the helper call below keeps the indicator
                        // in step with swipes.
                        viewPager.setCurrentItem(position);
                    }
                });
                return commonPagerTitleView;
            }
        });
        // The navigator must be set before binding so that page events reach these title views.
        magicIndicator.setNavigator(commonNavigator);

        // 绑定ViewPager
        MagicIndicatorHelper.bindViewPager(magicIndicator, viewPager);
    }

    @Override
    public void onClick(View v) {
        // The guide is the only view registered with this listener.
        if (v.getId() == R.id.iv_guide) {
            guideImage.setVisibility(View.GONE);
            PreferenceHelper.from(context)
                    .file(PreferenceHelper.FLAGS)
                    .putBoolean(PrefKeys.GUIDE_SHOWN, true);
        }
    }

    private void showAgreementDialogIfNeeded() {
        // Skipped when classInfo is null or when the screen was opened with checkProtocol false.
        if (classInfo != null && checkProtocol) {
            AgreementDialog.showIfNeeded(getChildFragmentManager(),
                    false,
                    classInfo.getId(),
                    classInfo.getIsReadClassroomProtocol(),
                    classInfo.getIsReadInsuranceProtocol());
        }
    }

    public static ClassroomDetailFragment newInstance(int id, int page, boolean checkProtocol) {
        // Keys must match the reads in initView: "id", "page" and "checkProtocol".
        ClassroomDetailFragment fragment = new ClassroomDetailFragment();
        Bundle args = new Bundle();
        args.putInt("id", id);
        args.putInt("page", page);
        args.putBoolean("checkProtocol", checkProtocol);
        fragment.setArguments(args);
        return fragment;
    }

    public void setTitleListener(TitleListener listener) {
        // Must be set before the detail loads to receive the title, because onClassInfoLoaded
        // calls it only once.
        this.titleListener = listener;
    }
}
