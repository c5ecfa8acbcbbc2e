package app.exam.api;

import com.weldemex.kuozhi.cuour.module.examBank.bean.ExamListBean;

import api.ApiService;

import app.http.ApiClient;

import vy.q_2;

public class ExamListService {

    public ApiService api;


    /**
     * Calls listCourseTests with examId, storing the api so later calls reuse it.
     */
    public q_2<ExamListBean> fetchExamList(int examId) {
        return (api = getApi()).listCourseTests(examId);
    }


    public final ApiService getApi() {
        return api != null ? api : ApiClient.getInstance().createService(ApiService.class);
    }

}
