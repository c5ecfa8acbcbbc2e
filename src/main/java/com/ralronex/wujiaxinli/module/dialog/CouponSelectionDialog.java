/*
 * Bottom sheet that lets the user pick a coupon for a price item, split into usable and unusable
 * tabs. newInstance stores sourceId, the price item and the current selection. initView builds the
 * views, the adapter and an activity-scoped CouponViewModel, then starts observing couponResult.
 * onViewReady reads the arguments and calls loadCoupons, so it needs initView to have run first.
 * Each result fills both tab counters and shows the usable list; tab clicks swap lists from the
 * cached result, and picks go to OnCouponSelectedListener together with the stored sourceId.
 */
package com.ralronex.wujiaxinli.module.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.commonlib.base.BaseDialogFragment;
import com.weldemex.commonlib.base.bean.BaseEntity;
import com.ralronex.wujiaxinli.commonlib.view.PageStatuesLayout;
import com.ralronex.wujiaxinli.module.order.adapter.CouponRecyclerAdapter;
import com.ralronex.wujiaxinli.module.order.bean.CouponItemBean;
import com.ralronex.wujiaxinli.module.order.bean.PriceItemBean;
import com.ralronex.wujiaxinli.module.order.bean.TeacherUseCouponResultBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.util.DensityUtils;
import app.util.ToastUtils;
import viewmodel.CouponViewModel;

import java.util.List;

public class CouponSelectionDialog extends BaseDialogFragment implements View.OnClickListener {
    public TextView tvAvailable;
    public ImageView ivAvailable;
    public TextView tvUnavailable;
    public ImageView ivUnavailable;
    public ImageView ivClose;
    public RecyclerView rvList;
    /**
     * switchTab writes this value, and item clicks are ignored while it is 1.
     */
    public int filterType = 0; // 0 : 可用 ; 1 不可用
    public int sourceId;
    public TextView tvNoUse;
    public PageStatuesLayout statusLayout;
    /**
     * Holds the last response's data so tab switches can redraw without reloading. It stays null
     * until the first response arrives, and until then tab clicks restyle the tabs but leave the
     * list unchanged.
     */
    public TeacherUseCouponResultBean result;
    public CouponItemBean selectedCoupon;
    public CouponRecyclerAdapter adapter;

    public TextView tvTitle;
    public PriceItemBean priceItem;
    public CouponViewModel viewModel;
    public ConstraintLayout clContainer;

    /**
     * Receives selections. Selecting does not dismiss the dialog; here only the close icon does.
     */
    public OnCouponSelectedListener listener;

