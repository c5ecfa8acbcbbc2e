/*
 * Fetches the course tests for an id as an Observable. The service proxy is built on the first
 * call and the one stored in api is reused afterwards.
 */
package app.exam.api;

import com.weldemex.kuozhi.cuour.module.examBank.bean.ExamListBean;

import api.ApiService;

import app.http.ApiClient;

import io.reactivex.Observable;

public class ExamListService {

    public ApiService api;


    public Observable<ExamListBean> fetchExamList(int examId) {
        return (api = getApi()).listCourseTests(examId);
    }


    public final ApiService getApi() {
        return api != null ? api : ApiClient.getInstance().createService(ApiService.class);
    }

}
