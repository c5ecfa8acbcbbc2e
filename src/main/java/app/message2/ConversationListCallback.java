/*
 * Turns one page of IM conversations into MessageTypeResponse rows for the list view. Three fixed
 * conversation IDs only update the view's counters and produce no row. A fourth is unpinned and
 * put first, and every other conversation becomes a row, filled from chatInfoCache when its user
 * is already known. Uncached users are gathered, and if there are any and userType is not 0, they
 * are fetched in one ChatApi request whose ChatInfoCallback shows the rows; otherwise the rows are
 * shown directly.
 */
package app.message2;

import android.text.TextUtils;

import com.ralronex.wujiaxinli.module.homemessage.bean.MessageTypeResponse;
import com.ralronex.wujiaxinli.module.listener.bean.ChatInfoBean;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import app.util.FormatUtils;

import app.util.date.DateFormat2;
import app.util.date.DateUtils;

import app.rx.scheduler.IoScheduler;

import app.rx.scheduler.MainScheduler;

import chat.ChatApi;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

class ConversationListCallback implements V2TIMValueCallback<V2TIMConversationResult> {
    final ChatListPresenter presenter;
    /**
     * Above 0 means this page extends earlier ones; it is passed as the first argument of
     * showMessageTypes.
     */
    final long seq;
    final int userType;

    ConversationListCallback(ChatListPresenter presenter, long seq, int userType) {
        this.presenter = presenter;
        this.seq = seq;
        this.userType = userType;
    }

    @Override
    public void onSuccess(V2TIMConversationResult v2TIMConversationResult) {
        List<V2TIMConversation> conversationList = v2TIMConversationResult.getConversationList();
        // 获取下一次拉取的位置
        presenter.nextSeq = v2TIMConversationResult.getNextSeq();
        List<MessageTypeResponse> messageTypes = new ArrayList<>();

        // An empty page still reaches the view as an empty list, so a load-more past the end gets
        // an answer.
        if (conversationList.isEmpty()) {
            if (presenter.getMessageView() != null) {
                presenter.getMessageView().showMessageTypes(seq > 0, messageTypes);
            }
            return;
        }
        // 转换数据结构
        List<String> userIds = new ArrayList<>();
        for (V2TIMConversation v2TIMConversation : conversationList) {
            // Lower-cased so the fixed IDs below match in any case, and the row stores this
            // lower-cased ID.
            String key = v2TIMConversation.getConversationID().toLowerCase(Locale.getDefault());
            MessageTypeResponse messageType = new MessageTypeResponse();
            messageType.setMsgType(-1);
            messageType.setConversationID(key);
            messageType.setPinned(v2TIMConversation.isPinned());
            messageType.setMsgIcon(v2TIMConversation.getFaceUrl());
            messageType.setMsgTitle(v2TIMConversation.getShowName());
            messageType.setUnReadMsgCount(v2TIMConversation.getUnreadCount());
            messageType.setImId(v2TIMConversation.getUserID());
            V2TIMMessage lastMessage = v2TIMConversation.getLastMessage();
            messageType.setMsgContent(FormatUtils.getMessageSummary(lastMessage));
            if (lastMessage != null) {
                // The SDK timestamp is in seconds, hence the multiplication by 1000 to get the
                // milliseconds Date expects. Messages from another year show full date and time,
                // and same-year ones show month, day and time.
                Date date = new Date(lastMessage.getTimestamp() * 1000);
                if (DateUtils.currentYear() != DateUtils.getYear(date)){
                    messageType.setMsgDate(DateUtils.formatDate(date, DateFormat2.YYYY_MM_DD_HH_MM_SS_EN));
                }else {
                    messageType.setMsgDate(DateUtils.formatMonthDayTime(date));
                }
            }
            // 特殊消息处理
            if (TextUtils.equals("c2c_qingban01", key)) {
                if (presenter.getMessageView() != null) {
                    presenter.getMessageView().showBadgeCount(v2TIMConversation.getUnreadCount());
                }
            } else if (TextUtils.equals("c2c_qingban02", key)) {
                if (presenter.getMessageView() != null) {
                    presenter.getMessageView().showUnreadCount(v2TIMConversation.getUnreadCount());
                }
            } else if (TextUtils.equals("c2c_qingban04", key)) {
                if (presenter.getMessageView() != null) {
                    presenter.getMessageView().showMessageTotal(v2TIMConversation.getUnreadCount());
                }
            } else if (TextUtils.equals("c2c_qingban03", key)) {
                messageType.setPinned(false);
                // Index 0 keeps this row ahead of every row added after it on the page.
                messageTypes.add(0, messageType);
            } else {
                ChatInfoBean chatInfoBean = presenter.chatInfoCache.get(v2TIMConversation.getUserID());
                if (chatInfoBean != null) {
                    messageType.setOrderReceive(chatInfoBean.getOrderReceive());
                    messageType.setAliasName(chatInfoBean.getAliasName());
                    messageType.setUserType(chatInfoBean.getUserType());
                    messageType.setUserId(chatInfoBean.getUserId());
                } else {
                    // Only uncached users are queued, so a page whose users are all cached makes
                    // no network call.
                    userIds.add(v2TIMConversation.getUserID());
                }
                messageTypes.add(messageType);
            }
        }
        // 获取用户类型及其他信息
        if (!userIds.isEmpty() && userType != 0) {
            // List.toString gives "[a, b]", and stripping the brackets and spaces yields the comma
            // list "a,b" for the request.
            String userIdJoin = userIds.toString().replace("[", "").replace("]", "").replace(" ", "");
            new ChatApi().getChatInfo(userIdJoin)
                    .subscribeOn(IoScheduler.io())
                    .doOnSubscribe(disposable -> presenter.addDisposable(disposable))
                    .observeOn(MainScheduler.main())
                    .doOnTerminate(() -> {
                    })
                    .subscribe(new ChatInfoCallback(this, messageTypes));

        } else {
            if (presenter.getMessageView() != null) {
                presenter.getMessageView().showMessageTypes(seq > 0, messageTypes);
            }
        }
    }

    /**
     * An SDK error switches the view to its loading state, and nextSeq and the cache stay
     * unchanged.
     */
    @Override
    public void onError(int i, String s) {
        if (presenter.getMessageView() != null) {
            presenter.getMessageView().showLoading();
        }
    }
}
