package app.exam.api;

import com.weldemex.kuozhi.cuour.module.examBank.bean.ExamTestpaperResultBean;

import api.ApiService;

import app.http.ApiClient;

import vy.q_2;

public class ExamTestpaperService {

    public ApiService api;


    /**
     * Calls getExaminationResult with examResultId, storing the api for reuse by later calls.
     */
    public q_2<ExamTestpaperResultBean> fetchTestpaperDetail(int examResultId) {
        return (api = getApi()).getExaminationResult(examResultId);
    }


    public final ApiService getApi() {
        return api != null ? api : ApiClient.getInstance().createService(ApiService.class);
    }

}
