/*
 * Shows the outcome of a submitted rating and closes itself after a countdown. setSuccess picks
 * the branch, and updateVisibility fills in the icon and texts for that branch and starts a
 * CountDownTimer of durationMs. When the timer finishes, it dismisses the dialog. onDestroyView
 * cancels the timer so it cannot fire after the view is gone.
 */
package com.weldemex.commonlib.view.dialog;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldemex.commonlib.R;

public class NPSResponseDialog extends BaseDialogFragment {


    public ImageView iconImage;
    public TextView titleText;
    public TextView closeTimeText;

    public CountDownTimer countDownTimer;
    /**
     * Read by updateVisibility, so setSuccess must be called before that runs for the matching
     * icon and text to appear.
     */
    public boolean success = false;
    public int durationMs = 3000;


    public ResponseCallback getCallback() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.ktc_dialog_nps_response;
    }

    @Override
    public void initView(View view) {
        super.initView(view);


        iconImage = (ImageView) view.findViewById(R.id.iv_nps_response);
        titleText = (TextView) view.findViewById(R.id.tv_nps_response);
        closeTimeText = (TextView) view.findViewById(R.id.tv_nps_close_time);


    }


    @Override
    public void updateVisibility() {
        super.updateVisibility();

        if (success) {
            iconImage.setImageResource(R.mipmap.icon_nps_response_success);
            titleText.setText("评价成功");
            closeTimeText.setText("将在2秒后自动关闭，感谢您的评价");
            closeTimeText.setVisibility(View.VISIBLE);
        } else {
            iconImage.setImageResource(R.mipmap.icon_nps_response_fail);
            titleText.setText("评价失败");
            closeTimeText.setText("下次请在上课当天评价");
            // The failure branch hides the closing-time line, so only the success branch shows it.
            closeTimeText.setVisibility(View.GONE);
        }


        // Cancelling first means repeated calls restart the countdown rather than leaving two
        // timers that would each call dismiss.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // With the default 3000 ms and a 1000 ms interval, onTick runs about once a second but
        // does nothing; only onFinish acts.
        countDownTimer = new CountDownTimer(durationMs, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                getCallback();
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                dismiss();
            }
        }.start();
    }


    @Override
    public void onDestroyView() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroyView();
    }


    public void setSuccess(boolean success) {
        this.success = success;
    }


    public interface ResponseCallback {


    }
}
