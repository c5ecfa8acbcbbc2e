/*
 * Shows the summary tab of a class detail screen: title, current and original price, buyer count,
 * an HTML description and a four-column grid of special services. Nothing is filled in until an
 * event of type 31 arrives. The fragment then reads the class info from its host activity and
 * binds it, or sets the empty layout to error type 3 when there is none.
 */
package com.weldemex.kuozhi.cuour.module.homeHotClass.ui.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weldemex.commonlib.view.ESWebViewRichText;
import com.weldemex.commonlib.view.EmptyLayout;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.base.BaseToolbarFragment;
import com.weldemex.kuozhi.cuour.module.homeHotClass.adapter.HotClassDtlSpecialRecyAdapter;
import com.weldemex.kuozhi.cuour.module.homeHotClass.bean.ClassInfoBean;
import com.weldemex.kuozhi.cuour.module.homeHotClass.ui.HomeHotClassDetailActivity;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import java.util.ArrayList;

import decoration.GridSpacingDecoration;
import event.EventMessage;
import app.util.DensityUtils;

public class HotClassDtlExplainFragment extends BaseToolbarFragment {

    public TextView titleView;
    public TextView nowPriceView;
    public TextView oldPriceView;
    public TextView peopleNumView;
    public EmptyLayout emptyLayout;
    public RecyclerView recyclerView;
    public ESWebViewRichText aboutWebView;

    public ClassInfoBean classInfo;
    public HotClassDtlSpecialRecyAdapter specialAdapter;
    /**
     * Owned by this fragment and handed to the adapter; bindData clears it and refills it in
     * place.
     */
    public ArrayList<ClassInfoBean.SpecialServicesBean> specialServices = new ArrayList<>();

    @Override
    public View createView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_hotclass_dtl_explain, viewGroup, false);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        titleView = view.findViewById(R.id.tv_title);
        nowPriceView = view.findViewById(R.id.tv_now_price);
        oldPriceView = view.findViewById(R.id.tv_old_price);
        peopleNumView = view.findViewById(R.id.tv_people_num);
        emptyLayout = view.findViewById(R.id.empty_layout);
        recyclerView = view.findViewById(R.id.recycler_view);
        aboutWebView = view.findViewById(R.id.web_view);
        // ORs the strike-through flag into the existing paint flags, so the other flags are kept.
        oldPriceView.getPaint().setFlags(oldPriceView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(context,4);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new GridSpacingDecoration(4, DensityUtils.dp2px(context,14.0F),false));
        specialAdapter = new HotClassDtlSpecialRecyAdapter(R.layout.item_hotclass_dtl_special,specialServices);
        recyclerView.setAdapter(specialAdapter);
    }

    @Override
    public void onReceiveMessage(EventMessage message) {
        super.onReceiveMessage(message);
        switch (message.getType()) {
            case 31 :
                // The cast requires the host to be HomeHotClassDetailActivity; any other host
                // throws ClassCastException here.
                HomeHotClassDetailActivity activity = (HomeHotClassDetailActivity) getActivity();
                if (activity.getClassInfo() == null) {
                    emptyLayout.setErrorType(3);
                } else {
                    classInfo = activity.getClassInfo();
                    bindData();
                }
                break;
        }

    }

    public final void bindData() {
        titleView.setText(classInfo.getTitle());
        // The original price is hidden when it is not above the current amount. With price 199 and
        // amount 199 it is hidden; with price 299 and amount 199 it stays visible and struck
        // through. Nothing here makes it visible again.
        if (classInfo.getPrice() <= classInfo.getPrice2().getAmount()) {
            oldPriceView.setVisibility(View.GONE);
        }
        oldPriceView.setText(String.format(getString(R.string.price),classInfo.getPrice()));
        nowPriceView.setText(String.format(getString(R.string.price),classInfo.getPrice2().getAmount()));
        peopleNumView.setText(String.format(getString(R.string.buy_people_num_2), classInfo.getStudentNum()));

        if (classInfo.getAbout() != null) {
            String about = classInfo.getAbout();
            // With a null base URL the HTML is loaded as text/html in UTF-8, and relative links in
            // it have no page address to resolve against.
            aboutWebView.loadDataWithBaseURL(null, about, "text/html", "UTF-8",null);
            JSHookAop.loadDataWithBaseURL(aboutWebView, null, about, "text/html", "UTF-8", null);
        }

        // When the service list is null, the grid ends up empty instead of keeping the previous
        // items.
        specialServices.clear();
        if (classInfo.getSpecialServices() != null) {
            specialServices.addAll(classInfo.getSpecialServices());
        }
        specialAdapter.setNewData(specialServices);

        // The empty layout is hidden only after every field has been bound.
        emptyLayout.hide();
    }

    @Override
    public void setupListeners() {
        super.setupListeners();
    }
}
