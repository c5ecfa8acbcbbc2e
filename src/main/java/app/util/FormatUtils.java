/*
 * Static helpers that turn raw values into display strings. They cover decimals, call durations,
 * order and course codes, weekday sets, and a one-line conversation preview of an IM message. For
 * custom messages, getMessageSummary parses the JSON payload and branches on its businessID. For
 * several notice types it passes the nested "text" field to parseMessageContent to pull out a
 * messageContent line.
 */
package app.util;

import android.text.TextUtils;
import android.util.Log;

import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuicore.ServiceInitializer;
import com.tencent.qcloud.tuikit.tuichat.R;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class FormatUtils {

    /**
     * 保留一位小数
     *
     * @param d
     * @return
     */
    public static String formatOneDecimal(double d) {
        // Builds a fresh DecimalFormat per call with one forced decimal place and the default
        // HALF_EVEN rounding, so 3.14 gives "3.1" and 2 gives "2.0".
        DecimalFormat df = new DecimalFormat("0.0");
        return df.format(d);
    }

    public static DecimalFormat twoDecimalFormat = new DecimalFormat("0.00");
    /**
     * 保留两位小数点，不满两位补0
     *
     * @param str
     * @return
     */
    public static String formatTwoDecimals(String str) {
        // The string is parsed as a float first, so null throws NullPointerException and
        // non-numeric text throws NumberFormatException; "5" gives "5.00", "0.5" gives "0.50" and
        // "3.14159" gives "3.14".
        return twoDecimalFormat.format(Float.parseFloat(str));
    }

    /**
     * Two minimum integer digits and no fraction, so the parsed value is rounded to a whole number
     * and left-padded: "7" gives "07", "12.5" gives "12" under HALF_EVEN rounding, and "123" keeps
     * all three digits.
     */
    public static DecimalFormat twoDigitFormat = new DecimalFormat("00");
    public static String formatTwoDigits(String str) {
        return twoDigitFormat.format(Float.parseFloat(str));
    }

    /**
     * Returns empty for null, a revoke notice for locally revoked messages, and otherwise a label
     * or text chosen by element type. Custom messages return early from inside the businessID
     * switch when their label is final. Cases that break instead fall through to the last return
     * with whatever lastMsg then holds.
     */
    public static String getMessageSummary(V2TIMMessage message) {
        if (message == null) {
            return "";
        }
        String lastMsg = "";

        // Revocation is checked before the element type, so a revoked message never shows its
        // content; the wording depends on whether the current user sent it.
        if (message.getStatus() == V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED) {
            lastMsg = message.isSelf() ? ServiceInitializer.getAppContext().getString(R.string.revoke_tips_you)
                    : ServiceInitializer.getAppContext().getString(R.string.revoke_tips_other);
        } else {
            switch (message.getElemType()) {
                case V2TIMMessage.V2TIM_ELEM_TYPE_TEXT:
                    lastMsg  = message.getTextElem().getText();
                    break;
                case V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM:
                    // Fallback label for custom messages: it stays when the payload is null or
                    // empty, or when parsing fails before a case overwrites it, for example when
                    // the JSON lacks "businessID" and getString throws.
                    lastMsg = "[语音通话]";
                    if (message.getCustomElem() != null && message.getCustomElem().getData() != null) {
                        String data = new String(message.getCustomElem().getData());
                        if (!TextUtils.isEmpty(data)) {
                            try {
                                JSONObject jsonObject = new JSONObject(data);
                                String businessKey = jsonObject.getString("businessID");
                                switch (businessKey) {
                                    // The generic label is set first, then the nested "text" JSON
                                    // is tried; a non-empty messageContent replaces the label,
                                    // otherwise the break leaves the label as the summary. If
                                    // "text" is missing, getString throws, the catch swallows it,
                                    // and this label is still returned.
                                    case "recall_msg":
                                        lastMsg = "[系统消息提醒]";
                                        String lastMsgS = jsonObject.getString("text");
                                        String recallContent = parseMessageContent(lastMsgS);
                                        if (!TextUtils.isEmpty(recallContent)) {
                                            return recallContent; // 系统通知
                                        }
                                        break;
                                    case "visit_notice":
                                        return "[查看提醒]";
                                    case "evaluate_link":
                                        return "[订单评价]";
                                    // Same notice, two wordings: for the sender the other side did
                                    // not answer, for the receiver the call was not connected.
                                    case "callNotice101":
                                        String callResult = "";
                                        if (message.isSelf()){
                                            callResult = "[对方无应答]";
                                        }else {
                                            callResult = "[未接通]";
                                        }
                                        return callResult;
                                    case "baseNotice1":
                                        return "[老师介绍]";
                                    case "baseNotice21":
                                        return "[首单免费提醒]";
                                    case "baseNotice3":
                                        return "[最近好评提醒]";
                                    case "baseNotice4":
                                        return "[服务人数提醒]";
                                    case "baseNotice5":
                                        return "[查看人数提醒]";
                                    case "baseNotice6":
                                        return "[服务中提醒]";
                                    case "baseNotice7":
                                        return "[休息中提醒]";
                                    case "baseNotice8":
                                        return "[可接单提醒]";
                                    case "baseNotice9":
                                        return "[推荐老师提醒]";
                                    case "orderNotice22":
                                        return "[引导提醒]";
                                    case "orderNotice23":
                                        return "[支付中提醒]";
                                    case "orderNotice24":
                                    case "orderNotice25":
                                        return "[支付完成提醒]";
                                    case "baseNotice41":
                                    case "baseNotice42":
                                        return "[邀请消息提醒]";
                                    case "orderNotice43":
                                        return "[订单消息]";
                                    case "orderNotice44":
                                        lastMsg = "[订单消息提醒]";
                                        String lastMsgO = jsonObject.getString("text");
                                        String orderContent = parseMessageContent(lastMsgO);
                                        if (!TextUtils.isEmpty(orderContent)) {
                                            return orderContent; // 订单通知
                                        }
                                        break;
                                    case "baseNotice45":
                                        lastMsg = "[测评结果]";
                                        String lastMsgE = jsonObject.getString("text");
                                        String evaluationContent = parseMessageContent(lastMsgE);
                                        if (!TextUtils.isEmpty(evaluationContent)) {
                                            return evaluationContent; // 测评
                                        }
                                        break;
                                    case "orderNotice26":
                                        lastMsg = "[服务提醒]";
                                        return lastMsg;
                                    case "orderNotice27":
                                        lastMsg = "[服务评价提醒]";
                                        return lastMsg;
                                    case "systemNotice43":
                                        lastMsg = "[系统消息提醒]";
                                        String lastMsgSN = jsonObject.getString("text");
                                        String systemContent = parseMessageContent(lastMsgSN);
                                        if (!TextUtils.isEmpty(systemContent)) {
                                            return systemContent; // 系统通知
                                        }
                                        break;
                                    case "systemGuessYouLike":
                                        lastMsg = "[猜你想问提醒]";
                                        return lastMsg;
                                    case "confirmOrder":
                                        lastMsg = "";
                                        String lastMsgC = jsonObject.getString("text");
                                        // Here "text" is itself a JSON document that must hold
                                        // "outNotice"; if either parse or the lookup fails, the
                                        // catch leaves lastMsg as the empty string set just above,
                                        // and that is returned.
                                        JSONObject extension = new JSONObject(lastMsgC);
                                        String outNotice =  extension.getString("outNotice");
                                        // Unread messages get a red HTML "[有人@我]" tag and a space
                                        // before the notice, so the result is meant to be rendered
                                        // as HTML; a read message returns outNotice unchanged.
                                        if (message.isRead()) {
                                            outNotice = "" + outNotice;
                                        } else {
                                            outNotice = "<font color=\"#F45B63\">[有人@我]</font> " + outNotice;
                                        }
                                        return outNotice;

                                    // Unlike confirmOrder, the shown text is the top-level "text"
                                    // field of the payload itself, re-parsed from data, with the
                                    // same red tag prepended only when unread.
                                    case "readyTel":
                                        lastMsg = "";
                                        if (!message.isRead()) {
                                            lastMsg = "<font color=\"#F45B63\">[有人@我]</font> " + lastMsg;
                                        }
                                        JSONObject extensionR = new JSONObject(data);
                                        String outNoticeR =  extensionR.getString("text");
                                        return lastMsg + outNoticeR;

                                    default:
                                        return "[暂不支持的消息]";

                                }
                            } catch (Exception ex) {
                            }
                        }
                    }
                    // Reached after parse failures, empty payloads and the cases that break;
                    // lastMsg then holds the voice-call fallback, that case's label, or the empty
                    // string set by confirmOrder or readyTel.
                    break;
                case V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE:
                    lastMsg = "[图片]";
                    break;
                case V2TIMMessage.V2TIM_ELEM_TYPE_SOUND:
                    lastMsg = "[语音]";
                    break;
                default:
                    lastMsg = "未知";
                    break;
            }
        }
        return lastMsg;
    }

    /**
     * Returns the "messageContent" string of a JSON object text, or null when the input is empty,
     * not valid JSON, lacks the key, or holds an empty value; a missing key throws JSONException,
     * which is logged. '{"messageContent":"hi"}' gives "hi".
     */
    public static String parseMessageContent(String data) {
        String message = null;
        try {
            if (!TextUtils.isEmpty(data)) {
            JSONObject jsonObject = new JSONObject(data);
                if (!TextUtils.isEmpty(jsonObject.getString("messageContent"))) {
                    message = jsonObject.getString("messageContent");
                }
            }
        } catch (JSONException e) {
            Log.e(FormatUtils.class.getSimpleName(), e.toString());
        }
        return message;
    }

    /**
     * Several codes share a label: 0 and 1 both give voice, 2 and 3 both give text; any value
     * outside 0 to 5, including negatives, gives "未知".
     */
    public static String getCourseTypeName(int type){
        String typeName = "";
        switch (type){
            case 0:
                typeName = "语音";
                break;
            case 1:
                typeName = "语音";
                break;
            case 2:
                typeName = "文字";
                break;
            case 3:
                typeName = "文字";
                break;
            case 4:
                typeName = "课程";
                break;
            case 5:
                typeName = "测评";
                break;
            default:
                typeName = "未知";
                break;
        }
        return typeName;
    }

    /**
     * 格式化时长，使用冒号形式
     * @param second
     * @return
     */
    public static String formatDurationColon(int second) {
        if (second < 0) {
            return "--";
        }
        // Minutes are not folded into hours and seconds are zero-padded: 125 gives "2:05", 3725
        // gives "62:05", 0 gives "0:00".
        int min = second / 60;
        int sec = second % 60;
        return min + ":" + (sec < 10 ? "0" : "") + sec;
    }

    /**
     * 格式化时长，使用中文形式
     * @param second
     * @return
     */
    public static String formatDurationChinese(int second) {
        if (second < 0) {
            return "--";
        }
        // Same split as formatDurationColon with Chinese units: 125 gives "2分05秒".
        int min = second / 60;
        int sec = second % 60;
        return min + "分" + (sec < 10 ? "0" : "") + sec + "秒";
    }

    public static String getOrderStatusText(int status) {
        String statusTxt = "";
        switch (status) {
            case 0:
                statusTxt = "未支付";
                break;
            case 1:
                statusTxt = "未完成";
                break;
            case 2:
                statusTxt = "待评价";
                break;
            case 3:
                statusTxt = "已结束";
                break;
            case 4:
                statusTxt = "退款中";
                break;
            case 5:
                statusTxt = "已关闭";
                break;
            case 6:
                statusTxt = "退款完成";
                break;
            case 7:
                // Status 7 yields an empty string, so no status text is shown, unlike unmapped
                // codes, which read as "未知".
                statusTxt = "";
                break;
            case -1:
            default:
                statusTxt = "未知";
                break;
        }
        return statusTxt;
    }

    /**
     * Digits 1 to 6 mean Monday to Saturday and 0 means Sunday. Each digit is tested with
     * contains, so order, separators and repeats do not matter: "5,1,1" gives " 周一 周五". Null,
     * empty, "-1" or all seven digits give "每周"; text with none of the digits gives an empty
     * string.
     */
    public static String formatWeekdays(String weekday) {
        if (TextUtils.isEmpty(weekday) || "-1".equalsIgnoreCase(weekday)) {
            return "每周";
        }
        // Each day is appended with a leading space, so a non-empty result such as " 周三" starts
        // with a space.
        StringBuilder weekDayStr = new StringBuilder();
        int weekdayCount = 0;
        // 判断周一
        if (weekday.contains("1")) {
            weekDayStr.append(" 周一");
            weekdayCount++;
        }

        //判断周二
        if (weekday.contains("2")) {
            weekDayStr.append(" 周二");
            weekdayCount++;
        }

        //判断周三
        if (weekday.contains("3")) {
            weekDayStr.append(" 周三");
            weekdayCount++;
        }

        //判断周四
        if (weekday.contains("4")) {
            weekDayStr.append(" 周四");
            weekdayCount++;
        }

        //判断周五
        if (weekday.contains("5")) {
            weekDayStr.append(" 周五");
            weekdayCount++;
        }

        //判断周六
        if (weekday.contains("6")) {
            weekDayStr.append(" 周六");
            weekdayCount++;
        }

        //判断周日
        if (weekday.contains("0")) {
            weekDayStr.append(" 周日");
            weekdayCount++;
        }

        // The count reaches 7 only when every digit 0 to 6 appears, since each day counts once
        // however often its digit repeats.
        if (7 == weekdayCount) {
            return "每周";
        } else {
            return weekDayStr.toString();
        }
    }
}
