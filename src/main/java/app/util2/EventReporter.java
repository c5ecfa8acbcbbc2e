/*
 * Sends an analytics event through MobclickAgent with a single key-value attribute, after logging
 * it. ReportPage maps page constants to the string ids used as event names.
 */
package app.util2;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import app.pickmedia.AppConfig;
import debug.DebugLog;

public class EventReporter {
    public enum ReportPage {
        首页("home"),
        Banner点击("banner"),
        咨询("advisory"),
        导航栏公开课("public_course"),
        导航栏视频课("video_course"),
        导航栏优题库("free_topic"),
        导航栏热销班("hot_class"),
        班级("classroom"),
        我的("mine");

        /**
         * Returns a new array in declaration order on each call.
         */
        static public ReportPage[] allPages() {
            return new ReportPage[]{
                    首页,
                    Banner点击,
                    咨询,
                    导航栏公开课,
                    导航栏视频课,
                    导航栏优题库,
                    导航栏热销班,
                    班级,
                    我的
            };
        }

        private String value;

        ReportPage(String value) {
            this.value = value;
        }

        public String getValue() {
            return this.value;
        }
    }

    /**
     * reportPage is used as the event id; each call sends a map holding exactly one entry.
     */
    public static void reportEvent(String reportPage, String key, String value) {
        DebugLog.log("uploadEvent", "eventId(" + reportPage + "), key(" + key + "), value(" + value + ")");

        HashMap<String, String> map = new HashMap<>();
        map.put(key, value);
        // Uses the application context from AppConfig rather than any caller context.
        MobclickAgent.onEvent(AppConfig.getAppContext(), reportPage, map);
    }
}
