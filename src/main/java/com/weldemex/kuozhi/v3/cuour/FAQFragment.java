/*
 * Shows a help page with a contact header (avatar, online-chat button, phone button), two
 * horizontal tag rows and a list of questions filtered by the chosen tags. initView wires the
 * views and starts two independent requests. initData fetches the contact data and binds each
 * button only when its field is present. getTags fetches the parent tags, then the child tags,
 * before the first getFAQList call. Tapping a tag stores its id in mCategoryId or mTagId and
 * reloads the list with both ids, and showing the fragment again also reloads it. The online
 * button logs the chat client in with a token from the server and opens the chat screen;
 * mMessageListener, registered there and removed in onDestroy, raises the unread badge that
 * onResume also sets from the unread count.
 */
package com.weldemex.kuozhi.v3.cuour;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.v3.WeldemexApp;
import com.weldemex.kuozhi.v3.factory.FactoryManager;
import com.weldemex.kuozhi.v3.factory.provider.AppSettingProvider;
import com.weldemex.kuozhi.v3.listener.NormalCallback;
import com.weldemex.kuozhi.v3.model.bal.User;
import com.weldemex.kuozhi.v3.ui.DefaultPageActivity;
import com.weldemex.kuozhi.v3.ui.base.BaseFragment;
import com.weldemex.kuozhi.v3.util.AppUtil;
import com.weldemex.kuozhi.v3.util.CommonUtil;
import com.weldemex.kuozhi.v3.view.dialog.LoadDialog;
import com.weldemex.kuozhi.v3.view.dialog.PopupDialog;
import com.google.gson.internal.LinkedTreeMap;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.ChatManager;
import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.callback.Callback;
import com.hyphenate.helpdesk.easeui.Notifier;
import com.hyphenate.helpdesk.easeui.UIProvider;
import com.hyphenate.helpdesk.easeui.ui.BaseChatActivity;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;
import com.hyphenate.helpdesk.easeui.util.Utils;
import com.hyphenate.helpdesk.model.ContentFactory;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class FAQFragment extends BaseFragment {

    private RoundedImageView mAvatar;
    private TextView mBadgeView;
    private TextView mOnlineButton;
    private TextView mPhoneButton;

    private RecyclerView mSubtagView;
    private RecyclerView mChildtagView;
    private RecyclerView mFAQListView;
    private FAQTagAdapter mSubTagAdapter;
    private FAQTagAdapter mChildTagAdapter;
    private FAQListAdapter mListAdapter;

    private String mOnlineURL;
    /**
     * Used to build the tel: URI. It stays null until initData's response carries a "phone" field,
     * and the phone button has no click listener before then.
     */
    private String mPhoneNumber;
    /**
     * Registered by bindOnlineClickListener and kept so a later bind can replace it and onDestroy
     * can unregister it.
     */
    private ChatManager.MessageListener mMessageListener;

    /**
     * 父标签数据列表
     */
    private ArrayList<FAQTag> mSubTags = new ArrayList<>();
    /**
     * 子标签数据列表
     */
    private ArrayList<FAQTag> mChildTags = new ArrayList<>();
    /**
     * 问题列表
     */
    private ArrayList<CustomCommonProvider.FAQQuestion> mFAQList = new ArrayList<>();

    /**
     * An empty string means nothing chosen. Both ids are sent together on every getFAQList call,
     * so picking a child tag keeps the last parent choice and the reverse.
     */
    private String mCategoryId = ""; //要获取帮助的父分类ID
    private String mTagId = ""; //要获取帮助的子分类ID

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContainerView(R.layout.fragment_faq);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads the question list each time the fragment is shown again, using whatever ids are
        // currently selected.
        if (!hidden) {
            getFAQList();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The chat client's unread count sets the badge both on this page and on the host's
        // navigation button. Checking on each resume means reading the messages in the chat screen
        // hides the badge on return.
        if (ChatClient.getInstance().chatManager().getUnreadMsgsCount() > 0) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mBadgeView.setVisibility(View.VISIBLE);
                    setNaviButtonBadge(View.VISIBLE);
                }
            });
        } else {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mBadgeView.setVisibility(View.INVISIBLE);
                    setNaviButtonBadge(View.INVISIBLE);
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering stops the chat client from calling back into a destroyed fragment. Setting
        // the field to null means a second call does nothing.
        if (mMessageListener != null) {
            ChatClient.getInstance().chatManager().removeMessageListener(mMessageListener);
            mMessageListener = null;
        }
        super.onDestroy();
    }

    @Override
    protected void initView(View view) {
        mAvatar = (RoundedImageView) view.findViewById(R.id.iv_faq_avatar);
        mBadgeView = (TextView) view.findViewById(R.id.tv_badge);
        mOnlineButton = (TextView) view.findViewById(R.id.btn_faq_online);
        mPhoneButton = (TextView) view.findViewById(R.id.btn_faq_phone);
        mSubtagView = (RecyclerView) view.findViewById(R.id.rv_faq_sub_tag);
        mChildtagView = (RecyclerView) view.findViewById(R.id.rv_faq_child_tag);
        mFAQListView = (RecyclerView) view.findViewById(R.id.rv_faq_list);

        // Each RecyclerView needs its own layout manager. The two tag rows scroll horizontally and
        // the question list uses the default vertical one.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mSubtagView.setLayoutManager(layoutManager);
        // Leaves a 15dp gap to the right of each parent tag. The child-tag row below uses 25dp.
        mSubtagView.addItemDecoration(new SpaceItemDecoration(AppUtil.dp2px(mContext, 15)));

        LinearLayoutManager childLayoutManager = new LinearLayoutManager(mContext);
        childLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mChildtagView.setLayoutManager(childLayoutManager);
        mChildtagView.addItemDecoration(new SpaceItemDecoration(AppUtil.dp2px(mContext, 25)));
        mFAQListView.setLayoutManager(new LinearLayoutManager(mContext));

        // initData and getTags both run asynchronously, so the contact data and the tags can
        // arrive in either order.
        initData();

        getTags();
    }

    private void initData() {
        CustomCommonProvider provider = new CustomCommonProvider(mContext);
        provider.getFAQCustomData()
                .success(new NormalCallback<LinkedTreeMap>() {
                    @Override
                    public void success(LinkedTreeMap response) {
                        // A null response leaves both buttons without click listeners and the
                        // avatar unchanged.
                        if (response == null) {
                            return;
                        }
                        if (response.get("webpage") != null) {
                            mOnlineURL = response.get("webpage").toString();
                            bindOnlineClickListener();
                        }

                        if (response.get("phone") != null) {
                            mPhoneNumber = response.get("phone").toString();
                            bindPhoneClickListener();
                        }

                        // An avatar also binds the online button. With both "webpage" and "avatar"
                        // present, bindOnlineClickListener runs twice; the second call replaces
                        // the click listener and removes the earlier message listener first, so
                        // only one stays registered.
                        if (response.get("avatar") != null) {
                            // Caches the image on disk and shows default_avatar when the URI is
                            // empty or loading fails. Nothing is shown while loading.
                            DisplayImageOptions options = new DisplayImageOptions.Builder()
                                    .cacheOnDisk(true)
                                    .showImageForEmptyUri(R.drawable.default_avatar)
                                    .showImageOnFail(R.drawable.default_avatar)
                                    .showImageOnLoading(null)
                                    .build();
                            ImageLoader.getInstance().displayImage(response.get("avatar").toString(), mAvatar, options);
                            bindOnlineClickListener();
                        }
                    }
                })
                .fail(new NormalCallback<VolleyError>() {
                    @Override
                    public void success(VolleyError volleyError) {
                        // On failure only a toast appears, and both buttons stay unbound.
                        CommonUtil.shortToast(mContext, "获取答疑数据错误");
                    }
                });
    }

    private void bindPhoneClickListener() {
        mPhoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupDialog popupDialog = PopupDialog.createMuilt(getActivity(), "提示",
                        "按下'" + "确定'即可拨打电话进行答疑", new PopupDialog.PopupClickListener() {
                            @Override
                            public void onClick(int button) {
                                // Only the button value 2 places the call; any other button does
                                // nothing here.
                                if (button == 2) {
                                    // ACTION_CALL needs the CALL_PHONE permission. If
                                    // startActivity throws, the exception is printed and no call
                                    // is made.
                                    try {
                                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mPhoneNumber));
                                        startActivity(intent);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
                popupDialog.setOkText("确定");
                popupDialog.setCancelText("取消");
                popupDialog.setCanceledOnTouchOutside(true);
                popupDialog.show();
            }
        });
    }

    private void bindOnlineClickListener() {
        mOnlineButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ends any existing chat session before a fresh token login, so the session
                // belongs to the token fetched below.
                ChatClient.getInstance().logout(true, null);
                // Every outcome except onProgress dismisses this dialog: a bad response, a login
                // error, a request failure, and a successful login whether or not the client then
                // reports it is logged in.
                final LoadDialog loadDialog = LoadDialog.create(getActivity());
                loadDialog.show();
                CustomCommonProvider provider = new CustomCommonProvider(mContext);
                provider.getHunxinToken()
                        .success(new NormalCallback<LinkedTreeMap<String, String>>() {
                            @Override
                            public void success(LinkedTreeMap<String, String> response) {
                                // The server's "success" field is compared as the string "true".
                                // The returned token is passed to loginWithToken in the password
                                // slot.
                                if (response != null && "true".equals(response.get("success"))) {
                                    String password = response.get("token");
                                    String username = response.get("username");
                                    ChatClient.getInstance().loginWithToken(username, password, new Callback() {
                                        @Override
                                        public void onSuccess() {
                                            // Even after onSuccess, the chat screen opens only if
                                            // the client reports a login. Otherwise the dialog
                                            // closes with no message.
                                            if (ChatClient.getInstance().isLoggedInBefore()) {
                                                loadDialog.dismiss();
                                                AppSettingProvider appSettingProvider = FactoryManager.getInstance().create(AppSettingProvider.class);
                                                User user = appSettingProvider.getCurrentUser();
                                                // Visitor name and nickname are both the current
                                                // user's nickname. The avatar comes from
                                                // WeldemexApp.app.loginUser, not from the provider's
                                                // user.
                                                Intent intent = new IntentBuilder(getActivity()).setShowUserNick(true)
                                                        .setVisitorInfo(ContentFactory.createVisitorInfo(null).name(user.nickname).nickName(user.nickname).phone(user.mobile))
                                                        .setServiceIMNumber(getResources().getString(R.string.easemob_service_im_id))
                                                        .setAvatar(WeldemexApp.app.loginUser.mediumAvatar).build();
                                                startActivity(intent);
                                            } else {
                                                loadDialog.dismiss();
                                            }
                                        }

                                        @Override
                                        public void onError(int i, String s) {
                                            loadDialog.dismiss();
                                        }

                                        @Override
                                        public void onProgress(int i, String s) {

                                        }
                                    });
                                } else {
                                    loadDialog.dismiss();
                                    // A null response or a "success" other than "true" shows a
                                    // connection-failed toast.
                                    Toast.makeText(mContext, "连接失败", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }).fail(new NormalCallback<VolleyError>() {
                    @Override
                    public void success(VolleyError volleyError) {
                        loadDialog.dismiss();
                    }
                });
            }
        });

        // Removing the previous listener first keeps repeated binds from stacking listeners, which
        // would otherwise each fire on every incoming message.
        if (mMessageListener != null) {
            ChatClient.getInstance().chatManager().removeMessageListener(mMessageListener);
        }
        mMessageListener = new ChatManager.MessageListener() {
            @Override
            public void onMessage(List<Message> list) {
                // The listener can outlive the fragment's attachment. When getActivity returns
                // null there is nowhere to show the badge, so the callback returns early.
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                // The badge is shown only while the chat screen is not in the foreground. The
                // update is posted to the UI thread because views may only be changed there.
                if (!Utils.isForegroundActivity(activity, BaseChatActivity.class.getName())) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mBadgeView.setVisibility(View.VISIBLE);
                            setNaviButtonBadge(View.VISIBLE);
                        }
                    });
                }
            }

            @Override
            public void onCmdMessage(List<Message> list) {

            }

            @Override
            public void onMessageSent() {

            }

            @Override
            public void onMessageStatusUpdate() {

            }
        };
        ChatClient.getInstance().chatManager().addMessageListener(mMessageListener);

        // The provider is kept by the UIProvider singleton, so it captures the application context
        // rather than the fragment's context.
        final Context appContext = mContext.getApplicationContext();
        UIProvider.getInstance().getNotifier().setNotificationInfoProvider(new Notifier.NotificationInfoProvider() {
            @Override
            public String getTitle(Message message) {
                return null;
            }

            @Override
            public int getSmallIcon(Message message) {
                return 0;
            }

            @Override
            public String getDisplayedText(Message message) {
                return null;
            }

            @Override
            public String getLatestText(Message message, int i, int i1) {
                return null;
            }

            @Override
            public Intent getLaunchIntent(Message message) {
                // A notification tap opens the chat with the same visitor info as the online
                // button. The current user is read when the intent is built, not when the provider
                // is set.
                AppSettingProvider appSettingProvider = FactoryManager.getInstance().create(AppSettingProvider.class);
                User user = appSettingProvider.getCurrentUser();
                return new IntentBuilder(appContext)
                        .setVisitorInfo(ContentFactory.createVisitorInfo(null).name(user.nickname).nickName(user.nickname).phone(user.mobile))
                        .setServiceIMNumber(appContext.getResources().getString(R.string.easemob_service_im_id))
                        .setAvatar(WeldemexApp.app.loginUser.mediumAvatar).build();
            }
        });
    }

    private void getTags() {
        final CustomCommonProvider provider = new CustomCommonProvider(mContext);
        provider.getCategoryTags()
                .success(new NormalCallback<ArrayList<FAQTag>>() {
                    @Override
                    public void success(ArrayList<FAQTag> tags) {
                        // With no parent tags, the child tags are never requested and this path
                        // never loads the question list.
                        if (tags == null || tags.size() == 0) {
                            return;
                        }
                        mSubTags = tags;
                        // Child tags are requested only after the parent tags arrive, so both
                        // adapters and both click listeners are created together.
                        provider.getChildTags()
                                .success(new NormalCallback<ArrayList<FAQTag>>() {
                                    @Override
                                    public void success(ArrayList<FAQTag> tags) {
                                        if (tags == null || tags.size() == 0) {
                                            return;
                                        }
                                        mChildTags = tags;
                                        mSubTagAdapter = new FAQTagAdapter(mContext, mSubTags);
                                        mChildTagAdapter = new FAQTagAdapter(mContext, mChildTags);
                                        mSubtagView.setAdapter(mSubTagAdapter);
                                        mChildtagView.setAdapter(mChildTagAdapter);

                                        mSubTagAdapter.setOnItemClickLitener(new FAQTagAdapter.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(View view, TextView textView, int position) {
                                                // The position indexes mSubTags, the same list the
                                                // parent adapter displays.
                                                mCategoryId = mSubTags.get(position).getId();
                                                getFAQList();
                                            }
                                        });
                                        mChildTagAdapter.setOnItemClickLitener(new FAQTagAdapter.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(View view, TextView textView, int position) {
                                                mTagId = mChildTags.get(position).getId();
                                                getFAQList();
                                            }
                                        });

                                        // The first load uses the current ids, which start as
                                        // empty strings.
                                        getFAQList();
                                    }
                                })
                                .fail(new NormalCallback<VolleyError>() {
                                    // Failures in either tag request are ignored, and the tag rows
                                    // stay empty.
                                    @Override
                                    public void success(VolleyError volleyError) {

                                    }
                                });
                    }
                })
                .fail(new NormalCallback<VolleyError>() {
                    @Override
                    public void success(VolleyError volleyError) {

                    }
                });
    }

    /**
     * 调用接口获取FAQ问题列表
     */
    private void getFAQList() {
        // Each call creates and dismisses its own dialog, so overlapping loads (a tag tap while a
        // load is still running) do not dismiss each other's dialog.
        final LoadDialog dialog = LoadDialog.create(getActivity());
        dialog.show();
        final CustomCommonProvider provider = new CustomCommonProvider(mContext);
        provider.getFAQList(mCategoryId, mTagId)
                .success(new NormalCallback<ArrayList<CustomCommonProvider.FAQQuestion>>() {
                    @Override
                    public void success(ArrayList<CustomCommonProvider.FAQQuestion> questions) {
                        dialog.dismiss();
                        // A null result dismisses the dialog but keeps the previous list and
                        // adapter on screen.
                        if (questions == null) {
                            return;
                        }
                        mFAQList = questions;
                        // A new adapter is built for every load instead of updating the old one,
                        // and the click listener is attached again to match.
                        mListAdapter = new FAQListAdapter(mContext, mFAQList);
                        mFAQListView.setAdapter(mListAdapter);

                        mListAdapter.setOnItemClickListener(new FAQListAdapter.OnRecyclerViewItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                Intent intent = new Intent(mContext, CustomWebActivity.class);
                                // The question's url goes to CustomWebActivity under the "url"
                                // extra.
                                intent.putExtra("url", mFAQList.get(position).url);
                                startActivity(intent);
                            }
                        });
                    }
                })
                .fail(new NormalCallback<VolleyError>() {
                    @Override
                    public void success(VolleyError volleyError) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Sets only a right offset, applied to every item including the last, so a row ends with a
     * trailing gap of the same width.
     */
    private class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            outRect.right = space;
        }
    }

    /**
     * 设置起始页按钮消息条
     */
    private void setNaviButtonBadge(int visibility) {
        // The host's badge is changed only when the fragment is attached to a DefaultPageActivity.
        if (getActivity() != null && getActivity() instanceof DefaultPageActivity) {
            ((DefaultPageActivity) getActivity()).setVisibility(visibility);
        }
    }
}
