/*
 * Shows one class's detail screen: a blurred header image, a cover and a title, above two tabs
 * holding a course fragment and an exercise fragment that both get the class id. The id and
 * starting tab come from the intent. initListeners selects the tab and asks the presenter for the
 * class info. Its callback fills the header, may open a protocol dialog, passes EventMessages on
 * and decides whether a two-step guide overlay appears. Dismissing the guide is stored in
 * preferences so later visits skip it. The page closes on a load error, on the dialog's type-4
 * action or on a type-9000 message.
 */
package com.weldemex.kuozhi.cuour.module.classroom.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.d.a.m;
import com.bumptech.glide.d.g_2;
import com.bumptech.glide.j;
import com.bumptech.glide.load.engine.i;
import com.weldemex.commonlib.mvp.base.BasePresenter;
import event.EventMessage;
import com.weldemex.commonlib.base.bean.BaseEntity;
import com.weldemex.commonlib.util.DateUtil;
import app.util.ImageLoader;
import com.weldemex.commonlib.util.ParamsBuilder;
import pa.PrefKeys;
import app.util.ToastUtils;
import com.weldemex.commonlib.util.blur.BlurBuilder;
import com.weldemex.commonlib.view.ESNoViewPager;
import com.weldemex.commonlib.view.dialog.ProtocolDialog;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.base.BaseToolbarActivity;
import com.weldemex.kuozhi.cuour.module.classroom.contract.ClassroomContract;
import com.weldemex.kuozhi.cuour.module.classroom.bean.ClassroomLessonBean;
import com.weldemex.kuozhi.cuour.module.classroom.bean.ClassroomVideoCourse;
import com.weldemex.kuozhi.cuour.module.classroom.presenter.ClassDetailPresenter;
import com.weldemex.kuozhi.cuour.module.classroom.ui.fragment.CourseFragment;
import com.weldemex.kuozhi.cuour.module.examBank.ui.fragment.ExamFragment;
import com.weldemex.kuozhi.cuour.module.homeHotClass.bean.ClassInfoBean;
import com.weldemex.kuozhi.cuour.module.main.adapter.TabPagerAdapter;
import com.weldemex.kuozhi.cuour.module.mainLearn.bean.LessonFileBean;
import com.google.gson.a.h;
import com.google.gson.o;
import com.gyf.barlibrary.ImmersionBar;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 班级详情页面
 */
@Route(path = "/weldemex/classroom/detail")
public class ClassDetailActivity extends BaseToolbarActivity implements View.OnClickListener, ClassroomContract.ClassDetailView {

    private LinearLayout backView;
    //毛玻璃背景图
    private ImageView classBgView;
    private RoundedImageView coverView;
    //班级名称
    private TextView nameView;
    private TabLayout tabLayout;
    private ESNoViewPager viewPager;

    private List<Fragment> fragments = new ArrayList<>();
    private String[] titles;
    /**
     * Intent extra "id", or 0 when absent; it is sent as-is to both fragments and the presenter.
     */
    private int classId;
    /**
     * Intent extra "page" (0 is course, 1 is exercise). It also decides whether the guide can
     * appear after loading.
     */
    private int pageIndex;
    private ImageView guideView;

    private CourseFragment courseFragment;
    private ExamFragment examFragment;
    private TabPagerAdapter pagerAdapter;
    /**
     * Null until onClassInfoLoaded runs, which is why the page-change listener checks it.
     */
    public ClassInfoBean classInfo;
    public String picture;
    private ProtocolDialog protocolDialog;
    /**
     * False while the first guide image shows; true once the second one is on screen.
     */
    private boolean guideShown = false;

    @Override
    protected BasePresenter createPresenter() {
        // Whatever createClassPresenter returns must be a ClassDetailPresenter, because
        // loadClassDetail and the protocol dialog cast mPresenter to that type.
        return createClassPresenter();
    }

    protected ClassDetailPresenter createClassPresenter() {
        return new ClassDetailPresenter(this);
    }

