package app.faq;

import com.ralronex.wujiaxinli.module.homemine.bean.CommonProblemsResponse;
import com.weldemex.commonlib.base.bean.BaseEntity;

import java.util.List;

import app.api3.ApiService;
import app.network.NetworkManager;
import app.reactive.ApiCall;

/**
 * The common questions, grouped by kind, as the server lists them.
 */
public class CommonProblemRepository {

    public ApiCall<BaseEntity<List<CommonProblemsResponse>>> getCommonProblems() {
        return NetworkManager.getInstance().createService(ApiService.class).getProblemInfo();
    }
}
