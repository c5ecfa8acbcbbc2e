/*
 * Declares the app's HTTP endpoints as one Retrofit interface. Each method maps to a single
 * request whose verb, path and encoding come from its annotations, and Retrofit turns the call's
 * arguments into path segments, query parameters, form fields, multipart parts or a JSON body.
 * Every method returns an ApiCall wrapper around the decoded response type, except
 * reportHeartbeats, which returns a plain Retrofit Call. Paths that begin with a slash resolve
 * against the host root of the base URL, while paths without one are appended to the base URL's
 * own path. The interface holds no state, so each call builds an independent request.
 */
package api;

import com.weldemex.commonlib.base.bean.BaseEntity;
import com.weldemex.commonlib.base.bean.BaseErrorEntity;
import com.weldemex.kuozhi.cuour.module.course.bean.CourseDetailBean;
import com.weldemex.commonlib.bean.CaseMeetingTime;
import com.weldemex.commonlib.bean.UserBean;
import com.weldemex.kuozhi.cuour.gensee.vod.bean.PointBean;
import com.weldemex.kuozhi.cuour.module.classroom.bean.CityBean;
import com.weldemex.kuozhi.cuour.module.classroom.bean.ClassroomLessonBean;
import com.weldemex.kuozhi.cuour.module.classroom.bean.ClassroomVideoCourse;
import com.weldemex.kuozhi.cuour.module.classroom.bean.NPSTeacherBean;
import com.weldemex.kuozhi.cuour.module.classroom.bean.VideoPoints;
import com.weldemex.kuozhi.cuour.module.course.bean.GiveCourseListBean;
import com.weldemex.kuozhi.cuour.module.editphone.bean.CheckPhoneBean;
import com.weldemex.kuozhi.cuour.module.editphone.bean.CheckUserBean;
import com.weldemex.kuozhi.cuour.module.editphone.bean.RepeatPhoneBean;
import com.weldemex.kuozhi.cuour.module.examBank.bean.ExamClassResultBean;
import com.weldemex.kuozhi.cuour.module.examBank.bean.ExamListBean;
import com.weldemex.kuozhi.cuour.module.examBank.bean.ExamMyQuestionBean;
import com.weldemex.kuozhi.cuour.module.examBank.bean.ExamMyQuestionTypeBean;
import com.weldemex.kuozhi.cuour.module.examBank.bean.ExamTestpaperResultBean;
import com.weldemex.kuozhi.cuour.module.examBank.bean.PointVideoBean;
import com.weldemex.kuozhi.cuour.module.examBank.bean.TestpaperResult;
import com.weldemex.kuozhi.cuour.module.homeFreeCourse.bean.FreeCourseBean;
import com.weldemex.kuozhi.cuour.module.homeFreeCourse.bean.FreeCourseDtlChapterBean;
import com.weldemex.kuozhi.cuour.module.homeFreeCourse.bean.FreeCourseDtlDocBean;
import com.weldemex.kuozhi.cuour.module.homeFreeCourse.bean.FreeCourseDtlMediaBean;
import com.weldemex.kuozhi.cuour.module.homeEllaRia.bean.EllaRiaCatalogBean;
import com.weldemex.kuozhi.cuour.module.homeEllaRia.bean.EllaRiaCountBean;
import com.weldemex.kuozhi.cuour.module.homeEllaRia.bean.EllaRiaHomeBean;
import com.weldemex.kuozhi.cuour.module.homeEllaRia.bean.EllaRiaListBean;
import com.weldemex.kuozhi.cuour.module.homeEllaRia.bean.EllaRiaModeBean;
import com.weldemex.kuozhi.cuour.module.homeEllaRia.bean.EllaRiaMyQuestionBean;
import com.weldemex.kuozhi.cuour.module.homeEllaRia.bean.EllaRiaTestPaperBean;
import com.weldemex.kuozhi.cuour.module.homeHotClass.bean.ClassInfoBean;
import com.weldemex.kuozhi.cuour.module.homeLiveCourse.bean.LiveCourseBean;
import com.weldemex.kuozhi.cuour.module.homeNews.bean.NewsBean;
import com.weldemex.kuozhi.cuour.module.homeNews.bean.NewsDetailBean;
import com.weldemex.kuozhi.cuour.module.homeword.bean.IsShowBean;
import com.weldemex.kuozhi.cuour.module.homeword.bean.ReciteWordsIndexBean;
import com.weldemex.kuozhi.cuour.module.homeword.bean.ReviewWordDate;
import com.weldemex.kuozhi.cuour.module.homeword.bean.ReviewWordDayDate;
import com.weldemex.kuozhi.cuour.module.homeword.bean.SelectionBooksListBean;
import com.weldemex.kuozhi.cuour.module.homeword.bean.TeamCurrentStatusBean;
import com.weldemex.kuozhi.cuour.module.homeword.bean.TeamListBean;
import com.weldemex.kuozhi.cuour.module.homeword.bean.WordDayShareBean;
import com.weldemex.kuozhi.cuour.module.homeword.bean.WordRemindInfoBean;
import com.weldemex.kuozhi.cuour.module.homewordlist.bean.ChapterWordBookBean;
import com.weldemex.kuozhi.cuour.module.homewordlist.bean.DayPlanWordBookAllBean;
import com.weldemex.kuozhi.cuour.module.homewordlist.bean.DayPlanWordBookBean;
import com.weldemex.kuozhi.cuour.module.homewordlist.bean.WordBookChapterList;
import com.weldemex.kuozhi.cuour.module.homewordteam.bean.TeamPageBean;
import com.weldemex.kuozhi.cuour.module.main.bean.AdvisoryBean;
import com.weldemex.kuozhi.cuour.module.main.bean.AppUpdateInfoBean;
import com.weldemex.kuozhi.cuour.module.main.bean.MainTabConfig;
import com.weldemex.kuozhi.cuour.module.mainHome.bean.BannerBean;
import com.weldemex.kuozhi.cuour.module.mainLearn.bean.CourseLinkBean;
import com.weldemex.kuozhi.cuour.module.mainLearn.bean.CourseLiveBean;
import com.weldemex.kuozhi.cuour.module.mainLearn.bean.HistoryLearnBean;
import com.weldemex.kuozhi.cuour.module.mainLearn.bean.LessonFileBean;
import com.weldemex.kuozhi.cuour.module.mainLearn.bean.LessonItemBean;
import com.weldemex.kuozhi.cuour.module.mainLearn.bean.LiveBean;
import com.weldemex.kuozhi.cuour.module.mainLearn.bean.MyCourseBean;
import com.weldemex.kuozhi.cuour.module.mainLearn.bean.PublicCourseLessonItemBean;
import com.weldemex.kuozhi.cuour.module.mainMine.bean.AuthState;
import com.weldemex.kuozhi.cuour.module.mainMine.bean.PhoneNumberBean;
import com.weldemex.kuozhi.cuour.module.myCoupon.bean.MyCouponBean;
import com.weldemex.kuozhi.cuour.module.myExpress.bean.ExpressBean;
import com.weldemex.kuozhi.cuour.module.myOrder.bean.MyOrderBean;
import com.weldemex.kuozhi.cuour.module.notice.bean.MessageBean;
import com.weldemex.kuozhi.cuour.module.notice.bean.RedPointShowBean;
import com.weldemex.kuozhi.cuour.module.signIn.bean.CodeSmsBean;
import com.weldemex.kuozhi.cuour.module.signIn.bean.SytaRexResult;
import com.weldemex.kuozhi.cuour.module.sort.bean.MainSortBean;
import com.weldemex.kuozhi.cuour.module.zxing.bean.QRCodeVideoUrlBean;
import com.weldemex.kuozhi.cuour.module.zxing.bean.ZXingQuestionBean;
import com.google.gson.JsonObject;
import com.google.gson.internal.LinkedTreeMap;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import app.reactive.ApiCall;
import com.ralronex.common.utils.oss.bean.OssData;

