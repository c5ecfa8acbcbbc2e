/*
 * Shows the message screen: a list of message-type rows and chat conversations, three notice
 * badges, a banner carousel and a prompt to turn on push notifications. ChatListPresenter loads
 * the rows and reports back through the MessageTypeView callbacks, such as showMessageTypes,
 * showLoading and the show*Count methods. A V2TIMConversationListener registered in initView
 * patches the shown rows in place, or asks the presenter to reload when a conversation has no row,
 * and onDestroyView removes that listener again. onCreateView must create homeViewModel and
 * initView must set preferenceHelper before onResume runs, because onResume observes banners,
 * re-checks the push prompt and, on the first resume only, starts a refresh. A long press on a
 * conversation row opens a menu that deletes or pins that conversation through the IM SDK and then
 * refreshes.
 */
package com.ralronex.wujiaxinli.module.homemessage;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.commonlib.base.BaseDialogFragment;
import com.ralronex.wujiaxinli.commonlib.base.BaseToolbarFragment;
import com.ralronex.wujiaxinli.commonlib.view.viewpager.CycleViewPager;
import com.ralronex.wujiaxinli.module.dialog.ChatListMoreDialog;
import com.ralronex.wujiaxinli.module.dialog.ConversationDeleteDialog;
import com.ralronex.wujiaxinli.module.dialog.HomePopDialog;
import com.ralronex.wujiaxinli.module.dialog.SystemNoticeDialog;
import com.ralronex.wujiaxinli.module.homemessage.adapter.MessageTypeListAdapterV2;
import com.ralronex.wujiaxinli.module.homemessage.bean.MessageTypeResponse;
import com.ralronex.wujiaxinli.module.mainhome.bean.HomeInfoBean;
import com.ralronex.wujiaxinli.module.mainhome.bean.PopInfoBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

import app.util.ToastUtils;
import app.util.RouteNavigator;
import app.util.UserSession;
import app.util.TimeUtils2;
import app.util.DensityUtils;
import app.util.SearchHistoryPrefs;
import app.util.PrefKeys;
import app.util.FormatUtils;
import app.util.date.DateUtils;
import app.util3.StatusBarKt;
import app.schedule.ConsultChatViewModel;
import app.message.view.MessageTypeView;
import app.refresh.RefreshLayout;
import app.message2.ChatListPresenter;
import app.pickmedia.AppConfig;
import app.home.HomeBannerViewModel;
import event.EventMessage;
import decoration.DividerItemDecoration;
import tq.PermissionChecks;
import app.message.DialogInfo;

