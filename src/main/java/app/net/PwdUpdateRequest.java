package app.net;

import com.weldemex.commonlib.base.bean.BaseEntity;

import java.util.HashMap;
import java.util.Map;

import app.api3.ApiService;
import app.network.NetworkManager;
import io.reactivex.Observable;

/**
 * The signed-in user's account calls of the wujiaxinli screens: password, nickname and the WeChat
 * binding. Each returns the service call unsubscribed.
 */
public class PwdUpdateRequest {

    private ApiService service() {
        return NetworkManager.getInstance().createService(ApiService.class);
    }

    /** type names the change (3: the password); the new password is checked with the SMS code. */
    public Observable<BaseEntity> updatePassword(String type, String password, String code) {
        Map<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("password", password);
        map.put("code", code);
        return service().editUserInfo(map);
    }

    /** A null icon or nickname leaves that one as it is. */
    public Observable<BaseEntity> modifyUserInfo(String userIcon, String nickname) {
        return service().editUserIconAndNickname(userIcon, nickname);
    }

    public Observable<BaseEntity<Map<String, String>>> getWechatBindInfo() {
        return service().getListenerBindWeChatInfo();
    }

    public Observable<BaseEntity> bindWechat(String openId, String unionId, String nickname, String avatarUrl) {
        Map<String, String> body = new HashMap<>();
        body.put("openId", openId);
        body.put("unionId", unionId);
        body.put("nickname", nickname);
        body.put("avatarUrl", avatarUrl);
        return service().bindListenerWeChat(body);
    }

    public Observable<BaseEntity> unbindWechat() {
        return service().unbindListenerWeChat();
    }
}
