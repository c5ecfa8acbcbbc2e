package taskapi;

import com.ralronex.wujiaxinli.module.mytask.bean.UserGainStatusBean;
import com.weldemex.commonlib.base.bean.BaseEntity;

import app.api3.ApiService;
import app.network.NetworkManager;
import app.reactive.ApiCall;

/** The signed-in listener's achievements status (whether it shows, unanswered count). */
public class GainStatusApi {

    public ApiCall<BaseEntity<UserGainStatusBean>> load() {
        return NetworkManager.getInstance().createService(ApiService.class).getUserGainStatus();
    }
}
