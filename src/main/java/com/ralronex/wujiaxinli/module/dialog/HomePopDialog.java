/*
 * Shows a home popup as a BaseDialogFragment whose content comes from a PopInfoBean passed in
 * through the fragment arguments. newInstance stores the bean and onCreate reads it back. The
 * bean's flags then choose the layout, the background image and whether a once-per-second
 * countdown runs. Taps on the close view and on the image are tracked through AnalyticsTracker and
 * forwarded to dialogCallback as cancel or confirm. The show event is reported at most once per
 * instance, on the first resume.
 */
package com.ralronex.wujiaxinli.module.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.commonlib.base.BaseDialogFragment;
import com.ralronex.wujiaxinli.module.mainhome.bean.PopInfoBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import mp.AnalyticsTracker;
import app.util.DensityUtils;
import app.util.ImageLoader;

/**
 * 首页弹窗
 */
public class HomePopDialog extends BaseDialogFragment {

  public PopInfoBean popInfo;
  public TextView dayText;
  public TextView hourText;
  public TextView minuteText;
  public TextView secondText;
  public View closeView;
  public ImageView popImage;
  public int windowAnimRes;
  /**
   * Set by reportShow so that later resumes of the same instance do not report the popup again.
   */
  public boolean reported = false;

  public static HomePopDialog newInstance(PopInfoBean popInfo) {
    HomePopDialog dialog = new HomePopDialog();
    Bundle bundle = new Bundle();
    // This key must match the one read back in onCreate.
    bundle.putSerializable("data_ext", popInfo);
    dialog.setArguments(bundle);
    return dialog;
  }

  @Override
  public int getLayoutId() {
    // Dereferences popInfo, so the fragment must be created through newInstance; the
    // dismiss-animation flag is checked before the countdown flag.
    if (popInfo.enableDismissAnim()) {
      return R.layout.dialog_home_pop_type_2;
    } else {
      if (popInfo.isShowCountDown()) {
        return R.layout.dialog_home_pop_type_3;
      } else {
        return R.layout.dialog_home_pop;
      }
    }
  }

  @Override
  public float getWidthRatio() {
    return 1.0F;
  }

  @Override
  public void onViewReady() {
    super.onViewReady();
    // Only the plain layout loads getShowImg; the countdown and dismiss-animation paths use
    // bundled backgrounds, each with a half variant chosen by isHalfCoupon.
    if (popInfo.isShowCountDown()) {
      if (popInfo.isHalfCoupon()) {
        popImage.setImageResource(R.mipmap.bg_home_pop_type_3_half);
      } else {
        popImage.setImageResource(R.mipmap.bg_home_pop_type_3);
      }
      startCountDown(popInfo.getExpSecond());
    } else {
      if (popInfo.enableDismissAnim()) {
        if (popInfo.isHalfCoupon()) {
          popImage.setImageResource(R.mipmap.bg_home_pop_type_2_half);
        } else {
          popImage.setImageResource(R.mipmap.bg_home_pop_type_2);
        }
      } else {
        int width = DensityUtils.getScreenWidth(getContext());
        // The cast requires the hosting context to be an Activity.
        int height = DensityUtils.getScreenHeight((Activity) getContext());
        // Side of the square image: the shorter screen edge minus a 30 dp margin on each side.
        // Example: a 1080x2340 px screen at density 3 gives 1080 - 90*2 = 900 px.
        int minSize = Math.min(width, height) - DensityUtils.dp2px(getContext(), 30.0F) * 2;
        ImageLoader.loadScaledBitmap(getContext(), popImage, minSize, popInfo.getShowImg());
      }
    }
  }

  @Override
  public int getGravity() {
    return Gravity.NO_GRAVITY;
  }

  @Override
  public int getYOffset() {
    return 0;
  }

  @Override
  public boolean isCanceledOnTouchOutside() {
    return false;
  }

  @Override
  public boolean isBackKeyEnabled() {
    // Back closes the popup only when canClose is 1; with no bean, back is allowed.
    return popInfo == null || popInfo.getCanClose() == 1;
  }

