/*
 * Declares the backend's HTTP endpoints as a Retrofit service interface, grouped by app area under
 * banner comments. Each method holds no logic: its annotations set the verb and path, and they
 * decide where each argument goes (the URL query string, a form-encoded body or a
 * converter-serialized JSON body). Most responses come wrapped in BaseEntity with a typed payload,
 * and the configured converter parses that JSON into the declared generic type. The interface
 * keeps no state, and nothing in it makes one call depend on an earlier one. A few routes are
 * declared more than once, and each repeat only changes the type used to parse the reply.
 */
package app.api3;

import com.ralronex.common.utils.oss.bean.OssData;
import com.weldemex.commonlib.base.bean.BaseEntity;
import com.ralronex.wujiaxinli.module.ai.bean.AiQuestion;
import com.ralronex.wujiaxinli.module.guide.bean.SubjectBean;
import com.ralronex.wujiaxinli.module.homemessage.bean.MessageListResponse;
import com.ralronex.wujiaxinli.module.homemine.bean.CommonProblemsResponse;
import com.ralronex.wujiaxinli.module.income.bean.GoodsPriceParseBean;
import com.ralronex.wujiaxinli.module.listener.bean.ChatInfoBean;
import com.ralronex.wujiaxinli.module.listener.bean.ChatRecordInfoBean;
import com.ralronex.wujiaxinli.module.listener.bean.CouponResponse;
import com.ralronex.wujiaxinli.module.listener.bean.OfflineSettingBean;
import com.ralronex.wujiaxinli.module.listener.bean.QuickReplyBean;
import com.ralronex.wujiaxinli.module.listener.bean.ReplyBean;
import com.ralronex.wujiaxinli.module.listener.bean.TeacherCommentResponse;
import com.ralronex.wujiaxinli.module.listener.bean.WelcomeResponseBean;
import com.ralronex.wujiaxinli.module.login.bean.CodeSmsBean;
import com.ralronex.wujiaxinli.module.login.bean.RTCRoomInfo;
import com.ralronex.wujiaxinli.module.login.bean.TeacherImInfoResponse;
import com.ralronex.wujiaxinli.module.login.bean.UserBean;
import com.ralronex.wujiaxinli.module.mainhome.bean.CourseBean;
import com.ralronex.wujiaxinli.module.mainhome.bean.HomeCouponNoticeBean;
import com.ralronex.wujiaxinli.module.mainhome.bean.HomeInfoBean;
import com.ralronex.wujiaxinli.module.mainhome.bean.HomeInfoBeanV3;
import com.ralronex.wujiaxinli.module.mainhome.bean.PopInfoBean;
import com.ralronex.wujiaxinli.module.mainhome.bean.PopSaveResultBean;
import com.ralronex.wujiaxinli.module.mainhome.bean.SearchResultBean;
import com.ralronex.wujiaxinli.module.mainhome.bean.TeacherInfoBean;
import com.ralronex.wujiaxinli.module.mainhome.bean.UnAnswerTipsBean;
import com.ralronex.wujiaxinli.module.meditation.bean.CommentListResultBean;
import com.ralronex.wujiaxinli.module.meditation.bean.CourseListResultBean;
import com.ralronex.wujiaxinli.module.meditation.bean.FilterCondition;
import com.ralronex.wujiaxinli.module.meditation.bean.TeacherListResultBean;
import com.ralronex.wujiaxinli.module.mycollection.bean.CollectionListResultBean;
import com.ralronex.wujiaxinli.module.mycoupon.bean.CouponListResultBean;
import com.ralronex.wujiaxinli.module.mycourse.bean.MyCourseBean;
import com.ralronex.wujiaxinli.module.torvatra.bean.TorvaTraBean;
import com.ralronex.wujiaxinli.module.torvatra.bean.PageBean;
import com.ralronex.wujiaxinli.module.mytask.bean.UserGainStatusBean;
import com.ralronex.wujiaxinli.module.order.bean.CheckOrderPayOkResultBean;
import com.ralronex.wujiaxinli.module.order.bean.ConsultOrderDetailResponse;
import com.ralronex.wujiaxinli.module.order.bean.ConsultOrderListResponse;
import com.ralronex.wujiaxinli.module.order.bean.CreateOrderResultBean;
import com.ralronex.wujiaxinli.module.order.bean.FirstUnPayOrderResultBean;
import com.ralronex.wujiaxinli.module.order.bean.ListenOrderDetailResponse;
import com.ralronex.wujiaxinli.module.order.bean.OrderByAcceptUserBean;
import com.ralronex.wujiaxinli.module.order.bean.OrderCommentRequestBean;
import com.ralronex.wujiaxinli.module.order.bean.OrderCommentTag;
import com.ralronex.wujiaxinli.module.order.bean.OrderConclusion;
import com.ralronex.wujiaxinli.module.order.bean.OrderCountResultBean;
import com.ralronex.wujiaxinli.module.order.bean.OrderDetailRequestBean;
import com.ralronex.wujiaxinli.module.order.bean.OrderListRequestBean;
import com.ralronex.wujiaxinli.module.order.bean.OrderListResponse;
import com.ralronex.wujiaxinli.module.order.bean.SupervisionQuestionLog;
import com.ralronex.wujiaxinli.module.order.bean.TeacherPackageParseBean;
import com.ralronex.wujiaxinli.module.order.bean.TeacherProduceResultBean;
import com.ralronex.wujiaxinli.module.order.bean.TeacherUseCouponResultBean;
import com.ralronex.wujiaxinli.module.our.bean.AppVersionResponse;
import com.ralronex.wujiaxinli.module.our.bean.ComplainType;
import com.ralronex.wujiaxinli.module.our.bean.FeedbackRequestBean;
import com.ralronex.wujiaxinli.module.our.bean.FeedbackTypeResponse;
import com.ralronex.wujiaxinli.module.our.bean.RefundCauseGroup;
import com.ralronex.wujiaxinli.module.search.bean.SearchHotBean;
import com.ralronex.wujiaxinli.module.trtc.bean.QueryOrderInfoByRoomResponse;
import com.ralronex.wujiaxinli.module.trtc.bean.QueryUserInfoByImIdResponse;
import com.ralronex.wujiaxinli.module.vip.bean.MemberLevelParseBean;
import com.ralronex.wujiaxinli.module.vip.bean.VipRecordListResponse;
import com.ralronex.wujiaxinli.module.vip.bean.VipResultBean;
import com.ralronex.wujiaxinli.module.brilalor.bean.BoardOrderResultBean;
import com.ralronex.wujiaxinli.module.brilalor.bean.BrowsingRecordResultBean;
import com.ralronex.wujiaxinli.module.brilalor.bean.BrilaLorResultBean;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

