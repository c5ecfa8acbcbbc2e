/*
 * Wraps three membership API calls: member info, paged membership records, and grade levels.
 * getApi returns the cached api field if present and otherwise creates a service. Each fetch
 * stores that result back into api, so the service is created only on the first fetch and reused
 * afterwards.
 */
package vip;

import com.weldemex.commonlib.base.bean.BaseEntity;
import com.ralronex.wujiaxinli.module.vip.bean.MemberLevelParseBean;
import com.ralronex.wujiaxinli.module.vip.bean.VipRecordListResponse;
import com.ralronex.wujiaxinli.module.vip.bean.VipResultBean;

import java.util.HashMap;
import java.util.Map;

import app.reactive.ApiCall;

import app.api3.ApiService;

import app.network.NetworkManager;

public class VipRepository {

    public ApiService api;

    /**
     * This does not store the new service; only the fetch methods assign it to api.
     */
    public final ApiService getApi() {
        ApiService apiService = api;
        if (apiService != null) {
            return apiService;
        }
        return NetworkManager.getInstance().createService(ApiService.class);
    }

    public ApiCall<BaseEntity<VipResultBean>> fetchVipInfo() {
        api = getApi();
        return api.getMemberInfo();
    }

    public ApiCall<BaseEntity<VipRecordListResponse>> fetchRecords(int page, int pageSize) {
        api = getApi();
        Map<String, String> params = new HashMap<>();
        // Numbers are sent as decimal strings, for example page 2 with pageSize 20 gives "2" and
        // "20".
        params.put("page", page + "");
        params.put("pageSize", pageSize + "");
        return api.getMemberRecords(params);
    }

    public ApiCall<BaseEntity<MemberLevelParseBean>> fetchMemberLevels() {
        api = getApi();
        return api.getUserGradeInfo();
    }
}
