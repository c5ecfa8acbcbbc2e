/*
 * Resolves the addresses of the app's backend and web services for the current environment and
 * partner build. Each service is an EnvUrl pair of test and production addresses, and selectUrl
 * picks one of them from the EnvConfig environment, so every getter and path builder goes through
 * it. When a server setting is present, selectUrl skips the pairs and returns that one server for
 * every service. AppConfig partner flags decide which pair backs the base URL, the API host, and
 * some production addresses. Because environment and server setting are read on every call,
 * changing either affects all URLs built afterwards.
 */
package app.endpoint;

import android.net.Uri;

import app.env.EnvConfig;
import app.env.EnvType;
import app.pickmedia.AppConfig;
import ga.UserManager;

public class ApiUrls {
    /**
     * Static flag written by setMockEnabled and read by isMockEnabled; nothing else in this class
     * reads it.
     */
    public static boolean mockEnabled;

    /**
     * One service's pair of addresses. selectUrl calls getProdUrl for ONLINE and PRE, getTestUrl
     * for TEST, and neither when the server setting is present.
     */
    public interface EnvUrl {
        String getTestUrl();

        String getProdUrl();
    }

    /**
     * Setting: the one server that every base URL points at instead of the environment's hosts,
     * e.g. the replacement server on this machine. Set here or by the system property
     * "app.server.url"; unset, the environment picks the hosts.
     */
    public static String serverUrl;

