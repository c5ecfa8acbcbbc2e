/*
 * Builds base URLs for the app API, the H5 pages and the study service by asking a UrlProvider for
 * its test, pre or online host, chosen by the environment kept in EnvConfig. A non-null
 * ApiUrls.getServerUrl() replaces the host for every provider whatever the environment. The
 * regional online hosts are chosen by AppConfig.isLingshou and then AppConfig.isPeiyu, in that
 * order, with the default online host otherwise. getAppUrl and getH5Url append the path unchanged,
 * so the caller supplies any leading slash.
 */
package app.net.url;

import app.endpoint.ApiUrls;
import app.env.EnvConfig;
import app.env.EnvType;
import app.pickmedia.AppConfig;

public class ServerUrls {

    public static String getAppUrl(String path){
        String url = null;
        PsyAppUrls psyAppUrls = new PsyAppUrls(false);
        url = resolveUrl(psyAppUrls);
        return url + path;
    }
    /**
     * Returns the study base without a path; its hosts already end with a slash.
     */
    public static String getStudyUrl(){
        String url = null;
        StudyUrls studyUrls = new StudyUrls();
        url = resolveUrl(studyUrls);
        return url;
    }
    public static EnvType getCurrentEnv(){
        return EnvConfig.INSTANCE.getEnv();
    }

    /**
     * @param path
     * @return  根据当前模式(测试、预生产、线上)返回h5链接
     */
    public static String getH5Url(String path){
        String url = null;
        PsyH5Urls psyH5Urls = new PsyH5Urls(false);
        url = resolveUrl(psyH5Urls);
        return url + path;
    }
    /**
     * @param path
     * @return     根据当前模式(测试、预生产、线上)返回h5链接
     */
    public static String getRegionalH5Url(String path){
        String url = null;
        PsyH5Urls psyH5Urls = new PsyH5Urls(true);
        url = resolveUrl(psyH5Urls);
        return url + path;
    }

    public static String resolveUrl(ServerUrls.UrlProvider urlProvider){
        // The server setting (ApiUrls.getServerUrl) stands for every host when it is set.
        if (ApiUrls.getServerUrl() != null) {
            return ApiUrls.getServerUrl();
        }
        String url = null;
        EnvType envType = getCurrentEnv();
        // An environment with no case here leaves url null.
        switch (envType){
            case TEST:
                url = urlProvider.getTestUrl();
                break;
            case PRE:
                url = urlProvider.getPreUrl();
                break;
            case ONLINE:
                url = urlProvider.getOnlineUrl();
                break;
            default:
                break;
        }
        return url;
    }

    /**
     * Affects every later resolveUrl call; URLs built before the change keep their old host.
     */
    public static void setEnv(EnvType envType) {
        EnvConfig.INSTANCE.setEnv(envType);
    }


    /**
     * Each environment maps to one method; the PRE case calls getPreUrl.
     */
    public static interface UrlProvider{
        String getTestUrl();
        String getOnlineUrl();
        String getPreUrl();
    }
    public static class PsyAppUrls implements UrlProvider{
        // 是否是区域域名
        public boolean regional;
        public PsyAppUrls(boolean regional){
            this.regional = regional;
        }
        @Override
        public String getTestUrl() {
            return "https://test-psy-app.staging.example";
        }

        @Override
        public String getOnlineUrl() {
            if(regional){
                if(AppConfig.isLingshou()){
                    return "https://psy-app.region-one.example";
                }
                if(AppConfig.isPeiyu()){
                    return "https://psy-app.region-two.example";
                }
            }
            return "https://psy-app.online.example";
        }

        @Override
        public String getPreUrl() {
            // Pre shares the online host, so the regional rule applies in the pre environment as
            // well.
            return getOnlineUrl();
        }
    }
    public static class PsyH5Urls implements UrlProvider{
        // 是否是区域域名
        public boolean regional;
        public PsyH5Urls(boolean regional){
            this.regional = regional;
        }
        @Override
        public String getTestUrl() {
            return "https://test-psy-h5.staging.example";
        }

        @Override
        public String getOnlineUrl() {
            if(regional){
                if(AppConfig.isLingshou()){
                    return "https://psy-h5.region-one.example";
                }
                if(AppConfig.isPeiyu()){
                    return "https://psy-h5.region-two.example";
                }
            }
            return "https://psy-h5.online.example";
        }

        @Override
        public String getPreUrl() {
            return getOnlineUrl();
        }
    }
    /**
     * The Alt fields are copied from onlineUrl and testUrl at construction, in declaration order.
     * Pre therefore returns the online study host, and changing onlineUrl later does not change
     * onlineUrlAlt.
     */
    public static class StudyUrls implements UrlProvider{
        public String testUrl = "https://test1-study.staging.example/";
        public String onlineUrl = "https://study.online.example/";
        public String onlineUrlAlt = onlineUrl;
        public String testUrlAlt = testUrl;
        @Override
        public String getTestUrl() {
            return testUrlAlt;
        }

        @Override
        public String getOnlineUrl() {
            return onlineUrl;
        }

        @Override
        public String getPreUrl() {
            return onlineUrlAlt;
        }
    }
}
