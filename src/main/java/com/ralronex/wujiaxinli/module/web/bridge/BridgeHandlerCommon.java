/*
 * Answers the page's native calls, one public method per action, each taking the request and the
 * host and returning a reply string. Quick calls reply directly, usually with buildCodeResult or a
 * small Gson object. Calls that wait on login, WeChat, payment or picture selection first mark the
 * request deferred. They then deliver their real answer later through request.sendResult from a
 * callback, while the immediate return value still reports success. Navigation goes through
 * ARouter, the host's context, or NativePageOpener.
 */
package com.ralronex.wujiaxinli.module.web.bridge;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonObject;
import com.ralronex.common.utils.oss.bean.OssData;
import com.ralronex.wujiaxinli.commonlib.base.BaseDialogFragment;
import com.weldemex.commonlib.base.bean.BaseEntity;
import com.ralronex.wujiaxinli.commonlib.event.EventModel;
import com.ralronex.wujiaxinli.module.dialog.WXShareDialog;
import com.ralronex.wujiaxinli.module.login.LoginManager;
import com.ralronex.wujiaxinli.module.login.bean.UserBean;
import com.ralronex.wujiaxinli.module.vip.VipActivity;
import com.tencent.liteav.trtccalling.model.util.BrandUtil;

import app.util.PriceFormatter;
import app.util.ToastUtils;
import app.util.UserSession;
import app.util.WeChatLoginHelper;

import ip.AppSettingsOpener;

import java.io.File;
import java.util.HashMap;

import pay.PayInfo2;

import oss.OssUploader;
import upload.UploadRequest;
import recommend.FastRecommendLauncher;
import jsapi.NativePageOpener;
import hybrid.BridgeHost;
import rp.MiniProgramManager;
import tq.PermissionChecks;
import app.rx.scheduler.IoScheduler;
import vv.PayManager;
import app.error.ApiException;
import app.rx.scheduler.MainScheduler;
import app.pickmedia.AppConfig;
import app.rx.observer.CommonSubscriber;

public class BridgeHandlerCommon extends BaseBridgeHandler {

    /**
     * Maps page action names to method names that BaseBridgeHandler.handle resolves on first use.
     * Two actions differ from their methods: getUserToken runs getToken, and appPermissionStatus
     * runs getPermissionStatus. Renaming a method without updating this table makes handle fail
     * with NoSuchMethodException.
     */
    public BridgeHandlerCommon() {
        mAction2Method.put("getOrgCode", new ActionMethodInfo("getOrgCode", null));
        mAction2Method.put("getUserToken", new ActionMethodInfo("getToken", null));
        mAction2Method.put("openWebPage", new ActionMethodInfo("openWebPage", null));
        mAction2Method.put("openSystemBrowser", new ActionMethodInfo("openSystemBrowser", null));
        mAction2Method.put("closeView", new ActionMethodInfo("closeView", null));
        mAction2Method.put("login", new ActionMethodInfo("login", null));
        mAction2Method.put("isLogin", new ActionMethodInfo("isLogin", null));
        mAction2Method.put("nativeRoute", new ActionMethodInfo("nativeRoute", null));
        mAction2Method.put("showToast", new ActionMethodInfo("showToast", null));
        mAction2Method.put("orderPay", new ActionMethodInfo("orderPay", null));
        mAction2Method.put("appPermissionStatus", new ActionMethodInfo("getPermissionStatus", null));
        mAction2Method.put("appPermissionSetting", new ActionMethodInfo("appPermissionSetting", null));
        mAction2Method.put("inviteShare", new ActionMethodInfo("inviteShare", null));
        mAction2Method.put("getWxUserInfo", new ActionMethodInfo("getWxUserInfo", null));
        mAction2Method.put("openFastRecommend", new ActionMethodInfo("openFastRecommend", null));
        mAction2Method.put("openVipPage", new ActionMethodInfo("openVipPage", null));
        mAction2Method.put("openListPage", new ActionMethodInfo("openListPage", null));
        mAction2Method.put("doShare", new ActionMethodInfo("doShare", null));
        mAction2Method.put("launchMiniProgram", new ActionMethodInfo("launchMiniProgram", null));
        mAction2Method.put("uploadPicture", new ActionMethodInfo("uploadPicture", null));
        mAction2Method.put("shareScreenImage", new ActionMethodInfo("shareScreenImage", null));
        mAction2Method.put("openChatPage", new ActionMethodInfo("openChatPage", null));
        mAction2Method.put("openCouponTeachersPage", new ActionMethodInfo("openCouponTeachersPage", null));
    }

