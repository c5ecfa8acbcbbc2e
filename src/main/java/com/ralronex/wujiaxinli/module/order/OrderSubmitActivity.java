/*
 * Shows the order confirmation page for one order: the user picks one item from a single-item list
 * or a package list, may apply a coupon, answers the service conditions question and pays, or in
 * send-order mode submits the choice through the view model without paying. Intent extras set the
 * order id, the mode and an optional preselected goods id. initData then asks OrderViewModel for
 * teacher and goods data and PayViewModel for payment methods. The LiveData observers fill the
 * adapters and store the server result in produceResult, whose selected price item and coupon are
 * the shared state that every price, coupon and pay step reads and writes. Payment runs through
 * the PayManager singleton, whose result listener is cleared in onDestroy.
 */
package com.ralronex.wujiaxinli.module.order;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralronex.baselib.widget.ShapeTextView;
import com.ralronex.baselib.widget.roundview.RoundTextView;
import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.commonlib.base.BaseDialogFragment;
import com.ralronex.wujiaxinli.commonlib.base.BaseToolbarActivity;
import com.ralronex.wujiaxinli.commonlib.event.EventModel;
import com.ralronex.wujiaxinli.module.dialog.CommonDialog2;
import com.ralronex.wujiaxinli.module.dialog.ConfirmDialog;
import com.ralronex.wujiaxinli.module.dialog.CouponSelectionDialog;
import com.ralronex.wujiaxinli.module.listener.ChatActivity;
import com.ralronex.wujiaxinli.module.listener.adapter.PackageServiceAdapterV2;
import com.ralronex.wujiaxinli.module.login.interfaces.PageNeedLogin;
import com.ralronex.wujiaxinli.module.order.adapter.PayListAdapter;
import com.ralronex.wujiaxinli.module.order.adapter.VoiceListAdapterV2;
import com.ralronex.wujiaxinli.module.order.bean.CheckedGoodsInfoBean;
import com.ralronex.wujiaxinli.module.order.bean.CouponItemBean;
import com.ralronex.wujiaxinli.module.order.bean.PriceItemBean;
import com.ralronex.wujiaxinli.module.order.bean.PricePageBean;
import com.ralronex.wujiaxinli.module.order.bean.TeacherProduceResultBean;
import com.ralronex.wujiaxinli.module.order.dialog.GuaranteeDialogFragment;

import app.util.ClickGuard;
import app.util.DensityUtils;
import app.util.DialogFactory;
import app.util.FormatUtils;
import app.util.ImageLoader;
import app.util.ToastUtils;
import app.util.UserSession;
import app.util3.StatusBarKt;
import app.net.url.ServerUrls;
import app.pickmedia.AppConfig;
import activityflow.MainHomeRepository;

import java.util.ArrayList;

import pay.PayInfo2;
import mp.AnalyticsTracker;
import lp.LoginRoute;
import events.EventDispatcher;
import event.EventMessage;
import vv.PayManager;
import viewmodel.OrderViewModel;
import viewmodel.PayViewModel;
import androidx.core.graphics.Insets;
import decoration.PackageSpaceDecoration;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单提交
 */
@PageNeedLogin
@Route(path = "/wujia/ordersubmit")
public class OrderSubmitActivity extends BaseToolbarActivity implements View.OnClickListener {

    /**
     * Order id from the "id" extra. It is copied into the view model and passed to
     * Integer.parseInt by both analytics methods, so it must hold only digits when they run.
     */
    public String orderId;
    public OrderViewModel orderViewModel;
    public ShapeTextView toPayButton;
    public RoundTextView notAcceptServiceView;
    public RoundTextView acceptServiceView;
    public View containerTop;
    public ImageView headImage;
    public TextView teacherNameText;
    public TextView teacherDescText;
    public ConstraintLayout payContainer;
    public TextView totalPriceText;
    public TextView salePriceText;
    public PackageServiceAdapterV2 packageAdapter;
    public VoiceListAdapterV2 voiceAdapter;
    public PayListAdapter payAdapter;
    public RecyclerView voiceRecycler;
    public RecyclerView packageRecycler;
    public RecyclerView payTypeRecycler;
    public TextView packageTitleText;
    public TextView packageDescText;
    public TextView couponText;
    public TextView smallTotalPriceText;
    public TextView firstOrderTag;//是否是首单
    public View couponDivider;
    public View serviceAgreementContainer;
    public View topLayout;//顶部条件外层布局
    public View bottomContainer;//底部外层布局
    public View orderSumDescView;

    public boolean isSendOrder;//true-送单，false-订单提交
    public String imId;