  @Override
  public void initView(View view) {
    popImage = view.findViewById(R.id.home_pop_img);
    closeView = view.findViewById(R.id.fl_close);
    closeView.setOnClickListener(new View.OnClickListener() {
      @SensorsDataInstrumented
      @Override
      public void onClick(View v) {
        // Reports the close tap with the jump type and leaves the actual closing to
        // dialogCallback.cancel; with no callback set, the tap is only tracked.
        AnalyticsTracker.trackEvent("psy_app_popup_btn_click", "popup",
                new Pair<>("s_btn_content", "close"), new Pair<>("s_popup_type", popInfo.getJumpType()));
        if (dialogCallback != null) {
          dialogCallback.cancel();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    });

    popImage.setOnClickListener(new View.OnClickListener() {
      @SensorsDataInstrumented
      @Override
      public void onClick(View v) {
        // The reported type is the jump type, or 1000 plus the show type for popups with the enter
        // scale animation; for example, show type 2 is reported as 1002.
        int showType = popInfo.getJumpType();
        if (popInfo.enableEnterScaleAnim()) {
          showType = 1000 + popInfo.getShowType();
        }
        AnalyticsTracker.trackEvent("psy_app_popup_btn_click", "popup",
                new Pair<>("s_btn_content", "confirm"), new Pair<>("s_popup_type", showType));
        if (dialogCallback != null) {
          dialogCallback.confirm();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    });
    // Used only by startCountDown, which runs only when isShowCountDown is true.
    dayText = view.findViewById(R.id.day);
    hourText = view.findViewById(R.id.hour);
    minuteText = view.findViewById(R.id.minute);
    secondText = view.findViewById(R.id.second);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle bundle = getArguments();
    if (bundle != null) {
      popInfo = (PopInfoBean) bundle.getSerializable("data_ext");
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Runs on every resume; the reported flag in reportShow keeps this to one event.
    reportShow();
  }

  @Override
  public void onStart() {
    super.onStart();
    Dialog dialog = getDialog();
    // A zero resource means no custom animation was set, so the window keeps its default;
    // setWindowAnimRes must be called before onStart to take effect.
    if (dialog != null && windowAnimRes != 0) {
      final Window window = dialog.getWindow();
      if (window != null) {
        WindowManager.LayoutParams params = window.getAttributes();
        params.windowAnimations = windowAnimRes;
        window.setAttributes(params);
      }
    }
  }

  public final void reportShow() {
    if (!reported) {
      AnalyticsTracker.trackEvent("psy_app_popup", "popup",
              new Pair<>("s_popup_type", popInfo.getJumpType()));
      reported = true;
    }
  }

  /**
   * Pads to two digits: 7 gives 07, 12 gives 12.
   */
  public final String tabTwoDigit(int number) {
    if (number < 10) {
      return "0" + number;
    }
    return number + "";
  }

  public final void tickCountDown(int leftSecond) {
    // Ends the tick chain once the fragment is detached, so the texts stop updating.
    if (isDetached()) {
      return;
    }
    startCountDown(leftSecond);
  }

  public void setWindowAnimRes(@StyleRes int windowAnimRes) {
    this.windowAnimRes = windowAnimRes;
  }

  /**
   * Splits the remaining seconds into days, hours, minutes and seconds, then schedules itself with
   * one second less. Example: 90061 gives 1 day (86400), 1 hour (3600), 1 minute (60) and 1
   * second, shown as 01 01 01 01. After 0 is shown, the next call gets -1 and the chain ends; a
   * negative start shows nothing.
   */
  public final void startCountDown(int leftSecond) {
    if (leftSecond >= 0) {
      int next = leftSecond - 1;
      int day = leftSecond / (24 * 3600);
      int hour = (leftSecond - day * 24 * 3600) / 3600;
      int minute = (leftSecond - day * 24 * 3600 - hour * 3600) / 60;
      int second = leftSecond - day * 24 * 3600 - hour * 3600 - minute * 60;
      dayText.setText(tabTwoDigit(day));
      hourText.setText(tabTwoDigit(hour));
      minuteText.setText(tabTwoDigit(minute));
      secondText.setText(tabTwoDigit(second));
      // Posting on secondText runs the next tick on that view's handler after one second; each
      // call schedules at most one follow-up.
      secondText.postDelayed(() -> tickCountDown(next),
          1000L);
    }
  }
}
