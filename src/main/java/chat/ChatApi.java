package chat;

import com.ralronex.wujiaxinli.module.listener.bean.ChatInfoBean;
import com.weldemex.commonlib.base.bean.BaseEntity;

import java.util.List;

import app.api3.ApiService;
import app.network.NetworkManager;
import vy.q_2;

/**
 * Chat lookups: who stands behind an IM account. Returns the ApiService call unsubscribed.
 */
public class ChatApi {

    public ApiService service;

    public q_2<BaseEntity<List<ChatInfoBean>>> getChatInfo(String imUserId) {
        return getService().getNewUserByImIds(imUserId);
    }

    public final ApiService getService() {
        if (service == null) {
            service = NetworkManager.getInstance().createService(ApiService.class);
        }
        return service;
    }
}