    public static String getServerUrl() {
        String url = serverUrl != null ? serverUrl : System.getProperty("app.server.url");
        if (url == null || url.isEmpty()) {
            return null;
        }
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    /**
     * A fixed outside address that the code names (a page, a file, another service's API) on the
     * server setting when it is set: getServerUrl() in place of its scheme and host, its path and
     * query kept ("https://h/a/b?c" gives getServerUrl() + "/a/b?c"); unset, the address itself.
     */
    public static String onServer(String url) {
        String server = getServerUrl();
        if (server == null) {
            return url;
        }
        int path = url.indexOf('/', url.indexOf("://") + 3);
        return server + (path < 0 ? "/" : url.substring(path));
    }

    /**
     * This is the host of getBaseUrl, so with the server setting present it is that server's host.
     */
    public static String getCurrentHost() {
        Uri parsed = Uri.parse(getBaseUrl());
        return parsed.getHost();
    }

    /**
     * The partner checks run in the same order as in getBaseUrl, so if both flags are true the
     * first wins. A default build uses DefaultBaseUrls here too, so its API host equals its base
     * host.
     */
    public static String getApiHost() {
        Uri parsed;
        if (AppConfig.isLingshou()) {
            parsed = Uri.parse(selectUrl(new PartnerOneJapiUrls()));
            return parsed.getHost();
        } else if (AppConfig.isPeiyu()) {
            parsed = Uri.parse(selectUrl(new PartnerTwoJapiUrls()));
            return parsed.getHost();
        }
        parsed = Uri.parse(selectUrl(new DefaultBaseUrls()));
        return parsed.getHost();
    }

    public static String getBaseUrl() {
        if (AppConfig.isLingshou()) {
            return selectUrl(new PartnerOneBaseUrls());
        } else if (AppConfig.isPeiyu()) {
            return selectUrl(new PartnerTwoBaseUrls());
        }
        return selectUrl(new DefaultBaseUrls());
    }

    /**
     * The token is appended before formatting, so url should already carry a query string. For
     * example, ("/list?page=%d", 2) gives base + "/list?page=2&token=" + token. With no extra
     * arguments args is an empty array, not null, so String.format still runs; the raw branch runs
     * only when null is passed explicitly.
     */
    public static String buildTokenUrl(String url, Object... args) {
        String base = getBaseUrl();
        url += "&token=" + UserManager.INSTANCE.getToken();
        if (args != null) {
            return base + String.format(url, args);
        }
        return base + url;
    }

    /**
     * CrmUrls holds one address for every environment, so only the server setting changes this
     * result.
     */
    public static String getCrmUrl() {
        return selectUrl(new CrmUrls());
    }

    /**
     * Read on every call, so setEnvironment takes effect for all URLs resolved after it.
     */
    public static EnvType getEnvironment() {
        return EnvConfig.INSTANCE.getEnv();
    }

    public static String buildPsyPath(String path) {
        String url = selectUrl(new PsyAppUrls(false));
        if (path.startsWith("/")) {
            return url + path;
        }
        return url + "/" + path;
    }

    /**
     * Same join as buildPsyPath, but the production host follows the partner flags; the test host
     * is unchanged.
     */
    public static String buildPsyPathRegional(String path) {
        String url = selectUrl(new PsyAppUrls(true));
        if (path.startsWith("/")) {
            return url + path;
        }
        return url + "/" + path;
    }

    /**
     * Same single-slash join as buildPsyPath, on the lesson service's base.
     */
    public static String buildLessonPath(String path) {
        String url = selectUrl(new LessonUrls());
        if (path.startsWith("/")) {
            return url + path;
        }
        return url + "/" + path;
    }

    /**
     * Same single-slash join as buildPsyPath, on the word H5 service's base.
     */
    public static String buildWordH5Path(String path) {
        String url = selectUrl(new WordH5Urls());
        if (path.startsWith("/")) {
            return url + path;
        }
        return url + "/" + path;
    }

    public static String getWordsUrl() {
        return selectUrl(new WordsUrls());
    }

    /**
     * Skips selectUrl, so it returns this address in every environment, even one for which
     * selectUrl would give null.
     */
    public static String getCoReviewUrl() {
        if (getServerUrl() != null) {
            return getServerUrl();
        }
        return "https://co-review.main-site.example";
    }

    public static String getStudyUrl() {
        return selectUrl(new StudyUrls());
    }

    /**
     * The production address varies by partner build inside TeUrls.
     */
    public static String getTeUrl() {
        return selectUrl(new TeUrls());
    }

    /**
     * Mode 0 opens the evaluation page, with taskId as both id and goodsId and schoolId as
     * ziXunTaskId. Mode 1 opens the report, and mode 2 the report submission. Any other mode
     * leaves the path empty, and buildPsyPath then returns base + "/". For example, taskId 7 with
     * mode 1 gives base + "/evaluation.html#/evaluation/report?id=7&fromApp=1".
     */
    public static String buildEvaluationPath(int taskId, int mode, int schoolId) {
        String path = "";
        if (mode == 0) {
            path = "/evaluation.html#/evaluation/evaluation?id=" + taskId + "&channelType=5&goodsId=" + taskId + "&ziXunTaskId=" + schoolId;
        } else if (mode == 1) {
            path = "/evaluation.html#/evaluation/report?id=" + taskId + "&fromApp=1";
        } else if (mode == 2) {
            path = "/evaluation.html#/evaluation/reportSubmit?id=" + taskId + "&fromApp=1";
        }

        return buildPsyPath(path);
    }

    // Online and pre-release environments both use the production URL.
    public static String selectUrl(EnvUrl envUrl) {
        // Checked first, so the server setting overrides the environment for every EnvUrl.
        if (getServerUrl() != null) {
            return getServerUrl();
        }
        EnvType env = getEnvironment();
        switch (env) {
            case ONLINE:
            case PRE:
                return envUrl.getProdUrl();
            case TEST:
                return envUrl.getTestUrl();
            // Any other environment value yields null.
            default:
                return null;
        }
    }

    public static boolean isMockEnabled() {
        return mockEnabled;
    }

    /**
     * Writes the shared EnvConfig, which every later selectUrl call reads.
     */
    public static void setEnvironment(EnvType env) {
        EnvConfig.INSTANCE.setEnv(env);
    }

    public static void setMockEnabled(boolean enabled) {
        mockEnabled = enabled;
    }

    /**
     * Partner-one web base used by getBaseUrl. The fields are public and non-final, and each
     * getter returns the field's current value.
     */
    public static class PartnerOneBaseUrls implements EnvUrl {
        public String prodUrl = "https://papi.partner-one.example";
        public String preUrl = "https://papi.partner-one.example";
        public String testUrl = "https://partner-one.staging-host.example";

        @Override
        public String getTestUrl() {
            return testUrl;
        }

        @Override
        public String getProdUrl() {
            return prodUrl;
        }
    }

    public static class PartnerTwoBaseUrls implements EnvUrl {
        public String prodUrl = "https://papi.partner-two.example";
        public String preUrl = "https://papi.partner-two.example";
        public String testUrl = "https://partner-two.staging-host.example";

        @Override
        public String getTestUrl() {
            return testUrl;
        }

        @Override
        public String getProdUrl() {
            return prodUrl;
        }
    }

    /**
     * Used both as the default build's base URL and as its API host.
     */
    public static class DefaultBaseUrls implements EnvUrl {
        public String prodUrl = "https://www.main-site.example";
        public String preUrl = "https://pre.staging-host.example";
        public String testUrl = "https://test.staging-host.example";

        @Override
        public String getTestUrl() {
            return testUrl;
        }

        @Override
        public String getProdUrl() {
            return prodUrl;
        }
    }

    /**
     * Partner-one API host pair, used only by getApiHost.
     */
    public static class PartnerOneJapiUrls implements EnvUrl {
        public String prodUrl = "https://japi.partner-one.example";
        public String preUrl = "https://japi.partner-one.example";
        public String testUrl = "https://partner-one-api.staging-host.example";

        @Override
        public String getTestUrl() {
            return testUrl;
        }

        @Override
        public String getProdUrl() {
            return prodUrl;
        }
    }

    /**
     * Partner-two API host pair, used only by getApiHost.
     */
    public static class PartnerTwoJapiUrls implements EnvUrl {
        public String prodUrl = "https://japi.partner-two.example";
        public String preUrl = "https://japi.partner-two.example";
        public String testUrl = "https://partner-two-api.staging-host.example";

        @Override
        public String getTestUrl() {
            return testUrl;
        }

        @Override
        public String getProdUrl() {
            return prodUrl;
        }
    }

    /**
     * Pair returned through getStudyUrl.
     */
    public static class StudyUrls implements EnvUrl {
        public String prodUrl = "https://study.main-site.example";
        public String preUrl = "https://study-pre.staging-host.example";
        public String testUrl = "https://study-test.staging-host.example";

        @Override
        public String getTestUrl() {
            return testUrl;
        }

        @Override
        public String getProdUrl() {
            return prodUrl;
        }
    }

    /**
     * Pair returned through getWordsUrl.
     */
    public static class WordsUrls implements EnvUrl {
        public String prodUrl = "https://words.main-site.example";
        public String preUrl = "https://words-pre.staging-host.example";
        public String testUrl = "https://words-test.staging-host.example";

        @Override
        public String getTestUrl() {
            return testUrl;
        }

        @Override
        public String getProdUrl() {
            return prodUrl;
        }
    }

    /**
     * All three fields hold the same address, so the environment does not change the result.
     */
    public static class CrmUrls implements EnvUrl {
        public String prodUrl = "https://crm-api.main-site.example";
        public String preUrl = "https://crm-api.main-site.example";
        public String testUrl = "https://crm-api.main-site.example";

        @Override
        public String getTestUrl() {
            return testUrl;
        }

        @Override
        public String getProdUrl() {
            return prodUrl;
        }
    }

    /**
     * The test address is shared by every build. The production address checks the partner flags
     * in this order, the first true flag wins, and the main-site host is the fallback.
     */
    public static class TeUrls implements EnvUrl {

        @Override
        public String getTestUrl() {
            return "https://te.staging-host.example";
        }

        @Override
        public String getProdUrl() {
            if (AppConfig.isYuhangjia()) {
                return "https://te.partner-three.example";
            } else if (AppConfig.isQingban()) {
                return "https://te.partner-four.example";
            } else if (AppConfig.isLingshou()) {
                return "https://te.partner-one.example";
            } else if (AppConfig.isPeiyu()) {
                return "https://te.partner-two.example";
            }
            return "https://te.main-site.example";
        }
    }

    public static class WordH5Urls implements EnvUrl {
        public String prodUrl = "https://wordh5.main-site.example";
        public String preUrl = "https://pre-wordh5.staging-host.example";
        public String testUrl = "https://test-wordh5.staging-host.example";

        @Override
        public String getTestUrl() {
            return testUrl;
        }

        @Override
        public String getProdUrl() {
            return prodUrl;
        }
    }

    /**
     * Pair used by buildLessonPath.
     */
    public static class LessonUrls implements EnvUrl {
        public String prodUrl = "https://lesson.main-site.example";
        public String preUrl = "https://pre-lesson.staging-host.example";
        public String testUrl = "https://test-lesson.staging-host.example";

        @Override
        public String getTestUrl() {
            return testUrl;
        }

        @Override
        public String getProdUrl() {
            return prodUrl;
        }
    }

    /**
     * The test address is fixed. For production, regional decides whether the partner flags choose
     * the host.
     */
    public static class PsyAppUrls implements EnvUrl {
        /**
         * Public and non-final, and read on each getProdUrl call, so a change after construction
         * still applies.
         */
        public boolean regional;

        public PsyAppUrls(boolean regional) {
            this.regional = regional;
        }

        @Override
        public String getTestUrl() {
            return "https://test-psy-app.staging-host.example";
        }

        @Override
        public String getProdUrl() {
            // Non-regional production always uses the main-site host, whatever the partner build.
            if (!regional) {
                return "https://psy-app.main-site.example";
            }
            if (AppConfig.isLingshou()) {
                return "https://psy-app.partner-one.example";
            } else if (AppConfig.isPeiyu()) {
                return "https://psy-app.partner-two.example";
            }
            return "https://psy-app.main-site.example";
        }
    }
}
