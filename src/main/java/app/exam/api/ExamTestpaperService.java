/*
 * Loads one examination result by its id as an Observable. It uses the same call as
 * ExamTestpaperDetailService.fetchTestpaperResultDetail and a service proxy that is built once,
 * then kept.
 */
package app.exam.api;

import com.weldemex.kuozhi.cuour.module.examBank.bean.ExamTestpaperResultBean;

import api.ApiService;

import app.http.ApiClient;

import io.reactivex.Observable;

public class ExamTestpaperService {

    public ApiService api;


    public Observable<ExamTestpaperResultBean> fetchTestpaperDetail(int examResultId) {
        return (api = getApi()).getExaminationResult(examResultId);
    }


    public final ApiService getApi() {
        return api != null ? api : ApiClient.getInstance().createService(ApiService.class);
    }

}
