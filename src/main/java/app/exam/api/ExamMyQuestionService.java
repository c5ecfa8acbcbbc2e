/*
 * Groups calls on a user's incorrect and favourite questions: listing them and their question
 * types per classroom, and removing single entries. Every method goes through getApi, which
 * returns api when it is set and otherwise builds a new proxy. Each call stores that result back
 * in api, so only the first call builds a client.
 */
package app.exam.api;

import com.weldemex.kuozhi.cuour.module.examBank.bean.ExamMyQuestionBean;
import com.weldemex.kuozhi.cuour.module.examBank.bean.ExamMyQuestionTypeBean;
import com.google.gson.JsonObject;

import java.util.Map;

import api.ApiService;

import app.http.ApiClient;

import io.reactivex.Observable;

public class ExamMyQuestionService {

    public ApiService api;

    /**
     * Calls removeFavouriteQuestion with bizId and hands back the raw JSON reply.
     */
    public Observable<JsonObject> fetchQuestionsDetail(int bizId) {
        return (api = getApi()).removeFavouriteQuestion(bizId);
    }

    /**
     * Calls removeIncorrectQuestion for the given classroom and question id pair.
     */
    public Observable<JsonObject> fetchQuestionCount(int classId,int questionId) {
        return (api = getApi()).removeIncorrectQuestion(classId,questionId);
    }
    public Observable<ExamMyQuestionBean> fetchMyQuestions(int classroomId, Map maps) {
        return (api = getApi()).listIncorrectQuestionsByClassroom(classroomId, maps);
    }


    public final ApiService getApi() {
        return api != null ? api : ApiClient.getInstance().createService(ApiService.class);
    }


    public Observable<ExamMyQuestionTypeBean> fetchMyQuestionTypes(int classroomId) {
        return (api = getApi()).listIncorrectQuestionTypes(classroomId);
    }

    /**
     * Lists favourite questions for the classroom, with maps passed through unchanged;
     * fetchMyQuestions uses the same bean for incorrect questions.
     */
    public Observable<ExamMyQuestionBean> fetchFilteredQuestions(int classroomId, Map maps) {
        return (api = getApi()).listFavouriteQuestions(classroomId, maps);
    }

    public Observable<ExamMyQuestionTypeBean> fetchQuestionTypeSummary(int classroomId) {
        return (api = getApi()).listFavouriteQuestionTypes(classroomId);
    }
}
