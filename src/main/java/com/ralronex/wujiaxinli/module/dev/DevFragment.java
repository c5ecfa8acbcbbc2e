/*
 * Shows a developer menu: a two-column list of options supplied by a shared view model, where
 * tapping an option opens a test page, dialog, chat screen or system screen chosen by the option's
 * type string. initView binds the views, obtains the view model, connects pull-to-refresh to
 * loadOptions, installs the click dispatcher and registers a launcher shortcut to DevActivity.
 * onContentReady then fills the header with the app version and the logged-in user, queries the IM
 * SDK for conversations and C2C history and only logs the results, observes optionList and starts
 * the first load. Refresh and list data meet in the optionList observer, which feeds the adapter
 * and ends the refresh animation. A payment result listener is set on the PayManager singleton
 * during initView, and PayManager is released in onDestroy.
 */
package com.ralronex.wujiaxinli.module.dev;

import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.commonlib.base.BaseDialogFragment;
import com.ralronex.wujiaxinli.commonlib.base.NewBaseFragment;
import com.ralronex.wujiaxinli.module.dev.adapter.DevAdapter;
import com.ralronex.wujiaxinli.module.dev.bean.MelleVexItemBean;
import com.ralronex.wujiaxinli.module.dev.bean.FragmentPageBean;
import com.ralronex.wujiaxinli.module.dialog.CommonDialog;
import com.ralronex.wujiaxinli.module.dialog.FreshManDialog;
import com.ralronex.wujiaxinli.module.dialog.MineChangeStatuesDialog;
import com.ralronex.wujiaxinli.module.dialog.PushOpenDialog;
import com.ralronex.wujiaxinli.module.dialog.ServicePriceNoticeDialog;
import com.ralronex.wujiaxinli.module.dialog.TeacherRecommendDialog;
import com.ralronex.wujiaxinli.module.dialog.TeacherShareDialog;
import com.ralronex.common.gallery.GalleryActivity;
import com.ralronex.wujiaxinli.module.homemine.MainMineFragmentV2;
import com.ralronex.wujiaxinli.module.listener.dialog.ListenerTimeLineChooseFragment;
import com.ralronex.wujiaxinli.module.listener.dialog.SpecialTelephoneLineTipsFragment;
import com.ralronex.wujiaxinli.module.login.bean.UserBean;
import com.ralronex.wujiaxinli.module.mainhome.MainHomeFragmentV3;
import com.ralronex.wujiaxinli.module.mainhome.bean.PopInfoBean;
import com.ralronex.wujiaxinli.module.mainhome.bean.TeacherInfoBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuikit.tuichat.ui.page.TUIC2CChatActivity;

import app.net.url.ServerUrls;
import app.util.DialogFactory;
import app.util.PriceFormatter;
import app.util.ToastUtils;
import app.util.UserSession;

import ip.AppSettingsOpener;

import java.util.ArrayList;
import java.util.List;

import mellevex.MelleVexViewModel;

import org.json.JSONException;
import org.json.JSONObject;

import timeline.TimeLineBean;

import vv.PayManager;

import app.analytics.EventReporter;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import app.endpoint.ApiUrls;

/**
 * The methods below override NewBaseFragment hooks. onContentReady uses viewModel, titleView,
 * refreshLayout and devAdapter, which only initView assigns, so it depends on initView having run
 * first.
 */
public class DevFragment extends NewBaseFragment {
    /**
     * The arguments Bundle is empty and nothing in this class reads arguments, so every instance
     * starts the same.
     */
    public static DevFragment newInstance() {
        final Bundle args = new Bundle();
        final DevFragment fragment = new DevFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * These view and state fields are filled in initView, except user, which onContentReady sets
     * from the session.
     */
    public TextView titleView;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public DevAdapter devAdapter;
    public MelleVexViewModel viewModel;
    public UserBean user;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the returned view is handed back to the caller to attach;
        // inflate only uses container for layout parameters.
        return inflater.inflate(R.layout.fragment_dev, container, /*attachToRoot=*/false);
    }

