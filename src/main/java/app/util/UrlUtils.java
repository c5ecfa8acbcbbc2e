/*
 * Small URL and path helpers: appending the app's fixed query parameters to a page address,
 * testing a path for an audio extension, and finding the base address for relative links.
 */
package app.util;

import android.text.TextUtils;

import app.env.EnvConfig;
import app.pickmedia.AppConfig;
import app.util3.StatusBarKt;

public class UrlUtils {

    public static String appendAppParams(String url){
        if(TextUtils.isEmpty(url)){
            return url;
        }
        StringBuilder append = new StringBuilder();
        if (url.endsWith("?")||url.contains("?")){
            append.append("&");
        }else {
            append.append("?");
        }
        append.append("platform=android");
        append.append("&statusBarHeight="+ StatusBarKt.statusBarHeightDp(AppConfig.getAppContext()));
        append.append("&appversion="+PriceFormatter.getVersionName(AppConfig.getAppContext()));
        append.append("&showTest="+EnvConfig.INSTANCE.getVisibleUserType().getValue());
        return url+append;
    }

    public static boolean isAudioFile(final String path) {
        if(TextUtils.isEmpty(path)){
            return false;
        }
        // Only the suffix is matched, ignoring case, so "A.MP3" counts as audio while "a.mp3?x=1"
        // does not.
        return path.toLowerCase().endsWith(".wav")
                || path.toLowerCase().endsWith(".ogg")
                || path.toLowerCase().endsWith(".mp3");
    }

    /**
     * The address a relative link in the page at url resolves against: url without its query and
     * fragment, up to and including the last '/' of its path ("http://h/v/a.m3u8?t=1" gives
     * "http://h/v/").
     */
    public static String getBaseUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        int end = url.length();
        int query = url.indexOf('?');
        if (query >= 0) {
            end = query;
        }
        int fragment = url.indexOf('#');
        if (fragment >= 0 && fragment < end) {
            end = fragment;
        }
        // Searching back from end - 1 ignores slashes in the query or fragment; with no slash
        // before end, as in "a.m3u8", the path part is returned unchanged.
        int slash = url.lastIndexOf('/', end - 1);
        return slash >= 0 ? url.substring(0, slash + 1) : url.substring(0, end);
    }
}