import app.reactive.ApiCall;

/**
 * Retrofit builds the implementation at runtime. Every path begins with "/", so it resolves
 * against the host root of the base URL and drops any path segments in that URL. Each method
 * returns an ApiCall, and the request is only sent when that object is executed.
 */
public interface ApiService {

    /********************    首页   home   **************************/

    @POST("/home/getShowTag")
    ApiCall<BaseEntity<List<SubjectBean>>> getShowTags(@Query("type") String type);

    /**
     * A POST with only a query parameter sends tagId in the URL and no request body. Under
     * Retrofit a null tagId is left out of the URL entirely.
     */
    @POST("/user/userEditTag")
    ApiCall<BaseEntity<Object>> editUserTag(@Query("tagId") String tagId);

    /**
     * The Java name differs from the wire name: the argument called type is sent as the oneTag
     * query parameter. A null value for either argument drops that parameter from the URL.
     */
    @POST("/home/getNewHomeInfoV4")
    ApiCall<BaseEntity<HomeInfoBeanV3>> getHomeInfoV4(@Query("oneTag") String type,
                                                      @Query("showCourse") String showCourse);

    /**
     * Each map entry becomes one form field in the request body. A null key or null value in the
     * map makes Retrofit throw IllegalArgumentException while building the request, so callers
     * must filter out nulls before calling.
     */
    @FormUrlEncoded
    @POST("/home/getColumnList")
    ApiCall<BaseEntity<HomeInfoBean>> getColumnList(@FieldMap Map<String, String> params);

    /**
     * This POST declares no parameters, so it sends an empty body. The payload is a list of the
     * nested KingListBean type rather than a whole HomeInfoBean.
     */
    @POST("/home/getColumnType")
    ApiCall<BaseEntity<List<HomeInfoBean.KingListBean>>> getColumnTypes();

    /**
     * A plain GET with no parameters. The server decides what to return from the request alone,
     * plus any headers the HTTP client adds.
     */
    @GET("/home/getShowFreeTeacher")
    ApiCall<BaseEntity<HomeCouponNoticeBean>> getShowFreeTeacher();

    /**
     * Returns a list of PopInfoBean. The same payload type is used by getMessagePopups, so both
     * routes can feed the same popup handling.
     */
    @GET("/home/getShowPopupList")
    ApiCall<BaseEntity<List<PopInfoBean>>> getShowPopupList();

    /**
     * The route segment is spelled savePopupClike, and it must match the server exactly. The
     * popupId is sent as a query parameter, even though this is a GET that records a click.
     */
    @GET("/home/savePopupClike")
    ApiCall<BaseEntity<PopSaveResultBean>> savePopupClick(@Query("popupId") String popupId);


    /********************    搜索   search   **************************/

    @FormUrlEncoded
    @POST("/home/getSearchInfoList")
    ApiCall<BaseEntity<List<TeacherInfoBean>>> getSearchInfoList(@FieldMap Map<String, String> params);