    /**
     * Server result for this page, null until the first successful teacher info response. It
     * carries the current price item and coupon, which the click handlers change and the price and
     * coupon views read back.
     */
    public TeacherProduceResultBean produceResult;
    /**
     * Most recently created coupon picker. initDialogs recovers it by tag after recreation so that
     * its selection listener can be attached again.
     */
    public CouponSelectionDialog couponDialog;
    /**
     * Back-press confirmation dialog. It is recovered by tag after recreation, otherwise created
     * once, so onBackPressed can always show it in submit mode.
     */
    public ConfirmDialog confirmDialog;
    public PayViewModel payListViewModel;//支付列表
    public String msgId;//消息id
    /**
     * Passed unchanged to loadOrderData. It stays 1 when the intent has no "choice_type" extra.
     */
    public int choiceType =1;
    /**
     * Goods id to preselect. 0 means none was given, and the server's own select flags then decide
     * the selection.
     */
    public int goodsId;
    /**
     * Lets the page load event fire at most once per activity instance, even though checked goods
     * data can arrive many times.
     */
    public boolean pageLoadTracked = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_submit;
    }

    @Override
    public void initData() {
        // Each extra is read only when it is present, so on onNewIntent any field the new intent
        // omits keeps its earlier value.
        if (getIntent() != null) {
            if (getIntent().hasExtra("id")) {
                orderId = getIntent().getStringExtra("id");
                // The id reaches the view model only if the view model has already been created at
                // this point.
                if (orderViewModel != null) {
                    orderViewModel.orderId = orderId;
                }
            }
            if (getIntent().hasExtra("im_id")) {
                imId = getIntent().getStringExtra("im_id");
            }
            if(getIntent().hasExtra("is_send_order")){
                isSendOrder=getIntent().getBooleanExtra("is_send_order",false);
            }
            if(getIntent().hasExtra("choice_type")){
                choiceType=getIntent().getIntExtra("choice_type",1);
            }
            if(getIntent().hasExtra("goods_id")){
                goodsId=getIntent().getIntExtra("goods_id",0);
            }
            if(getIntent().hasExtra("msg_id")){
                msgId=getIntent().getStringExtra("msg_id");
            }
            // Title, top card, button label, price summary, conditions area and pay methods all
            // follow the send-order flag. Send mode hides everything that belongs to payment.
            getTitleView().setText(getString(isSendOrder ? R.string.order_send : R.string.order_submit));
            containerTop.setVisibility(isSendOrder?View.GONE:View.VISIBLE);
            toPayButton.setText(getString(isSendOrder ? R.string.order_send : R.string.to_pay));
            orderSumDescView.setVisibility(isSendOrder?View.GONE:View.VISIBLE);
            topLayout.setVisibility(isSendOrder?View.GONE:View.VISIBLE);
            salePriceText.setVisibility(isSendOrder?View.GONE:View.VISIBLE);
            payContainer.setVisibility(isSendOrder?View.GONE:View.VISIBLE);
            // 送单模式下缩小底部容器高度。
            ConstraintLayout.LayoutParams bottomLayoutParams = (ConstraintLayout.LayoutParams) bottomContainer.getLayoutParams();
            // The bottom container is 90dp tall in send mode and 131dp otherwise, converted to
            // pixels for the current screen density.
            bottomLayoutParams.height = DensityUtils.dpToPx(context, isSendOrder ? 90.0F : 131.0F);
            // Loading starts only when the intent carries extras. An intent with no extras changes
            // the views but fetches nothing.
            if (getIntent().getExtras() != null) {
                if (orderViewModel != null) {
                    // The third argument is always false here. Results arrive through
                    // teacherInfoLiveData, observed in initObserver.
                    orderViewModel.loadOrderData(orderId,choiceType,false);
                }
                if (payListViewModel != null) {
                    payListViewModel.loadPayList();
                }
            }
            serviceAgreementContainer.setVisibility(isSendOrder?View.GONE:View.VISIBLE);
        }
    }

    @Override
    public void initObserver() {
        // Both view models are created here, scoped to this activity. The null checks in initData
        // depend on whether this has already run.
        orderViewModel = ViewModelProviders.of(this).get(OrderViewModel.class);
        payListViewModel = ViewModelProviders.of(this).get(PayViewModel.class);
        payListViewModel.payListLiveData.observe(this, payListBeans -> {
            payAdapter.setNewData(payListBeans);
            // A saved pay type of 1 selects row 1 and any other value selects row 0. A null saved
            // type leaves the adapter's own default selection.
            Integer payType = MainHomeRepository.INSTANCE.getPayType();
            if (payType!=null){
                payAdapter.setSelectedPosition(payType==1?1:0);
            }
        });
        orderViewModel.teacherInfoLiveData.observe(this, dataBaseEntity -> {
            // A failed response or a response with no data only shows the server message.
            // produceResult keeps its previous value.
            if (dataBaseEntity.isSuccess() && dataBaseEntity.getData() != null) {
                produceResult = dataBaseEntity.getData();
                if(produceResult != null){
                    String goodIds = "";
                    // Each tag block carries its goods in getVoiceList. Type 1 fills the
                    // single-item list and type 3 fills the package list. Other tag types are
                    // ignored.
                    for (PricePageBean pricePageBean : produceResult.getGoodsTagList()) {
                        switch (pricePageBean.getTagType()) {
                            case 1:

                                // With a preselected goods id, select flags are rewritten so that
                                // only the matching item is set to 1. Without one, the first
                                // branch is skipped and the server's flags are kept.
                                if (OrderSubmitActivity.this.goodsId != 0) {
                                    for (PriceItemBean priceBean : pricePageBean.getVoiceList()) {
                                        if (OrderSubmitActivity.this.goodsId == priceBean.getGoodId()) {
                                            priceBean.setSelect(1);
                                            // goodIds keeps the id of the last match found. If
                                            // both tag blocks contain a selection, the block that
                                            // comes later in the list decides which price is
                                            // requested.
                                            goodIds = OrderSubmitActivity.this.goodsId + "";
                                            if(produceResult != null){
                                                produceResult.setPriceItemBean(priceBean);
                                            }

                                        } else {
                                            priceBean.setSelect(0);
                                        }
                                    }
                                }else{
                                    for (PriceItemBean priceBean : pricePageBean.getVoiceList()) {
                                        if (1 == priceBean.getSelect()) {
                                            goodIds = priceBean.getGoodId() + "";
                                            if(produceResult != null){
                                                produceResult.setPriceItemBean(priceBean);
                                            }
                                        }
                                    }
                                }
                                // The adapter receives the same objects whose flags were just
                                // changed, so the list draws the selection without a further
                                // notify.
                                voiceAdapter.setNewData(pricePageBean.getVoiceList());
                                break;
                            case 3:

                                if (OrderSubmitActivity.this.goodsId != 0) {
                                    for (PriceItemBean priceBean : pricePageBean.getVoiceList()) {
                                        if (OrderSubmitActivity.this.goodsId == priceBean.getGoodId()) {
                                            priceBean.setSelect(1);
                                            goodIds = OrderSubmitActivity.this.goodsId + "";
                                            if(produceResult != null){
                                                produceResult.setPriceItemBean(priceBean);
                                            }
                                        } else {
                                            priceBean.setSelect(0);
                                        }
                                    }
                                }else{
                                    for (PriceItemBean priceBean : pricePageBean.getVoiceList()) {
                                        if (1 == priceBean.getSelect()) {
                                            goodIds = priceBean.getGoodId() + "";
                                            if(produceResult != null){
                                                produceResult.setPriceItemBean(priceBean);
                                            }
                                        }
                                    }
                                }
                                packageAdapter.setNewData(pricePageBean.getVoiceList());
                                // The title includes the package count, for example 3 packages
                                // gives a count of "(3)".
                                packageTitleText.setText("购套餐享优惠(" + pricePageBean.getVoiceList().size() + ")");
                                SpannableString stringBuilder = new SpannableString(produceResult.getChoiceTitle());
                                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FF017F75"));
                                // Colour and bold run from the start through the first "%". For a
                                // title starting "80%", indexEnd is 2 and the spans cover
                                // positions 0 to 3. With no "%", indexEnd is -1 and both spans are
                                // empty.
                                int indexEnd = produceResult.getChoiceTitle().indexOf("%");
                                stringBuilder.setSpan(colorSpan, 0, indexEnd + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                stringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, indexEnd + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                packageDescText.setText(stringBuilder);
                                break;
                        }
                    }
                    // An empty goodIds means nothing was selected, and requestGoodPrice then skips
                    // the request.
                    requestGoodPrice(goodIds);
                }


                // These refresh only after the selection above is stored in produceResult, because
                // all three read the selected price item from it.
                updateCouponView();
                showTeacherInfo(produceResult);
                updatePriceTextViews();
            } else {
                ToastUtils.showShortToast(context, dataBaseEntity.getMessage());
            }
        });
        orderViewModel.getCheckedGoodsLiveData().observe(this, checkedGoodsInfoBean -> {
            if (checkedGoodsInfoBean != null) {
                // canUseCoupon is updated only when the response matches the currently selected
                // good, so a late reply for an earlier choice does not overwrite the count. The
                // server id is a string and is parsed for the comparison.
                if(produceResult.getPriceItemBean() != null && produceResult.getPriceItemBean().getGoodId() == Integer.parseInt(checkedGoodsInfoBean.getGoodId())){
                    produceResult.setCanUseCoupon(checkedGoodsInfoBean.getCanUseCoupon());
                }
                updateCouponView();
                // Runs on every response, but trackPageOnLoad returns early after the first one.
                trackPageOnLoad(checkedGoodsInfoBean);
            }
        });
        // The view model can close the page by posting true. A false value is ignored.
        orderViewModel.getCloseLiveData().observe(this,(omit)->{
            if(omit){
                finish();
            }
        });
    }

    @Override
    public void initView() {
        // White title and back arrow are set here. Window insets are handled in
        // onApplyWindowInsets.
        getTitleView().setTextColor(getColor(R.color.white));
        getTitleView().setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        getBackButton().setImageTintList(ColorStateList.valueOf(Color.WHITE));
        containerTop = findViewById(R.id.cl_container_top);
        headImage = findViewById(R.id.iv_head_img);
        teacherNameText = findViewById(R.id.tv_teacher_name);
        teacherDescText = findViewById(R.id.tv_teacher_desc);
        payContainer = findViewById(R.id.cl_pay_container);
        orderSumDescView = findViewById(R.id.cl_order_sum_desc);
        topLayout = findViewById(R.id.cl_top);
        bottomContainer = findViewById(R.id.cl_bottom_container);
        serviceAgreementContainer = findViewById(R.id.serviceAgreementContainer);

        notAcceptServiceView = findViewById(R.id.notAcceptServiceTv);
        notAcceptServiceView.setOnClickListener(this);
        acceptServiceView = findViewById(R.id.acceptServiceTv);
        acceptServiceView.setOnClickListener(this);
        // The prefix before the bracketed agreement name is 11 characters long, so index 11 is the
        // opening bracket. The clickable range stops one character before the end and leaves out
        // the closing bracket, while the colour span runs to the end.
        SpannableString agreementTextContent = new SpannableString("不存在以上情况，并同意《安禾心理服务协议》");
        agreementTextContent.setSpan(new ClickableSpan(){
            // Opens the agreement page through the web view route, with a visible title and an H5
            // URL built by ServerUrls.
            @Override
            public void onClick(@NonNull View widget) {
                ARouter.getInstance().build("/wujia/jswebview")
                        .withBoolean("show_title", true)
                        .withString("title", getString(R.string.listener_protocol_raw))
                        .withString("url", ServerUrls.getH5Url("/listener-agreement/index.html"))
                        .navigation(OrderSubmitActivity.this);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // The link keeps the colour from the span below but drops the underline the
                // default link style would draw.
                ds.setUnderlineText(false);
            }
        },11,agreementTextContent.length()-1,Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        agreementTextContent.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_0fc1a7)),11,agreementTextContent.length(),Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        acceptServiceView.setText(agreementTextContent);
        // Without LinkMovementMethod the clickable span would not receive taps.
        acceptServiceView.setMovementMethod(LinkMovementMethod.getInstance());
        totalPriceText = findViewById(R.id.tv_pay_total_price);
        salePriceText = findViewById(R.id.tv_pay_sale_price);
        toPayButton = findViewById(R.id.tv_to_pay);
        voiceRecycler = findViewById(R.id.rv_voice_goods);
        packageTitleText = findViewById(R.id.tv_buy_package_title);
        packageDescText = findViewById(R.id.tv_buy_package_desc);
        packageRecycler = findViewById(R.id.rv_package);
        payTypeRecycler = findViewById(R.id.rv_pay_type);
        couponText=findViewById(R.id.tv_coupon);
        couponDivider = findViewById(R.id.s_coupon_divider);
        smallTotalPriceText = findViewById(R.id.tv_small_total_price);
        firstOrderTag = findViewById(R.id.stv_fir_order_tag);

        // Tapping the top card opens the guarantee dialog in onClick.
        findViewById(R.id.cl_top).setOnClickListener(this);
        couponText.setOnClickListener(this);
        toPayButton.setOnClickListener(this);
        initVoiceList();
        initPackageList();
        initPayTypeList();
        initDialogs();
    }

    public final void initDialogs() {
        // A non-null saved state means the activity was recreated, and the fragment manager may
        // already have restored these dialogs under the tags used when they were shown.
        if(savedState != null){
            couponDialog = (CouponSelectionDialog) getSupportFragmentManager().findFragmentByTag(CouponSelectionDialog.class.getSimpleName());
            // This tag must match the one onBackPressed uses when it shows the dialog, or the
            // restored instance will not be found.
            confirmDialog = (ConfirmDialog) getSupportFragmentManager().findFragmentByTag(ConfirmDialog.class.getSimpleName()+":BackDialog");
        }
        // A restored coupon dialog has lost its listener, so the same selection handling used in
        // onClick is attached again.
        if(couponDialog != null){
            couponDialog.setOnCouponSelectedListener(new CouponSelectionDialog.OnCouponSelectedListener() {
                @Override
                public void onCouponSelected(int position, CouponItemBean couponItemBean) {
                    if (couponDialog != null) {
                        couponDialog.dismissAllowingStateLoss();
                    }
                    if(produceResult != null){
                        produceResult.setCouponItemBean(couponItemBean);
                        updateCouponView();
                        updatePriceTextViews();
                    }
                }
            });
        }
        // Created through the factory key only when no restored instance was found.
        if(confirmDialog == null){
            confirmDialog = (ConfirmDialog) DialogFactory.createDialog("order_page_back_dialog", OrderSubmitActivity.this);
        }
        // confirm only dismisses, so the user stays on the page. cancel dismisses and then
        // finishes the activity.
        confirmDialog.setDialogCallback(new BaseDialogFragment.ConfirmListener() {
            @Override
            public void confirm() {
                if (confirmDialog != null) {
                    confirmDialog.dismissAllowingStateLoss();
                }
            }

            @Override
            public void cancel() {
                if (confirmDialog != null) {
                    confirmDialog.dismissAllowingStateLoss();
                }
                finish();
            }
        });
    }

    public final void initPackageList() {
        LinearLayoutManager packageLayoutManager = new LinearLayoutManager(this);
        packageLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        packageRecycler.setLayoutManager(packageLayoutManager);
        packageAdapter = new PackageServiceAdapterV2(new ArrayList<>());
        packageAdapter.setShowBuyButton(true);
        packageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if(voiceAdapter != null && packageAdapter != null){
                    // A coupon stays only while the same good remains selected. Choosing a
                    // different good drops it, and choosing the current good again keeps it.
                    if(produceResult.getPriceItemBean() != null
                            && packageAdapter.getData().get(position).getGoodId() != produceResult.getPriceItemBean().getGoodId()){
                        produceResult.setCouponItemBean(null);
                    }
                    // Selection is single across both lists. The tapped package is set to 1 and
                    // becomes produceResult's price item, while every other package is set to 0.
                    for (PriceItemBean priceBean : packageAdapter.getData()) {
                        if (priceBean.getGoodId() == packageAdapter.getData().get(position).getGoodId()) {
                            priceBean.setSelect(1);
                            if(produceResult != null){
                                produceResult.setPriceItemBean(priceBean);
                            }
                        } else {
                            priceBean.setSelect(0);
                        }
                    }
                    // Every item in the single-item list is cleared, so at most one item across
                    // the two lists shows as selected.
                    for (PriceItemBean priceBean : voiceAdapter.getData()) {
                        priceBean.setSelect(0);
                    }
                    packageAdapter.notifyDataSetChanged();
                    voiceAdapter.notifyDataSetChanged();
                    // The price request goes out for the tapped id, and the local price views are
                    // redrawn straight away from the bean.
                    requestGoodPrice(packageAdapter.getData().get(position).getGoodId()+"");
                    updatePriceTextViews();
                }
            }
        });
        packageRecycler.setAdapter(packageAdapter);
        // Existing decorations are removed before the spacing decoration is added.
        for (int i = 0; i < packageRecycler.getItemDecorationCount(); i++) {
            packageRecycler.removeItemDecorationAt(i);
        }
        packageRecycler.addItemDecoration(new PackageSpaceDecoration());
    }

    public final void initPayTypeList() {
        LinearLayoutManager payTypeLayoutManager = new LinearLayoutManager(this);
        payTypeLayoutManager.setOrientation(RecyclerView.VERTICAL);
        payTypeRecycler.setLayoutManager(payTypeLayoutManager);
        // Starts with no data. The pay list observer fills it once PayViewModel posts.
        payAdapter = new PayListAdapter(null);
        payAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter's selected position is what the pay button reads to choose the pay
                // type.
                payAdapter.setSelectedPosition(position);
            }
        });
        payTypeRecycler.setAdapter(payAdapter);
    }

    public final void showTeacherInfo(TeacherProduceResultBean produceResult) {
        // The mipmap resource is passed with the icon URL for use while the image loads or when it
        // is missing.
        ImageLoader.loadRecommend(context, R.mipmap.test_recommend_list, produceResult.getUserIcon(), headImage);
        teacherNameText.setText(produceResult.getUserNickname());
        teacherDescText.setText(produceResult.getUserAutograph());
    }

    public final void initVoiceList() {
        LinearLayoutManager voiceLayoutManager = new LinearLayoutManager(this);
        voiceLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        voiceAdapter = new VoiceListAdapterV2(new ArrayList<>());
        voiceRecycler.setLayoutManager(voiceLayoutManager);

        voiceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Mirrors the package list handler with the roles swapped. A coupon is dropped
                // only when the good changes, and all packages are cleared.
                if( voiceAdapter != null && packageAdapter != null){
                    if(produceResult.getPriceItemBean() != null
                            && voiceAdapter.getData().get(position).getGoodId() != produceResult.getPriceItemBean().getGoodId()){
                        produceResult.setCouponItemBean(null);
                    }
                    for (PriceItemBean priceBean : voiceAdapter.getData()) {
                        if (priceBean.getGoodId() == voiceAdapter.getData().get(position).getGoodId()) {
                            priceBean.setSelect(1);
                            if(produceResult != null){
                                produceResult.setPriceItemBean(priceBean);
                            }
                        } else {
                            priceBean.setSelect(0);
                        }
                    }
                    // The package list is cleared so that only the tapped single item stays
                    // selected across both lists.
                    for (PriceItemBean priceBean : packageAdapter.getData()) {
                        priceBean.setSelect(0);
                    }
                    packageAdapter.notifyDataSetChanged();
                    voiceAdapter.notifyDataSetChanged();
                    requestGoodPrice(voiceAdapter.getData().get(position).getGoodId()+"");
                    updatePriceTextViews();
                }
            }
        });
        voiceRecycler.setAdapter(voiceAdapter);
    }

    public final void updatePriceTextViews() {
        if (produceResult != null) {
            PriceItemBean priceItemBean = produceResult.getPriceItemBean();
            CouponItemBean couponItemBean = produceResult.getCouponItemBean();
            // With no selection both lines show "0" and the time suffix is left out.
            if (priceItemBean == null) {
                totalPriceText.setText(getString(R.string.total_price,"0"));
                salePriceText.setText(getString(R.string.has_saved_price,"0"));
            } else {
                // 如果当前选中的套餐是首单免费订单，则实付金额 0
                if(priceItemBean.getFirstOrder() == 1){
                    // This changes the shared bean itself, so the coupon view and the pay button
                    // also read 0 for a first order.
                    priceItemBean.setServicePrice(0);
                }
                String timeText = getString(R.string.service_time, priceItemBean.getServiceTime() + "");
                String totalPriceText;
                // Without a coupon, total = servicePrice and saved = oldServicePrice -
                // servicePrice. With servicePrice 99, old 129 and a coupon of 20, total is 79 and
                // saved is 129 - 99 + 20 = 50.
                if (couponItemBean == null) {
                    totalPriceText = getString(R.string.total_price, FormatUtils.formatTwoDecimals(priceItemBean.getServicePrice() + ""));
                    salePriceText.setText(getString(R.string.has_saved_price, FormatUtils.formatTwoDecimals((priceItemBean.getOldServicePrice() - priceItemBean.getServicePrice()) + "")));
                } else {
                    totalPriceText = getString(R.string.total_price, FormatUtils.formatTwoDecimals((priceItemBean.getServicePrice() - couponItemBean.getCouponPrice()) + ""));
                    salePriceText.setText(getString(R.string.has_saved_price, FormatUtils.formatTwoDecimals((priceItemBean.getOldServicePrice() - priceItemBean.getServicePrice() + couponItemBean.getCouponPrice()) + "")));
                }
                // The text is the formatted total, then "/", then the service time, for example
                // total + "/" + time.
                SpannableString totalPriceText2 = new SpannableString(totalPriceText + "/" + timeText);
                AbsoluteSizeSpan symbolSpan = new AbsoluteSizeSpan(13, true);
                // The first character of the total string is drawn at 13sp.
                totalPriceText2.setSpan(symbolSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
                // Bold covers the whole total part, up to but not including the "/".
                totalPriceText2.setSpan(styleSpan, 0, totalPriceText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                AbsoluteSizeSpan priceSpan = new AbsoluteSizeSpan(18, true);
                // Only the "/" separator, at index totalPriceText.length(), is drawn at 18sp.
                totalPriceText2.setSpan(priceSpan, totalPriceText.length(), totalPriceText.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                AbsoluteSizeSpan timeSpan = new AbsoluteSizeSpan(13, true);
                // Everything after the "/" is drawn at 13sp.
                totalPriceText2.setSpan(timeSpan, totalPriceText.length() + 1, totalPriceText2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ForegroundColorSpan timeColorSpan = new ForegroundColorSpan(Color.parseColor("#9AA5B8"));
                // The grey colour starts at the "/" and runs to the end, so the separator and the
                // time share one colour.
                totalPriceText2.setSpan(timeColorSpan, totalPriceText.length(), totalPriceText2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // "this." selects the TextView field, because a local String in this method has
                // the same name.
                this.totalPriceText.setText(totalPriceText2);
            }
        }
    }

    /**
     * 请求所选商品的价格信息
     */
    public final void requestGoodPrice(String goodsId) {
        // Nothing is sent when the view model is missing or the id is empty or null.
        if (orderViewModel != null && !TextUtils.isEmpty(goodsId)) {
            orderViewModel.requestGoodPrice(orderId, goodsId);
        }
    }

    @Override
    public boolean needsArouterInject() {
        return true;
    }

    public final void updateCouponView() {
        String couponPriceText;
        // Three states. No coupon and none usable shows a grey text with no background. No coupon
        // but some usable shows the count on an orange background with the divider. A chosen
        // coupon shows its discount.
        if (produceResult.getCouponItemBean() == null) {
            // A count of zero or below counts as none usable.
            if (produceResult.getCanUseCoupon() <= 0) {
                couponText.setText("暂无可用");
                couponText.setTextColor(getColor(R.color.color_AAADAA));
                couponText.setBackground(null);
                couponDivider.setVisibility(View.GONE);
            } else {
                couponText.setText(produceResult.getCanUseCoupon() + "张可用");
                couponText.setTextColor(getColor(R.color.white));
                couponText.setBackgroundResource(R.drawable.shape_rectangle_solid_orange_r5);
                couponDivider.setVisibility(View.VISIBLE);
            }
        } else {
            couponText.setText("-￥" + produceResult.getCouponItemBean().getCouponPrice());
            couponText.setTextColor(getColor(R.color.color_fa8c3d));
            couponText.setBackground(null);
            couponDivider.setVisibility(View.GONE);
        }
        // The small total shows "0" when nothing is selected or the selection is a first order.
        // Only a first order shows the tag.
        if(produceResult.getPriceItemBean() == null){
            smallTotalPriceText.setText(getString(R.string.total_smal_price, "0"));
            firstOrderTag.setVisibility(View.GONE);
        } else {
            // A firstOrder of 0 shows the normal price less any coupon, for example 99 - 20 = 79.
            // Any other value is treated as a first order.
            if (produceResult.getPriceItemBean().getFirstOrder() == 0) {
                if (produceResult.getCouponItemBean() == null) {
                    couponPriceText = getString(R.string.total_smal_price, FormatUtils.formatTwoDecimals(produceResult.getPriceItemBean().getServicePrice() + ""));
                } else {
                    couponPriceText = getString(R.string.total_smal_price, FormatUtils.formatTwoDecimals((produceResult.getPriceItemBean().getServicePrice() - produceResult.getCouponItemBean().getCouponPrice()) + ""));
                }
                smallTotalPriceText.setText(couponPriceText);
                firstOrderTag.setVisibility(View.GONE);
            } else {
                smallTotalPriceText.setText(getString(R.string.total_smal_price, "0"));
                firstOrderTag.setVisibility(View.VISIBLE);
            }
        }
    }

    public final void trackPageOnLoad(CheckedGoodsInfoBean checkedGoodsInfoBean) {
        if(pageLoadTracked){
            return;
        }
        pageLoadTracked = true;
        // orderId is parsed as an integer for the shared chat extras, and the rest of the event is
        // built on top of them.
        JSONObject orderShowProperties = UserSession.buildChatExtras(this, Integer.parseInt(orderId),1,true);
        try {
            // A free coupon id of 0 is reported as 0 and any other id as 1.
            orderShowProperties.putOpt("s_has_free_coupon", checkedGoodsInfoBean.getFreeCouponId() == 0 ? 0 : 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackJsonEvent("psy_pay_pageonload", orderShowProperties);
    }

    /**
     * 通过 PayManager 发起支付。
     */
    public final void startPayment(PayInfo2 payInfo) {
        // The listener is set on the singleton before pay starts, so the result comes back to this
        // instance. onDestroy clears it again.
        PayManager.getInstance().setResultListener((platform, errorCode, errorMsg) ->
                handlePayResult(platform, errorCode, errorMsg));
        PayManager.getInstance().pay(this, payInfo);
    }

    /**
     * 统一处理付款结果回调。
     */
    private void handlePayResult(String platform, String errorCode, String errorMsg) {
        // isFirstOrder is set in onClick right before payment. When it is true, the event is
        // posted whatever the payment outcome is.
        if (orderViewModel != null && orderViewModel.isFirstOrder) {
            EventDispatcher.getDefault().post(new EventMessage<>(orderId, 10041));
        }
        // "0000" is handled as success and leaves the page, "1000" as user cancel and keeps the
        // page open, and any other code as failure.
        if (TextUtils.equals("0000", errorCode)) {
            ToastUtils.showLongToast(this, "支付成功！");
            exitOrderPage();
        } else if (TextUtils.equals("1000", errorCode)) {
            ToastUtils.showShortToast(this, "用户取消");
        } else {
            // On failure the chat intent is packed as a parcelable into the order detail route.
            // This happens only when platform is non-empty, and platform is then parsed as the
            // integer orderId. An empty platform leaves the page open.
            ToastUtils.showShortToast(this, errorMsg);
            Intent intent = new Intent(AppConfig.getAppContext(), ChatActivity.class);
            intent.putExtra("id", orderId);
            intent.putExtra("is_check_voice", true);
            if (!TextUtils.isEmpty(platform)) {
                ARouter.getInstance().build("/wujia/mine/confideOrderDetails").withInt("orderId", Integer.parseInt(platform)).withParcelable("intent_data", intent).navigation(context);
                finish();
            }
        }
    }

    /**
     * 离开订单页时通知订单和支付状态变化，未登录时跳转登录页，否则关闭页面。
     */
    private void exitOrderPage() {
        // Both values are posted before the checks below, so observers elsewhere refresh even when
        // this page stays open.
        EventModel.getInstance().isOrderStatuesChange.postValue(true);
        EventModel.getInstance().goodsPayStatus.postValue(true);
        // With an empty orderId only a toast appears and the page stays open.
        if (TextUtils.isEmpty(orderId)) {
            ToastUtils.showShortToast(this, "未获取到对应的老师信息！");
        } else {
            // A logged-out user is sent to login with isStartMainActivity set to false, and this
            // page is not finished.
            if (!UserSession.isLoggedIn(this)) {
                ARouter.getInstance().build(LoginRoute.PATH)
                        .withTransition(R.anim.in_from_right, R.anim.out_from_left)
                        .withBoolean("isStartMainActivity", false)
                        .navigation(context);
            } else {
                finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_coupon) {
            // Taps are ignored until the first teacher info response has arrived.
            if(null==produceResult){
                return;
            }
            PriceItemBean priceItemBean = produceResult.getPriceItemBean();
            if (priceItemBean == null) {
                ToastUtils.showShortToast(getApplicationContext(), "请先选择要购买的服务！");
                return;
            }
            // A first-order selection cannot take a coupon, so the picker is not opened.
            if (priceItemBean.getFirstOrder() == 1) {
                ToastUtils.showShortToast(getApplicationContext(), "免费订单不能使用优惠券！");
                return;
            }
            // A new dialog is built on each tap with the current good and coupon. The listener is
            // attached after show and before any selection can be made.
            couponDialog = CouponSelectionDialog.newInstance(-1, priceItemBean, produceResult.getCouponItemBean());
            if (couponDialog != null) {
                couponDialog.show(getSupportFragmentManager(), CouponSelectionDialog.class.getSimpleName());
                couponDialog.setOnCouponSelectedListener(new CouponSelectionDialog.OnCouponSelectedListener() {
                    @Override
                    public void onCouponSelected(int position, CouponItemBean couponItemBean) {
                        if (couponDialog != null) {
                            couponDialog.dismissAllowingStateLoss();
                        }
                        if(produceResult != null){
                            produceResult.setCouponItemBean(couponItemBean);
                            updateCouponView();
                            updatePriceTextViews();
                        }
                    }
                });
            }
        } else if (v.getId() == R.id.cl_top) {
            // Both buttons only dismiss the guarantee dialog.
            GuaranteeDialogFragment guaranteeDialog = GuaranteeDialogFragment.newInstance();
            guaranteeDialog.setDialogCallback(new BaseDialogFragment.ConfirmListener() {
                @Override
                public void confirm() {
                    if (guaranteeDialog != null) {
                        guaranteeDialog.dismissAllowingStateLoss();
                    }
                }

                @Override
                public void cancel() {
                    if (guaranteeDialog != null) {
                        guaranteeDialog.dismissAllowingStateLoss();
                    }
                }
            });
            guaranteeDialog.show(getSupportFragmentManager(), GuaranteeDialogFragment.class.getSimpleName());
        } else if (v.getId() == R.id.tv_to_pay) {
            // Repeated taps are dropped by the shared click guard before any check below.
            if(ClickGuard.getInstance().isDoubleClick()){
                return;
            }
            if (produceResult == null) {
                return;
            }
            // In submit mode, if neither option is chosen the page scrolls far down to reveal the
            // conditions and shows a toast. If the not-accept option is chosen, the unsuitable
            // dialog is shown. Only the accept option lets payment go ahead.
            if(!isSendOrder){
                if(!notAcceptServiceView.isSelected() && !acceptServiceView.isSelected()){
                    ((NestedScrollView)findViewById(R.id.scrollView)).smoothScrollBy(0, 10000);
                    ToastUtils.showShortToast(this, "请选择安禾服务适用情况须知");
                    return;
                }else if(!acceptServiceView.isSelected()){
                    showNotSuitableDialog();
                    return;
                }
            }
            if (produceResult.getPriceItemBean() == null) {
                ToastUtils.showShortToast(context, "请选择购买的套餐");
                return;
            }
            if(orderViewModel != null){
                // goodType is stored before either branch, so both send-order and payment requests
                // carry the type of the current good.
                orderViewModel.goodType=produceResult.getPriceItemBean().getGoodType();
            }
            if(isSendOrder){
                // Send mode stops here with no coupon, price or pay type involved. The view model
                // receives the goods id and the chat id.
                orderViewModel.submitSendOrder(produceResult.getPriceItemBean().getGoodId() + "", imId);
                return;
            }
            // The pay amount is servicePrice less the coupon, already 0 for a first order. For
            // example, 99 with a 20 coupon pays 79.
            double price = produceResult.getPriceItemBean().getServicePrice();
            String couponId = "";
            // Pay type 2 is used when there is no pay adapter or no selected row; otherwise it is
            // the type of the selected row.
            int paymentMethod = payAdapter==null || payAdapter.getItem(payAdapter.getSelectedPosition())==null? 2:payAdapter.getItem(payAdapter.getSelectedPosition()).getPayType();
            if (produceResult.getCouponItemBean() != null) {
                price -= produceResult.getCouponItemBean().getCouponPrice();
            }
            if (produceResult.getCouponItemBean() != null) {
                couponId = produceResult.getCouponItemBean().getCouponId() + "";
            }
            // The click is tracked with the final price before the view model null check, so a
            // click can be tracked even when payment does not start.
            trackPayButtonClick(produceResult, price, orderId);
            if (orderViewModel == null) {
                ToastUtils.showShortToast(context, "请关闭当前页面并重新打开");
                return;
            }
            // Stored for handlePayResult, which reads it once the pay result arrives.
            orderViewModel.isFirstOrder = 1 == produceResult.getPriceItemBean().getFirstOrder();
            // 调起支付
            startPayment(PayInfo2.builder()
                    .setGoodsId(produceResult.getPriceItemBean().getGoodId() + "")
                    .setOrderId(orderId + "")
                            .setPrice(price)
                            .setCouponId(couponId)
                            .setPayType(paymentMethod)
                            .setShowDialog(true)
                            .setAutoPay(true)
                            .setMsgId(msgId)
                            .setSource("pay")
                    .setFirstOrder(produceResult.getPriceItemBean().getFirstOrder() + ""));
        } else if (v.getId() == R.id.notAcceptServiceTv || v.getId() == R.id.acceptServiceTv) {
            selectAgreementOption(v);
        }
    }

    /**
     * 选择不接受或接受服务
     */
    public final void selectAgreementOption(View selectView) {
        // Works like a radio pair: both options are reset to plain and unselected, then only the
        // tapped view is selected and shown in bold.
        notAcceptServiceView.setTypeface(Typeface.DEFAULT);
        acceptServiceView.setTypeface(Typeface.DEFAULT);
        notAcceptServiceView.setSelected(false);
        acceptServiceView.setSelected(false);
        selectView.setSelected(true);
        if(selectView instanceof TextView){
            ((TextView) selectView).setTypeface(Typeface.DEFAULT_BOLD);
        }
    }

    /**
     * 未接受服务适用情况时的提示弹窗
     */
    public final void showNotSuitableDialog() {
        // Passing null to the positive button leaves that button with no callback of its own.
        new CommonDialog2.Builder(this)
                .setHighlighted(true)
                .setTitle("非常抱歉!")
                .setContent("抱歉，倾诉服务不适用于您目前的情况，建议您寻找心理咨询、心理治疗等更有效的帮助")
                .setPositiveButton("知道了", null)
                .show();
    }

    @Override
    public void onApplyWindowInsets(@NonNull View rootView, @NonNull Insets insets) {
        // The top inset is not applied to the root. It goes to the toolbar through applyTopOffset,
        // and the other edges pad the root.
        rootView.setPadding(insets.left, 0, insets.right, insets.bottom);
        StatusBarKt.applyTopOffset(insets.top, findViewById(R.id.toolbar_layout));
    }

    @Override
    public void onBackPressed() {
        // In submit mode Back shows the confirmation instead of closing. In send mode, or if the
        // dialog is missing, Back behaves normally.
        if(!isSendOrder){
            if(confirmDialog != null){
                confirmDialog.show(getSupportFragmentManager(), ConfirmDialog.class.getSimpleName()+":BackDialog");
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // The singleton would otherwise keep the lambda that refers to this activity after it is
        // gone.
        PayManager.getInstance().setResultListener(null);
        super.onDestroy();
    }

    public final void trackPayButtonClick(TeacherProduceResultBean produceResult, double price, String orderId) {
        JSONObject orderOrderButtonClickProperties = UserSession.buildChatExtras(this, Integer.parseInt(orderId),1,true);
        CouponItemBean couponItemBean = produceResult.getCouponItemBean();
        PriceItemBean priceItemBean = produceResult.getPriceItemBean();
        String couponId = "";
        String serviceId = "";
        String actualMoney = "";
        if (couponItemBean != null) {
            couponId = couponItemBean.getCouponId() + "";
        }
        if (priceItemBean != null) {
            serviceId = priceItemBean.getGoodId() + "";
        }
        // price already has the coupon taken off, so the reported amount is what the user pays.
        actualMoney = price + "";
        try {
            orderOrderButtonClickProperties.putOpt("s_product_id", serviceId);
            orderOrderButtonClickProperties.putOpt("s_coupon_id", couponId);
            orderOrderButtonClickProperties.putOpt("s_actual_payment", actualMoney);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackJsonEvent("psy_pay_btn_click", orderOrderButtonClickProperties);
    }

    /**
     * 收到新的参数时刷新数据
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes initData read the new extras. The view models then reload with them.
        setIntent(intent);
        initData();
    }
}