    /**
     * Fetches OSS upload data for the current user id on the IO scheduler and observes it on the
     * main thread. It then uploads the file at imgPath under filePathStr. The callback gets the
     * first returned URL, or null when the data request fails or the upload yields no URLs.
     */
    private void uploadImg(Context context, String filePathStr, String imgPath, BridgeHost.BridgeHostPictureCallback callback) {
        new UploadRequest()
                .requestOssData(UserSession.getUserBean(context).getUserId() + "")
                .subscribeOn(IoScheduler.io())
                .doOnSubscribe(disposable -> {
                })
                .observeOn(MainScheduler.mainThread())
                .doOnTerminate(() -> {

                })
                .subscribe(new CommonSubscriber<BaseEntity<OssData>>() {
                    @Override
                    public void onErrorResult(ApiException e) {
                        callback.onResult(null);
                    }

                    @Override
                    public void onSuccess(BaseEntity<OssData> ossDataBaseEntity) {
                        Handler oHandler = new Handler(Looper.getMainLooper());
                        OssUploader ossUploader = new OssUploader(ossDataBaseEntity.getData());
                        // deliver the upload result on the main thread
                        ossUploader.setListener(list -> oHandler.post(()-> {
                            if (list == null || list.size() == 0) {
                                callback.onResult(null);
                            } else {
                                String shortUrl = list.get(0);
                                callback.onResult(shortUrl);
                            }
                        }));
                        File file = new File(imgPath);
                        ossUploader.upload(filePathStr, file);
                    }
                });
    }

    /**
     * Opens general system settings only for type_running_auto on OPPO-brand devices. Every other
     * type opens this app's details screen, with the package name taken from the host context. A
     * null body opens nothing but still reports success.
     */
    public String appPermissionSetting(BridgeRequest request, BridgeHost host) {
        JSONObject bodyObject = request.getBodyObject();
        if (bodyObject != null) {
            // fastjson's JSONObject is a Map, so org.json copies it here, and optString gives ""
            // for a missing type.
            org.json.JSONObject bodyJson = new org.json.JSONObject(bodyObject);
            String type = bodyJson.optString("type");
            if ("type_running_auto".equals(type) && BrandUtil.isBrandOppo()) {
                Intent gIntent = new Intent();
                // NEW_TASK lets startActivity work when the host context is not an Activity.
                gIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                gIntent.setAction(android.provider.Settings.ACTION_SETTINGS);
                host.getContext().startActivity(gIntent);
            } else {
                Intent gIntent = new Intent();
                gIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                gIntent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", host.getContext().getPackageName(), null);
                gIntent.setData(uri);
                host.getContext().startActivity(gIntent);
            }
        }
        return buildCodeResult(1,"success");
    }

    /**
     * Checks only that each key is present, so a key with a null value passes. The first missing
     * key raises an Exception naming that key. Through handle it surfaces wrapped in an
     * InvocationTargetException.
     */
    public void checkNotNull(JSONObject bodyObject, String... keys) throws Exception {
        for (String key : keys) {
            if (!bodyObject.containsKey(key)) {
                throw new Exception(key + " 不可为空");
            }
        }
    }

    public String closeView(BridgeRequest request, BridgeHost host) {
        host.close();
        return buildCodeResult(1,"success");
    }

    /**
     * Missing keys reach the dialog as null. The dialog is shown only when the host context is a
     * FragmentActivity, yet success is returned either way.
     */
    public String doShare(BridgeRequest request, BridgeHost host) {
        JSONObject bodyObject = request.getBodyObject();
        if (bodyObject != null) {
            String title = bodyObject.getString("title");
            String subUrl = bodyObject.getString("description");
            String shareUrl = bodyObject.getString("linkUrl");
            String thumbnailUrl = bodyObject.getString("thumbUrl");
            BaseDialogFragment shareDialog = WXShareDialog.newInstance(title, subUrl, shareUrl,
                    thumbnailUrl);
            Context context = host.getContext();
            if(context instanceof FragmentActivity) {
                FragmentActivity activity = (FragmentActivity) context;
                shareDialog.show(activity.getSupportFragmentManager(), WXShareDialog.class.getSimpleName());
            }
        }
        return buildCodeResult(1,"success");
    }

