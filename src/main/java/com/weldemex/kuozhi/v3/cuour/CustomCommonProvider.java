/*
 * Builds authenticated or anonymous API requests for classroom lessons, exams, live lessons, FAQ
 * data, learning guides and learn-time logging. Each method takes the default school from
 * SchoolUtil, joins its host (school.url in one case) with a formatted endpoint path, adds a token
 * header where needed, and passes the URL to ModelProvider's simple GET or POST builder. The
 * anonymous TypeToken subclass carries the full generic response type for Gson, and the returned
 * ProviderListener lets callers attach success and fail callbacks. No state is kept beyond the
 * context held by ModelProvider.
 */
package com.weldemex.kuozhi.v3.cuour;

import android.content.Context;
import android.text.TextUtils;

import com.weldemex.kuozhi.v3.entity.lesson.CourseCatalogue;
import com.weldemex.kuozhi.v3.entity.lesson.Lesson;
import com.weldemex.kuozhi.v3.model.provider.ModelProvider;
import com.weldemex.kuozhi.v3.model.provider.ProviderListener;
import com.weldemex.kuozhi.v3.model.sys.RequestUrl;
import com.weldemex.kuozhi.v3.model.sys.School;
import com.weldemex.kuozhi.v3.util.ApiTokenUtil;
import com.weldemex.kuozhi.v3.util.SchoolUtil;
import com.google.gson.JsonObject;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

public class CustomCommonProvider extends ModelProvider {
    public CustomCommonProvider(Context context) {
        super(context);
    }

    /**
     * 获取班级 课程,文档 视频列表
     * @param type  video  doc
     */
    public ProviderListener<CourseCatalogue> getClassroomLessons(int classroomId, String type){
        School school = SchoolUtil.getDefaultSchool(mContext);
        String token = ApiTokenUtil.getTokenString(mContext);
        String pathFormat = "/api/classroom/%d/my_learning_lessons/list?classroomId=%d&type=%s";
        String path = String.format(pathFormat,classroomId,classroomId,type);
        RequestUrl url = new RequestUrl(String.format("%s%s", school.host, path));
        // The header is named Auth-Token; other methods here use X-Auth-Token or token, so each
        // endpoint must keep the header name it already has.
        url.heads.put("Auth-Token", token);
        return buildSimpleGetRequest(url, new TypeToken<CourseCatalogue>() {
        }).build();
    }

    /**
     * 获取班级考试
     */
    public ProviderListener<ClassroomExam> getClassroomExam(int classroomId){
        School school = SchoolUtil.getDefaultSchool(mContext);
        String token = ApiTokenUtil.getTokenString(mContext);
        String path = String.format("/api/classroom/%d/test/statistics", classroomId);
        RequestUrl url = new RequestUrl(String.format("%s%s", school.host, path));
        url.heads.put("Auth-Token", token);
        return buildSimpleGetRequest(url, new TypeToken<ClassroomExam>() {
        }).build();
    }

    /**
     * 生成直播教室入场券
     */
    public ProviderListener<LinkedTreeMap> getLiveTickets(int lessonId){
        School school = SchoolUtil.getDefaultSchool(mContext);
        String token = ApiTokenUtil.getTokenString(mContext);
        String format = "/api/lessons/%d/live_tickets?device=android";
        String path = String.format(format,lessonId);
        RequestUrl url = new RequestUrl(String.format("%s%s", school.host, path));
        url.heads.put("Auth-Token", token);
        return buildSimplePostRequest(url, new TypeToken<LinkedTreeMap>() {
        }).build();
    }

    /**
     * 获取直播视频回放信息
     */
    public ProviderListener<LinkedTreeMap> getLiveReplay(int lessonId){
        School school = SchoolUtil.getDefaultSchool(mContext);
        String token = ApiTokenUtil.getTokenString(mContext);
        String format = "/api/lessons/%d/replay?device=android";
        String path = String.format(format,lessonId);
        RequestUrl url = new RequestUrl(String.format("%s%s", school.host, path));
        url.heads.put("Auth-Token", token);
        return buildSimpleGetRequest(url, new TypeToken<LinkedTreeMap>() {
        }).build();
    }

