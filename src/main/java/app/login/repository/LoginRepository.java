/*
 * Gets an ApiService and passes the SMS-code and login requests to it, returning each Observable
 * without subscribing. Both calls store the service in api, so the first call builds it through
 * NetworkManager and later calls reuse it.
 */
package app.login.repository;

import com.weldemex.commonlib.base.bean.BaseEntity;
import com.ralronex.wujiaxinli.module.login.bean.CodeSmsBean;
import com.ralronex.wujiaxinli.module.login.bean.UserBean;

import java.util.Map;

import io.reactivex.Observable;

import app.api3.ApiService;
import app.network.NetworkManager;

public class LoginRepository {

    public ApiService api;

    /**
     * Returns the stored api when set; otherwise it builds a new service without storing it, so
     * only sendSmsCode and login fill the field.
     */
    public final ApiService getApi() {
        if (api != null) {
            return api;
        }
        return NetworkManager.getInstance().createApi(ApiService.class);
    }

    public Observable<BaseEntity<CodeSmsBean>> sendSmsCode(Map params) {
        api = getApi();
        return api.getSmsCode(params);
    }

    public Observable<BaseEntity<UserBean>> login(Map params) {
        api = getApi();
        return api.loginUser(params);
    }
}