    /**
     * Unlike nearly every other method, the reply is not wrapped in BaseEntity. SearchHotBean is
     * parsed from the top-level JSON, so it must itself model whatever status fields the server
     * sends.
     */
    @POST("/home/getSearchHot")
    ApiCall<SearchHotBean> getSearchHot();

    @FormUrlEncoded
    @POST("/home/getHomeSearchInfo")
    ApiCall<BaseEntity<SearchResultBean>> getHomeSearchInfo(@FieldMap Map<String, String> params);

    /********************    导诊台   guide   **************************/
    // 题库列表
    @POST("/evaluate/getQuestionnaireInfoByGoodsid")
    ApiCall<BaseEntity<AiQuestion>> getQuestionnaireByGoodsId(@Body Map<String, Object> body);

    /********************  呼叫 - 老师端   call  **************************/
    // 老师 - 直拨输入手机并呼叫
    @FormUrlEncoded
    @POST("/callphone/getBeginCallPhone")
    ApiCall<BaseEntity<Object>> getBeginCallPhone(@FieldMap Map<String, String> params);

    /**
     * A GET with no arguments. The UnAnswerTipsBean payload is the input for the unanswered-call
     * notice that submitScore answers.
     */
    @GET("/listener/getTeacherCallSatus")
    ApiCall<BaseEntity<UnAnswerTipsBean>> getTeacherCallStatus();

    /**
     * The user's answer to the unanswered-call notice (MainHomeRepository.submitScore).
     */
    @FormUrlEncoded
    @POST("/listener/submitScore")
    ApiCall<BaseEntity<Object>> submitScore(@Field("scoreResult") String scoreResult, @Field("scoreType") String scoreType);

    /**
     * userId travels as a query parameter. A null value drops it from the URL rather than sending
     * an empty string.
     */
    @GET("/listener/getOfflineTime")
    ApiCall<BaseEntity<OfflineSettingBean>> getOfflineTime(@Query("userId") String userId);

    /**
     * The static header sets the request's Content-Type to JSON for the map that the converter
     * serializes as the body. Nested maps and lists in the body are serialized as nested JSON
     * objects and arrays.
     */
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @POST("/listener/saveOfflineTime")
    ApiCall<BaseEntity<Object>> saveOfflineTime(@Body Map<String, Object> body);

    /**
     * A GET with side effects: it asks the server to send a notice for the given orderId, which
     * travels as a query parameter.
     */
    @GET("/callphone/sendCallNoAnswerNotice")
    ApiCall<BaseEntity<Object>> sendCallNoAnswerNotice(@Query("orderId") String orderId);

    /**
     * Both arguments are primitive ints, so they are always sent, and zero goes out as "0". The
     * raw BaseEntity return type leaves the payload untyped.
     */
    @GET("/order/finishAnswerTask")
    ApiCall<BaseEntity> finishAnswerTask(@Query("orderId") int orderId, @Query("handleType") int handleType);
    /********************    交易单   order   **************************/

    // 创建订单
    @GET("/order/createOrder")
    ApiCall<BaseEntity> createOrder(@Query("orderType") String orderType, @Query("payType") String payType, @Query("sourceId") String sourceId, @Query("couponId") String couponId);

    // 创建订单
    @FormUrlEncoded
    @POST("/order/createOrderV2")
    ApiCall<BaseEntity<CreateOrderResultBean>> createOrderV2(@FieldMap Map<String, String> params);

    // 课程订单去支付
    @FormUrlEncoded
    @POST("/order/getPayinfoByOrder")
    ApiCall<BaseEntity<CreateOrderResultBean>> getPayInfoByOrder(@FieldMap Map<String, String> params);

    // 查询订单支付状态
    @FormUrlEncoded
    @POST("/order/checkOrderPayOk")
    ApiCall<BaseEntity<CheckOrderPayOkResultBean>> checkOrderPayOk(@FieldMap Map<String, String> params);

    // 订单列表
    @POST("/listener/orderList")
    ApiCall<BaseEntity<OrderListResponse>> getOrderList(
            @Query("userId") String userId,
            @Body OrderListRequestBean requestBean
    );

    // 订单数量
    @GET("/order/getOrderCount")
    ApiCall<BaseEntity<OrderCountResultBean>> getOrderCount(@Query("type") String type);

    // 用户协助结束
    @GET("/order/confirmOrder")
    ApiCall<BaseEntity<Object>> confirmOrder(@Query("orderId") String orderId);

    // 咨询订单详情
    @POST("/order/getConsultOrderInfo")
    ApiCall<BaseEntity<ConsultOrderDetailResponse>> getConsultOrderInfo(@Query("orderId") String orderId);

