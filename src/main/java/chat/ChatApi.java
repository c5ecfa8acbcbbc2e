package chat;

import com.ralronex.wujiaxinli.module.listener.bean.ChatInfoBean;
import com.ralronex.wujiaxinli.module.homemessage.bean.MessageListResponse;
import com.weldemex.commonlib.base.bean.BaseEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.api3.ApiService;
import app.network.NetworkManager;
import io.reactivex.Observable;

/**
 * Chat lookups: who stands behind an IM account. Returns the ApiService call unsubscribed.
 */
public class ChatApi {

    public ApiService service;

    public Observable<BaseEntity<List<ChatInfoBean>>> getChatInfo(String imUserId) {
        return getService().getNewUserByImIds(imUserId);
    }

    /**
     * One page of a message category: chatId is the category's type, lastId the page number.
     */
    public Observable<BaseEntity<MessageListResponse>> fetchMessages(String chatId, String lastId, String pageSize) {
        Map<String, String> map = new HashMap<>();
        map.put("type", chatId);
        map.put("pageNum", lastId);
        map.put("pageSize", pageSize);
        return getService().getMessageInfoList(map);
    }

    public final ApiService getService() {
        if (service == null) {
            service = NetworkManager.getInstance().createService(ApiService.class);
        }
        return service;
    }
}