public interface ApiService {
    /**
     * The OSS upload authority for a file the contract-invoice form uploads (its collection proof).
     */
    @GET("/listener/getOssAuthority")
    ApiCall<BaseEntity<OssData>> getOssAuthority();

    /**
     * Signs a classroom's agreement (setProtocol "1"); AgreementDialog's confirm.
     */
    @FormUrlEncoded
    @POST("api/classroom/{classroomId}/agreement")
    ApiCall<JsonObject> updateAgreement(@Path("classroomId") String classroomId, @FieldMap Map<String, String> data);

    /**
     * Posts form data to me/examResult with no id segment. getExamResultById reads
     * me/examResult/{id} with a GET, and submitExamResult posts to examResult without the me
     * segment.
     */
    @FormUrlEncoded
    @POST("api/plugins/specialExam/me/examResult")
    ApiCall<BaseEntity<EllaRiaTestPaperBean>> fetchExamResult(@FieldMap Map<String, String> data);

    /**
     * Form POST whose inner payload is declared as a raw BaseEntity with no type argument.
     */
    @FormUrlEncoded
    @POST("/words_api/exchangeTeamMate")
    ApiCall<BaseEntity<BaseEntity>> exchangeTeamMate(@FieldMap Map<String, String> data);

    /**
     * Because of the leading slash, this path starts at the host root rather than under the base
     * URL's path. Each map entry becomes one query parameter, so a map {a=1} yields ?a=1.
     */
    @GET("/api/classroom/live_lessons/today_live_list")
    ApiCall<BaseEntity<List<CourseLiveBean>>> listTodayLiveLessons(@QueryMap Map<String, String> data);

    /**
     * Form POST in which each map entry becomes one urlencoded body field.
     */
    @FormUrlEncoded
    @POST("/words_api/getShareDayPlanInfo")
    ApiCall<BaseEntity<WordDayShareBean>> getShareDayPlanInfo(@FieldMap Map<String, String> data);

    /**
     * Both int ids fill the path, so questionId 12 with examId 3 requests
     * .../questions/12/favorites/3. addQuestionFavorite posts to the same path without the exam
     * segment.
     */
    @DELETE("api/plugins/specialExam/questions/{questionId}/favorites/{examId}")
    ApiCall<BaseEntity<LinkedHashMap>> removeQuestionFavorite(@Path("questionId") int questionId, @Path("examId") int examId);

    /**
     * Each array element becomes its own ids[] query parameter, so {4, 9} sends two ids[] entries,
     * 4 and 9. Null elements are skipped, and an empty or null array sends no ids at all.
     */
    @DELETE("api/plugins/specialExam/questionIncorrect/batch")
    ApiCall<BaseEntity<LinkedHashMap>> deleteIncorrectQuestions(@Query("ids[]") Integer[] questionIds);

    /**
     * Takes a course id and a task id in the path. getFreeCourseMedia takes the same pair of ids
     * under api/freeCourse instead.
     */
    @GET("api/courses/{courseId}/tasks/{taskId}")
    ApiCall<BaseEntity<FreeCourseDtlDocBean>> getCourseTaskDetail(@Path("courseId") int courseId, @Path("taskId") int taskId);

