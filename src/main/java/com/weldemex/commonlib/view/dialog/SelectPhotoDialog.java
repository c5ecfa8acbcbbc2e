/*
 * Offers camera, album and cancel choices in a sheet pinned to the bottom of the screen. onCreate
 * picks a title-less BottomDialog style, initView finds the three text views, and
 * onAfterViewCreated attaches their click handlers. onStart stretches the window to full width at
 * the bottom and gives it a transparent background.
 */
package com.weldemex.commonlib.view.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.weldemex.commonlib.R;

public class SelectPhotoDialog extends BaseDialogFragment {

    public TextView cameraText;
    public TextView albumText;
    public TextView cancelText;

    /**
     * Public no-argument constructor, which the fragment framework needs to recreate the dialog.
     */
    public SelectPhotoDialog() {
    }


    public PhotoSelectCallback getCallback() {
        return null;
    }


    @Override
    public int getLayoutId() {
        return R.layout.ktc_dialog_select_photo;
    }

    /**
     * The handlers use fields assigned in initView, so initView must have run before this method,
     * or the setOnClickListener calls meet null fields.
     */
    @Override
    public void onAfterViewCreated() {
        super.onAfterViewCreated();

        cameraText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCallback();
            }
        });


        albumText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCallback();

            }
        });

        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCallback();
                // Cancel is the only choice that dismisses the sheet here.
                dismiss();
            }
        });


    }

    @Override
    public void initView(View view) {
        super.initView(view);

        cameraText = (TextView) view.findViewById(R.id.tv_camera);
        albumText = (TextView) view.findViewById(R.id.tv_album);
        cancelText = (TextView) view.findViewById(R.id.tv_cancel);


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to be called in onCreate, before the dialog is created, for the style to
        // take effect.
        setStyle(STYLE_NO_TITLE, R.style.BottomDialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        //noinspection ConstantConditions
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        // A transparent window background lets the layout's own background and shape show instead
        // of the default dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public interface PhotoSelectCallback {
    }
}
