/*
 * Fetches classroom exam statistics for one activity id and a string map, returned as an RxJava
 * Observable. The service proxy is built on first use and then kept in api.
 */
package app.exam.api;

import com.weldemex.kuozhi.cuour.module.examBank.bean.ExamClassResultBean;

import java.util.Map;

import api.ApiService;

import app.http.ApiClient;

import io.reactivex.Observable;

public class ExamClassService {

    public ApiService api;

    /**
     * getApi returns the stored proxy if api is set; the assignment keeps whatever it returns, so
     * later calls reuse it.
     */
    public Observable<ExamClassResultBean> fetchClassResult(int activtyId, Map<String, String> maps) {
        return (api = getApi()).getClassroomExamStatistics(activtyId, maps);
    }


    public final ApiService getApi() {
        return api != null ? api : ApiClient.getInstance().createService(ApiService.class);
    }

}
