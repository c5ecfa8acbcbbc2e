/*
 * Coupon screen that pairs a CouponTabLayout with a ViewPager2 of coupon pages. A tab click moves
 * the pager, and a page change checks the matching tab. Both are fed from CouponTabViewModel's
 * listData, which initData seeds with zero counts before requesting coupon status. The page
 * fragments write real counts into the same activity-scoped view model. When the status request
 * succeeds, an event with code 10121 and a FALSE payload is posted on the event bus.
 */
package com.ralronex.wujiaxinli.module.mycoupon;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.commonlib.base.BaseToolbarActivity;
import com.weldemex.commonlib.base.bean.BaseEntity;
import com.ralronex.wujiaxinli.commonlib.view.CouponTabLayout;
import com.ralronex.wujiaxinli.module.login.interfaces.PageNeedLogin;

import adapter.CouponPagerAdapter;
import app.coupon.data.CouponApi;
import app.error.ApiException;
import event.EventMessage;
import app.rx.observer.CommonSubscriber;
import app.coupon.viewmodel.CouponTabViewModel;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import org.greenrobot.eventbus.EventBus;

@PageNeedLogin
@Route(path = "/wujia/mine/mycoupon")
public class MyCouponActivity extends BaseToolbarActivity {
    public CouponTabLayout tabLayout;
    public ViewPager2 viewPager;
    public CouponTabViewModel viewModel;
    //优惠券viewPager适配器
    public CouponPagerAdapter pagerAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_coupon;
    }

    @Override
    public void initView() {
        setTitle3("优惠券");
        tabLayout = findViewById(R.id.ctl);
        viewPager = findViewById(R.id.viewpager);
        // Activity-scoped, so page fragments that request it through this activity get this same
        // instance.
        viewModel = ViewModelProviders.of(this).get(CouponTabViewModel.class);
        pagerAdapter = new CouponPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                if (tabLayout != null) {
                    tabLayout.setPositionChecked(position);
                }
            }
        });
        // Registered last because it needs tabLayout and viewPager to be assigned.
        setupTabListener();
    }

    @Override
    public void initData() {
        observeTabs();
        // Seeds two tabs with counts 0 and 0 and passes type 2, so the tabs and pages exist before
        // any real counts arrive.
        viewModel.updateTabs(new Integer[]{0, 0}, 2);
        // The request is subscribed on the io scheduler and its result is handled on the main
        // thread; errors are passed to an empty handler.
        new CouponApi().requestCouponStatus().subscribeOn(Schedulers.io()).doOnSubscribe(disposable -> showLoading(disposable)).observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(() -> hideLoading())
                .subscribe(new CommonSubscriber<BaseEntity>() {
                    @Override
                    public void onErrorResult(ApiException e) {

                    }

                    @Override
                    public void onSuccess(BaseEntity baseEntity) {
                        // Success only posts the event; the response body is not read.
                        EventBus.getDefault().post(new EventMessage<>(Boolean.FALSE, 10121));
                    }
                });
    }

    public static void showLoading(io.reactivex.disposables.Disposable d) throws Exception {
    }

    public static void hideLoading() throws Exception {

    }

    //把两个UI进行了关联
    private void observeTabs() {
        // Each new tab list goes to both the tab layout and the pager adapter, which keeps the tab
        // titles and the pages in step.
        viewModel.listData.observe(this, couponTabBeans -> {
            if (tabLayout != null) {
                tabLayout.setDataAndNotify(couponTabBeans);
            }
            pagerAdapter.setTabData(couponTabBeans,true);
        });
    }

    public final void setupTabListener() {
        tabLayout.setmTabSelectedListener(new CouponTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position) {
                if (viewPager != null) {
                    // Moving the pager fires onPageSelected, which checks the same tab in the
                    // layout again.
                    viewPager.setCurrentItem(position);
                }
            }
        });
    }


}