    /**
     * GET that reads one ticket, named by its string, under a lesson. createLiveTicket is the POST
     * on the same collection path without the ticket segment.
     */
    @GET("api/lessons/{lessonId}/live_tickets/{ticket}")
    ApiCall<JsonObject> getLiveTicket(@Path("lessonId") int lessonId, @Path("ticket") String ticket);

    /**
     * The map's values are Integers, and each is sent as its decimal text in the form body.
     */
    @FormUrlEncoded
    @POST("/words_api/isShowLesson")
    ApiCall<BaseEntity<IsShowBean>> isShowLesson(@FieldMap Map<String, Integer> data);

    @FormUrlEncoded
    @POST("/words_api/urgeRecord")
    ApiCall<BaseEntity<BaseEntity>> submitUrgeRecord(@FieldMap Map<String, String> data);

    /**
     * Like every api_v2 and mapi_v2 method here, this decodes the response directly into its bean,
     * not inside a BaseEntity envelope.
     */
    @GET("api_v2/examination_result/{id}")
    ApiCall<ExamTestpaperResultBean> getExaminationResult(@Path("id") int id);

    @FormUrlEncoded
    @POST("/words_api/dayPlanLearnWord")
    ApiCall<BaseEntity<DayPlanWordBookBean>> learnDayPlanWord(@FieldMap Map<String, String> data);

    /**
     * Integer-valued map sent as query parameters, each value written as decimal text.
     */
    @GET("/words_api/getTeamLists")
    ApiCall<BaseEntity<TeamListBean>> listTeams(@QueryMap Map<String, Integer> data);

    /**
     * The notice id is sent as the id query parameter, and Retrofit leaves the parameter out when
     * the id is null.
     */
    @GET("/honor-api/user/notice/read")
    ApiCall<JsonObject> readNotice(@Query("id") String noticeId);

    @GET("api/me/coupons")
    ApiCall<BaseEntity<MyCouponBean>> listMyCoupons(@QueryMap Map<String, String> data);

    /**
     * The query value is a primitive int, so courseId is always present, for example ?courseId=0
     * when the caller passes 0.
     */
    @GET("api/me/newCourse")
    ApiCall<BaseEntity<GiveCourseListBean>> getNewCourse(@Query("courseId") int courseId);

    /**
     * Combines a classroom id in the path with free-form query parameters from the map.
     */
    @GET("api_v2/classroom/{classroomId}/new_statistics")
    ApiCall<ExamClassResultBean> getClassroomExamStatistics(@Path("classroomId") int classroomId, @QueryMap Map<String, String> data);

    @GET("api_v2/classroom/{classroomId}/favourite_question/types")
    ApiCall<ExamMyQuestionTypeBean> listFavouriteQuestionTypes(@Path("classroomId") int classroomId);

    @GET("api/quetion/videoInteract/getLessonQuestionLists")
    ApiCall<BaseEntity<VideoPoints>> listLessonQuestions(@Query("courseId") int courseId, @Query("lessonId") int lessonId);

    /**
     * PATCH with a form-encoded body. The identify string fills the path segment and is
     * percent-encoded by Retrofit.
     */
    @FormUrlEncoded
    @PATCH("api/users/{identify}/passwords/mobile")
    ApiCall<BaseEntity<UserBean>> changeMobilePassword(@Path("identify") String identify, @FieldMap Map<String, String> params);

    @DELETE("api_v2/me/favourite_question/{questionId}")
    ApiCall<JsonObject> removeFavouriteQuestion(@Path("questionId") int questionId);

    /**
     * device goes into the query string. getOpenCourseReplay has the same request shape under
     * api/open_course_lessons.
     */
    @GET("api/lessons/{lessonId}/replay")
    ApiCall<JsonObject> getLessonReplay(@Path("lessonId") int lessonId, @Query("device") String device);

    // 学习记录、学习状态和观看时长上报 (LearnRecordReporter, WatchDurationTracker)
    @FormUrlEncoded
    @POST("api/learn_records")
    ApiCall<JsonObject> reportLearnRecord(@FieldMap Map<String, Object> params);

