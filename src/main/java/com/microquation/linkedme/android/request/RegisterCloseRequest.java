/*
 * Request sent to the RegisterClose path with an empty JSON body. It wipes the stored link
 * parameters and click id on success, on failure and during the network permission check. On
 * success, when preferences ask for it, it also builds a comma-separated device record and stores
 * it as graphic data. The request is never retried.
 */
package com.microquation.linkedme.android.request;

import android.content.Context;
import android.util.Log;

import com.microquation.linkedme.android.request.net.BaseRequest;
import com.microquation.linkedme.android.request.net.ServerResponse;
import com.microquation.linkedme.android.util.SdkUtils;

import org.json.JSONObject;

import core.LinkedMe;

import model.DeviceInfo;
import model.RequestType;

public class RegisterCloseRequest extends BaseRequest {
  public RegisterCloseRequest(Context context) {
    super(context, RequestType.RegisterClose.getPath());
    setBody(new JSONObject());

  }

  public RegisterCloseRequest(String requestPath, JSONObject body, Context context) {
    super(requestPath, body, context);
  }

  @Override
  public void onRequestSucceeded(ServerResponse response, LinkedMe linkedMe) {
    clearStoredLinkData();
    if (prefHelper.shouldSaveGraphicData()) {
      DeviceInfo deviceInfo = SdkUtils
          .getDeviceInfo(LinkedMe.getInstance().getApplicationContext());
      // Stored as one comma-separated record
      String graphicData = deviceInfo.getBrand() + ",";
      graphicData += deviceInfo.getModel() + ",";
      graphicData += deviceInfo.getOsVersion() + ",";
      graphicData += deviceInfo.getScreenWidth() + ",";
      graphicData += deviceInfo.getScreenHeight() + ",";
      // The last field has no trailing comma, giving six values in the form
      // brand,model,osVersion,width,height,density.
      graphicData += deviceInfo.getScreenDensity();
      SdkUtils.getDeviceInfo(LinkedMe.getInstance().getApplicationContext())
          .setGraphicData(graphicData);
    }
  }

  @Override
  public void onRequestFailed(int statusCode, String failReason) {
    clearStoredLinkData();
  }

  @Override
  public boolean isRetryable() {
    return false;
  }

  @Override
  public boolean isNetworkPermissionDenied(Context context) {
    // Link data is cleared before the permission is tested, so even a denied request leaves no
    // link values stored.
    clearStoredLinkData();
    if (!super.hasNetworkPermission(context)) {
      Log.i(LinkedMe.TAG, "无联网权限，请添加联网权限！");
      return true;
    }
    // False means the permission is present and the request may proceed.
    return false;
  }

  /**
   * Resets both link values to empty strings; it is called from success, failure and the
   * permission check.
   */
  public void clearStoredLinkData() {
    prefHelper.setLinkParams("");
    prefHelper.setLinkClickId("");
  }
}
