/*
 * Bundles exam-taking calls: starting, restarting, submitting and finishing an examination,
 * reading a result, and checking or changing a question's favourite status. Each method does what
 * its ApiService call names, e.g. fetchTestpaperSummary starts an examination and
 * fetchTestpaperStats submits one. All methods share the one lazily built proxy in api.
 */
package app.exam.api;

import com.weldemex.kuozhi.cuour.module.examBank.bean.ExamTestpaperResultBean;
import com.google.gson.JsonObject;
import com.google.gson.internal.LinkedTreeMap;

import java.util.Map;

import api.ApiService;

import app.http.ApiClient;

import io.reactivex.Observable;

public class ExamTestpaperDetailService {

    public ApiService api;

    /**
     * Passes type as the id to removeFavouriteQuestion, the same call ExamMyQuestionService makes
     * with a bizId.
     */
    public Observable<JsonObject> fetchTestpaperInfo(int type) {
        return (api = getApi()).removeFavouriteQuestion(type);
    }

    public Observable<JsonObject> submitTestpaper(Map<String, Object> maps) {
        return (api = getApi()).finishExamination(maps);
    }

    /**
     * Asks isTestFavorite for the id; the reply arrives as an untyped Gson LinkedTreeMap, not a
     * bean.
     */
    public Observable<LinkedTreeMap> fetchTestpaperScore(int testpaperId) {
        return (api = getApi()).isTestFavorite(testpaperId);
    }

    public Observable<ExamTestpaperResultBean> fetchTestpaperResultDetail(int resultId) {
        return (api = getApi()).getExaminationResult(resultId);
    }

    public Observable<ExamTestpaperResultBean> fetchTestpaperByParams(Map<String, Object> maps) {
        return (api = getApi()).restartExamination(maps);
    }

    /**
     * Adds a favourite question identified by an examination result id and its sequence number
     * within that result.
     */
    public Observable<JsonObject> fetchTestpaperPage(int resultId, int resultSeq) {
        return (api = getApi()).addFavouriteQuestion(resultId, resultSeq);
    }

    public Observable<JsonObject> fetchTestpaperStats(Map<String, Object> maps) {
        return (api = getApi()).submitExamination(maps);
    }

    public Observable<ExamTestpaperResultBean> fetchTestpaperSummary(Map<String, Object> maps) {
        return (api = getApi()).startExamination(maps);
    }


    public final ApiService getApi() {
        return api != null ? api : ApiClient.getInstance().createService(ApiService.class);
    }

}