    /**
     * 查询直播教室入场券状态
     */
    public ProviderListener<LinkedTreeMap> getLiveTicketDetail(int lessonId,String ticketId){
        School school = SchoolUtil.getDefaultSchool(mContext);
        String token = ApiTokenUtil.getTokenString(mContext);
        String format = "/api/lessons/%d/live_tickets/%s";
        String path = String.format(format,lessonId,ticketId);
        RequestUrl url = new RequestUrl(String.format("%s%s", school.host, path));
        url.heads.put("Auth-Token", token);
        return buildSimpleGetRequest(url, new TypeToken<LinkedTreeMap>() {
        }).build();
    }

    /**
     * 获取考试题
     */
    public ProviderListener<ExamBankCollection> getExamBankCollection(int classroomId,String testId){
        School school = SchoolUtil.getDefaultSchool(mContext);
        String token = ApiTokenUtil.getTokenString(mContext);
        String format = "/api/classroom/%d/question/test/%s";
        String path = String.format(format,classroomId,testId);
        RequestUrl url = new RequestUrl(String.format("%s%s", school.host, path));
        url.heads.put("Auth-Token", token);
        return buildSimpleGetRequest(url, new TypeToken<ExamBankCollection>() {
        }).build();
    }

    /**
     * 获取直播材料
     */
    public ProviderListener<LiveLessonMaterials> getLiveLessonMaterials(int lessonId){
        School school = SchoolUtil.getDefaultSchool(mContext);
        String token = ApiTokenUtil.getTokenString(mContext);
        // Unlike the other methods, this one uses school.url with a fixed endpoint segment and
        // puts the lesson id in the query. For example, lessonId 7 gives school.url +
        // "/Lesson/getLessonMaterial?lessonId=7", and the token is sent in a header named token.
        String path = String.format("%s/%s?lessonId=%d", school.url, "Lesson/getLessonMaterial",lessonId);
        RequestUrl url = new RequestUrl(path);
        url.heads.put("token",token);
        return this.buildSimpleGetRequest(url, new TypeToken<LiveLessonMaterials>(){}).build();
    }

    /**
     * Example: courseId 3 and materialId 8 give host + "/api/course/3/material/8".
     */
    public ProviderListener<LinkedTreeMap> getPreviewMaterial(int courseId,int materialId){
        School school = SchoolUtil.getDefaultSchool(mContext);
        String token = ApiTokenUtil.getTokenString(mContext);
        String path = String.format("/api/course/%d/material/%d", courseId,materialId);
        RequestUrl url = new RequestUrl(String.format("%s%s", school.host, path));
        url.heads.put("Auth-Token", token);
        return buildSimpleGetRequest(url, new TypeToken<LinkedTreeMap>() {
        }).build();
    }

    /**
     * 查询FAQ自定义信息
     */
    public ProviderListener<LinkedTreeMap> getFAQCustomData(){
        School school = SchoolUtil.getDefaultSchool(mContext);
        String path = "/api/faq/custom";
        RequestUrl url = new RequestUrl(String.format("%s%s", school.host, path));
        return this.buildSimpleGetRequest(url, new TypeToken<LinkedTreeMap>(){}).build();
    }

    public ProviderListener<ArrayList<FAQTag>> getCategoryTags(){
        School school = SchoolUtil.getDefaultSchool(mContext);
        String path = "/api/faq/category";
        RequestUrl url = new RequestUrl(String.format("%s%s", school.host, path));
        return this.buildSimpleGetRequest(url, new TypeToken<ArrayList<FAQTag>>(){}).build();
    }

    public ProviderListener<ArrayList<FAQTag>> getChildTags(){
        School school = SchoolUtil.getDefaultSchool(mContext);
        String path = "/api/faq/tags";
        RequestUrl url = new RequestUrl(String.format("%s%s", school.host, path));
        return this.buildSimpleGetRequest(url, new TypeToken<ArrayList<FAQTag>>(){}).build();
    }

    /**
     * Gson fills this for each entry of the FAQ list response, using the title and url fields.
     */
    public class FAQQuestion implements Serializable{
        public String title;
        public String url;

    }
    public ProviderListener<ArrayList<FAQQuestion>> getFAQList(String categoryId,String tagId){
        School school = SchoolUtil.getDefaultSchool(mContext);
        String path = "/api/faq/list";
        RequestUrl url = new RequestUrl(String.format("%s%s", school.host, path));
        Map<String,String> params = url.getParams();
        // Empty or null filters are left out of the request, so with neither filter given the POST
        // carries no parameters.
        if(!TextUtils.isEmpty(categoryId)) {
            params.put("categoryId", categoryId);
        }
        if(!TextUtils.isEmpty(tagId)) {
            params.put("tagId", tagId);
        }
        return this.buildSimplePostRequest(url, new TypeToken<ArrayList<FAQQuestion>>(){}).build();
    }