    /**
     * Replies with {"orgCode": ...} rather than the code/msg shape.
     */
    public String getOrgCode(BridgeRequest request, BridgeHost host) {
        String code = AppConfig.getTypeSuffix();
        JsonObject result = new JsonObject();
        result.addProperty("orgCode", code);
        return result.toString();
    }

    public String getPermissionStatus(BridgeRequest request, BridgeHost host) {
        JsonObject results = new JsonObject();
        results.addProperty("type_notification", PermissionChecks.NotificationPermission.isGranted(host.getContext()));
        results.addProperty("type_suspension_window", AppSettingsOpener.canDrawOverlays(host.getContext()));
        // Folds sub-brands into their parent brand names, so "realme" reports "OPPO" and "Redmi"
        // reports "XIAOMI". Other brands pass through unchanged.
        String brand = PriceFormatter.getBrand();
        if ("REALME".equalsIgnoreCase(brand)) {
            brand = "OPPO";
        } else if ("REDMI".equalsIgnoreCase(brand)) {
            brand = "XIAOMI";
        }
        results.addProperty("brand", brand);
        return results.toString();
    }

    /**
     * Reads the session from the application context, so it does not depend on the host. login
     * also reuses it as its reply when a token already exists.
     */
    public String getToken(BridgeRequest request, BridgeHost host) {
        UserBean userBean = UserSession.getUserBean(AppConfig.getAppContext());
        JsonObject results = new JsonObject();
        results.addProperty("userToken", userBean.getUserToken());
        results.addProperty("userId", userBean.getUserId());
        results.addProperty("userType", userBean.getUserType());
        results.addProperty("orderReceive", userBean.getOrderReceive());
        results.addProperty("appBizSource", AppConfig.getAppVersion());
        return results.toString();
    }

    /**
     * The callback is set on the shared helper before start, so the login flow finds it when it
     * reports back. On success the deferred reply is {"code":1,"data":...} with userInfo parsed as
     * JSON. On failure the platform number becomes the code and errorInfo becomes the msg.
     */
    public String getWxUserInfo(BridgeRequest request, BridgeHost host) {
        request.setDeferred(true);
        WeChatLoginHelper.getInstance().setCallback(new WeChatLoginHelper.LoginCallback() {
            @Override
            public void onSuccess(int platform, String userInfo) {
                com.alibaba.fastjson.JSONObject result = new com.alibaba.fastjson.JSONObject();
                result.put("code", 1);
                result.put("data", JSON.parse(userInfo));
                request.sendResult(result.toString());
            }

            @Override
            public void onFail(int platform, String errorInfo) {
                request.sendResult(buildCodeResult(platform, errorInfo));
            }
        });
        WeChatLoginHelper.getInstance().start(host.getContext());
        // This immediate success only acknowledges the call; the WeChat result follows through
        // sendResult.
        return buildCodeResult(1, "success");
    }

    /**
     * Copies the two text fields into a map for the host's invite dialog; a missing field is
     * stored as null.
     */
    public String inviteShare(BridgeRequest request, BridgeHost host) {
        JSONObject bodyObject = request.getBodyObject();
        if (bodyObject != null) {
            String recommendText = bodyObject.getString("recommendText");
            String qrCodeContent = bodyObject.getString("qrCodeContent");
            HashMap<String, String> data = new HashMap<>();
            data.put("recommendText", recommendText);
            data.put("qrCodeContent", qrCodeContent);
            host.showInviteShareDialog(data);
        }
        return buildCodeResult(1,"success");
    }

    /**
     * Reports 1 when a token is stored and 0 otherwise.
     */
    public String isLogin(BridgeRequest request, BridgeHost host) {
        JsonObject result = new JsonObject();
        result.addProperty("isLogin", UserSession.hasToken() ? 1 : 0);
        return result.toString();
    }

