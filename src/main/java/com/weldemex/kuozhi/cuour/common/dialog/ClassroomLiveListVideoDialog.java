/*
 * Dialog with two image buttons and a close button. Taps on the two images are forwarded to a
 * VideoActionListener as first-image and second-image events, and the close button dismisses the
 * dialog. Neither image tap dismisses the dialog, so the listener must do that if needed. onStart
 * sizes the window to 80% of screen width with a wrapped height, and no key listener is installed.
 */
package com.weldemex.kuozhi.cuour.common.dialog;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.weldemex.commonlib.view.dialog.BaseDialogFragment;
import com.weldemex.kuozhi.R;

/**
 * 弹窗
 */
public class ClassroomLiveListVideoDialog extends BaseDialogFragment {

    public ImageView bgCenter1Button;
    public ImageView bgCenter2Button;
    public ImageView closeButton;
    /**
     * Checked for null on each tap, so it can be set after the dialog is shown. With a null
     * listener the image taps do nothing.
     */
    public VideoActionListener listener;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_live_list_video_item;
    }

    @Override
    public void initView(View view) {
        bgCenter1Button = view.findViewById(R.id.bg_center1);
        bgCenter2Button = view.findViewById(R.id.bg_center2);
        closeButton = view.findViewById(R.id.iv_close);

        bgCenter1Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               if (listener!=null){
                   listener.onFirstImageClick();
               }
            }
        });

        bgCenter2Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener!=null){
                    listener.onSecondImageClick();
                }
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

    }



    public interface VideoActionListener {
        void onFirstImageClick();

        void onSecondImageClick();
    }

    public void setListener(VideoActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        // 获取屏幕宽、高用
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        Window window = getDialog().getWindow();
        // For example, a 720 px wide screen gives a 576 px wide dialog.
        window.setLayout((int) (dm.widthPixels * 0.8), WindowManager.LayoutParams.WRAP_CONTENT);  // 设置宽度
    }

    @Override
    public void updateVisibility() {
        // Only delegates to the parent, because this dialog has no data-driven views to refresh.
        super.updateVisibility();
    }

}