    public ProviderListener<LinkedTreeMap> getExamInfo(int classroomId){
        School school = SchoolUtil.getDefaultSchool(mContext);
        String path = String.format("/api/classroom/%d/exam/info",classroomId);
        RequestUrl url = new RequestUrl(String.format("%s%s", school.host, path));
        return this.buildSimpleGetRequest(url, new TypeToken<LinkedTreeMap>(){}).build();
    }

    /**
     * 获取学习规划信息
     */
    public ProviderListener<LinkedTreeMap> getMineRoute(){
        School school = SchoolUtil.getDefaultSchool(mContext);
        String path = "/api/my/learning/guide";
        RequestUrl url = new RequestUrl(String.format("%s%s", school.host, path));
        return this.buildSimpleGetRequest(url, new TypeToken<LinkedTreeMap>(){}).build();
    }

    /**
     * The server response is taken as a plain String.
     */
    public ProviderListener<String> unCollectQuestion(int questionId){
        School school = SchoolUtil.getDefaultSchool(mContext);
        String token = ApiTokenUtil.getTokenString(mContext);
        String path = String.format("/api/my/question/%d/unfavorite",questionId);
        RequestUrl url = new RequestUrl(String.format("%s%s", school.host, path));
        url.heads.put("Auth-Token",token);
        return this.buildSimplePostRequest(url, new TypeToken<String>(){}).build();
    }

    /**
     * 删除错题本
     */
    public ProviderListener<JsonObject> deleteWrongQuestion(int classroomId,int questionId){
        School school = SchoolUtil.getDefaultSchool(mContext);
        String token = ApiTokenUtil.getTokenString(mContext);
        String path = String.format("/api/classroom/%d/question/%d/delete",classroomId,questionId);
        RequestUrl url = new RequestUrl(String.format("%s%s", school.host, path));
        url.heads.put("Auth-Token",token);
        return this.buildSimpleGetRequest(url, new TypeToken<JsonObject>(){}).build();
    }

    /**
     * 获取正在直播课
     */
    public ProviderListener<Lesson> getLiveingLesson(int classroomId){
        School school = SchoolUtil.getDefaultSchool(mContext);
        String token = ApiTokenUtil.getTokenString(mContext);
        String format = "/api/classroom/%d/live_lessons/living?classroomId=%d";
        String path = String.format(format,classroomId,classroomId);
        RequestUrl url = new RequestUrl(String.format("%s%s", school.host, path));
        url.heads.put("Auth-Token",token);
        return this.buildSimpleGetRequest(url, new TypeToken<Lesson>(){}).build();
    }

    /**
     * 获取环信token
     */
    public ProviderListener<LinkedTreeMap<String,String>> getHunxinToken(){
        School school = SchoolUtil.getDefaultSchool(mContext);
        String token = ApiTokenUtil.getTokenString(mContext);
        String path = "/api/huanxin/user";
        RequestUrl url = new RequestUrl(String.format("%s%s", school.host, path));
        ModelProvider.RequestOption option = this.buildSimplePostRequest(url, new TypeToken<LinkedTreeMap<String,String>>(){});
        // The header is added after buildSimplePostRequest has already received url, and the call
        // to build() still follows it.
        url.heads.put("X-Auth-Token",token);
        return option.build();
    }

    /**
     * 记录观看信息
     */
    public ProviderListener<LinkedTreeMap<String,String>> postLearnTimeLog(String courseId,String lessonId,String createState,String type){
        School school = SchoolUtil.getDefaultSchool(mContext);
        String token = ApiTokenUtil.getTokenString(mContext);
        String path = "/api/course_lesson/learn_time_log";
        RequestUrl url = new RequestUrl(String.format("%s%s", school.host, path));
        Map<String,String> params = url.getParams();
        params.put("courseId",courseId);
        params.put("lessonId",lessonId);
        params.put("createState",createState);
        // learnWay is always android; the other four values are passed through unchecked and may
        // be null.
        params.put("learnWay","android");
        params.put("type",type);
        url.heads.put("X-Auth-Token",token);
        return this.buildSimplePostRequest(url, new TypeToken<LinkedTreeMap<String,String>>(){}).build();
    }
}