    /********************    倾听坞 Intervention   **************************/
    // 第一条未支付订单提醒
    @GET("/order/getFirstUnPayOrder")
    ApiCall<BaseEntity<FirstUnPayOrderResultBean>> getFirstUnPayOrder();

    // 订单可使用的优惠券
    @GET("/order/getOrderCoupon")
    ApiCall<BaseEntity<CouponResponse>> getOrderCoupon(@Query("teacherId") String teacherId);

    // 关闭订单
    @GET("/order/closeOrder")
    ApiCall<BaseEntity<Object>> closeOrder(@Query("orderId") String orderId);

    // 关闭未支付订单
    @GET("/order/closeUnPayOrder")
    ApiCall<BaseEntity<Object>> closeUnPayOrder(@Query("orderId") String orderId);


    /********************    我的   mine   **************************/

    // 获取验证码
    @FormUrlEncoded
    @POST("/user/getCode")
    ApiCall<BaseEntity<CodeSmsBean>> getSmsCode(@FieldMap Map<String, String> params);

    // 登陆
    @FormUrlEncoded
    @POST("/user/loginUser")
    ApiCall<BaseEntity<UserBean>> loginUser(@FieldMap Map<String, String> params);

    // 登出
    @GET("/userV2/userLogout")
    ApiCall<BaseEntity<Object>> logoutUser();

    // 注销账号
    // userPhone 手机号
    @GET("/userV2/userCancleLogout")
    ApiCall<BaseEntity<Object>> cancelUserLogout(@Query("userPhone") String userPhone);

    /**
     * Takes no arguments and returns a raw BaseEntity, so callers can read the wrapper but get no
     * typed payload.
     */
    @GET("/userV2/userLookCoupon")
    ApiCall<BaseEntity> lookCoupon();

    /**
     * The payload is parsed as a generic string-keyed map, so callers must look up keys and cast
     * values themselves. Number types inside depend on the converter.
     */
    @GET("/userV2/orderReceiveHasUnfinishTask")
    ApiCall<BaseEntity<Map<String, Object>>> getUnfinishTaskStatus();

    // 获取用户信息
    @FormUrlEncoded
    @POST("/user/getUserInfo")
    ApiCall<BaseEntity<UserBean>> getUserInfo(@FieldMap Map<String, String> params);

    // 注册学校用户
    @GET("/user/schoolRegisterUser")
    ApiCall<BaseEntity<Object>> registerSchoolUser();

    // 测评记录
    @FormUrlEncoded
    @POST("/evaluate/getRecordInfo")
    ApiCall<BaseEntity<PageBean<TorvaTraBean>>> getEvaluateRecordInfo(@FieldMap Map<String, String> params);

    // 会员信息
    @GET("/usermember/getMemberInfo")
    ApiCall<BaseEntity<VipResultBean>> getMemberInfo();

    // 优惠券列表
    @FormUrlEncoded
    @POST("/user/getUserCoupon")
    ApiCall<BaseEntity<CouponListResultBean>> getUserCoupons(@FieldMap Map<String, String> params);

    // 冥想课程列表
    @FormUrlEncoded
    @POST("/course/getGoodsMeditationList")
    ApiCall<BaseEntity<CourseListResultBean>> getGoodsMeditationList(@FieldMap Map<String, String> params);

    // ---------------------- 我的收藏  ----------------------

    // 我的收藏
    @FormUrlEncoded
    @POST("/user/getUserCollection")
    ApiCall<BaseEntity<CollectionListResultBean<CourseBean>>> getUserCollectionCourses(@FieldMap Map<String, String> params);

    /**
     * Same route as the preceding declaration, with items parsed as TeacherInfoBean. Which kind of
     * item the server returns depends on the params map, so the params must match the element type
     * chosen here.
     */
    @FormUrlEncoded
    @POST("/user/getUserCollection")
    ApiCall<BaseEntity<CollectionListResultBean<TeacherInfoBean>>> getUserCollectionTeachers(@FieldMap Map<String, String> params);

    /**
     * This is the same route again, with items parsed as TorvaTraBean. The params decide what the
     * server returns, and this declaration only decides how it is parsed.
     */
    @FormUrlEncoded
    @POST("/user/getUserCollection")
    ApiCall<BaseEntity<CollectionListResultBean<TorvaTraBean>>> getUserCollectionMetal(@FieldMap Map<String, String> params);

    // 退款理由
    @GET("/order/getNewRefundReason")
    ApiCall<BaseEntity<List<RefundCauseGroup>>> getRefundReasons(@Query("reasonType") int type);

    // 修改收藏
    @FormUrlEncoded
    @POST("/user/editCollectionInfo")
    ApiCall<BaseEntity> editCollectionInfo(@FieldMap Map<String, String> params);

    // 举报
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @POST("/user/userComplaintV2")
    ApiCall<BaseEntity> submitUserComplaint(@Body Map<String, Object> body);

