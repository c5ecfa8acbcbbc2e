package server;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The replacement server's rules on the shipped seed: answers that follow the request. */
public class ReplacementServerTest {

    private String base;

    @Before
    public void setUp() throws Exception {
        base = ReplacementServer.start(new File("stubs/server/seed.json"));
    }

    @After
    public void tearDown() {
        ReplacementServer.stop();
    }

    /** The answer to a form POST (or a GET without form) as the user with the token, if any. */
    private JsonObject call(String method, String path, String token, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
        c.setRequestMethod(method);
        if (token != null) c.setRequestProperty("token", token);
        c.setRequestProperty("appBizSource", "1"); // as the app sends it (AppConfig.getAppVersion())
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    private String data(JsonObject answer, String field) {
        return answer.getAsJsonObject("data").get(field).getAsString();
    }

    /** The number of the Gensee room that a live ticket or replay carries, or "none". */
    private static String room(JsonObject answer) {
        return answer.get("extra") instanceof JsonObject ? answer.getAsJsonObject("extra").get("roomNumber").getAsString() : "none";
    }

    @Test
    public void aLessonsTicketAndReplayCarryItsOwnRoom() throws Exception {
        // the seed's lesson 3 has its room, lesson 1 (a text lesson) none
        String ticket = call("POST", "api/lessons/3/live_tickets", null, "device=android").get("no").getAsString();
        assertEquals("35210001", room(call("GET", "api/lessons/3/live_tickets/" + ticket, null, null)));
        assertEquals("none", room(call("POST", "api/lessons/1/live_tickets", null, "device=android")));
        assertEquals("35210001", room(call("GET", "api/lessons/3/replay?device=android", null, null)));
        assertEquals("none", room(call("GET", "api/lessons/1/replay?device=android", null, null)));
    }

    @Test
    public void todaysLiveIsFoundByATimeInMilliseconds() throws Exception {
        // the family learn tab sends the time in milliseconds; the seed's living lesson 3 is today's (it starts with the server)
        JsonArray tasks = call("GET", "api/liveCourses?source=2&timestamp=" + System.currentTimeMillis(), "token-user-1", null)
                .getAsJsonObject("data").getAsJsonArray("tasks");
        assertEquals("1 直播答疑", tasks.size() + " " + tasks.get(0).getAsJsonObject().get("title").getAsString());
    }

    @Test
    public void theValuesOfAnAnswerAreMarkedInTheOrderOfTheirIndex() throws Exception {
        // A and B handed in for the seed's question 4, the second value sent first
        JsonObject marked = call("POST", "api/classroom/1/question/result/incorrect", null, "data[4][1]=1&data[4][0]=0");
        assertEquals("[\"0\",\"1\"]", marked.getAsJsonObject("items").getAsJsonArray("choice").get(0).getAsJsonObject().get("answer").toString());
    }

    @Test
    public void eachCounsellorAndOrderGetsItsOwnAnswer() throws Exception {
        assertEquals("userNickname 1", data(call("POST", "order/getTeacherProduct", null, "teacherId=4"), "userNickname"));
        assertEquals("倾听师二", data(call("POST", "order/getTeacherProduct", null, "teacherId=2"), "userNickname"));
        assertEquals("倾听师二", call("GET", "order/getCommentTag?orderId=4", null, null).getAsJsonObject("data").getAsJsonObject("teacherInfo").get("nickName").getAsString());
        assertEquals("督导三", call("GET", "order/getCommentTag?orderId=5", null, null).getAsJsonObject("data").getAsJsonObject("teacherInfo").get("nickName").getAsString());
        assertEquals("数据不存在", call("GET", "order/getCommentTag?orderId=99", null, null).get("msg").getAsString());
        // each counsellor's page lists its own package, at the price that its order page charges
        assertEquals("200.0 240.0", setMeal("4").get("servicePrice").getAsString() + " " + setMeal("2").get("servicePrice").getAsString());
    }

    private JsonObject setMeal(String teacher) throws Exception {
        return call("GET", "order/getTeacherRelatedVoiceProduct?teacherId=" + teacher, null, null).getAsJsonObject("data").getAsJsonArray("setMeal").get(0).getAsJsonObject();
    }

    private String status(String order) throws Exception {
        return data(call("POST", "order/getConsultOrderInfo", null, "orderId=" + order), "orderServeStatus");
    }

    @Test
    public void anOrderIsPricedFromTheGoodsBoughtListedAsItsKindAndClosedAsTheAppReadsIt() throws Exception {
        // the order page sends the counsellor's id as orderId: the goods are that counsellor's (counsellor 4 sells goods 11 for 200)
        String counselling = data(call("POST", "order/createOrderV2", "token-user-1", "goodsId=11&orderId=2&price=200.0"), "orderId");
        JsonObject order = call("POST", "order/getConsultOrderInfo", null, "orderId=" + counselling).getAsJsonObject("data");
        assertEquals("2 倾听师二 240.0 40.00 120", order.get("teacherId").getAsString() + " " + order.get("userName").getAsString() + " "
                + order.get("orderProPrice").getAsString() + " " + order.get("orderDiscountPrice").getAsString() + " " + order.get("orderDuration").getAsString());
        // 我的倾诉 lists it first, with the counsellor's name, as an order of the app that asked
        JsonObject row = call("POST", "order/getConsultOrderList", "token-user-1", "orderType=1").getAsJsonObject("data").getAsJsonArray("records").get(0).getAsJsonObject();
        assertEquals(counselling + " 倾听师二 1", row.get("id").getAsString() + " " + row.get("teacherNickName").getAsString() + " " + row.get("bizSourceApp").getAsString());
        // a meditation is priced as the course and stored as the course bought, which the counselling lists don't ask for
        String meditation = data(call("POST", "order/createOrderV2", "token-user-1", "goodsId=2&courseId=2&price=9.9"), "orderId");
        order = call("POST", "order/getConsultOrderInfo", null, "orderId=" + meditation).getAsJsonObject("data");
        assertEquals("9.9 0.00 null 2 呼吸冥想", order.get("orderProPrice").getAsString() + " " + order.get("orderDiscountPrice").getAsString() + " "
                + order.get("orderDuration") + " " + order.get("courseId").getAsString() + " " + order.get("courseTitle").getAsString());
        // a VIP card is priced from that card's goods and stored as the card bought, which the counselling lists don't ask for either
        String card = data(call("POST", "order/createOrderV2", "token-user-1", "goodsId=32&cardId=2&price=198.0"), "orderId");
        order = call("POST", "order/getConsultOrderInfo", null, "orderId=" + card).getAsJsonObject("data");
        assertEquals("298 100.00 2 年卡", order.get("orderProPrice").getAsString() + " " + order.get("orderDiscountPrice").getAsString() + " "
                + order.get("cardId").getAsString() + " " + order.get("goodsName").getAsString());
        assertEquals("3", data(call("POST", "order/getConsultOrderList", "token-user-1", "orderType=1"), "total"));
        assertEquals("0", data(call("POST", "order/getConsultOrderList", "token-user-1", "orderType=2"), "total"));

        call("GET", "order/closeOrder?orderId=" + meditation, "token-user-1", null);
        assertEquals("5", status(meditation));
        // the chat closes the user's unpaid orders with the counsellor, whose id it sends: not order 2, which is in service
        call("GET", "order/closeUnPayOrder?orderId=2", "token-user-1", null);
        assertEquals("5 5 1", status(counselling) + " " + status("1") + " " + status("2"));
    }

    @Test
    public void theChatsOrderStateIsTheOrderBetweenTheTwoUsersInEitherRole() throws Exception {
        // user 1's order 2 with counsellor 2 is a text order in service, the same for the listener 2 with its client 1; each asks of a listener (type 1)
        for (String[] side : new String[][] {{"token-user-1", "2"}, {"token-user-2", "1"}}) {
            JsonObject state = call("POST", "order/getOrderByAcceptUser", side[0], "acceptUserId=" + side[1]).getAsJsonObject("data");
            assertEquals("1 1 2 2 1", state.get("haveOrder") + " " + state.get("haveTextOrder") + " " + state.get("orderId") + " " + state.get("teaUserId")
                    + " " + state.get("acceptUserType"));
            JsonObject chat = call("POST", "message/getChatRecordInfo", side[0], "imUser=" + side[1] + "&type=0").getAsJsonObject("data");
            assertEquals("1 5", chat.get("canIm") + " " + chat.get("surplusCount"));
        }
        // none with counsellor 4, which is its own user 4 (im-user-4, as the IM lookup gives it), not the signed-in user 1
        JsonObject state = call("POST", "order/getOrderByAcceptUser", "token-user-1", "acceptUserId=4").getAsJsonObject("data");
        assertEquals("0 0 1 4", state.get("haveOrder") + " " + state.get("haveTextOrder") + " " + state.get("acceptUserType")
                + " " + data(call("GET", "user/getUserInfoByIm?imId=im-user-4", null, null), "userId"));
        assertEquals("0", data(call("POST", "message/getChatRecordInfo", "token-user-1", "imUser=4&type=0"), "canIm"));
        // nor between users 1 and 2 once order 2 is closed: none, not a failure
        call("GET", "order/closeOrder?orderId=2", "token-user-1", null);
        assertEquals("0 0", data(call("POST", "order/getOrderByAcceptUser", "token-user-1", "acceptUserId=2"), "haveOrder") + " "
                + data(call("POST", "order/getOrderByAcceptUser", "token-user-2", "acceptUserId=1"), "haveOrder"));
        assertEquals("0", data(call("POST", "message/getChatRecordInfo", "token-user-1", "imUser=2&type=0"), "canIm"));
    }

    private String serverStatus(String token, String teacher) throws Exception {
        return data(call("POST", "listener/getTeacherInfoV2", token, "teacherId=" + teacher), "serverStatus");
    }

    @Test
    public void aCounsellorsPageTellsWhetherTheAskerHasAnOrderInServiceWithIt() throws Exception {
        // user 1's order 2 with counsellor 2 is in service; none of user 1 with counsellor 4, none of user 2 with counsellor 2
        assertEquals("1 0 0", serverStatus("token-user-1", "2") + " " + serverStatus("token-user-1", "4") + " " + serverStatus("token-user-2", "2"));
        // its time is that order's: 1200 seconds left (20 minutes) of 30, until its end
        JsonObject page = call("POST", "listener/getTeacherInfoV2", "token-user-1", "teacherId=2").getAsJsonObject("data");
        assertEquals("20 30 2024-05-08 10:00:00", page.get("serverUseTime") + " " + page.get("serverTotalTime") + " " + page.get("serverEndDate").getAsString());
        // once order 2 is closed, user 1's orders with counsellor 2 (order 1 unpaid) are none in service
        call("GET", "order/closeOrder?orderId=2", "token-user-1", null);
        assertEquals("0", serverStatus("token-user-1", "2"));
    }

    @Test
    public void aChatPartnerWhoIsNoCounsellorIsAnsweredFromTheUsers() throws Exception {
        // user 1 as a client only: the seed without its own counsellor row
        JsonObject seed = JsonParser.parseString(new String(java.nio.file.Files.readAllBytes(new File("stubs/server/seed.json").toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
        seed.getAsJsonObject("data").getAsJsonArray("teacherInfo").remove(2);
        base = ReplacementServer.start(new java.io.ByteArrayInputStream(seed.toString().getBytes(StandardCharsets.UTF_8)));
        JsonObject partner = call("POST", "listener/getTeacherInfoV2", "token-user-2", "teacherId=1").getAsJsonObject("data");
        assertEquals("1 学员一 im-user-1 " + base + "files/0", partner.get("id") + " " + partner.get("userNickname").getAsString() + " "
                + partner.get("teaImId").getAsString() + " " + partner.get("userIcon").getAsString());
        assertEquals("数据不存在", call("POST", "listener/getTeacherInfoV2", "token-user-2", "teacherId=9").get("msg").getAsString());
    }

    @Test
    public void theMessageListsChatInfosAreTheUsersOfTheImIdsAskedByTheAskersRemarkOrTheirNames() throws Exception {
        assertEquals("im-user-4 4 userNickname 1; im-user-2 2 倾听师二; ", chatInfos("token-user-1", "im-user-4,im-user-2"));
        // a remark that user 2 saves for user 1 is user 2's name for it, not user 3's; an empty one gives the nickname back
        call("GET", "listener/saveAliasName?userId=1&aliasName=" + java.net.URLEncoder.encode("小一", "UTF-8"), "token-user-2", null);
        assertEquals("im-user-1 1 小一; ", chatInfos("token-user-2", "im-user-1"));
        assertEquals("im-user-1 1 学员一; ", chatInfos("token-user-3", "im-user-1"));
        call("GET", "listener/saveAliasName?userId=1&aliasName=", "token-user-2", null);
        assertEquals("im-user-1 1 学员一; ", chatInfos("token-user-2", "im-user-1"));
        // only the fields the app reads: no token nor password of another user
        assertEquals("[imUser, orderReceive, userId, userType, aliasName]", call("POST", "user/getNewUserByImids", "token-user-1", "imids=im-user-2")
                .getAsJsonArray("data").get(0).getAsJsonObject().keySet().toString());
    }

    /** The message list's chat infos of the IM ids as the user with the token gets them: "imUser userId aliasName; " each. */
    private String chatInfos(String token, String imIds) throws Exception {
        StringBuilder users = new StringBuilder();
        for (JsonElement u : call("POST", "user/getNewUserByImids", token, "imids=" + imIds).getAsJsonArray("data")) {
            users.append(u.getAsJsonObject().get("imUser").getAsString()).append(' ').append(u.getAsJsonObject().get("userId"))
                    .append(' ').append(u.getAsJsonObject().get("aliasName").getAsString()).append("; ");
        }
        return users.toString();
    }

    @Test
    public void goodsVideosAndReviewDaysFollowTheRequest() throws Exception {
        assertEquals("呼吸冥想", data(call("POST", "course/getGoodsCourseInfo?goodsId=2", null, null), "courseTitle"));
        assertEquals("情绪减压", data(call("POST", "course/getGoodsCourseInfo?goodsId=3", null, null), "courseTitle"));
        assertEquals(base + "hls/m1/index.m3u8", data(call("POST", "api_v2/get_question_video_url", null, "mediaId=m1"), "videoUri"));
        assertEquals("数据不存在", call("POST", "api_v2/get_question_video_url", null, "mediaId=m2").get("msg").getAsString());

        assertEquals("1", data(call("POST", "words_api/getWordsIndex", "token-user-1", null), "book_id"));
        assertEquals("2", data(call("POST", "words_api/getWordsIndex", "token-user-2", null), "book_id"));
        assertEquals("2024.06", data(call("POST", "words_api/dayPlanReviewDate", "token-user-1", "book_id=1&word_type=2"), "start"));
        assertEquals("2024.08", data(call("POST", "words_api/dayPlanReviewDate", "token-user-2", "book_id=2&word_type=1"), "start"));
        assertEquals("[\"2024-06-20\"]", call("POST", "words_api/dayPlanMonthDay", "token-user-1", "book_id=1&word_type=2&month=2024-6")
                .getAsJsonObject("data").get("list").toString());
        assertEquals("数据不存在", call("POST", "words_api/dayPlanMonthDay", "token-user-2", "book_id=1&word_type=1&month=2024-6").get("msg").getAsString());
    }

    /** Course 21's tests as the user with the token sees them: each one's result "id status finishPercent right/items", or none. */
    private String results(String token) throws Exception {
        StringBuilder out = new StringBuilder();
        for (JsonElement chapter : call("GET", "api_v2/course/21/tests", token, null).getAsJsonArray("chapters")) {
            for (JsonElement lesson : chapter.getAsJsonObject().getAsJsonArray("lessons")) {
                JsonElement r = lesson.getAsJsonObject().get("testpaperResult");
                out.append(r.isJsonNull() ? "none" : String.join(" ", ReplacementServer.str(r.getAsJsonObject().get("id")), ReplacementServer.str(r.getAsJsonObject().get("status")),
                        ReplacementServer.str(r.getAsJsonObject().get("finishPercent")), r.getAsJsonObject().get("rightItemCount") + "/" + r.getAsJsonObject().get("itemCount"))).append("; ");
            }
        }
        return out.toString();
    }

    @Test
    public void aPapersCatalogueAndACoursesTestResultsAreThoseOfThePaperAndTheUserAsked() throws Exception {
        assertEquals("{\"single_choice\":1,\"choice\":1}", call("POST", "mapi_v2/Lesson/getTestpaperInfo", null, "testId=501").get("items").toString());
        // each test's result is the signed-in user's latest attempt at its paper, none where there is none
        assertEquals("none; none; none; ", results("token-user-2"));
        // going on with attempt 9001 keeps it as it was
        assertEquals("9001", call("POST", "api_v2/examination_start", "token-user-1", "testId=501").getAsJsonObject("testpaperResult").get("id").getAsString());
        assertEquals("9001 doing 0.5 0/2; 9002 finished  1/2; none; ", results("token-user-1"));
        String handedIn = call("POST", "api_v2/examination_start", "token-user-1", "testId=503").getAsJsonObject("testpaperResult").get("id").getAsString();
        call("POST", "api_v2/examination_finish", "token-user-1", "resultId=" + handedIn + "&data[5031][0]=1");
        assertEquals(handedIn + " finished  1/2; ", results("token-user-1").split("; ", 3)[2]);
        String again = call("POST", "api_v2/examination_restart", "token-user-1", "testId=503&resultId=" + handedIn).getAsJsonObject("testpaperResult").get("id").getAsString();
        assertEquals(again + " doing  0/2; ", results("token-user-1").split("; ", 3)[2]);
    }

    /** The chapter and the lesson of the course's tests marked as those of the user's last attempt: "chapter lesson", "" for none. */
    private String last(String token, int course) throws Exception {
        StringBuilder out = new StringBuilder();
        for (JsonElement chapter : call("GET", "api_v2/course/" + course + "/tests", token, null).getAsJsonArray("chapters")) {
            if (chapter.getAsJsonObject().get("chapterLatest").toString().equals("1")) out.append(chapter.getAsJsonObject().get("id"));
            for (JsonElement lesson : chapter.getAsJsonObject().getAsJsonArray("lessons")) {
                if (lesson.getAsJsonObject().get("latest").toString().equals("1")) out.append(" ").append(lesson.getAsJsonObject().get("id"));
            }
        }
        return out.toString();
    }

    @Test
    public void aPaperLeftKeepsItsShareAnsweredAndACoursesMarkerIsTheUsersLastAttemptInIt() throws Exception {
        // user 1's last attempt in course 21 is 9002 (lesson 102); none of user 2, none in course 11
        assertEquals("1 102", last("token-user-1", 21));
        assertEquals("", last("token-user-2", 21) + last("token-user-1", 11));
        // attempt 9001 left with both questions answered, a new one at paper 503 with one of two
        call("POST", "api_v2/examination_submit", "token-user-1", "resultId=9001&data[5011][0]=2&data[5012][0]=0");
        String left = call("POST", "api_v2/examination_start", "token-user-1", "testId=503&lessonId=103").getAsJsonObject("testpaperResult").get("id").getAsString();
        call("POST", "api_v2/examination_submit", "token-user-1", "resultId=" + left + "&data[5031][0]=3");
        assertEquals("9001 doing 1.0 0/2; 9002 finished  1/2; " + left + " doing 0.5 0/2; ", results("token-user-1"));
        assertEquals("2 103", last("token-user-1", 21));
        // a paper begun in course 11 is marked there, course 21 keeps its own
        call("POST", "api_v2/examination_start", "token-user-1", "testId=512&lessonId=112");
        assertEquals("3 112 2 103", last("token-user-1", 11) + " " + last("token-user-1", 21));
        // going on with the older 9001 and leaving it marks it; so does redoing the handed-in 9002, which sends no lesson
        call("POST", "api_v2/examination_start", "token-user-1", "testId=501&lessonId=101");
        call("POST", "api_v2/examination_submit", "token-user-1", "resultId=9001&data[5011][0]=2");
        assertEquals("1 101", last("token-user-1", 21));
        call("POST", "api_v2/examination_restart", "token-user-1", "testId=502&resultId=9002");
        assertEquals("1 102", last("token-user-1", 21));
    }

    @Test
    public void aSavedAddressKeepsItsNewNumberAndDetailEncryptedAsTheSeedHoldsThem() throws Exception {
        call("POST", "honor-api/user/address/save", "token-user-1", "id=2&userName=u&mobile=13800000001&province=p&city=c&area=a&address="
                + java.net.URLEncoder.encode("北京市海淀区中关村大街1号", "UTF-8"));
        JsonObject saved = call("POST", "honor-api/user/address/list", "token-user-1", null).getAsJsonArray("data").get(1).getAsJsonObject();
        // the seed's first address holds the same number and detail
        assertEquals("IsFi4bgzy2z7DLeUYXssPw==", saved.get("mobileEnc").getAsString());
        assertEquals("fqlWD7JE4jkxoTkFyu6gPvvjrQGuYd4LDVn+wHcb1NFnxFpCm2WFODF3rQX7TSmM", saved.get("addressEnc").getAsString());
    }
}
