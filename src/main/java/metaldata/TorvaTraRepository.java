/*
 * Builds the query map for one page of assessment records and returns the call from
 * ApiService.getEvaluateRecordInfo for the caller to run.
 */
package metaldata;

import app.api3.ApiService;
import app.network.NetworkManager;
import com.weldemex.commonlib.base.bean.BaseEntity;
import com.ralronex.wujiaxinli.module.torvatra.bean.PageBean;
import com.ralronex.wujiaxinli.module.torvatra.bean.TorvaTraBean;

import java.util.HashMap;
import java.util.Map;

import app.reactive.ApiCall;

/**
 * The user's assessment records, a page at a time, for one tab (keyword: "0" unfinished, "1"
 * finished).
 */
public class TorvaTraRepository {

    public ApiCall<BaseEntity<PageBean<TorvaTraBean>>> fetchMetals(String keyword, int page, int pageSize) {
        Map<String, String> params = new HashMap<>();
        params.put("status", keyword);
        // The map holds only strings, so numbers are turned into text, e.g. page 2 is sent as "2".
        params.put("page", page + "");
        params.put("pageSize", pageSize + "");
        return NetworkManager.getInstance().createService(ApiService.class).getEvaluateRecordInfo(params);
    }
}