    // 修改头像和昵称
    @GET("/user/editUserIconAndNickname")
    ApiCall<BaseEntity> editUserIconAndNickname(@Query("userIcon") String userIcon, @Query("userName") String userName);

    // 修改用户信息
    @FormUrlEncoded
    @POST("/user/editUserInfo")
    ApiCall<BaseEntity> editUserInfo(@FieldMap Map<String, String> params);

    // 获取聊天记录详情
    @FormUrlEncoded
    @POST("/message/getChatRecordInfo")
    ApiCall<BaseEntity<ChatRecordInfoBean>> getChatRecordInfo(@FieldMap Map<String, String> params);

    // 根据IM ID批量获取用户信息
    @FormUrlEncoded
    @POST("/user/getNewUserByImids")
    ApiCall<BaseEntity<List<ChatInfoBean>>> getNewUserByImIds(@Field("imids") String imIds);

    // 反馈列表
    @GET("/listener/appFeedback")
    ApiCall<BaseEntity<List<FeedbackTypeResponse>>> getFeedbackTypes();

    // 常见问题
    @GET("/user/problemInfo")
    ApiCall<BaseEntity<List<CommonProblemsResponse>>> getProblemInfo();

    // 问题反馈
    @POST("/listener/feedbackQuestion")
    ApiCall<BaseEntity> feedbackQuestion(@Query("userId") String userId, @Body FeedbackRequestBean requestBody);

    // 全局消息
    @FormUrlEncoded
    @POST("/message/getMessageInfoList")
    ApiCall<BaseEntity<MessageListResponse>> getMessageInfoList(@FieldMap Map<String, String> params);