    public static CouponSelectionDialog newInstance(int sourceId, PriceItemBean priceItem, CouponItemBean selectedCoupon) {

        CouponSelectionDialog dialog = new CouponSelectionDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("data", sourceId);
        bundle.putSerializable("data_ext", priceItem);
        bundle.putSerializable("data_ext1", selectedCoupon);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * The observer is bound to this fragment's lifecycle, so it stops receiving once the fragment
     * is destroyed. Because the ViewModel is shared with the activity, a value couponResult
     * already holds is delivered again when observing starts.
     */
    private void observeCouponResult() {

        viewModel.couponResult.observe(this, new Observer<BaseEntity<TeacherUseCouponResultBean>>() {
            @Override
            public void onChanged(BaseEntity<TeacherUseCouponResultBean> teacherUseCouponResultBeanBaseEntity) {
                //保存优惠券结果
                result = teacherUseCouponResultBeanBaseEntity.getData();

                if (teacherUseCouponResultBeanBaseEntity.isSuccess() && teacherUseCouponResultBeanBaseEntity.getData() != null) {
                    // Each count stays 0 when its list is null or empty; for example, 3 usable
                    // coupons and a null unusable list give the labels (3) and (0).
                    int canUseSize = 0, noUseSize = 0;
                    List<CouponItemBean> couponItems = result.getCanUseCouponList();
                    if (couponItems != null && result.getCanUseCouponList().size() > 0)
                        canUseSize = result.getCanUseCouponList().size();
                    if (result.getNoUseCouponList() != null && result.getNoUseCouponList().size() > 0)
                        noUseSize = result.getNoUseCouponList().size();

                    // Exercise price items get exercise-coupon labels; the same counts are used
                    // either way.
                    if (priceItem != null && priceItem.isPareExercise()) {

                        tvAvailable.setText("可用练习券（" + canUseSize + "）");
                        tvUnavailable.setText("不可用练习券（" + noUseSize + "）");

                    } else {
                        tvAvailable.setText("可用优惠券（" + canUseSize + "）");
                        tvUnavailable.setText("不可用优惠券（" + noUseSize + "）");

                    }
                    //默认显示可用优惠券
                    adapter.setCouponUsable(true);
                    // Each new result switches the adapter to usable mode and shows the usable
                    // list.
                    showCouponList(result.getCanUseCouponList());

                } else {
                    // On failure, status 4 is set (the same status showCouponList sets for a
                    // non-empty list), and the response message is toasted.
                    statusLayout.setCurrentStatues(4);
                    ToastUtils.showShortToast(getContext(), teacherUseCouponResultBeanBaseEntity.getMessage());
                }
            }
        });
    }

    /**
     * Replaces the adapter data and sets status 4, then overrides it with status 3 when the list
     * is null or empty. The final status therefore depends only on whether the list has entries.
     */
    private void showCouponList(List<CouponItemBean> couponList) {

        adapter.setNewData(couponList);
        statusLayout.setCurrentStatues(4);
        if (couponList == null || couponList.size() <= 0)
            statusLayout.setCurrentStatues(3);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_coupon_selection;
    }

    @Override
    public float getWidthRatio() {
        return 1f;
    }

    @Override
    public void onViewReady() {
        // Without arguments, sourceId stays 0 and both beans stay null, so no load is requested
        // below.
        if (getArguments() != null) {
            sourceId = getArguments().getInt("data", 0);
            priceItem = (PriceItemBean) getArguments().getSerializable("data_ext");
            selectedCoupon = (CouponItemBean) getArguments().getSerializable("data_ext1");
        }

        if (selectedCoupon != null) {
            // Marks the preselected coupon by id before any data arrives, so it already appears
            // chosen when the list fills.
            adapter.setSelectedCouponId(selectedCoupon.getCouponId());
        }

        // goodId is turned into a String by concatenation, and sourceKey is read from the shared
        // ViewModel.
        if (priceItem != null)
            viewModel.loadCoupons(viewModel.sourceKey, priceItem.getGoodId() + "");

        // For exercise items, this overwrites the title, the empty-state text and the "do not use"
        // label set in initView.
        if (priceItem != null && priceItem.isPareExercise()) {
            tvTitle.setText("选择练习券");
            statusLayout.setStrEmpty("没有可使用的学习券！");
            tvNoUse.setText("不使用学习券");
        }
    }

    @Override
    public boolean isCanceledOnTouchOutside() {
        return true;
    }

    @Override
    public boolean isBackKeyEnabled() {
        return false;
    }

    @Override
    public void initView(View view) {

        // Scoped to the activity, so the same instance and its couponResult are shared with the
        // activity and any other fragment that asks for it there.
        viewModel = ViewModelProviders.of(getActivity()).get(CouponViewModel.class);

        clContainer = view.findViewById(R.id.cl_container);
        // Fixes the sheet at 75% of the screen height whatever the list length; for example, a
        // 2000 px screen gives 1500 px.
        clContainer.getLayoutParams().height = (int) (DensityUtils.getScreenHeight(getActivity()) * 0.75);


        tvAvailable = view.findViewById(R.id.tv_coupon_available);
        ivAvailable = view.findViewById(R.id.iv_coupon_available);
        tvUnavailable = view.findViewById(R.id.tv_coupon_unavailable);
        ivUnavailable = view.findViewById(R.id.iv_coupon_unavailable);
        ivClose = view.findViewById(R.id.iv_close);
        rvList = view.findViewById(R.id.rv);
        tvNoUse = view.findViewById(R.id.tv_do_not_use_coupon);
        statusLayout = view.findViewById(R.id.sl);

        statusLayout.setStrEmpty(getString(R.string.has_no_avaiable_coupon));
        statusLayout.setNoDataImg(R.drawable.img_coupon_no_data);
        statusLayout.getTv_msg().setTextColor(getContext().getColor(R.color.color_d4d4d4));
        statusLayout.getTv_msg().setTextSize(14);

        tvTitle = view.findViewById(R.id.tv_report_title);


        tvAvailable.setOnClickListener(this);
        tvUnavailable.setOnClickListener(this);
        tvNoUse.setOnClickListener(this);
        ivClose.setOnClickListener(this);

        // The adapter starts with no data, which arrives only through showCouponList.
        adapter = new CouponRecyclerAdapter(null);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        rvList.setLayoutManager(layoutManager);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //这里是用来在不可选优惠券的时候，点击无效的

                if (1 == filterType) {
                    return;
                } else
                    //这里设置的是选中优惠券
                    CouponSelectionDialog.this.adapter.selectCoupon(CouponSelectionDialog.this.adapter.getItem(position).getCouponId());


                if (listener != null)
                    listener.onCouponSelected(sourceId, CouponSelectionDialog.this.adapter.getItem(position));
            }
        });

        rvList.setAdapter(adapter);
        observeCouponResult();

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int i = v.getId();

        if (i == R.id.tv_do_not_use_coupon) {
            // Passing a null coupon tells the listener that no coupon is to be used; the dialog
            // stays open.
            if (listener != null) listener.onCouponSelected(sourceId, null);

        } else if (i == R.id.iv_close) {
            dismissAllowingStateLoss();


        } else if (i == R.id.tv_coupon_available) {
            switchTab(0);
            // The "do not use" option is offered only on the usable tab.
            tvNoUse.setVisibility(View.VISIBLE);
            if (result != null) {
                adapter.setCouponUsable(true);
                showCouponList(result.getCanUseCouponList());
            }


        } else if (i == R.id.tv_coupon_unavailable) {
            switchTab(1);
            tvNoUse.setVisibility(View.GONE);
            if (result != null) {
                // The adapter's usable flag is set before the list is swapped, in the same order
                // as on the usable tab.
                adapter.setCouponUsable(false);
                showCouponList(result.getNoUseCouponList());
            }

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    /**
     * Sets filterType and restyles the tabs. Tag 0 makes the usable tab dark at 16 sp with its
     * indicator shown, and any other value does the same for the unusable tab. The other tab turns
     * grey at 12 sp, and its indicator becomes INVISIBLE, which keeps its layout space.
     */
    public final void switchTab(int tag) {
        this.filterType = tag;

        if (tag == 0) {
            tvAvailable.setTextColor(activity.getColor(R.color.color_323C32));
            tvAvailable.setTextSize(16);
            ivAvailable.setVisibility(View.VISIBLE);

            tvUnavailable.setTextColor(activity.getColor(R.color.color_898D89));
            tvUnavailable.setTextSize(12);
            ivUnavailable.setVisibility(View.INVISIBLE);

        } else {
            tvUnavailable.setTextColor(activity.getColor(R.color.color_323C32));
            tvUnavailable.setTextSize(16);
            ivUnavailable.setVisibility(View.VISIBLE);

            tvAvailable.setTextColor(activity.getColor(R.color.color_898D89));
            tvAvailable.setTextSize(12);
            ivAvailable.setVisibility(View.INVISIBLE);
        }
    }

    public void setOnCouponSelectedListener(OnCouponSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnCouponSelectedListener {
        void onCouponSelected(int sourceId, CouponItemBean couponBean);
    }
}
