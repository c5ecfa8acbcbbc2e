/*
 * Serves one HTTP request from an accepted socket: it reads the request line and pulls a /lkme
 * query from it. It checks android_scheme and lm_timestamp, turns the decoded scheme into an
 * Intent and confirms that some activity resolves it. It then applies device brand and model lists
 * and an hs_from rule, and sends a local broadcast carrying the final URL. Each exit writes a bare
 * HTTP/1.0 status: 204 on any rejection or exception, and 200 only after the broadcast. That write
 * closes the socket, so this runnable owns the socket for its whole run.
 */
package app.deeplink;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.linkcore.LinkSession;
import app.linkstore.LinkPrefs;
import logging.LogUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.net.URLDecoder;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LinkRequestHandler implements Runnable {
    /**
     * Used for package lookups, the LinkPrefs settings and the local broadcast; the socket is
     * closed by whichever response method ends run.
     */
    public Context context;
    public Socket socket;

    public LinkRequestHandler(Context context, Socket socket) {
        this.context = context;
        this.socket = socket;
    }



    /**
     * Writes a status line, one header and the blank line that ends the headers, with no body,
     * then closes the socket. An IOException is logged and not rethrown, so callers always return
     * normally.
     */
    public final void sendNoContent(Socket socket) {
        try {
            PrintWriter pw = new PrintWriter(socket.getOutputStream(), true);
            pw.print("HTTP/1.0 204" + "\r\n");
            pw.print("Content type: application/json" + "\r\n");
            pw.print("\r\n");
            pw.flush();
            socket.close();
        } catch (IOException e) {
            LogUtils.logException(e);
        }
    }

    /**
     * Same response as sendNoContent but with status 200; run sends it only after the page
     * broadcast has gone out.
     */
    public final void sendOk(Socket socket) {
        try {
            PrintWriter pw = new PrintWriter(socket.getOutputStream(), true);
            pw.print("HTTP/1.0 200" + "\r\n");
            pw.print("Content type: application/json" + "\r\n");
            pw.print("\r\n");
            pw.flush();
            socket.close();
        } catch (IOException e) {
            LogUtils.logException(e);
        }
    }

    @Override
    public void run() {
        try {
            // Only the first line, the request line such as "GET /lkme?... HTTP/1.1", is read, and
            // headers and body are ignored. A null line means the peer closed the connection
            // before sending anything.
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
            String requestStr = in.readLine();
            if (requestStr == null) {
                sendNoContent(socket);
                return;
            }

            // The capture runs from "android_scheme=" to the first whitespace, so the query must
            // start with that key. For "GET /lkme?android_scheme=a%3A%2F%2Fb&lm_timestamp=123
            // HTTP/1.1", group 1 is "android_scheme=a%3A%2F%2Fb&lm_timestamp=123".
            Pattern pattern = Pattern.compile("\\/lkme\\?(android_scheme=\\S*)");
            Matcher matcher = pattern.matcher(requestStr);
            if (!matcher.find()) {
                sendNoContent(socket);
                return;
            }
            if (matcher.groupCount()!=1) {
                sendNoContent(socket);
                return;
            }

            String queryString = matcher.group(1);

            // Both required keys must be present, so fewer than two &-separated parts can never
            // pass.
            String[] queryParas = TextUtils.split(queryString, "&");
            if (queryParas.length < 2) {
                sendNoContent(socket);
                return;
            }
            Map<String, String> queryMap = new HashMap<String, String>();
            for (int i = 0; i < queryParas.length; i++) {
                // TextUtils.split keeps trailing empty strings, so "lm_timestamp=" yields a pair
                // with an empty value, which the isEmpty checks below reject. A part with no '='
                // or with more than one '=' is dropped, and a repeated key keeps its last value.
                String[] query = TextUtils.split(queryParas[i], "=");
                if (query.length == 2)
                    queryMap.put(query[0], query[1]);
            }
            if (!queryMap.containsKey("android_scheme")) {
                sendNoContent(socket);
                return;
            }
            if (!queryMap.containsKey("lm_timestamp")) {
                sendNoContent(socket);
                return;
            }
            String linkUrl = queryMap.get("android_scheme");
            if (TextUtils.isEmpty(linkUrl)) {
                sendNoContent(socket);
                return;
            }
            String timeStamp = queryMap.get("lm_timestamp");
            if (TextUtils.isEmpty(timeStamp)) {
                sendNoContent(socket);
                return;
            }
            assert timeStamp != null;
            // The timestamp is read as epoch milliseconds and must lie in [now - 500, now + 1000].
            // With now = 10000, values 9500 to 11000 pass. A non-numeric value throws
            // NumberFormatException, which the outer catch turns into a 204.
            if (Long.valueOf(timeStamp) < new Date().getTime() - 500 ||
                    Long.valueOf(timeStamp) > new Date().getTime() + 1000) {
                // 500ms过期
                sendNoContent(socket);
                return;
            }

            String url = URLDecoder.decode(linkUrl, "UTF-8") + "&lm_timestamp=" + timeStamp;
            Intent myIntent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);

            if (myIntent != null) {
                // Only plain view links: no explicit component, selector, flags or extras
                if (myIntent.getComponent() != null || myIntent.getSelector() != null
                        || myIntent.getFlags() != 0 || myIntent.getExtras() != null) {
                    sendNoContent(socket);
                    return;
                }
                // MATCH_DEFAULT_ONLY limits matches to activities that declare CATEGORY_DEFAULT. A
                // null result means no activity can open the link, so nothing is broadcast.
                final ResolveInfo info = context.getPackageManager().resolveActivity(myIntent,
                        PackageManager.MATCH_DEFAULT_ONLY);
                if (info == null) {
                    sendNoContent(socket);
                    return;
                }

                String pkgName = info.activityInfo.packageName;
                if (pkgName == null) {
                    sendNoContent(socket);
                    return;
                }

                // All three settings are comma-separated lists, lowercased here so the Build
                // values are compared without regard to case.
                String brands = LinkPrefs.getInstance(context).
                        getBrands().toLowerCase();
                String models = LinkPrefs.getInstance(context).
                        getModels().toLowerCase();
                String autoStart = LinkPrefs.getInstance(context).
                        getAutoStartFlags().toLowerCase();

                String[] brandList = TextUtils.split(brands, ",");
                String[] modelList = TextUtils.split(models, ",");
                String[] autoStartList = TextUtils.split(autoStart, ",");

                // The auto-start flag is taken at the same index as the matching brand. With
                // brands "a,b" and flags "0,1", a device of brand b gets "1". A missing index
                // leaves "0", and a model match sets autoFlag but never the flag.
                boolean autoFlag = false;
                String autoStartFlag = "0";
                for (int i = 0; i < brandList.length; i++) {
                    if (TextUtils.equals(brandList[i], Build.BRAND.toLowerCase())) {
                        if (i < autoStartList.length) {
                            autoStartFlag = autoStartList[i];
                        }
                        autoFlag = true;
                        break; // 品牌匹配则跳出循环
                    }
                }

                for (String s : modelList) {
                    if (TextUtils.equals(s, Build.MODEL.toLowerCase())) {
                        autoFlag = true;
                        break; // 机型匹配则跳出循环
                    }
                }
                // On listed brands or models only this app's own activities may be opened
                if (autoFlag && !TextUtils.equals(pkgName, context.getPackageName())) {
                    sendNoContent(socket);
                    return;
                }

                // Links to other apps need a 32-character hs_from value
                String hsFrom = "";
                // When the link opens this app itself, hsFrom stays "" and an empty hs_from is
                // appended below.
                if (!TextUtils.equals(pkgName, context.getPackageName())) {
                    if (LinkSession.getInstance() != null) {
                        hsFrom = LinkSession.getInstance().getHsFrom();
                    }
                    if (TextUtils.isEmpty(hsFrom) || hsFrom.length() != 32) {
                        sendNoContent(socket);
                        return;
                    }
                }


                url = url + "&hs_from=" + hsFrom;
                // The URL is parsed again so that it includes hs_from, but the broadcast carries
                // only the URL string and the flag, not this Intent.
                myIntent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                if (LinkPrefs.getInstance(context) != null) {
                    // Only a flag of exactly "1" stores the URL for auto-start; any other value,
                    // "0" included, skips the save.
                    if (autoStartFlag.equals("1")) {
                        LinkPrefs.getInstance(context).saveAutoStartUrl(url);
                    }
                }

                if (myIntent != null) {
                    // Receivers of this broadcast get code 40201, the auto-start flag in
                    // broad_arg1 and the full URL in broad_arg2. LocalBroadcastManager delivers
                    // only inside this process.
                    Intent pageIntent = new Intent();
                    pageIntent.setAction("cc.linkedme.linkpage.MAIN_ACTION");
                    pageIntent.putExtra("code", 40201);
                    pageIntent.putExtra("broad_arg1", autoStartFlag);
                    pageIntent.putExtra("broad_arg2", url);

                    LocalBroadcastManager.getInstance(context).sendBroadcast(pageIntent);

                    sendOk(socket);
                } else {
                    sendNoContent(socket);
                }
            } else {
                sendNoContent(socket);
            }
        } catch (Exception e) {
            sendNoContent(socket);
            LogUtils.logException(e);
        }
    }
}
