package gainstatus;

import com.ralronex.wujiaxinli.module.mytask.bean.UserGainStatusBean;
import com.weldemex.commonlib.base.bean.BaseEntity;

import app.api3.ApiService;
import app.network.NetworkManager;
import app.reactive.ApiCall;

/**
 * Asks the server whether the signed-in user's achievements are open.
 */
public class GainStatusRequest {

    public ApiCall<BaseEntity<UserGainStatusBean>> fetchGainStatus() {
        return NetworkManager.getInstance().createService(ApiService.class).getUserGainStatus();
    }
}