    //初始化沉浸式
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Resets the base bar settings and uses top_view as the status-bar view.
        ImmersionBar.with(this)
                .reset()
                .statusBarView(R.id.top_view)
                .init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_class_detail;
    }

    @Override
    protected void initViews() {
        classId = getIntent().getIntExtra("id", 0);
        pageIndex = getIntent().getIntExtra("page", 0);
        backView = findViewById(R.id.back);
        classBgView = findViewById(R.id.iv_class_bg);
        coverView = findViewById(R.id.iv_class_cover);
        nameView = findViewById(R.id.tv_class_name);
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.vp_content);
        guideView = findViewById(R.id.iv_guide);
        backView.setOnClickListener(this);
        guideView.setOnClickListener(this);

        titles = new String[]{
                getString(R.string.course),
                getString(R.string.exercise)};
        // One Bundle is shared by both fragments, so each reads the same "id" argument.
        Bundle bundle = new Bundle();
        bundle.putInt("id", classId);
        courseFragment = new CourseFragment();
        examFragment = new ExamFragment();
        courseFragment.setArguments(bundle);
        examFragment.setArguments(bundle);
        fragments.add(courseFragment);
        fragments.add(examFragment);

        // Fragment order must match titles, with course at index 0 and exercise at index 1;
        // pageIndex and onPageSelected both depend on this order.
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void initListeners() {
        // Needs the adapter attached in initViews.
        viewPager.setCurrentItem(pageIndex);
        loadClassDetail();
        viewPager.setOnPageChangeListener(new ViewPager.e_2() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Only the course tab is handled. Returning to it shows the guide for a recent
                // class unless the read flag is stored. Other tabs, and classes that are not
                // recent, leave the guide as it is.
                if (position == 0 && classInfo != null) {
                    if (DateUtil.isRecent(classInfo.getCreateTime())) {
                        boolean noMore = ParamsBuilder.with(mContext).name(ParamsBuilder.PREF_NAME).getBoolean(PrefKeys.CLASS_GUIDE_READ, false);
                        if (!noMore) {
                            guideView.setVisibility(View.VISIBLE);
                        } else {
                            guideView.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.iv_guide:
                // first tap shows the second guide image, second tap hides the guide for good
                if (!guideShown) {
                    guideView.setImageResource(R.drawable.classroom_2);
                    guideShown = true;
                } else {
                    guideView.setVisibility(View.GONE);
                    // This stored flag is what keeps the guide hidden in onPageSelected and
                    // onClassInfoLoaded on later visits.
                    ParamsBuilder.with(mContext).name(ParamsBuilder.PREF_NAME).putBoolean(PrefKeys.CLASS_GUIDE_READ, true);
                }
                break;
        }
    }

    /**
     * Fetches url as a bitmap and, when the callback delivers it, blurs it with BlurBuilder
     * (radius 8, scale 4, fast mode) into the background view. The cover is loaded separately.
     */
    private void loadBlurredBackground(String url) {
        g_2 options = new g_2()
                .m()
                .b(j.HIGH)
                .b(i.b);
            com.bumptech.glide.d_2.a(this)
                    .j()
                    .b(url)
                    .a(options)
                    .a(new m<Bitmap>() {
                        @Override
                        public void a(@NonNull Bitmap bitmap, com.bumptech.glide.d.b.f_2<? super Bitmap> transition) {
                            Bitmap bgBitmap = BlurBuilder.with(mActivity)
                                    .bitmap(bitmap)
                                    .radius(8)
                                    .mode(BlurBuilder.BlurMode.FAST_BLUR)
                                    .scale(4)
                                    .build();
                            BitmapDrawable drawable = new BitmapDrawable(getResources(), bgBitmap);
                            classBgView.setImageDrawable(drawable);
                        }

                        @Override
                        public void c(@Nullable Drawable drawable) {
                            super.c(drawable);
                        }
                    });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The result arrives in onClassInfoLoaded, or in onShowError when loading fails.
     */
    private void loadClassDetail() {
        ((ClassDetailPresenter) mPresenter).getClassInfo(classId);
    }

    @Override
    public void onShowError(String message) {
        // Closes the page after the toast instead of leaving an empty header.
        ToastUtils.show(mActivity, message);
        finish();
    }

    @Override
    public void onClassInfoLoaded(BaseEntity<ClassInfoBean> classInfoBaseEntity) {
        classInfo = classInfoBaseEntity.getData();
        // An access code equal to "success" shows the not-joined toast and closes the page before
        // anything is drawn. Any other code continues.
        if ("success".equals(classInfo.getAccess().getCode())) {
            ToastUtils.show(mContext, "暂未加入该班级");
            finish();
            return;
        }
        picture = classInfo.getPicture();
        nameView.setText(classInfo.getTitle());

        loadBlurredBackground(classInfo.getPicture());
        ImageLoader.loadUrl(mActivity, R.color.es_bg, classInfo.getPicture(), coverView);
        // Passes on an EventMessage of type 42 with no payload once the details are in.
        org.greenrobot.eventbus.c_2.a().d(new EventMessage(42));
        // Opens when either flag is anything but "0". For example, classroom "0" with insurance
        // "1" opens it.
        if (!classInfo.getIsReadClassroomProtocol().equals("0") || !classInfo.getIsReadInsuranceProtocol().equals("0")) {
            showProtocolDialog();
        }
        // When the tip flag is present, it travels with the insurance flag as a string map in a
        // type-44 EventMessage.
        if(classInfo.getIsShowRenBaoTips()!=null){
            Map<String,String> params=new HashMap<>();
            params.put("isShowRenbaoTips",classInfo.getIsShowRenBaoTips());
            params.put("isReadInsuranceProtocol",classInfo.getIsReadInsuranceProtocol());

            EventMessage<Map<String,String>> eventMessage=new EventMessage<Map<String,String>>(params, 44);
            org.greenrobot.eventbus.c_2.a().d(eventMessage);
        }

        // Starting on the exercise tab hides the guide. On the course tab it shows for a recent
        // class until the read flag is stored.
        if (pageIndex != 0) {
            guideView.setVisibility(View.GONE);
        } else {
            if (classInfo != null) {
                if (DateUtil.isRecent(classInfo.getCreateTime())) {
                    boolean noMore = ParamsBuilder.with(mContext).name(ParamsBuilder.PREF_NAME).getBoolean(PrefKeys.CLASS_GUIDE_READ, false);
                    if (!noMore) {
                        guideView.setVisibility(View.VISIBLE);
                    } else {
                        guideView.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Built fresh on each call. Back and outside taps cannot close it, so the user leaves it only
     * through onConfirm or onAction.
     */
    private void showProtocolDialog() {
        protocolDialog = new ProtocolDialog();
        protocolDialog.setClassroomId(String.valueOf(classId));
        protocolDialog.setBackCancelable(false);
        protocolDialog.setOutsideCancelable(false);
        protocolDialog.setClassroomProtocolRead(classInfo.getIsReadClassroomProtocol());
        protocolDialog.setInsuranceProtocolRead(classInfo.getIsReadInsuranceProtocol());
        protocolDialog.setCallback(new ProtocolDialog.Callback() {
            @Override
            public void onConfirm() {
                protocolDialog.dismissDialog();
                // Classroom "1" with insurance "0" goes to the presenter with setProtocol=1.
                // Classroom "1" with any other insurance value opens the agreement route with
                // setProtocol "1", and any other classroom value opens it with "0". The insurance
                // flag is sent as both isReadInsuranceProtocol and setInsurance.
                if (classInfo.getIsReadClassroomProtocol().equals("1") && classInfo.getIsReadInsuranceProtocol().equals("0")) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("setProtocol", "1");
                    ((ClassDetailPresenter) mPresenter).setProtocol(String.valueOf(classId), map);
                } else {
                    if (classInfo.getIsReadClassroomProtocol().equals("1")) {
                        ARouter.getInstance().build("/weldemex/classroom/agreement")
                                .withString("isReadInsuranceProtocol", classInfo.getIsReadInsuranceProtocol())
                                .withString("setProtocol", "1")
                                .withString("classroomId", String.valueOf(classId))
                                .withString("setInsurance", classInfo.getIsReadInsuranceProtocol())
                                .navigation();
                    } else {
                        ARouter.getInstance().build("/weldemex/classroom/agreement")
                                .withString("isReadInsuranceProtocol", classInfo.getIsReadInsuranceProtocol())
                                .withString("setProtocol", "0")
                                .withString("classroomId", String.valueOf(classId))
                                .withString("setInsurance", classInfo.getIsReadInsuranceProtocol())
                                .navigation();
                    }
                }
            }

            @Override
            public void onAction(int type) {
                // Only type 4 closes the page; this callback ignores other types.
                if (type == 4) {
                    finish();
                }
            }
        });
        protocolDialog.showDialog(getSupportFragmentManager());
    }

    @Override
    public void onReceiveMessage(EventMessage message) {
        super.onReceiveMessage(message);
        // Base handling runs first, then a type-9000 message closes this page.
        if(message.getType()== 9000){
            finish();
        }
    }

    /**
     * This screen uses none of these presenter results, so the remaining view callbacks are empty.
     */
    @Override
    public void onJsonObjectLoaded(o object) {

    }

    @Override
    public void onJsonArrayLoaded(h array, String token) {

    }

    @Override
    public void onDataLoaded(String data) {

    }

    @Override
    public void onLessonsLoaded(BaseEntity<ClassroomLessonBean> lessons) {

    }

    @Override
    public void onVideoCourseLoaded(BaseEntity<ClassroomVideoCourse> videoCourse) {

    }

    @Override
    public void onLessonFileLoaded(LessonFileBean lessonFileBean) {

    }

    @Override
    public void onTipShown(String message) {

    }


    @Override
    public void onNoticeShown(String notice) {

    }

}
