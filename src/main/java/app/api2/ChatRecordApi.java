/*
 * Builds string-keyed request maps for fetching and saving chat records and hands them to an
 * ApiService. The Observable comes back unsubscribed, so the caller picks threads and handles
 * results. Each method first stores getService() in the service field, so the instance created on
 * the first call is reused.
 */
package app.api2;

import com.weldemex.commonlib.base.bean.BaseEntity;
import com.ralronex.wujiaxinli.module.listener.bean.ChatRecordInfoBean;

import java.util.HashMap;
import java.util.Map;

import app.network.NetworkManager;

import app.api3.ApiService;

import io.reactivex.Observable;

public class ChatRecordApi {
    public ApiService service;

    public Observable<BaseEntity<ChatRecordInfoBean>> getChatRecords(String imUser, String type, String content) {
        Map<String, String> map = new HashMap<>();
        map.put("imUser", imUser);
        map.put("type", type);
        map.put("content", content);
        service = getService();
        return service.getChatRecordInfo(map);
    }

    public Observable<BaseEntity> sendChatMessage(String imUser, String type, String content, String contentType) {
        Map<String, String> map = new HashMap<>();
        map.put("imUser", imUser);
        map.put("type", type);
        map.put("content", content);
        map.put("contentType", contentType);
        service = getService();
        return service.saveChatInfo(map);
    }

    /**
     * Returns the field when it is set; otherwise creates a service without storing it, so reuse
     * depends on callers assigning the result to service.
     */
    public final ApiService getService() {
        if (service != null) {
            return service;
        }
        return NetworkManager.getInstance().createService(ApiService.class);
    }

}