    /**
     * A paged GET. Both page and pageSize are primitives and always present in the query. How page
     * is numbered is decided by the server.
     */
    @GET("/board/browsingHistoryPage")
    ApiCall<BaseEntity<BrowsingRecordResultBean>> getBrowsingHistoryPage(@Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * Four primitive int query parameters, all always sent. The type and tabNum pair selects which
     * board orders come back, and page and pageSize window the result.
     */
    @GET("/board/orderPage")
    ApiCall<BaseEntity<BoardOrderResultBean>> getBoardOrderPage(@Query("type") int type, @Query("tabNum") int tabNum, @Query("page") int page, @Query("pageSize") int pageSize);

    // 保存聊天信息
    @FormUrlEncoded
    @POST("/message/saveChatInfo")
    ApiCall<BaseEntity> saveChatInfo(@FieldMap Map<String, String> params);

    // 消息页横幅
    @GET("/message/getMessageBanner")
    ApiCall<BaseEntity<List<HomeInfoBean.BannerListBean>>> getMessageBanners();

    // 启动通讯服务
    @GET("/user/beginChatByTeacher")
    ApiCall<BaseEntity<Object>> beginChatByTeacher(@Query("teacherId") String teacherId);

    /**
     * goodsId and bmType are sent as query strings. A null value omits that parameter rather than
     * sending it empty.
     */
    @GET("/course/userBmNoPayCourse")
    ApiCall<BaseEntity<CourseBean>> getUnpaidBmCourse(@Query("goodsId") String goodsId, @Query("bmType") String bmType);

    /**
     * Returns the same PopInfoBean list shape as getShowPopupList, but from the message route.
     */
    @GET("/message/getMessagePopup")
    ApiCall<BaseEntity<List<PopInfoBean>>> getMessagePopups();

    /**
     * pid is a boxed Integer, so passing null leaves it out of the URL, while page and pageSize
     * are primitives and always sent. For example, pid=null, page=1, pageSize=20 yields
     * ?page=1&pageSize=20.
     */
    @GET("/usefulWord/wordPage")
    ApiCall<BaseEntity<PageBean<QuickReplyBean>>> getQuickReplyPage(@Query("pid") Integer pid, @Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * A GET that triggers a server-side send for teacherId. The payload is untyped Object, so only
     * the wrapper status is meaningful to callers.
     */
    @GET("/message/sendTeacherInfo")
    ApiCall<BaseEntity<Object>> sendTeacherInfo(@Query("teacherId") String teacherId);

    // 老师回复规则
    @GET("/listener/getIntroductory")
    ApiCall<BaseEntity<List<ReplyBean>>> getIntroductory();

    // 回复语设置
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @POST("/listener/setIntroductory")
    ApiCall<BaseEntity<Object>> setIntroductory(@Body List<Map<String, Integer>> body);

    // 用户删除快捷回复语
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @POST("/usefulWord/wordDelete/byId")
    ApiCall<BaseEntity> deleteQuickReplyWords(@Body List<Integer> body);

    // 用户保存快捷回复语
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @POST("/usefulWord/wordCreateOrEdit")
    ApiCall<BaseEntity> saveQuickReplyWord(@Body Map<String, Object> body);

    // 获取欢迎语
    @GET("/listener/getTeacherWelcome")
    ApiCall<BaseEntity<WelcomeResponseBean>> getTeacherWelcome();

    // 老师设置欢迎语
    @FormUrlEncoded
    @POST("/listener/saveTeacherWelcome")
    ApiCall<BaseEntity<Object>> saveTeacherWelcome(@Field("welcome") String welcome);

    // 保存老师价格
    @POST("/order/saveTeacherPrice")
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    ApiCall<BaseEntity<Object>> saveTeacherPrice(@Body List<Map<String, Integer>> body);

    // 老师接单状态修改
    @GET("/user/editTeacherStatus")
    ApiCall<BaseEntity> editTeacherStatus(@Query("teacherStatus") String teacherStatus);

    // 老师可用优惠券
    @FormUrlEncoded
    @POST("/order/getTeacherUseCoupon")
    ApiCall<BaseEntity<TeacherUseCouponResultBean>> getTeacherUseCoupon(@FieldMap Map<String, String> params);

    // 老师商品
    @FormUrlEncoded
    @POST("/order/getTeacherProduct")
    ApiCall<BaseEntity<TeacherProduceResultBean>> getTeacherProducts(@FieldMap Map<String, Object> params);

    // 按接单用户获取订单
    @FormUrlEncoded
    @POST("/order/getOrderByAcceptUser")
    ApiCall<BaseEntity<OrderByAcceptUserBean>> getOrderByAcceptUser(@FieldMap Map<String, String> params);

    // 课程详情
    // goodsId 课程id
    // appVersion 应用版本
    @POST("/course/getGoodsCourseInfo")
    ApiCall<BaseEntity<CourseBean>> getGoodsCourseInfo(@Query("goodsId") String goodsId, @Query("appVersion") String appVersion);


    // 视频播放权限
    @FormUrlEncoded
    @POST("/course/getVideoToken")
    ApiCall<BaseEntity<String>> getVideoToken(@FieldMap Map<String, String> params);


    // 课程评论
    @FormUrlEncoded
    @POST("/course/getCourseCommentList")
    ApiCall<BaseEntity<CommentListResultBean>> getCourseCommentList(@FieldMap Map<String, String> params);


    // 点赞
    @FormUrlEncoded
    @POST("/course/editUserPraise")
    ApiCall<BaseEntity<Object>> editUserPraise(@FieldMap Map<String, String> params);

    // 用户发表评价
    @FormUrlEncoded
    @POST("/course/publishCourseComment")
    ApiCall<BaseEntity<Object>> publishCourseComment(@FieldMap Map<String, String> params);

    // 保存课程学习记录
    @FormUrlEncoded
    @POST("/course/saveCourseLearn")
    ApiCall<BaseEntity<Object>> saveCourseLearn(@FieldMap Map<String, String> params);

    // 领取课程（免费或会员可学）
    @FormUrlEncoded
    @POST("/course/empowerCourse")
    ApiCall<BaseEntity<CourseBean>> empowerCourse(@FieldMap Map<String, String> params);


    // 倾听订单获取信息
    @GET("/order/getCallInfoByOrder")
    ApiCall<BaseEntity<TeacherImInfoResponse>> getCallInfoByOrder(@Query("orderId") String orderId, @Query("listenType") int listenType, @Query("zixunId") String zixunId);

    /**
     * Combines a query parameter with a converter-serialized body: userId goes in the URL and the
     * request bean becomes the JSON body. No JSON Content-Type header is set here, so the
     * converter's default content type applies.
     */
    @POST("/listener/orderDetail")
    ApiCall<BaseEntity<ListenOrderDetailResponse>> getListenOrderDetail(@Query("userId") String userId, @Body OrderDetailRequestBean requestBean);

    // 房间获取订单信息
    @GET("/order/getOrderByRoomId")
    ApiCall<BaseEntity<QueryOrderInfoByRoomResponse>> getOrderByRoomId(@Query("roomId") String roomId);

    // 获取房间Token
        @POST("/user/get/im/token")
    ApiCall<BaseEntity<RTCRoomInfo>> getImToken(@Query("userId") String userId, @Query("provider") int provider,
                                                @Query("roomCode") String roomCode, @Query("listenType") int listenType, @Query("orderId") String orderId, @Query("zixunId") String zixunId);

    // 根据IMID获取用户信息
    @GET("/user/getUserInfoByIm")
    ApiCall<BaseEntity<QueryUserInfoByImIdResponse>> getUserInfoByImId(@Query("imId") String imId, @Query("provider") int provider);

    // 给老师发送通知
    @FormUrlEncoded
    @POST("/listener/sendNoticeToTeacher")
    ApiCall<BaseEntity<Object>> sendNoticeToTeacher(@FieldMap Map<String, String> params);

    // 发送订单通知
    @GET("/listener/teacherSendOrderNotice")
    ApiCall<BaseEntity<Object>> sendOrderNoticeToTeacher(@Query("goodsId") String goodsId, @Query("studentTxIm") String studentTxIm);

    // 上报弹窗事件
    @GET("/user/report/popup/event")
    ApiCall<BaseEntity<Object>> reportPopupEvent();

    // 评论标签
    @GET("/order/getCommentTag")
    ApiCall<BaseEntity<OrderCommentTag>> getCommentTags(@Query("orderId") int orderId);

    // 评价提交
    // serviceLevel 服务评级
    // serviceComment 用户评级
    // commentTag 评论标签，逗号分割
    // chooseTeacher 主动选择老师
    // commendTeacher 对老师赞扬
    @GET("/order/createComment")
    ApiCall<BaseEntity<String>> createComment(@Query("userId") int userId,
                                              @Query("orderId") int orderId,
                                              @Query("serviceLevel") String serviceServe,
                                              @Query("serviceComment") String serviceComment,
                                              @Query("commentTag") String delTxtOne,
                                              @Query("chooseTeacher") int chooseTeacher,
                                              @Query("commendTeacher") int commendTeacher);

    /**
     * Follows the same query-plus-body pattern as getListenOrderDetail: userId goes in the URL and
     * the comment bean is serialized as the body.
     */
    @POST("/listener/orderComment")
    ApiCall<BaseEntity> submitOrderComment(@Query("userId") String userId, @Body OrderCommentRequestBean requestBean);

    /**
     * Sends two form fields. Retrofit omits a field whose value is null, so a null content sends
     * only orderId.
     */
    @FormUrlEncoded
    @POST("/service/saveOrderSummary")
    ApiCall<BaseEntity> saveOrderSummary(@Field("orderId") String orderId, @Field("content") String content);

    // 老师评论
    @FormUrlEncoded
    @POST("/user/getTeacherComment")
    ApiCall<BaseEntity<TeacherCommentResponse>> getTeacherComment(@FieldMap Map<String, String> params);

    // 老师列表
    @FormUrlEncoded
    @POST("/listener/getTeacherList")
    ApiCall<BaseEntity<TeacherListResultBean>> getTeacherList(@FieldMap Map<String, String> params);

    // 老师信息
    @FormUrlEncoded
    @POST("/listener/getTeacherInfoV2")
    ApiCall<BaseEntity<TeacherInfoBean>> getTeacherInfo(@FieldMap Map<String, String> params);

    // 推荐老师
    @GET("/listener/getRecommendTeacher")
    ApiCall<BaseEntity<TeacherInfoBean>> getRecommendTeacher(@Query("teacherId") int teacherId);

    // 订阅老师状态提醒
    // teacherId
    @GET("/listener/subscribeTeacherStatus")
    ApiCall<BaseEntity<Object>> subscribeTeacherStatus(@Query("teacherId") String teacherId);

    // 保存备注名
    @GET("/listener/saveAliasName")
    ApiCall<BaseEntity<Object>> saveAliasName(@Query("userId") int userId, @Query("aliasName") String aliasName);

    // 订单退款申请
    @FormUrlEncoded
    @POST("/order/beginOrderRefund")
    ApiCall<BaseEntity> beginOrderRefund(@Field("orderId") int orderId,
                                         @Field("refundReason") String refundReason,
                                         @Field("refundMark") String refusedMsg);


    // 获取督导问题反馈
    @GET("/order/getSupervisorQuestion")
    ApiCall<BaseEntity<SupervisionQuestionLog>> getSupervisorQuestion(@Query("orderId") String orderId);

    // 督导问题反馈
    @GET("/order/supervisorSaveQuestion")
    ApiCall<BaseEntity> saveSupervisorQuestion(@Query("orderId") String orderId, @Query("content") String comeWay,
                                               @Query("analysis") String comeReason, @Query("process") String listenerName,
                                               @Query("remarks") String className);


    // 发送测试报告给老师
    // reportId:测试报告ID
    // teacherId:测试报告发送老师ID
    @GET("/listener/V3/sendTestReportToTeacher")
    ApiCall<BaseEntity<Object>> sendTestReportToTeacher(@Query("teacherId") String teacherId, @Query("reportId") String reportId);

    // 标签搜索
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @POST("/listener/searchTeacherByBehavior")
    ApiCall<BaseEntity<List<TeacherInfoBean>>> searchTeacherByBehavior(@Body Map<String, Object> body);

    // 换一换
    @GET("/listener/recommendUserTeacher")
    ApiCall<BaseEntity<List<TeacherInfoBean>>> recommendUserTeacher(@Query("replaceNumber") int counselingNum,
                                                                    @Query("excludeId") String totalId,
                                                                    @Query("type") int pageType);


    // 老师相关语音商品
    @GET("/order/getTeacherRelatedVoiceProduct")
    ApiCall<BaseEntity<TeacherPackageParseBean>> getTeacherRelatedVoiceProducts(@Query("teacherId") String teacherId);


    // 用户任务完成状态
    @GET("/user/getUserGainStatus")
    ApiCall<BaseEntity<UserGainStatusBean>> getUserGainStatus();

    // 获取OSS授权信息
    @GET("/listener/getOssAuthority")
    ApiCall<BaseEntity<OssData>> getOssAuthority(@Query("userId") String userId);


    /**
     * Takes no parameters. The GoodsPriceParseBean payload is parsed from whatever the server
     * returns for the current session.
     */
    @GET("/order/getGoodsPrice")
    ApiCall<BaseEntity<GoodsPriceParseBean>> getGoodsPrice();


    // 用户等级信息
    @GET("/userV2/getUserGradeInfo")
    ApiCall<BaseEntity<MemberLevelParseBean>> getUserGradeInfo();

    // 获取会员记录
    @FormUrlEncoded
    @POST("/usermember/getMemberRecord")
    ApiCall<BaseEntity<VipRecordListResponse>> getMemberRecords(@FieldMap Map<String, String> params);

    /**
     * This is a GET with no parameters. The response is parsed into BrilaLorResultBean.
     */
    @GET("/board/get")
    ApiCall<BaseEntity<BrilaLorResultBean>> getBrilaLor();

    /**
     * The form map follows the same null-free rule as other FieldMap calls. The payload is a
     * PageBean whose items are parsed as MyCourseBean.
     */
    @FormUrlEncoded
    @POST("/course/getUserCourseRecord")
    ApiCall<BaseEntity<PageBean<MyCourseBean>>> getUserCourseRecord(@FieldMap Map<String, String> params);


    /**
     * Posts a form map and parses the reply as a FilterCondition. The map carries whatever filter
     * context the server needs to choose tags.
     */
    @FormUrlEncoded
    @POST("/listener/getTeacherListTag")
    ApiCall<BaseEntity<FilterCondition>> getTeacherListTags(@FieldMap Map<String, String> params);


    /**
     * classId is a boxed Integer, so null omits the query parameter. The reply is an untyped map
     * that callers must inspect key by key.
     */
    @GET("/aiReport/getReportPopup")
    ApiCall<BaseEntity<Map<String, Object>>> getReportPopup(@Query("classId") Integer classId);

    /**
     * The reply payload is parsed as a map of strings to strings. Non-string JSON values there
     * depend on how the converter coerces them.
     */
    @GET("/order/transferOrder")
    ApiCall<BaseEntity<Map<String, String>>> transferOrder(@Query("orderId") String orderId);

    /**
     * A GET with no arguments. The reply is a string map describing the current binding, which
     * callers must read by key.
     */
    @GET("/user/getListenerBindWeChatInfo")
    ApiCall<BaseEntity<Map<String, String>>> getListenerBindWeChatInfo();

    /**
     * The string map is serialized as a flat JSON object, and the header marks the body as JSON.
     */
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @POST("/user/listenerBindWeChat")
    ApiCall<BaseEntity> bindListenerWeChat(@Body Map<String, String> body);

    /**
     * userId is sent as a query parameter, and the reply is a list of ComplainType.
     */
    @GET("/user/getComplainType")
    ApiCall<BaseEntity<List<ComplainType>>> getComplainTypes(@Query("userId") String userId);

    /**
     * A POST with no parameters, so it sends an empty body. The raw BaseEntity return gives only
     * the wrapper status.
     */
    @POST("/user/listenerUnBindWeChat")
    ApiCall<BaseEntity> unbindListenerWeChat();

    /**
     * Reads the stored summary for orderId as an OrderConclusion. saveOrderSummary writes to a
     * different route under the same service path.
     */
    @GET("/service/getOrderSummary")
    ApiCall<BaseEntity<OrderConclusion>> getOrderSummary(@Query("orderId") String orderId);

    /**
     * A form-encoded POST whose map must hold no null keys or values. The reply parses into
     * ConsultOrderListResponse.
     */
    @FormUrlEncoded
    @POST("/order/getConsultOrderList")
    ApiCall<BaseEntity<ConsultOrderListResponse>> getConsultOrderList(@FieldMap Map<String, String> params);

    /**
     * The map is serialized as the body without the explicit JSON header used elsewhere, so the
     * converter's own content type is what the server receives.
     */
    @POST("/evaluate/saveHdQuesAnswer")
    ApiCall<BaseEntity<Object>> saveHdQuestionAnswer(@Body Map<String, Object> body);

    /**
     * The Java argument is named platform, but on the wire it is sent as the appType query
     * parameter. A null value omits it.
     */
    @GET("/listener/appVersion")
    ApiCall<BaseEntity<AppVersionResponse>> getAppVersion(@Query("appType") String platform);
}