import java.util.Date;
import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link MainMessageFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MainMessageFragment extends BaseToolbarFragment<ChatListPresenter> implements View.OnClickListener, MessageTypeView {

    public View pushContainer;
    public ImageView pushCloseIcon;
    public RecyclerView recyclerView;
    public TextView titleView;
    public ChatListMoreDialog moreDialog;
    public SmartRefreshLayout refreshLayout;
    public TextView systemNoticeBadge;
    public TextView orderNoticeBadge;
    public TextView globalNoticeBadge;
    public MessageTypeListAdapterV2 messageTypeAdapter;
    public V2TIMConversationListener conversationListener;
    /**
     * Set on the first onResume, so the loading status and the initial presenter.refresh() happen
     * once per fragment instance, not on every return to the screen.
     */
    public boolean hasResumed = false;
    /**
     * Holds the dialog opened by refreshPushPrompt, so that showPopInfo can close it before
     * showing its own pop dialog.
     */
    public SystemNoticeDialog systemNoticeDialog;


    public ConsultChatViewModel conversationViewModel;
    /**
     * Static, so it is shared by every instance for the life of the process: once the user closes
     * the push prompt, refreshPushPrompt keeps it hidden on every resume.
     */
    public static boolean pushClosed;

    public View bannerCard;
    public CycleViewPager bannerPager;
    /**
     * Created lazily by ensurePreferenceHelper in initView. refreshPushPrompt reads and writes it
     * without a null check, so initView must run before onResume.
     */
    public SearchHistoryPrefs preferenceHelper;
    /**
     * Created in onCreateView and read by observeMessageTypes on each resume.
     */
    public HomeBannerViewModel homeViewModel;

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment MainMessageFragment.
     */
    public static MainMessageFragment newInstance() {
        MainMessageFragment fragment = new MainMessageFragment();
        return fragment;
    }

    private void ensurePreferenceHelper() {
        // Opens the preferences only on the first call; later calls keep the same helper.
        if (preferenceHelper == null) {
            preferenceHelper = SearchHistoryPrefs.getInstance(context).openPrefs(SearchHistoryPrefs.prefName);
        }
    }

    public final void bindBanner(View root) {
        bannerCard = root.findViewById(R.id.banner_view_card);
        bannerPager = root.findViewById(R.id.banner_view);
        // The first drawable marks the selected page and the second marks the other pages.
        bannerPager.setIndicatorDrawables(R.drawable.shape_home_banner_dot_checked, R.drawable.shape_home_banner_dot_normal);
        bannerPager.setmIndicatorMargin(3.0F);
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        // Defaults to false when the fragment has no arguments or no "canBack" key, so the toolbar
        // and its back button stay in their layout default state.
        boolean canBack = false;
        Bundle arguments = getArguments();
        if (arguments != null) {
            canBack = arguments.getBoolean("canBack", false);
        }
        ImageView topBackground = rootView.findViewById(R.id.messageTopBg);
        // The alternate app flavor swaps in a different top background image. Otherwise the
        // layout's own image is kept.
        if (AppConfig.isAlternateFlavor()) {
            topBackground.setImageResource(R.mipmap.qb_bg_main_msg_top_bg2);
        }
        ensurePreferenceHelper();
        bindBanner(rootView);
        titleView = rootView.findViewById(R.id.tv_title_bar);
        if (canBack) {
            // INVISIBLE still keeps the space of the title, so the layout does not shift while the
            // toolbar with the back button is shown over it.
            titleView.setVisibility(View.INVISIBLE);
            rootView.findViewById(R.id.toolbar).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.iv_toolbar_back).setOnClickListener((v)->{
                // Back finishes the whole hosting activity, not only this fragment.
                getActivity().finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }

        recyclerView = rootView.findViewById(R.id.recycler_view);
        refreshLayout = rootView.findViewById(R.id.smart_layout);

        pushContainer = findRootViewById(R.id.cl_open_push_container);
        pushCloseIcon = findRootViewById(R.id.iv_push_close);
        systemNoticeBadge = findRootViewById(R.id.tv_system_notice_badge);
        orderNoticeBadge = findRootViewById(R.id.tv_order_notice_badge);
        globalNoticeBadge = findRootViewById(R.id.tv_global_notice_badge);
        titleView.setText("消息");

        findRootViewById(R.id.iv_system_notice).setOnClickListener(this);
        findRootViewById(R.id.iv_order_notice).setOnClickListener(this);
        findRootViewById(R.id.iv_global_notice).setOnClickListener(this);

        StatusBarKt.applyStatusBarOffset(requireContext(), titleView);
        findRootViewById(R.id.tv_push_open).setOnClickListener(this);
        findRootViewById(R.id.iv_push_close).setOnClickListener(this);

        // After recreation the activity's fragment manager restores the menu dialog under its
        // class-name tag, the same tag used by show() at the end of the long-press handler, so
        // moreDialog points to that restored instance.
        if (savedState != null) {
            moreDialog = (ChatListMoreDialog) getActivity().getSupportFragmentManager().findFragmentByTag(ChatListMoreDialog.class.getSimpleName());
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Starts with no rows. showMessageTypes fills the adapter's own data list later.
        messageTypeAdapter = new MessageTypeListAdapterV2(null);
        messageTypeAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {

                // Guards against a stale position, for example when a row was removed between
                // layout and the long press.
                if(null ==messageTypeAdapter || position < 0 || position >= messageTypeAdapter.getData().size()){
                    return false;
                }
                MessageTypeResponse item = messageTypeAdapter.getData().get(position);
                int msgType = item.getMsgType();
                // Only rows whose msgType is -1 get the menu. Returning false leaves the long
                // press unconsumed for other rows.
                if (-1 != msgType){
                    return false;
                }
                String imId = item.getImId();

                // Compared ignoring case, so "QINGBAN03" is also excluded from the menu.
                if("qingban03".equalsIgnoreCase(imId)){
                    return false;
                }

                if(TextUtils.isEmpty(imId)){
                    return false;
                }

                // The menu receives the row itself, and it passes that row back as target in
                // onChoiceSelected.
                DialogInfo dialogInfo = new DialogInfo();
                dialogInfo.setTitle(messageTypeAdapter.getData().get(position).getMsgTitle());
                dialogInfo.setData(messageTypeAdapter.getData().get(position));
                moreDialog = ChatListMoreDialog.newInstance(dialogInfo);
                moreDialog.setListener(new ChatListMoreDialog.ChatListMoreListener() {
                    @Override
                    public void cancel() {
                        if (moreDialog != null) {
                            moreDialog.dismissAllowingStateLoss();
                        }
                    }

                    @Override
                    public void onChoiceSelected(int choice, MessageTypeResponse target) {
                        // Choice 1 asks for confirmation and then deletes the conversation. Choice
                        // 2 toggles its pinned state. Any other value only dismisses the menu
                        // below.
                        switch (choice) {
                            case 1:
                                // Shown in the child fragment manager, so it stays open after the
                                // menu, which belongs to the activity's manager, is dismissed.
                                ConversationDeleteDialog dialog = ConversationDeleteDialog.newInstance(null);
                                dialog.setDialogCallback(new BaseDialogFragment.ConfirmListener() {
                                    @Override
                                    public void cancel() {
                                        if (dialog != null) {
                                            dialog.dismissAllowingStateLoss();
                                        }
                                    }

                                    @Override
                                    public void confirm() {
                                        if (target != null) {
                                            // The delete is asynchronous. The confirm dialog is
                                            // dismissed straight away, and the toast and the row
                                            // removal happen later in the callback.
                                            V2TIMManager.getConversationManager().deleteConversation(target.getConversationID(), new V2TIMCallback() {
                                                @Override
                                                public void onSuccess() {
                                                    ToastUtils.showShortToast(getContext(), "删除消息成功！");
                                                    if(null ==messageTypeAdapter){
                                                        return;
                                                    }
                                                    // The list may have changed during the async delete,
                                                    // so the row is found again by conversation id.
                                                    // Removal is skipped if it is no longer listed.
                                                    List<MessageTypeResponse> rows = messageTypeAdapter.getData();
                                                    for (int i = 0; i < rows.size(); i++) {
                                                        if (TextUtils.equals(rows.get(i).getConversationID(), target.getConversationID())) {
                                                            messageTypeAdapter.remove(i);
                                                            break;
                                                        }
                                                    }
                                                    // When the last row is deleted, a reload is
                                                    // requested, so the presenter decides between new
                                                    // rows and the empty status.
                                                    if(messageTypeAdapter.getData().isEmpty() && null !=presenter){
                                                        presenter.refresh();
                                                    }

                                                }

                                                @Override
                                                public void onError(int code, String desc) {
                                                    ToastUtils.showShortToast(getContext(), "删除消息失败:" + code + ":" + desc);
                                                }
                                            });
                                        }
                                        if (dialog != null) {
                                            dialog.dismissAllowingStateLoss();
                                        }
                                    }
                                });
                                dialog.show(getChildFragmentManager(), ConversationDeleteDialog.class.getSimpleName());
                                break;
                            case 2:
                                if (target != null) {
                                    // The new state is the inverse of the row's current one. An
                                    // unpinned row gives true, so the conversation becomes pinned.
                                    boolean targetPinned = !target.isPinned();
                                    V2TIMManager.getConversationManager().pinConversation(target.getConversationID(), targetPinned, new V2TIMCallback() {
                                        @Override
                                        public void onError(int code, String desc) {
                                            Log.i("imsdk", "failure, code:" + code + ", desc:" + desc);
                                        }

                                        @Override
                                        public void onSuccess() {
                                            Log.i("imsdk", (targetPinned ? "置顶" : "取消置顶")+"success");
                                            if (null !=presenter){
                                                // After pinning, the conversation "c2c_qingban03" is
                                                // unpinned through pinConversation2, which allows
                                                // one retry. The list is refreshed whether that
                                                // succeeds or fails. Unpinning refreshes directly.
                                                if (targetPinned){
                                                    pinConversation2(new V2TIMCallback() {
                                                        @Override
                                                        public void onError(int code, String desc) {
                                                            presenter.refresh();
                                                        }

                                                        @Override
                                                        public void onSuccess() {
                                                            presenter.refresh();
                                                        }
                                                    },true);
                                                }else{
                                                    presenter.refresh();
                                                }
                                            }
                                        }
                                    });
                                }
                                break;
                        }
                        // The menu closes after every choice, including unknown ones. The delete
                        // confirmation, if shown, stays open.
                        if (moreDialog != null) {
                            moreDialog.dismissAllowingStateLoss();
                        }
                    }
                });
                // Shown with the activity's fragment manager and the class-name tag, so initView
                // can find it again after recreation.
                moreDialog.show(getActivity().getSupportFragmentManager(), ChatListMoreDialog.class.getSimpleName());
                // Consumes the long press, because a menu was shown.
                return true;
            }
        });
        messageTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if(null ==messageTypeAdapter || position < 0 || position >= messageTypeAdapter.getData().size()){
                    return;
                }
                MessageTypeResponse item = messageTypeAdapter.getData().get(position);
                int msgType = item.getMsgType();
                // Non-conversation rows open the message list with their own msgType as
                // messageCategory.
                if (-1 != msgType){
                    ARouter.getInstance().build("/wujia/message/messagelist").withInt("messageCategory", messageTypeAdapter.getData().get(position).getMsgType()).navigation(context);
                }else{
                    String imId = item.getImId();
                    if(TextUtils.isEmpty(imId)){
                        return;
                    }
                    switch (imId){
                        // Matched exactly here, unlike the long-press check, which ignores case.
                        // This row opens the message list with category 4 instead of a chat.
                        case "qingban03":
                            ARouter.getInstance().build("/wujia/message/messagelist").withInt("messageCategory", 4).navigation(context);
                            break;
                        default:
                            // Blocks a chat with the logged-in user's own id: a toast is shown and
                            // nothing is opened.
                            if (item.getUserId() == UserSession.getUserId()) {
                                ToastUtils.showShortToast(getContext(), "不能和自己聊天哦");
                                return;
                            }
                            // Every branch opens the chat (/wujia/chat; the chatv2 route of the
                            // other branches is the same screen under another name).
                            if (UserSession.getUser().getUserType() != 0) {
                                if (item.getOrderReceive() == 0 || item.getUserType()==2) {
                                    ARouter.getInstance().build("/wujia/chat").withString("im_id", imId).navigation(context);
                                }else {
                                    ARouter.getInstance().build("/wujia/chat").withString("im_id", imId).navigation(context);
                                }
                            } else {
                                ARouter.getInstance().build("/wujia/chat").withString("im_id", imId).navigation(context);
                            }

                            break;
                    }
                }
            }
        });
        // Pushes the status view a little below centre. Tapping it requests a reload and switches
        // to page status 2.
        statusLayout.setVerticalBias(0.63f);
        statusLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (null !=presenter){
                    presenter.refresh();
                }
                setPageStatus(2);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        recyclerView.setAdapter(messageTypeAdapter);

        for (int i = 0; i < recyclerView.getItemDecorationCount(); i++) {
            recyclerView.removeItemDecorationAt(i);
        }
        // 添加分割线
        recyclerView.addItemDecoration(new DividerItemDecoration(context, 1, DensityUtils.dp2px(getContext(), 15.0F), context.getColor(R.color.transparent), true, 0));
        // Pull-down calls presenter.refresh() and pull-up calls presenter.loadMore(). Both
        // animations are finished in showMessageTypes, and the refresh animation also in
        // showLoading.
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(this::onPullDownRefresh);
        refreshLayout.setOnLoadmoreListener(this::onPullUpLoadMore);

        // Kept in a field so that onDestroyView can unregister this exact instance. It reads
        // messageTypeAdapter each time, so it sees the rows currently shown.
        conversationListener = new V2TIMConversationListener() {
            @Override
            public void onConversationChanged(List<V2TIMConversation> conversationList) {
                super.onConversationChanged(conversationList);
                List<MessageTypeResponse> data = messageTypeAdapter.getData();
                // Each conversation of the changed batch is matched against the rows. Matching rows
                // are updated in place. If any conversation has no row, the presenter reloads the
                // whole list. An empty batch changes nothing.
                if(null !=data && !conversationList.isEmpty()){
                    // Example: a batch of two conversations where only the first has a row. That
                    // row is updated in place, then allMatched is false and a full refresh is
                    // requested.
                    boolean allMatched = true;
                    for (V2TIMConversation conversation : conversationList) {
                    boolean matched = false;
                    for (int index = 0; index < data.size(); ++index){
                        MessageTypeResponse messageTypeResponse = data.get(index);
                        if(TextUtils.equals(messageTypeResponse.getConversationID(), conversation.getConversationID())){
                            messageTypeResponse.setPinned(conversation.isPinned());
                            messageTypeResponse.setMsgIcon(conversation.getFaceUrl());
                            messageTypeResponse.setMsgTitle(conversation.getShowName());
                            messageTypeResponse.setUnReadMsgCount(conversation.getUnreadCount());
                            messageTypeResponse.setImId(conversation.getUserID());
                            V2TIMMessage lastMessage = conversation.getLastMessage();
                            messageTypeResponse.setMsgContent(FormatUtils.getMessageSummary(lastMessage));
                            // The IM timestamp is in seconds, so it is multiplied by 1000L to get
                            // the milliseconds Date expects, in long arithmetic. A message without
                            // a last message keeps its previous date text.
                            if (null !=lastMessage){
                                messageTypeResponse.setMsgDate(DateUtils.formatMonthDayTime(new Date(lastMessage.getTimestamp() *1000L)));
                            }
                            // The presenter's unread totals are updated and the list is redrawn
                            // only when a presenter exists. Without one, the row data changes but
                            // is not redrawn until a later notify.
                            if(null !=presenter){
                                presenter.updateUnreadCount(conversation);
                                messageTypeAdapter.notifyDataSetChanged();
                            }
                            matched = true;
                            break;
                        }
                    }
                    if (!matched) {
                        allMatched = false;
                    }
                    }

                    if(!allMatched && null !=presenter){
                        presenter.refresh();
                    }
                }
            }
        };
        // From here on, SDK conversation changes reach the listener above until onDestroyView
        // removes it.
        V2TIMManager.getConversationManager().addConversationListener(conversationListener);


    }

    /**
     * 拉取更多数据
     * @param refreshLayout 刷新布局
     */
    public final void onPullUpLoadMore(RefreshLayout refreshLayout) {
        // Asks for the next page. The rows come back through showMessageTypes with loadMore set to
        // true.
        presenter.loadMore();
    }

    /**
     * 刷新数据
     * @param refreshLayout 刷新布局
     */
    public final void onPullDownRefresh(RefreshLayout refreshLayout) {
        presenter.refresh();
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main_massage, container,false);
    }

    @Override
    public void onContentReady() {

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int viewId = v.getId();
        // Hides the prompt and sets the static flag, so refreshPushPrompt also keeps it hidden in
        // later resumes and in other instances.
        if (viewId == R.id.iv_push_close) {
            pushContainer.setVisibility(View.GONE);
            pushCloseIcon.setVisibility(View.GONE);
            pushClosed = true;
        } else if (viewId == R.id.tv_push_open) {
            // Opens the system notification settings. When the user comes back, onResume calls
            // refreshPushPrompt, which checks the permission again.
            PermissionChecks.NotificationPermission.openSettings(getActivity());
        }else if (R.id.iv_system_notice == viewId) {
            // The three notice icons open the message list with categories 1, 2 and 5.
            ARouter.getInstance().build("/wujia/message/messagelist").withInt("messageCategory", 1).navigation(context);

        }else if (R.id.iv_order_notice == viewId) {
            ARouter.getInstance().build("/wujia/message/messagelist").withInt("messageCategory", 2).navigation(context);

        }else if (R.id.iv_global_notice == viewId) {
            ARouter.getInstance().build("/wujia/message/messagelist").withInt("messageCategory", 5).navigation(context);
        }
        // Tracked for every click, including ids not matched above.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public ChatListPresenter createPresenter() {
        // The ViewModel is scoped to this fragment. Any value posted to toggleLiveData only
        // redraws the current rows through onChatListChanged.
        conversationViewModel = ViewModelProviders.of(this).get(ConsultChatViewModel.class);
        conversationViewModel.toggleLiveData.observe(this, (aBoolean) -> onChatListChanged(aBoolean));
        return new ChatListPresenter(this);
    }

    /**
     * Always unpins the fixed conversation "c2c_qingban03". With isRetry true, a failure retries
     * once with isRetry false, and a second failure is passed to callback.onError. Example: two
     * errors in a row give one retry and then one onError call.
     */
    public final void pinConversation2(V2TIMCallback callback,boolean isRetry){
        V2TIMManager.getConversationManager().pinConversation("c2c_qingban03", false, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onError(int i, String s) {
                if (isRetry){
                    pinConversation2(callback,false);
                }else{
                    callback.onError(i,s);
                }

            }
        });
    }

    /**
     * The Boolean value is ignored. Every emission simply redraws the adapter.
     */
    public final void onChatListChanged(Boolean aBoolean) {
        if(null !=messageTypeAdapter){
            messageTypeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistered before the view goes away, so SDK callbacks no longer update this adapter.
        // A new listener is registered if initView runs again.
        if(null !=conversationListener){
            V2TIMManager.getConversationManager().removeConversationListener(conversationListener);
        }
        super.onDestroyView();
    }

    @Override
    public void onReceiveMessage(EventMessage message) {
        super.onReceiveMessage(message);
        // Event code 20 makes the presenter handle the app coming back to the foreground and then
        // reload the list.
        if (message.getCode() == 20) {
            if (presenter != null) {
                presenter.onAppForeground();
                presenter.refresh();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Banners arrive through the view lifecycle owner and go to showBanners, then
        // bindBannerList.
        observeMessageTypes();
        if (bannerPager != null) {
            // The banner auto-scroll runs only while the fragment is visible. onStop stops it.
            bannerPager.startLoop();
        }
        refreshPushPrompt();
        if (presenter != null) {
            presenter.onPageResume();
        }
        // Only the first resume sets page status 2 and loads the list. Later resumes rely on
        // onPageResume, the conversation listener and manual refresh.
        if (!hasResumed) {
            setPageStatus(2);
            hasResumed = true;
            if (presenter != null) {
                presenter.refresh();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (bannerPager != null) {
            bannerPager.stopLoop();
        }
    }

    @Override
    public void showPopInfo(List<PopInfoBean> list) {
        // Only the first pop entry is shown. Any open notification dialog from refreshPushPrompt
        // is closed first, so the two dialogs never stack.
        if (list != null && list.size() > 0) {
            if (systemNoticeDialog != null) {
                systemNoticeDialog.dismissAllowingStateLoss();
                systemNoticeDialog = null;
            }
            HomePopDialog popDialog = HomePopDialog.newInstance(list.get(0));
            popDialog.setDialogCallback(new BaseDialogFragment.ConfirmListener() {
                @Override
                public void cancel() {
                    if (popDialog != null) {
                        popDialog.dismissAllowingStateLoss();
                    }
                }

                @Override
                public void confirm() {
                    if (popDialog != null) {
                        popDialog.dismissAllowingStateLoss();
                    }
                    // Confirm closes the dialog first and then navigates according to the same
                    // first entry.
                    RouteNavigator.handlePopJump(getActivity(), list.get(0));
                }
            });
            popDialog.show(getChildFragmentManager(), HomePopDialog.class.getSimpleName());
        }
    }


    /**
     * The status is set to 4 for every result. Example: a refresh that returns zero rows sets 4,
     * clears the adapter and then sets 3, while a load-more that returns zero rows keeps the
     * current rows and marks that no more data is left. The list must not be null.
     */
    @Override
    public void showMessageTypes(boolean loadMore, List<MessageTypeResponse> list) {
        setPageStatus(4);
        recyclerView.setVisibility(View.VISIBLE);
        if (loadMore) {
            if (list.isEmpty()) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.finishLoadMore();
            }
        } else {
            // A refresh resets the no-more-data flag, so load-more works again after a refresh
            // that follows an exhausted list.
            refreshLayout.setNoMoreData(false);
            refreshLayout.finishRefresh();
            messageTypeAdapter.getData().clear();
            if (list.isEmpty()) {
                setPageStatus(3);
            }
        }
        // Rows are appended to the adapter's own list and redrawn together, both after a clear
        // (refresh) and without one (load-more).
        messageTypeAdapter.getData().addAll(list);
        messageTypeAdapter.notifyDataSetChanged();
    }

    @Override
    public void showMessageTotal(int count) {
        // Feeds the global notice badge. A count of 0 or less hides the badge, but its text is
        // still set.
        globalNoticeBadge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        globalNoticeBadge.setText(count + "");
    }

    @Override
    public void showBadgeCount(int count) {
        // Feeds the system notice badge and follows the same show-or-hide rule.
        systemNoticeBadge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        systemNoticeBadge.setText(count + "");
    }

    @Override
    public void showUnreadCount(int count) {
        // Feeds the order notice badge and follows the same show-or-hide rule.
        orderNoticeBadge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        orderNoticeBadge.setText(count + "");
    }

    public final void observeMessageTypes() {
        homeViewModel.getBanners().observe(getViewLifecycleOwner(), this::showBanners);
    }

    public final void showBanners(List<HomeInfoBean.BannerListBean> bannerListBeans) {
        bindBannerList(bannerListBeans);
    }

    public final void bindBannerList(List<HomeInfoBean.BannerListBean> items) {
        // A null or empty list hides the whole banner card and leaves the pager as it was.
        if (items == null || items.isEmpty()) {
            bannerCard.setVisibility(View.GONE);
            return;
        } else {
            bannerCard.setVisibility(View.VISIBLE);
        }

        // Looping is enabled only with two or more banners. A single banner stays still.
        bannerPager.setCanLoop(items.size() > 1);
        bannerPager.setData(items, this::onBannerClick);
    }

    public final void onBannerClick(HomeInfoBean.BannerListBean bean, int position, View clickView) {
        // A loginType of 1 is passed as the boolean flag. The other banner fields are passed on
        // unchanged.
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
    public void showEmpty() {
        // Only shows a toast, because this view has no separate empty state for the pop info
        // request.
        ToastUtils.showShortToast(getContext(), "获取消息弹窗信息失败！");
    }

    @Override
    public void showLoading() {
        // The loading status replaces the list only when there are no rows yet, so rows already
        // shown stay visible during a reload.
        refreshLayout.finishRefresh();
        if(null ==messageTypeAdapter || null ==messageTypeAdapter.getData() || messageTypeAdapter.getData().isEmpty()){
            recyclerView.setVisibility(View.GONE);
            setPageStatus(1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Created before the base onCreateView, so it exists by the time onResume calls
        // observeMessageTypes.
        homeViewModel = ViewModelProviders.of(this).get(HomeBannerViewModel.class);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public final void refreshPushPrompt() {
        // Defaults to 0 when the dialog was never shown, and that date is not today, so the first
        // run checks the permission.
        long openPushDialogLastShowTime = preferenceHelper.getLong(PrefKeys.openPushDialogLastShowTime, 0L);
        // The dialog is shown at most once per calendar day and only while notifications are off.
        // The time is saved only when the dialog is actually shown.
        if (!TimeUtils2.isToday(new Date(openPushDialogLastShowTime))) {
            boolean granted = PermissionChecks.NotificationPermission.isEnabled(getContext());
            if (!granted) {
                systemNoticeDialog = SystemNoticeDialog.newInstance();
                systemNoticeDialog.show(getChildFragmentManager(), SystemNoticeDialog.class.getSimpleName());
                preferenceHelper.putLong2(PrefKeys.openPushDialogLastShowTime, System.currentTimeMillis());
            }
        }

        //打开推送开关按钮信息处理
        if (pushClosed || PermissionChecks.NotificationPermission.isEnabled(getContext())) {
            // The inline prompt is hidden when the user closed it or notifications are enabled.
            // Otherwise it is shown again on each resume.
            pushContainer.setVisibility(View.GONE);
            pushCloseIcon.setVisibility(View.GONE);
        } else {
            pushContainer.setVisibility(View.VISIBLE);
            pushCloseIcon.setVisibility(View.VISIBLE);
        }
    }
}
