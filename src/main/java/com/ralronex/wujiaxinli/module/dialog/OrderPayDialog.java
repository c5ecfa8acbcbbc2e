/*
 * Bottom sheet that lets the user pick a payment method for an order and reports the choice
 * through PayCallback. newInstance packs the PayInfo2 into the arguments. initView binds the
 * views, builds the list adapter and subscribes to the activity-scoped PayViewModel. onViewReady
 * then reads the PayInfo2 back, shows the price, preselects a row and asks the view model to load
 * the methods, which reach the adapter through LiveData. The pay button sends the selected row's
 * pay type; the close icon, back key and outside touch all end in PayCallback.cancel.
 */
package com.ralronex.wujiaxinli.module.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.commonlib.base.BaseDialogFragment;
import com.ralronex.wujiaxinli.module.order.adapter.PayListAdapter;
import com.ralronex.wujiaxinli.module.order.bean.PayListBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import pay.PayInfo2;
import viewmodel.PayViewModel;

public class OrderPayDialog extends BaseDialogFragment {
    public TextView payButton;
    public TextView priceText;
    public ImageView closeIcon;
    public RecyclerView recyclerView;
    public PayListAdapter adapter;
    /**
     * Optional; each use is null-checked, so without one the dialog still works but reports
     * nothing.
     */
    public PayCallback callback;
    public PayInfo2 payInfo;
    public PayViewModel viewModel;


    public interface PayCallback {
        void onPaySelected(int payType);

        void cancel();
    }


    /**
     * The key "data" must match the one onViewReady reads back; arguments keep the Serializable
     * PayInfo2 across fragment recreation.
     */
    public static OrderPayDialog newInstance(PayInfo2 payInfo2) {
        OrderPayDialog orderPayDialog = new OrderPayDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", payInfo2);
        orderPayDialog.setArguments(bundle);
        return orderPayDialog;
    }

    private void observeViewModel() {
        // Scoped to the activity, so this fragment shares one PayViewModel instance and list with
        // anything else in that activity that asks for it; the observer follows this fragment's
        // lifecycle.
        viewModel = ViewModelProviders.of(getActivity()).get(PayViewModel.class);
        viewModel.payListLiveData.observe(this, new Observer<List<PayListBean>>() {
            @Override
            public void onChanged(List<PayListBean> payListBeans) {
                // Each emitted list replaces the adapter's rows wholesale.
                adapter.setNewData(payListBeans);
            }
        });
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Starts with no data; rows only come from the view model observer.
        adapter = new PayListAdapter(null);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap only moves the highlight; nothing is paid until the pay button reads this
                // position.
                OrderPayDialog.this.adapter.setSelectedPosition(position);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_order_pay;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public float getWidthRatio() {
        return 1.0f;
    }

    @Override
    public void onViewReady() {
        super.onViewReady();
        // Needs initView to have run first, since adapter and viewModel are created there.
        Bundle bundle = getArguments();
        if (bundle != null) {
            payInfo = (PayInfo2) bundle.getSerializable("data");
        }
        if (payInfo != null) {
            // The concatenation hands the price to setText as text rather than as a number.
            priceText.setText(payInfo.getPrice() + "");
            // Example: a pay type equal to SECOND_PAY_TYPE preselects row 1, and any other pay
            // type selects row 0; with no PayInfo2 nothing is preselected here.
            if (payInfo.getPayType() == PayInfo2.SECOND_PAY_TYPE) {
                adapter.setSelectedPosition(1);
            } else {
                adapter.setSelectedPosition(0);
            }
        }
        // Runs even when no PayInfo2 was passed; the result reaches the adapter through the
        // observer registered in observeViewModel.
        viewModel.loadPayList();
    }

    @Override
    public boolean isCanceledOnTouchOutside() {
        return true;
    }

    @Override
    public boolean isBackKeyEnabled() {
        return true;
    }

    @Override
    public void initView(View view) {
        payButton = view.findViewById(R.id.tv_pay);
        priceText = view.findViewById(R.id.tv_price);
        closeIcon = view.findViewById(R.id.iv_close);
        recyclerView = view.findViewById(R.id.rv);
        getDialog().getWindow().setWindowAnimations(com.wheelpicker.R.style.BottomSheetAnim);

        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Dismissing does not fire the dialog's cancel listener, so cancel is sent here
                // directly and only once.
                dismissAllowingStateLoss();
                if (callback != null) {
                    callback.cancel();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // getItem yields null when the selected position has no row, for example before
                // the list has loaded; the click is then only tracked and the sheet stays open.
                PayListBean item = adapter.getItem(OrderPayDialog.this.adapter.getSelectedPosition());
                if (item == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                dismissAllowingStateLoss();
                if (callback != null) {
                    // The highlighted row is read before dismissing; only its pay type is passed,
                    // so the callback still gets it.
                    callback.onPaySelected(item.getPayType());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        initRecyclerView();
        observeViewModel();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Back key and outside touch cancel rather than dismiss, and this listener turns that
            // into PayCallback.cancel; it is set again on every start, replacing any earlier
            // cancel listener.
            dialog.setOnCancelListener(dialogInterface -> dispatchCancel(dialogInterface));
        }
    }

    public final void dispatchCancel(DialogInterface dialogInterface) {
        if (callback != null) {
            callback.cancel();
        }
    }

    public void setCallback(PayCallback callback) {
        this.callback = callback;
    }
}