    /**
     * Encoded the same way as reportLearnRecord, with each Object value in the map sent in its
     * string form.
     */
    @FormUrlEncoded
    @POST("api/learn_states")
    ApiCall<JsonObject> reportLearnState(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("api/watch_durations")
    ApiCall<JsonObject> reportWatchDuration(@FieldMap Map<String, Object> params);

    // 离线学习记录批量上报 (MainService.reportOfflineLearnLog)
    @POST("api/learning/heartbeat")
    retrofit2.Call<BaseEntity> reportHeartbeats(@retrofit2.http.Body Map<String, Object> body);

    /**
     * Decoded as a Gson LinkedTreeMap, so the caller reads fields by key rather than through a
     * bean.
     */
    @GET("api/test/{testId}/favorite")
    ApiCall<LinkedTreeMap> isTestFavorite(@Path("testId") int testId);

    /**
     * Each entry of params becomes one query parameter on the orders list.
     */
    @GET("api/me/orders")
    ApiCall<BaseEntity<MyOrderBean>> listMyOrders(@QueryMap Map<String, String> params);

    /**
     * Three string ids fill the absolute path in the order classroomId, userId, videoId, and the
     * map supplies the form fields.
     */
    @FormUrlEncoded
    @POST("/api/mba_prestudy_report_user_play/{classroomId}/{userId}/{videoId}")
    ApiCall<BaseEntity> submitPrestudyReportPlay(@Path("classroomId") String classroomId, @Path("userId") String userId, @Path("videoId") String videoId, @FieldMap Map<String, String> params);

    /**
     * The question id goes in the path and the other values go in the form body.
     * removeQuestionFavorite undoes this with an extra exam segment.
     */
    @FormUrlEncoded
    @POST("api/plugins/specialExam/questions/{questionId}/favorites")
    ApiCall<BaseEntity<LinkedHashMap>> addQuestionFavorite(@Path("questionId") int questionId, @FieldMap Map<String, String> params);

    /**
     * The response data is typed as Object, so its shape is left to the caller.
     */
    @FormUrlEncoded
    @POST("api/verify_identity")
    ApiCall<BaseEntity<Object>> verifyIdentity(@FieldMap Map<String, String> params);

    /**
     * mapi_v2 GET with the lesson id as a query parameter. Because it is an int, the parameter is
     * always sent.
     */
    @GET("mapi_v2/Lesson/getLessonMaterial")
    ApiCall<LessonFileBean> getLessonMaterial(@Query("lessonId") int lessonId);

    @GET("api_v2/classroom/{classroomId}/incorrect_question/types")
    ApiCall<ExamMyQuestionTypeBean> listIncorrectQuestionTypes(@Path("classroomId") int classroomId);

    /**
     * Paged or filtered list driven entirely by the query map. deleteIncorrectQuestions removes
     * entries in batch by id.
     */
    @GET("api/plugins/specialExam/questionIncorrects")
    ApiCall<BaseEntity<EllaRiaMyQuestionBean>> listIncorrectQuestions(@QueryMap Map<String, String> data);

    @GET("api/categoryTree/course")
    ApiCall<BaseEntity<MainSortBean>> listCourseCategories();

    @GET("api/lessons/{lessonId}?hls_encryption=1")
    ApiCall<LessonItemBean> getLessonDetail(@Path("lessonId") int lessonId, @Query("classroomId") String classroomId);

    /**
     * Form POST of the reminder settings. The response data is a raw JsonObject.
     */
    @FormUrlEncoded
    @POST("/words_api/setRemindInfo")
    ApiCall<BaseEntity<JsonObject>> saveRemindInfo(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/api/me/dietitianCourseLink")
    ApiCall<BaseEntity<CourseLinkBean>> submitDietitianCourseLink(@FieldMap Map<String, String> data);

    /**
     * Sends a single form field named testId, holding the int id as decimal text.
     */
    @FormUrlEncoded
    @POST("mapi_v2/Lesson/getTestpaperInfo")
    ApiCall<TestpaperResult> getTestpaperInfo(@Field("testId") int id);

    @GET("api/open_course_lessons/{lessonId}/replay")
    ApiCall<JsonObject> getOpenCourseReplay(@Path("lessonId") int lessonId, @Query("device") String device);

    /**
     * The two int ids fill the path, and device is the only form field.
     */
    @FormUrlEncoded
    @POST("api/openCourse/{courseId}/live/{lessonId}/live_tickets")
    ApiCall<JsonObject> createOpenLiveTicket(@Path("courseId") int courseId, @Path("lessonId") int lessonId, @Field("device") String device);

    @GET("api/decorations/mobile/consultations")
    ApiCall<BaseEntity<AdvisoryBean>> getConsultations();

    @FormUrlEncoded
    @POST("/words_api/unmatchRecord")
    ApiCall<BaseEntity<BaseEntity>> unmatchRecord(@FieldMap Map<String, String> data);

    /**
     * Form POST under api_v2. The answer is decoded straight into ZXingQuestionBean.
     */
    @FormUrlEncoded
    @POST("/api_v2/qrcode_question")
    ApiCall<ZXingQuestionBean> getQrcodeQuestion(@FieldMap Map<String, String> data);

    /**
     * decorationType fills {type} and categoryId fills the last segment. listNewOpenCourses,
     * listFreeCoursesByType and listDecorationExams reuse the same Decorations/{type} prefix with
     * other suffixes.
     */
    @GET("api/Decorations/{type}/posters/{categoryId}")
    ApiCall<BaseEntity<BannerBean>> listDecorationPosters(@Path("type") String decorationType, @Path("categoryId") String categoryId);

    /**
     * Mixes an int course id and a string type in the path with query parameters from the map.
     */
    @GET("api/freeCourse/{courseId}/item/{type}/withLessons")
    ApiCall<BaseEntity<FreeCourseDtlChapterBean>> listFreeCourseChapters(@Path("courseId") int courseId, @Path("type") String type, @QueryMap Map<String, String> data);

    /**
     * Every filter for the live course list comes from the query map.
     */
    @GET("api/liveCourses")
    ApiCall<BaseEntity<LiveBean>> listLiveCourses(@QueryMap Map<String, String> data);

    /**
     * Form POST whose response is decoded as ReviewWordDate. getMonthDayPlan posts to a sibling
     * words_api path.
     */
    @FormUrlEncoded
    @POST("/words_api/dayPlanReviewDate")
    ApiCall<BaseEntity<ReviewWordDate>> getReviewDates(@FieldMap Map<String, String> params);

    @GET("api/Decorations/{type}/NewOpenCourses")
    ApiCall<BaseEntity<LiveCourseBean>> listNewOpenCourses(@Path("type") String decorationType, @QueryMap Map<String, String> data);

    @GET("api/course/{courseId}/material/{fileId}")
    ApiCall<LinkedTreeMap> getCourseMaterial(@Path("courseId") int courseId, @Path("fileId") int fileId);

    @GET("api/plugins/specialExam/questionFavors")
    ApiCall<BaseEntity<EllaRiaMyQuestionBean>> listQuestionFavors(@QueryMap Map<String, String> data);

    @GET("api/plugins/specialExam/exam/{id}")
    ApiCall<BaseEntity<EllaRiaCatalogBean>> getExamCatalog(@Path("id") int categoryId);

    /**
     * POST with no parameters, so Retrofit sends an empty request body.
     */
    @POST("/words_api/getRemindInfo")
    ApiCall<BaseEntity<WordRemindInfoBean>> getRemindInfo();

    /**
     * Object-valued map sent as form fields, each value in its string form.
     */
    @FormUrlEncoded
    @POST("api/question_error_report/add")
    ApiCall<JsonObject> reportQuestionError(@FieldMap Map<String, Object> data);

    @FormUrlEncoded
    @POST("/words_api/getChapterList")
    ApiCall<BaseEntity<WordBookChapterList>> listChapters(@FieldMap Map<String, String> params);

    /**
     * One of the api_v2 examination form POSTs, together with startExamination, restartExamination
     * and finishExamination. start and restart decode ExamTestpaperResultBean, while this call and
     * finish return a raw JsonObject.
     */
    @FormUrlEncoded
    @POST("api_v2/examination_submit")
    ApiCall<JsonObject> submitExamination(@FieldMap Map<String, Object> data);

    /**
     * Parameterless POST with an empty body. The team status comes back inside BaseEntity.
     */
    @POST("/words_api/teamCurrentStatus")
    ApiCall<BaseEntity<TeamCurrentStatusBean>> getTeamStatus();

    /**
     * The fixed Content-Type header marks the body as JSON. The map is serialized by the
     * configured converter into the request body, not into form fields.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/honor-api/user/notice/list")
    ApiCall<MessageBean> listNotices(@Body Map<String, String> data);

    /**
     * Form POST whose response is decoded as BaseErrorEntity rather than a typed BaseEntity.
     */
    @FormUrlEncoded
    @POST("/api/nps/saveAssistantScore")
    ApiCall<BaseErrorEntity> saveAssistantScore(@FieldMap Map<String, String> data);

    /**
     * POST with no parameters, so the request body is empty. The response is a raw BaseEntity.
     */
    @POST("/words_api/createTeam")
    ApiCall<BaseEntity> createTeam();

    /**
     * Object-valued query map, each value sent in its string form, with the classroom id in the
     * path.
     */
    @GET("api_v2/classroom/{classroomId}/incorrect_question")
    ApiCall<ExamMyQuestionBean> listIncorrectQuestionsByClassroom(@Path("classroomId") int classroomId, @QueryMap Map<String, Object> data);

    @GET("/api/user/class/study/report/{userId}")
    ApiCall<JsonObject> getClassStudyReport(@Path("userId") String userId);

    @FormUrlEncoded
    @POST("/words_api/checkBooks")
    ApiCall<BaseEntity> checkBooks(@FieldMap Map<String, String> params);

    /**
     * Same ids[] array encoding as deleteIncorrectQuestions: one query parameter per non-null
     * element.
     */
    @DELETE("api/plugins/specialExam/questionFavor/batch")
    ApiCall<BaseEntity<LinkedHashMap>> deleteQuestionFavors(@Query("ids[]") Integer[] questionIds);

    /**
     * Classroom id in the path, with paging or filters from the query map.
     */
    @GET("api/me/classroom/{classroomId}/newLessons")
    ApiCall<BaseEntity<ClassroomLessonBean>> listClassroomNewLessons(@Path("classroomId") int classroomId, @QueryMap Map<String, String> data);

    @GET("api/classroom/{id}")
    ApiCall<BaseEntity<ClassInfoBean>> getClassroom(@Path("id") int id);

    /**
     * cateId is sent as a query parameter, and Retrofit omits it when null.
     */
    @GET("/api/appStyle/getAppStyle")
    ApiCall<BaseEntity<MainTabConfig>> getAppStyle(@Query("cateId") String cateId);

    /**
     * Form POST with raw BaseEntity as the response type.
     */
    @FormUrlEncoded
    @POST("/words_api/relieveTeam")
    ApiCall<BaseEntity> relieveTeam(@FieldMap Map<String, String> params);

    /**
     * Uses both maps: data becomes query parameters on the URL and params becomes form fields in
     * the body. For example, data {a=1} with params {b=2} sends api/userCenters?a=1 with body b=2.
     */
    @FormUrlEncoded
    @POST("api/userCenters")
    ApiCall<BaseEntity<UserBean>> updateUserCenter(@QueryMap Map<String, String> data, @FieldMap Map<String, String> params);

    /**
     * Multipart request in which each PartMap entry becomes a part named by its key. file is added
     * as one more prepared part, and Retrofit skips it when null. updateUserInfo posts to the same
     * path as a form-encoded request.
     */
    @Multipart
    @POST("api/users/{type}/infos")
    ApiCall<BaseEntity<UserBean>> uploadUserInfo(@Path("type") String type, @PartMap Map<String, RequestBody> params, @Part MultipartBody.Part file);

    /**
     * Form POST under the host root, decoded directly as CheckPhoneBean.
     */
    @FormUrlEncoded
    @POST("/api/users/verified_mobile_sms_code")
    ApiCall<CheckPhoneBean> checkVerifiedMobileSmsCode(@FieldMap Map<String, String> params);

    /**
     * Form POST that returns a CodeSmsBean inside BaseEntity.
     */
    @FormUrlEncoded
    @POST("api/smsCenters")
    ApiCall<BaseEntity<CodeSmsBean>> sendSmsCode(@FieldMap Map<String, String> data);

    /**
     * Signs in: headers say how (type "sms" or "passwordtwo", userKey), params carry the mobile and
     * the SMS code with its token, or the encrypted password.
     */
    @FormUrlEncoded
    @POST("/user/loginUser")
    ApiCall<BaseEntity<UserBean>> signIn(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * Same path as uploadUserInfo but form-encoded, with each Object value sent in its string
     * form.
     */
    @FormUrlEncoded
    @POST("api/users/{type}/infos")
    ApiCall<BaseEntity<UserBean>> updateUserInfo(@Path("type") String type, @FieldMap Map<String, Object> params);

    /**
     * Form POST decoded directly into RepeatPhoneBean, without a BaseEntity envelope.
     */
    @FormUrlEncoded
    @POST("/api/users/verified_repeat_mobile")
    ApiCall<RepeatPhoneBean> checkRepeatMobile(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/api_v2/get_question_video_url")
    ApiCall<QRCodeVideoUrlBean> getQuestionVideoUrl(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/questionReport")
    ApiCall<BaseEntity<LinkedHashMap>> submitQuestionReport(@FieldMap Map<String, String> data);

    /**
     * GET whose query map drives the chapter word list. listChapterWordLists has the same shape on
     * a different path.
     */
    @GET("/words_api/chapterLearnWord")
    ApiCall<BaseEntity<ChapterWordBookBean>> listChapterWords(@QueryMap Map<String, String> data);

    @GET("api/classroom/{classroomId}/newVideoCourse")
    ApiCall<BaseEntity<ClassroomVideoCourse>> getNewVideoCourse(@Path("classroomId") int classroomId);

    @GET("/honor-api/user-cert/get")
    ApiCall<BaseEntity<AuthState>> getCertState();

    /**
     * The mobile number is a path segment here, not a form field. Retrofit percent-encodes it into
     * the URL.
     */
    @FormUrlEncoded
    @POST("api/users/{mobile}/smsResetPasswords")
    ApiCall<BaseEntity<CodeSmsBean>> sendResetPasswordSms(@Path("mobile") String mobile, @FieldMap Map<String, String> data);

    @GET("api/plugins/specialExam/exams")
    ApiCall<BaseEntity<EllaRiaListBean>> listExams(@QueryMap Map<String, String> data);

    /**
     * Both int ids fill the api_v2 path. The response is a raw JsonObject.
     */
    @DELETE("api_v2/classroom/{classroomId}/incorrect_question/{questionId}")
    ApiCall<JsonObject> removeIncorrectQuestion(@Path("classroomId") int classroomId, @Path("questionId") int questionId);

    /**
     * POST with no parameters and an empty body. The result is decoded directly as ExpressBean.
     */
    @POST("/api/express_list")
    ApiCall<ExpressBean> listExpress();

    @GET("api/me/classrooms")
    ApiCall<BaseEntity<ClassInfoBean>> listMyClassrooms();

    @FormUrlEncoded
    @POST("/words_api/editLearnChapter")
    ApiCall<BaseEntity> editLearnChapter(@FieldMap Map<String, String> params);

    /**
     * Form POST of an Object map that returns the fresh ExamTestpaperResultBean.
     */
    @FormUrlEncoded
    @POST("api_v2/examination_restart")
    ApiCall<ExamTestpaperResultBean> restartExamination(@FieldMap Map<String, Object> data);

    @GET("api/me/course")
    ApiCall<BaseEntity<MyCourseBean>> listMyCourses();

    @POST("/words_api/getBooksList")
    ApiCall<BaseEntity<SelectionBooksListBean>> listBooks();

    /**
     * Form POST whose result is typed as LiveCourseBean inside BaseEntity.
     */
    @FormUrlEncoded
    @POST("api/reservations")
    ApiCall<BaseEntity<LiveCourseBean>> createReservation(@FieldMap Map<String, String> params);

    /**
     * Form POST decoded as BaseErrorEntity, as saveAssistantScore is.
     */
    @FormUrlEncoded
    @POST("/words_api/joinTeam")
    ApiCall<BaseErrorEntity> joinTeam(@FieldMap Map<String, String> params);

    @GET("api/Decorations/{type}/FreeCourses")
    ApiCall<BaseEntity<FreeCourseBean>> listFreeCoursesByType(@Path("type") String decorationType, @Query("categoryId") String categoryId);

    /**
     * GET with three path values naming one open-course live ticket. createOpenLiveTicket is the
     * POST on the collection path.
     */
    @GET("api/openCourse/{courseId}/live/{lessonId}/live_tickets/{token} ")
    ApiCall<JsonObject> getLiveTicketToken(@Path("courseId") int courseId, @Path("lessonId") int lessonId, @Path("token") String token);

    @FormUrlEncoded
    @POST("/words_api/dayPlanWordList")
    ApiCall<BaseEntity<DayPlanWordBookAllBean>> listDayPlanWords(@FieldMap Map<String, String> data);

    /**
     * Object-valued map sent as form fields. The response is decoded directly as SytaRexResult.
     */
    @FormUrlEncoded
    @POST("api/oneclicklogin/getToken")
    ApiCall<SytaRexResult> getSytaRexToken(@FieldMap Map<String, Object> params);

    @GET("api/plugins/specialExam/examMode/{id}")
    ApiCall<BaseEntity<EllaRiaModeBean>> getExamMode(@Path("id") int id);

    /**
     * POST with only path values, so the request carries an empty body.
     */
    @POST("api/openCourse/{courseId}/live/{lessonId}/report")
    ApiCall<JsonObject> reportOpenLive(@Path("courseId") String courseId, @Path("lessonId") String lessonId);

    @GET("api/decorations/{type}/classroom")
    ApiCall<BaseEntity<ClassInfoBean>> listClassroomsByType(@Path("type") String decorationType, @Query("categoryId") String categoryId);

    @GET("/api/me/info")
    ApiCall<BaseEntity<CheckUserBean>> getUserInfo();

    @GET("api/plugins/specialExam/me/examStatistic/{categoryId}")
    ApiCall<BaseEntity<EllaRiaCountBean>> getExamStatistic(@Path("categoryId") int categoryId);

    /**
     * Two string ids fill the path. The result is decoded directly as PointBean.
     */
    @GET("/api/short_learn/{courseId}/get_lists/{lessonId}")
    ApiCall<PointBean> listShortLearnLessons(@Path("courseId") String courseId, @Path("lessonId") String lessonId);

    /**
     * Sends two int form fields, testpaperId and questionId. removeFavouriteQuestion deletes by
     * question id alone.
     */
    @FormUrlEncoded
    @POST("api_v2/me/favourite_question")
    ApiCall<JsonObject> addFavouriteQuestion(@Field("testpaperId") int testpaperId, @Field("questionId") int questionId);

    @GET("api/articles/{id}")
    ApiCall<NewsDetailBean> getArticle(@Path("id") int id);

    @GET("api/historyStudy/testPapter")
    ApiCall<BaseEntity<HistoryLearnBean>> listTestPaperHistory(@QueryMap Map<String, String> params);

    /**
     * The response is a bare JSON array decoded as List<CityBean>. provinceId is dropped from the
     * query when null.
     */
    @GET("city/select/list")
    ApiCall<List<CityBean>> listCities(@Query("provinceId") String provinceId);

    @FormUrlEncoded
    @POST("/api/users/change_mobile")
    ApiCall<CheckPhoneBean> changeMobile(@FieldMap Map<String, String> params);

    /**
     * Same query-map shape as listChapterWords but on the chapterWordLists path.
     */
    @GET("/words_api/chapterWordLists")
    ApiCall<BaseEntity<ChapterWordBookBean>> listChapterWordLists(@QueryMap Map<String, String> data);

    @GET("api_v2/course/{courseId}/tests")
    ApiCall<ExamListBean> listCourseTests(@Path("courseId") int courseId);

    @GET("api/openCourses")
    ApiCall<BaseEntity<LiveCourseBean>> listOpenCourses(@QueryMap Map<String, String> data);

    @GET("api/me/classroom/{classroomId}/caseMeetingLessons")
    ApiCall<BaseEntity<ClassroomLessonBean>> listCaseMeetingLessons(@Path("classroomId") int classroomId);

    @GET("api/classrooms")
    ApiCall<BaseEntity<ClassInfoBean>> listClassrooms(@QueryMap Map<String, String> data);

    @GET("/api/mba_prestudy_ability_video_url/{vodeoId}")
    ApiCall<PointVideoBean> getAbilityVideoUrl(@Path("vodeoId") String videoId);

    /**
     * Form POST to examResult, without the me segment that fetchExamResult and getExamResultById
     * use.
     */
    @FormUrlEncoded
    @POST("api/plugins/specialExam/examResult")
    ApiCall<BaseEntity<LinkedHashMap>> submitExamResult(@FieldMap Map<String, String> data);

    @FormUrlEncoded
    @POST("/words_api/setDayPlan")
    ApiCall<BaseEntity<JsonObject>> setDayPlan(@FieldMap Map<String, String> params);

    /**
     * Classroom id in the path, with Object-valued query parameters sent in their string form.
     */
    @GET("api_v2/classroom/{classroomId}/favourite_question")
    ApiCall<ExamMyQuestionBean> listFavouriteQuestions(@Path("classroomId") int classroomId, @QueryMap Map<String, Object> data);

    @GET("api/articles")
    ApiCall<BaseEntity<NewsBean>> listArticles(@QueryMap Map<String, String> data);

    /**
     * POST with no body, whose response is declared as a plain String.
     */
    @POST("mapi_v2/User/logout")
    ApiCall<String> logout();

    @FormUrlEncoded
    @POST("api_v2/examination_start")
    ApiCall<ExamTestpaperResultBean> startExamination(@FieldMap Map<String, Object> data);

    @GET("api/Decorations/{type}/exams")
    ApiCall<BaseEntity<EllaRiaHomeBean>> listDecorationExams(@Path("type") String decorationType, @Query("categoryId") String categoryId);

    /**
     * The response data is a single String wrapped in BaseEntity.
     */
    @GET("api/mp/qrCode/unlimit")
    ApiCall<BaseEntity<String>> getQrCodeUnlimit(@QueryMap Map<String, String> data);

    @POST("/words_api/getWordsIndex")
    ApiCall<BaseEntity<ReciteWordsIndexBean>> getWordsIndex();

    @GET("api/freeCourse/{courseId}/taskMedia/{taskId}")
    ApiCall<BaseEntity<FreeCourseDtlMediaBean>> getFreeCourseMedia(@Path("courseId") int courseId, @Path("taskId") int taskId);

    /**
     * JSON body built from an Object map by the converter. getCertState reads the saved state
     * back.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/honor-api/user-cert/save")
    ApiCall<BaseEntity<Object>> saveUserCert(@Body Map<String, Object> data);

    /**
     * The encrypt value is percent-encoded by Retrofit into a single path segment, since the
     * annotation is not marked encoded.
     */
    @GET("/api/short_learn/scan_code_play_video/{encrypt}")
    ApiCall<PointVideoBean> playScanCodeVideo(@Path("encrypt") String encrypt);

    @POST("/words_api/teamPage")
    ApiCall<BaseEntity<TeamPageBean>> getTeamPage();

    @GET("api/historyStudy")
    ApiCall<BaseEntity<HistoryLearnBean>> listHistoryStudy(@QueryMap Map<String, String> data);

    /**
     * The course id is a String here, unlike the int ids used by most course paths.
     */
    @GET("/api/me/videoCourse/{courseId}/lessons")
    ApiCall<BaseEntity<ClassroomLessonBean>> listVideoCourseLessons(@Path("courseId") String courseId);

    @GET("api/courses/{courseId}")
    ApiCall<BaseEntity<CourseDetailBean>> getCourseDetail(@Path("courseId") int courseId);

    /**
     * Builds exactly the same request as listClassroomNewLessons: same path, path id and query
     * map.
     */
    @GET("api/me/classroom/{classroomId}/newLessons")
    ApiCall<BaseEntity<ClassroomLessonBean>> listClassroomNewLessonsPaged(@Path("classroomId") int classroomId, @QueryMap Map<String, String> data);

    /**
     * Sends one int form field named type.
     */
    @FormUrlEncoded
    @POST("mapi_v2/School/getClientVersion")
    ApiCall<AppUpdateInfoBean> getClientVersion(@Field("type") int type);

    /**
     * The lesson id fills the path, and device is the only form field.
     */
    @FormUrlEncoded
    @POST("api/lessons/{lessonId}/live_tickets")
    ApiCall<JsonObject> createLiveTicket(@Path("lessonId") int lessonId, @Field("device") String device);

    @GET("api/complaint_phone")
    ApiCall<BaseEntity<PhoneNumberBean>> getComplaintPhone();

    /**
     * Like getLessonDetail, with a scheduleId query parameter appended after classroomId. Each is
     * omitted when null.
     */
    @GET("api/lessons/{lessonId}?hls_encryption=1")
    ApiCall<LessonItemBean> getLessonDetailWithSchedule(@Path("lessonId") int lessonId, @Query("classroomId") String classroomId, @Query("scheduleId") String scheduleId);

    @FormUrlEncoded
    @POST("/words_api/dayPlanMonthDay")
    ApiCall<BaseEntity<ReviewWordDayDate>> getMonthDayPlan(@FieldMap Map<String, String> data);

    /**
     * Every filter for the free course catalog comes from the query map.
     */
    @GET("api/freeCourses")
    ApiCall<BaseEntity<FreeCourseBean>> listFreeCourseCatalog(@QueryMap Map<String, String> data);

    @FormUrlEncoded
    @POST("/api/lesson_collection_learn_log")
    ApiCall<JsonObject> logLessonCollectionLearn(@FieldMap Map<String, String> params);

    @GET("api/plugins/specialExam/examModes")
    ApiCall<BaseEntity<EllaRiaModeBean>> listExamModes(@QueryMap Map<String, String> data);

    /**
     * The exam id fills the path and the map adds query parameters.
     */
    @GET("api/plugins/specialExam/me/examResult/{id}")
    ApiCall<BaseEntity<EllaRiaTestPaperBean>> getExamResultById(@Path("id") int examId, @QueryMap Map<String, String> data);

    @GET("/honor-api/user/notice/red-point")
    ApiCall<RedPointShowBean> getRedPointStatus();

    /**
     * The query map is sent as query parameters, and the NPS data comes back inside BaseEntity.
     */
    @GET("/api/nps/isPopup")
    ApiCall<BaseEntity<NPSTeacherBean>> checkNpsPopup(@QueryMap Map<String, String> data);

    /**
     * Form POST of an Object map that ends the api_v2 examination. The response is a raw
     * JsonObject.
     */
    @FormUrlEncoded
    @POST("api_v2/examination_finish")
    ApiCall<JsonObject> finishExamination(@FieldMap Map<String, Object> data);

    /**
     * userKey goes into the query string, and the decoded bean is not wrapped in BaseEntity.
     */
    @GET("/api/openCourse/{courseId}/live/{lessonId}/hudong")
    ApiCall<PublicCourseLessonItemBean> getPublicLessonInteraction(@Path("courseId") String courseId, @Path("lessonId") String lessonId, @Query("userKey") String userKey);

    /**
     * The meeting times that the user can book for a target (ReserveTimeDialog), with the count of
     * bookings left this week.
     */
    @GET("api/caseMeeting/{targetType}/{targetId}/times")
    ApiCall<BaseEntity<CaseMeetingTime>> getCaseMeetingTime(@Path("targetType") int targetType, @Path("targetId") int targetId);

    /**
     * Books the meeting time timeId of a target (ReserveTimeDialog's confirm).
     */
    @FormUrlEncoded
    @POST("api/caseMeeting/{targetType}/{targetId}/reserve")
    ApiCall<BaseErrorEntity> reserve(@Path("targetType") int targetType, @Path("targetId") int targetId, @Field("timeId") int timeId);

}