    @RequiresApi
    @Override
    public void initView(View rootView) {
        titleView = (TextView) findRootViewById(R.id.tv_title);
        refreshLayout = (SmartRefreshLayout) findRootViewById(R.id.smart_layout);
        recyclerView = (RecyclerView) findRootViewById(R.id.recycler_view);
        // GridLayoutManager is a LinearLayoutManager subclass, so the field type accepts it. With
        // 2 spans and vertical orientation the options flow in two columns, so 5 options take 3
        // rows with one item in the last row.
        LinearLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        devAdapter = new DevAdapter();
        recyclerView.setAdapter(devAdapter);
        // Scoped to the host activity, so this instance is shared with anything else in that
        // activity that asks for MelleVexViewModel. The fragmentPage values posted below rely on
        // that sharing to be seen outside this fragment.
        viewModel = ViewModelProviders.of(getActivity()).get(MelleVexViewModel.class);
        // Pull-to-refresh only asks the view model to reload. The spinner is stopped later by the
        // optionList observer in onContentReady, which calls finishRefresh when the new list
        // arrives.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                viewModel.loadOptions();
            }
        });
        // The listener is installed on a process-wide singleton and only logs the outcome of a
        // payment; onDestroy releases PayManager.
        PayManager.getInstance().setResultListener(new PayManager.ResultListener() {
            @Override
            public void onResult(String tradeNo, String resultCode, String resultInfo) {
                Log.e(tag, "resultCode=" + resultCode + " resultInfo=" + resultInfo);
            }
        });

        devAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // The tapped position indexes the current optionList value. This matches the rows
                // on screen because the observer passes that same list to setNewData. When the
                // value is null or empty, the click is ignored.
                if (viewModel.optionList.getValue() != null && viewModel.optionList.getValue().size() > 0) {
                    MelleVexItemBean data = viewModel.optionList.getValue().get(i);
                    if (data != null) {
                        // Dispatches on the option's type string. A type with no matching case
                        // falls to default and does nothing, so a new menu entry needs its own
                        // case here.
                        switch (data.getmType()) {
                            case "open_c2c_chat_page":
                                // The conversation is looked up by the ID "c2c_beta_00257", while
                                // the chat extras below use the bare "beta_00257"; the lookup ID
                                // is the user ID with a "c2c_" prefix.
                                V2TIMManager.getConversationManager().getConversation("c2c_beta_00257", new V2TIMValueCallback<V2TIMConversation>() {
                                    @Override
                                    public void onSuccess(V2TIMConversation v2TIMConversation) {
                                        Log.i("imsdk", "success");
                                        // The chat activity is started only inside onSuccess
                                        // because faceUrl comes from the fetched conversation. On
                                        // failure the error code is logged and no page opens.
                                        Intent intent = new Intent(getContext(), TUIC2CChatActivity.class);
                                        intent.putExtra("chatType", V2TIMConversation.V2TIM_C2C);
                                        intent.putExtra("chatId", "beta_00257");
                                        intent.putExtra("chatName", "测试");
                                        intent.putExtra("draftTime", System.currentTimeMillis());
                                        intent.putExtra("faceUrl", v2TIMConversation.getFaceUrl());
                                        startActivity(intent);
                                    }

                                    @Override
                                    public void onError(int code, String desc) {
                                        Log.i("imsdk", "failure, code:" + code + ", desc:" + desc);
                                    }
                                });
                                break;
                            case "send_c2c_msg":
                                // Sends a fixed text message straight to user "beta_00257" without
                                // opening a chat. Success or failure is only logged.
                                V2TIMManager.getInstance().sendC2CTextMessage("单聊文本消息", "beta_00257", new V2TIMValueCallback<V2TIMMessage>() {
                                    @Override
                                    public void onSuccess(V2TIMMessage v2TIMMessage) {
                                        Log.e(tag, "发送消息成功：" + v2TIMMessage.toString());
                                    }

                                    @Override
                                    public void onError(int i, String s) {
                                        Log.e(tag, "发送消息失败：code=" + i + " desc=" + s);
                                    }
                                });
                                break;
                            case "open_teacher_c2c_chat_page":
                                // The ARouter routes in this switch open the page registered under
                                // each path. Some routes pass a fixed id extra that the target
                                // page reads.
                                ARouter.getInstance()
                                        .build("/wujia/chat")
                                        .withString("id", "804631")
                                        .navigation(context);
                                break;
                            case "member_level":
                                ARouter.getInstance()
                                        .build("/wujia/mine/memberlevel")
                                        .navigation(context);
                                break;
                            case "page_income_setting":
                                ARouter.getInstance()
                                        .build("/wujia/mine/incomesetting")
                                        .navigation(context);
                                break;
                            case "page_vip":
                                ARouter.getInstance()
                                        .build("/wujia/mine/vip")
                                        .navigation(context);
                                break;
                            // This case uses the same route as page_vip and adds the int extra
                            // data_ext set to 0.
                            case "page_vip_pass_data":
                                ARouter.getInstance()
                                        .build("/wujia/mine/vip")
                                        .withInt("data_ext", 0)
                                        .navigation(context);
                                break;
                            case "page_recommend_listener":
                                ARouter.getInstance()
                                        .build("/wujia/mine/recommendlistener")
                                        .navigation(context);
                                break;
                            case "page_work_board":
                                ARouter.getInstance()
                                        .build("/wujia/mine/brilalor")
                                        .navigation(context);
                                break;
                            case "page_video_list":
                                // The permission dialog comes from DialogFactory with the
                                // "open_float_window" key. Both buttons only close it, and
                                // dismissAllowingStateLoss lets the dismissal go through even
                                // after the activity has saved its state.
                                BaseDialogFragment commonDialog = DialogFactory.createPermissionDialog("open_float_window", getContext());
                                commonDialog.setDialogCallback(new BaseDialogFragment.ConfirmListener() {
                                    @Override
                                    public void confirm() {
                                        commonDialog.dismissAllowingStateLoss();
                                    }

                                    @Override
                                    public void cancel() {
                                        commonDialog.dismissAllowingStateLoss();
                                    }
                                });
                                commonDialog.show(getActivity().getSupportFragmentManager(), CommonDialog.class.getSimpleName());
                                break;
                            case "page_video_detail":
                                // This option has no page behind it yet; it shows the coming-soon
                                // string.
                                ToastUtils.showShortToast(getContext(), getString(R.string.coming_soon));
                                break;
                            // The page URL is built by ServerUrls.getAppUrl from a relative path,
                            // so it follows whatever server base that helper uses.
                            case "page_evaluation_h5":
                                ARouter.getInstance()
                                        .build("/wujia/jswebview")
                                        .withString("url", ServerUrls.getAppUrl("/evaluation.html#/evaluation"))
                                        .navigation(getContext());
                                break;
                            // This case uses the same route as page_meditation_index and adds the
                            // int extra data set to 2.
                            case "page_bjy_video_play":
                                ARouter.getInstance()
                                        .build("/wujia/meditationindex")
                                        .withInt("data", 2)
                                        .navigation(context);
                                break;
                            case "page_meditation_index":
                                ARouter.getInstance()
                                        .build("/wujia/meditationindex")
                                        .navigation(context);
                                break;
                            case "page_meditation_detail":
                                ARouter.getInstance()
                                        .build("/wujia/meditationdetail")
                                        .navigation(context);
                                break;
                            case "page_subject_choose":
                                ARouter.getInstance()
                                        .build("/wujia/subjectchoose")
                                        .navigation(context);
                                break;
                            case "page_js_web_view":
                                // Loads a bundled HTML file from the app's assets through the same
                                // web view route used for remote pages.
                                ARouter.getInstance()
                                        .build("/wujia/jswebview")
                                        .withString("url", "file:///android_asset/test.html")
                                        .navigation(getContext());
                                break;
                            case "page_switch_network_environment":
                                // Unlike the other routes, this navigation is given the activity
                                // rather than the context.
                                ARouter.getInstance()
                                        .build("/wujia/main/mine/dev/switchnetwork")
                                        .navigation(activity);
                                break;
                            case "page_order_submit":
                                ARouter.getInstance()
                                        .build("/wujia/ordersubmit")
                                        .withString("id", "805437")
                                        .navigation(context);
                                break;
                            case "open_home_main_v2":
                                // Rather than navigating, this case posts the simple class name of
                                // the page to show. postValue may be called from any thread, and
                                // observers receive the value on the main thread.
                                if (viewModel != null) {
                                    viewModel.fragmentPage.postValue(new FragmentPageBean(MainHomeFragmentV3.class.getSimpleName()));
                                }
                                break;
                            case "page_main_mine_page":
                                if (viewModel != null) {
                                    viewModel.fragmentPage.postValue(new FragmentPageBean(MainMineFragmentV2.class.getSimpleName()));
                                }
                                break;
                            case "page_gallery":
                                // The gallery gets a one-image list, and the index argument 0
                                // opens it on that first and only image.
                                ArrayList<String> list = new ArrayList<>();
                                list.add(ApiUrls.onServer("https://scpic.chinaz.net/files/default/imgs/2022-08-17/8d747db1efe95813.jpg"));
                                GalleryActivity.launchList(getContext(), list, 0);
                                break;
                            case "page_start_rejump":
                                // Builds the app's own launcher intent. NEW_TASK together with
                                // CLEAR_TASK removes the current task's activities, so the app
                                // restarts at its entry screen.
                                Intent launchIntent = getContext().getPackageManager().getLaunchIntentForPackage(getContext().getPackageName());
                                launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                try {
                                    // The ext extra carries a JSON string of the form
                                    // {"entity":{"eventType":1,"messageType":36}}. The activity
                                    // starts only if building the JSON succeeds; a JSONException
                                    // is printed and nothing is launched.
                                    JSONObject extObj = new JSONObject();
                                    JSONObject jsonObj = new JSONObject();
                                    extObj.put("eventType", 1);
                                    extObj.put("messageType", 36);
                                    jsonObj.put("entity", extObj);
                                    launchIntent.putExtra("ext", jsonObj.toString());
                                    startActivity(launchIntent);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                break;
                            case "dialog_mine_statues_change":
                                // The dialog is created with the argument 1. Its confirm and
                                // cancel callbacks do nothing here, and it is shown on the
                                // activity's fragment manager under this fragment's tag.
                                BaseDialogFragment dialogFragment = MineChangeStatuesDialog.newInstance(1);
                                dialogFragment.setDialogCallback(new BaseDialogFragment.ConfirmListener() {
                                    @Override
                                    public void confirm() {

                                    }

                                    @Override
                                    public void cancel() {

                                    }
                                });
                                dialogFragment.show(getActivity().getSupportFragmentManager(), tag);
                                break;
                            case "dialog_share_teacher":
                                // Fills a PopInfoBean with sample teacher fields (nickname,
                                // address, signature) so the recommend dialog has data to render.
                                PopInfoBean popInfoBean = new PopInfoBean();
                                TeacherInfoBean teacherInfoBean = new TeacherInfoBean();
                                teacherInfoBean.setUserNickname("測試");
                                teacherInfoBean.setUserAddress("test");
                                teacherInfoBean.setUserAutograph("签名");
                                popInfoBean.setTeacherInfo(teacherInfoBean);
                                TeacherRecommendDialog recommendDialog = TeacherRecommendDialog.newInstance(popInfoBean);
                                recommendDialog.setDialogCallback(new BaseDialogFragment.ConfirmListener() {
                                    @Override
                                    public void confirm() {
                                        recommendDialog.dismissAllowingStateLoss();
                                    }

                                    @Override
                                    public void cancel() {
                                        recommendDialog.dismissAllowingStateLoss();
                                    }
                                });
                                recommendDialog.show(getActivity().getSupportFragmentManager(), "tag");
                                break;
                            case "view_wx_mix_text_img_share":
                                // Both arguments are null, so the share dialog opens with no
                                // content supplied from here.
                                TeacherShareDialog shareDialog = TeacherShareDialog.newInstance(null,null);
                                shareDialog.setDialogCallback(new BaseDialogFragment.ConfirmListener() {
                                    @Override
                                    public void confirm() {
                                        shareDialog.dismissAllowingStateLoss();
                                    }

                                    @Override
                                    public void cancel() {
                                        shareDialog.dismissAllowingStateLoss();
                                    }
                                });
                                shareDialog.show(getActivity().getSupportFragmentManager(), "");
                                break;
                            case "dialog_special_phone_line":
                                // Shown on the child fragment manager, which ties the dialog's
                                // lifecycle to this fragment rather than the activity. The
                                // TimeLineBean passed in is freshly constructed and empty.
                                SpecialTelephoneLineTipsFragment.newInstance(new TimeLineBean()).show(DevFragment.this.getChildFragmentManager(), DevFragment.this.tag);
                                break;
                            case "page_current_application_permission":
                                // Opens the system screen for this app's settings, which shows the
                                // app's current permissions.
                                AppSettingsOpener.open(context);
                                break;
                            case "page_permission_request":
                                // Posts PermissionRequestFragment's simple class name the same way
                                // as the home and mine page cases, so whatever observes
                                // fragmentPage decides how to show it.
                                if (viewModel != null) {
                                    viewModel.fragmentPage.postValue(new FragmentPageBean(PermissionRequestFragment.class.getSimpleName()));
                                }
                                break;
                            case "dialog_push_open":
                                PushOpenDialog pushOpenDialog = PushOpenDialog.newInstance();
                                pushOpenDialog.setDialogCallback(new BaseDialogFragment.ConfirmListener() {
                                    @Override
                                    public void confirm() {
                                        pushOpenDialog.dismissAllowingStateLoss();
                                    }

                                    @Override
                                    public void cancel() {
                                        pushOpenDialog.dismissAllowingStateLoss();
                                    }
                                });
                                pushOpenDialog.show(getActivity().getSupportFragmentManager(), "");
                                break;
                            case "dialog_fresh_man":
                                FreshManDialog freshManDialog = FreshManDialog.newInstance(null);
                                freshManDialog.setDialogCallback(new BaseDialogFragment.ConfirmListener() {
                                    @Override
                                    public void confirm() {
                                        freshManDialog.dismissAllowingStateLoss();
                                    }

                                    @Override
                                    public void cancel() {
                                        freshManDialog.dismissAllowingStateLoss();
                                    }
                                });
                                // This dialog uses the child fragment manager, like the special
                                // phone line and time choose dialogs, unlike the other dialogs
                                // here.
                                freshManDialog.show(getChildFragmentManager(), FreshManDialog.class.getSimpleName());
                                break;
                            case "view_toast_test":
                                ToastUtils.showShortToast(context, "toast test");
                                break;
                            case "dialog_coupon_selection":
                                // This entry is disabled and only shows a toast.
                                ToastUtils.showShortToast(getContext(),"暂时屏蔽");
                                break;
                            case "time_choose_dialog":
                                // The time-line chooser is created with null and shown on the
                                // child fragment manager under this fragment's tag.
                                ListenerTimeLineChooseFragment.newInstance(null).show(DevFragment.this.getChildFragmentManager(), DevFragment.this.tag);
                                break;
                            case "dialog_set_service_price_notice":
                                // This dialog comes from a different BaseDialogFragment in the
                                // commonlib view package. Its listener type is therefore written
                                // out in full and has onCancel and onSure, which here only show
                                // toasts.
                                ServicePriceNoticeDialog servicePriceNoticeDialog = ServicePriceNoticeDialog.newInstance();
                                servicePriceNoticeDialog.setListener(new com.ralronex.wujiaxinli.commonlib.view.dialog.BaseDialogFragment.ActionListener() {
                                    @Override
                                    public void onCancel() {
                                        ToastUtils.showShortToast(getContext(), "onCancelClick");
                                    }

                                    @Override
                                    public void onSure() {
                                        ToastUtils.showShortToast(getContext(), "onSureClick");
                                    }
                                });
                                servicePriceNoticeDialog.show(DevFragment.this.getActivity().getSupportFragmentManager(), ServicePriceNoticeDialog.class.getSimpleName());
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        });
        // Runs each time the view is initialized; the shortcut keeps a fixed ID, so repeated calls
        // replace it rather than add copies.
        createDynamicShortcuts();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the PayManager singleton that initView gave a result listener, after the base
        // class has finished its own teardown.
        PayManager.getInstance().release();
    }

    @RequiresApi
    public final void createDynamicShortcuts() {
        // ShortcutManager exists only from API 25 (N_MR1), so older devices return here and get no
        // shortcut.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            return;
        }
        ShortcutManager shortcutManager =
                getContext().getSystemService(ShortcutManager.class);
        List<ShortcutInfo> shortcutInfos = new ArrayList<>();
        // A shortcut intent must have an action, so ACTION_MAIN is set on the explicit intent to
        // DevActivity. The ID "shortcut_dev" identifies this shortcut to the launcher.
        ShortcutInfo shortcutInfo = new ShortcutInfo.Builder(getContext(), "shortcut_dev")
                .setShortLabel(getString(R.string.dev_page))
                .setIcon(Icon.createWithResource(getContext(), com.ralronex.baselib.R.mipmap.ic_launcher))
                .setIntent(new Intent(Intent.ACTION_MAIN, /* uri */ null, getContext(),
                        DevActivity.class)).build();
        shortcutInfos.add(shortcutInfo);
        // setDynamicShortcuts replaces the app's whole dynamic shortcut set, so after this call
        // the dev shortcut is the only dynamic one.
        shortcutManager.setDynamicShortcuts(shortcutInfos);
    }

    @Override
    public void onContentReady() {
        // Reads the logged-in user from the session. The header text below is built from this
        // bean's toString output.
        user = UserSession.getUserBean(getContext());
        // Formats the version-title string resource with the version name from PriceFormatter, and
        // the user text is appended on a new line.
        String version = getResources().getString(R.string.dev_option_version_title, PriceFormatter.getVersionName(getContext()));
        // The icon field is cleared before toString is called, so the header shows the icon as
        // null.
        user.setUserIcon(null);
        String userInfo = "\n当前登录用户:" + user.toString();
        titleView.setText(version + userInfo);
        // Starts at sequence 0, the first page, and asks for up to 100 conversations. On success
        // each conversation ID is logged, and so is the whole result.
        V2TIMManager.getConversationManager().getConversationList(0L, 100, new V2TIMValueCallback<V2TIMConversationResult>() {
            @Override
            public void onSuccess(V2TIMConversationResult result) {
                List<V2TIMConversation> list = result.getConversationList();
                for (V2TIMConversation v2coversation : list) {
                    Log.e(tag, "v2coversation @@" + v2coversation.getConversationID());
                }
                Log.e(tag, "getConversationList onSuccess=" + result.toString() + "  @@@" + list.toString());
            }

            @Override
            public void onError(int code, String desc) {
                Log.e(tag, "getConversationList onError=" + code + desc);
            }
        });
        // Requests up to 20 C2C messages with user "beta_00257". Passing null as the last message
        // starts from the newest. Only failures are logged; a successful result is dropped.
        V2TIMManager.getMessageManager().getC2CHistoryMessageList("beta_00257", 20, null, new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> messages) {
            }

            @Override
            public void onError(int code, String desc) {
                Log.i("imsdk", "fail, " + code + ", " + desc);
            }
        });
        // Observing with this fragment as lifecycle owner means updates arrive only while the
        // fragment is started, and the observer is removed when it is destroyed.
        viewModel.optionList.observe(this, new Observer<List<MelleVexItemBean>>() {
            @Override
            public void onChanged(List<MelleVexItemBean> melleVexItemBeans) {
                // A null or empty list leaves the adapter's current rows in place instead of
                // clearing them.
                if (melleVexItemBeans != null && melleVexItemBeans.size() > 0) {
                    devAdapter.setNewData(melleVexItemBeans);
                }
                // Called on every change, including an empty result, so a pull-to-refresh never
                // keeps spinning once the view model has posted a value.
                refreshLayout.finishRefresh();
            }
        });
        // Triggers the first load; later loads come only from pull-to-refresh.
        viewModel.loadOptions();
    }
}
