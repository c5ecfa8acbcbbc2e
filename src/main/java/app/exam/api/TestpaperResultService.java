/*
 * Loads test paper info by id. Its proxy comes from a client marked withTokenHeader, so the user
 * token is sent in a token header instead of X-Auth-Token.
 */
package app.exam.api;

import com.weldemex.kuozhi.cuour.module.examBank.bean.TestpaperResult;

import api.ApiService;

import app.http.ApiClient;

import io.reactivex.Observable;

public class TestpaperResultService {

    public ApiService api;

    public Observable<TestpaperResult> fetchTestpaperResult(int result) {
        return (api = getApi()).getTestpaperInfo(result);
    }


    public final ApiService getApi() {
        return api != null ? api : ApiClient.getInstance().withTokenHeader().createService(ApiService.class);
    }

}