    public String launchMiniProgram(BridgeRequest request, BridgeHost host) {
        JSONObject bodyObject = request.getBodyObject();
        if (bodyObject != null) {
            String appId = bodyObject.getString("original");
            String path = bodyObject.getString("path");
            // Defaults to a release launch when isRelease is absent, and any value other than 1
            // launches a non-release build.
            int isRelease = 1;
            if (bodyObject.containsKey("isRelease")) {
                isRelease = bodyObject.getIntValue("isRelease");
            }
            MiniProgramManager.getInstance().launch(host.getContext(), appId, path, isRelease == 1);
        }
        return buildCodeResult(1,"success");
    }

    public String login(BridgeRequest request, BridgeHost host) {
        if (UserSession.hasToken()) {
            // With an existing session the token JSON goes straight to the prompt through
            // sendResult, without deferring.
            request.sendResult(getToken(request, host));
            return buildCodeResult(1,"success");
        }else {
            JSONObject bodyObject = request.getBodyObject();
            // requestPageCode is read as text and parsed, so "12" gives 12. A non-numeric value
            // leaves -1, which is then handed to getPageCodeFor.
            int pageCode = -1;
            if (bodyObject != null && bodyObject.containsKey("requestPageCode")) {
                String requestPageCodeValue = bodyObject.getString("requestPageCode");
                try {
                    pageCode = Integer.parseInt(requestPageCodeValue);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Deferred until the login screen finishes. The first lambda answers
            // {"loginState":1,"userId":...,"userToken":...}, and the second answers
            // {"loginState":0}.
            request.setDeferred(true);
            LoginManager.Companion.getInstance().launchLoginFromPage(LoginManager.Companion.getPageCodeFor(pageCode),
                    (UserBean user) -> {
                request.sendResult(new JSONObject(){{
                    this.put("loginState",1);
                    this.put("userId", user.getUserId());
                    this.put("userToken", user.getUserToken());
                }}.toString());
            }, () -> {
                request.sendResult(new JSONObject(){{
                    this.put("loginState",0);
                }}.toString());
            });
        }
        return buildCodeResult(1,"success");
    }

    public String nativeRoute(BridgeRequest request, BridgeHost host) {
        JSONObject bodyObject = request.getBodyObject();
        if (bodyObject != null) {
            String routePath = bodyObject.getString("routePath");
            // An empty or absent routePath returns code -1 before any navigation.
            if (TextUtils.isEmpty(routePath)) {
                return buildCodeResult(-1, "routePath is null");
            }
            Uri uri = Uri.parse(routePath);
            ARouter.getInstance().build(uri).navigation(host.getContext());
        }
        return buildCodeResult(1, "success");
    }

    /**
     * userId is passed to the chat route as "id". testReport is optional, and without it both
     * report extras are null.
     */
    public String openChatPage(BridgeRequest request, BridgeHost host) {
        JSONObject bodyObject = request.getBodyObject();
        if (bodyObject != null) {
            String wechat = bodyObject.getString("userId");
            JSONObject testReportExtra = bodyObject.getJSONObject("testReport");
            String testReportId = null;
            String testReportTitle = null;
            if (testReportExtra != null) {
                testReportId = testReportExtra.getString("testReportId");
                testReportTitle = testReportExtra.getString("testReportTitle");
            }
            ARouter.getInstance().build("/wujia/chat")
                    .withString("id", wechat)
                    .withString("testReportId", testReportId)
                    .withString("testReportTitle", testReportTitle)
                    .navigation(host.getContext());
        }
        return buildCodeResult(1, "success");
    }

    /**
     * Opens a fixed route and ignores the request body.
     */
    public String openCouponTeachersPage(BridgeRequest request, BridgeHost host) {
        String url = "/wujia/homeTeachers";
        ARouter.getInstance().build(url)
                .navigation(host.getContext());
        return buildCodeResult(1, "success");
    }

    /**
     * The body's JSON text is handed to the recommend launcher. The reply is sent through the
     * prompt before the host closes, so the page receives it before it is torn down.
     */
    public String openFastRecommend(BridgeRequest request, BridgeHost host) {
        if (request.getBodyObject() != null) {
            FastRecommendLauncher.launch(host.getContext(), request.getBodyObject().toString());
        }
        request.setDeferred(true);
        request.sendResult(buildCodeResult(1, "success"));
        host.close();
        return buildCodeResult(1, "success");
    }

    /**
     * Maps pageType, ignoring case, to the meditation index's data value: speak_list gives 1,
     * meditation_list gives 0, and course_list gives 2. Any other type returns code 0 without
     * opening anything.
     */
    public String openListPage(BridgeRequest request, BridgeHost host) {
        JSONObject bodyObject = request.getBodyObject();
        if (bodyObject != null) {
            String pageType = bodyObject.getString("pageType");
            int pageIndex = 0;
            // The cast requires the host context to be a FragmentActivity.
            NativePageOpener oNativePageOpener = new NativePageOpener((FragmentActivity) host.getContext(), null, null);
            int pageData = -1;
            String name = com.ralronex.wujiaxinli.module.meditation.MeditationIndexActivity.class.getName();
            if ("speak_list".equalsIgnoreCase(pageType)) {
                pageData = 1;
            } else if ("meditation_list".equalsIgnoreCase(pageType)) {
                pageData = 0;
            } else if ("course_list".equalsIgnoreCase(pageType)){
                pageData = 2;
            } else {
                return buildCodeResult(0, "未知的pageType");
            }
            // Builds a single-quoted JSON-like description, for example
            // {'androidClassName':'...MeditationIndexActivity','data':1,'data_ext':0}. data_ext is
            // always 0 here.
            oNativePageOpener.openNative("{'androidClassName':'"
                    + name + "','data':"
                    + pageData + ",'data_ext':"
                    + pageIndex + "}");
        }
        return buildCodeResult(1, "success");
    }

    /**
     * Opens url with any app that handles browsable VIEW intents.
     */
    public String openSystemBrowser(BridgeRequest request, BridgeHost host) {
        if (request.getBodyObject() != null) {
            String url = request.getBodyObject().getString("url");
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            host.getContext().startActivity(intent);
        }
        return buildCodeResult(1,"success");
    }

    /**
     * A missing checkPosition reads as 0 and opens the VIP page at index 0. For example, 2 is
     * passed as 'data_ext':2, while a negative value returns code 2 and a null body returns code
     * 0.
     */
    public String openVipPage(BridgeRequest request, BridgeHost host) {
        JSONObject bodyObject = request.getBodyObject();
        if (bodyObject != null) {
            int pageIndex = bodyObject.getIntValue("checkPosition");
            if (pageIndex >= 0) {
                NativePageOpener oNativePageOpener = new NativePageOpener((FragmentActivity) host.getContext(), null, null);
                oNativePageOpener.openNative("{'androidClassName':'"
                        + VipActivity.class.getName()
                        + "','data_ext':"
                        + pageIndex + "}");
            } else {
                return buildCodeResult(2, "非法的checkPosition");
            }
        } else {
            return buildCodeResult(0, "未传递checkPosition");
        }
        return buildCodeResult(1, "success");
    }

    /**
     * Navigates without a context. A missing showTitle reads as false.
     */
    public String openWebPage(BridgeRequest request, BridgeHost host) {
        if (request.getBodyObject() != null) {
            String url = request.getBodyObject().getString("url");
            boolean showTitle = request.getBodyObject().getBooleanValue("showTitle");

            ARouter.getInstance().build("/wujia/jswebview")
                    .withString("url", url)
                    .withBoolean("show_title", showTitle)
                    .navigation();
        }
        return buildCodeResult(1,"success");
    }

    /**
     * Requires price, sourceId and goodsId to be present, and throws otherwise. A null body
     * returns code -1 instead. The real outcome arrives later through the pay listener.
     */
    public String orderPay(BridgeRequest request, BridgeHost host) throws Exception {
        JSONObject bodyObject = request.getBodyObject();
        if (bodyObject == null) {
            return buildCodeResult(-1, "body is null");
        }
        checkNotNull(bodyObject, "price", "sourceId", "goodsId");
        int payChannel = bodyObject.getIntValue("payChannel");
        String goodsId = bodyObject.getString("goodsId");
        String sourceId = bodyObject.getString("sourceId");
        String couponId = bodyObject.getString("couponId");
        request.setDeferred(true);
        // The listener is registered before pay is called so any result PayManager reports reaches
        // this request.
        PayManager.getInstance().setResultListener((tradeNo, resultCode, resultInfo) -> {
            // "0000" replies code 1 and posts the payment-success event, and "1000" replies code
            // 0. Any other code replies -1 with a JSON string of resultCode and resultInfo as its
            // msg.
            if (TextUtils.equals("0000", resultCode)) {
                request.sendResult(buildCodeResult(1, "支付成功"));
                EventModel.getInstance().payMetalReportSuccess.postValue(true);
            } else if (TextUtils.equals("1000", resultCode)) {
                request.sendResult(buildCodeResult(0, "用户取消"));
            } else {
                JsonObject extra = new JsonObject();
                extra.addProperty("resultCode", resultCode);
                extra.addProperty("resultInfo", resultInfo);
                request.sendResult(buildCodeResult(-1, extra.toString()));
            }
        });
        // price arrives in hundredths, so 1990 becomes 19.9.
        double price = bodyObject.getFloatValue("price") / 100.0;
        // Only a payChannel equal to CHANNEL_DEFAULT keeps that channel; every other value,
        // including an absent one read as 0 unless that equals CHANNEL_DEFAULT, selects
        // CHANNEL_ALT.
        PayManager.getInstance().pay(host.getContext(), PayInfo2.builder()
                .setGoodsId(goodsId)
                .setSource(sourceId)
                .setPrice(price)
                .setCouponId(couponId)
                .setPayType(payChannel == PayInfo2.CHANNEL_DEFAULT ? PayInfo2.CHANNEL_DEFAULT : PayInfo2.CHANNEL_ALT));
        return buildCodeResult(1,"success");
    }

    /**
     * Always answers code -1 with a message pointing the page to the same-named JS method and a
     * sample argument.
     */
    public String shareScreenImage(BridgeRequest request, BridgeHost host) {
        return buildCodeResult(-1, "请调用同名的js方法处理 " +
                "window.native_nav.shareScreenImage('{\"classId\":123,\"turnId\":123,\"imageData\":\"imageBase64\"}')");
    }

    /**
     * Wraps the message in tildes, so "hi" shows as "~hi~". An empty or missing showMsg shows
     * nothing.
     */
    public String showToast(BridgeRequest request, BridgeHost host) {
        if (request.getBodyObject() != null) {
            String msg = request.getBodyObject().getString("showMsg");
            if (!TextUtils.isEmpty(msg)) {
                ToastUtils.showShortToast(host.getContext(), "~" + msg + "~");
            }
        }
        return buildCodeResult(1,"success");
    }

    /**
     * Without a body no picture callback is registered, and only the immediate success is
     * returned.
     */
    public String uploadPicture(BridgeRequest request, BridgeHost host) {
        JSONObject bodyObject = request.getBodyObject();
        if (bodyObject != null) {
            String uploadPath = (String) bodyObject.get("uploadPath");
            request.setDeferred(true);
            // A null imgPath means the selection was cancelled and gets code -1. Otherwise the
            // picture is uploaded, and the reply carries data.pictureUrl on success or code -1 on
            // failure.
            host.setPictureCallback((String imgPath) -> {
                JSONObject result = new JSONObject();
                if (imgPath == null) {
                    result.put("code", -1);
                    result.put("msg", "取消选择");
                    request.sendResult(result.toString());
                } else {
                    // Loading stays visible until uploadImg's callback runs, which hides it on
                    // both success and failure.
                    host.showLoading();
                    uploadImg(host.getContext(), uploadPath, imgPath, url -> {
                        host.hideLoading();
                        if (url == null) {
                            result.put("code", -1);
                            result.put("msg", "上传失败");
                        } else {
                            result.put("code", 1);
                            result.put("msg", "上传成功");
                            JSONObject data = new JSONObject();
                            data.put("pictureUrl", url);
                            result.put("data", data);
                        }
                        request.sendResult(result.toString());
                    });
                }
            });
        }
        return buildCodeResult(1,"success");
    }
}
