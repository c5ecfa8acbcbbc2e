/*
 * Base for dialog-style fragments: subclasses supply a layout, a gravity and the touch and
 * back-key choices, and the base styles the dialog window around them. onCreateView sets up a
 * titleless, transparent window, tints the navigation bar for bottom dialogs, inflates the layout
 * and then calls initView and onViewReady. onStart runs after that and sizes and positions the
 * window from the screen width. Dismissal is reported through the optional DismissListener, and
 * the lifecycle overrides at the end forward visibility events to the Sensors Analytics fragment
 * tracker.
 */
package com.ralronex.wujiaxinli.commonlib.base;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Objects;

public abstract class BaseDialogFragment extends DialogFragment {
    /**
     * Host activity captured in onAttach; onStart reads its display metrics, so it has to be set
     * before the dialog starts.
     */
    public Activity activity;
    public View view;
    public String tag = this.getClass().getSimpleName();
    /**
     * Set to true on the first onStart and not cleared by any code shown here.
     */
    public boolean started;
    public DismissListener dismissListener;
    /**
     * Stored by setDialogCallback so subclasses can call confirm or cancel on it; this class only
     * holds the reference.
     */
    public ConfirmListener dialogCallback;



    public BaseDialogFragment() {

    }

    public abstract int getLayoutId();

    public abstract boolean isCanceledOnTouchOutside();

    public abstract void initView(View root);

    public abstract boolean isBackKeyEnabled();

    /**
     * @return 设置 dialog 位置
     */
    public abstract int getGravity();

    public void setDialogCallback(ConfirmListener callback) {
        this.dialogCallback = callback;
    }

    public boolean isFullScreen() {
        return false;
    }

    /**
     * Fraction of the screen width used for the dialog width in onStart; returning 0 switches the
     * width to WRAP_CONTENT instead.
     */
    public float getWidthRatio() {
        return 0.75f;
    }


    public int getYOffset() {
        return 0;
    }

    /**
     * Returns a colour resource id, not a colour value; onCreateView resolves it with getColor to
     * paint the navigation bar of bottom dialogs.
     */
    public int getBackgroundColor() {
        return android.R.color.white;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host context to be an Activity; any other context type throws
        // ClassCastException here.
        activity = (Activity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // requestWindowFeature has to run before the dialog's content is set, which is why the
        // window is configured here rather than in onStart.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(isCanceledOnTouchOutside());
        Objects.requireNonNull(getDialog().getWindow()).setLayout(WRAP_CONTENT, WRAP_CONTENT);
        // With a transparent window background, the inflated layout's own background and shape
        // show instead of the default dialog frame.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setBackKeyListenerEnabled(isBackKeyEnabled());
        // Bottom dialogs draw the navigation bar in their own background colour
        if (getGravity() == Gravity.BOTTOM) {
            Window window = getDialog().getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setNavigationBarColor(getContext().getColor(getBackgroundColor()));
            View decorView = window.getDecorView();
            // The existing visibility bits are OR-ed in so earlier settings are kept;
            // LAYOUT_STABLE with LAYOUT_HIDE_NAVIGATION lets content lay out under the navigation
            // bar, which is filled with the colour set above.
            int option = decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            decorView.setSystemUiVisibility(option);
        }
        // When container is non-null, this two-argument inflate attaches the layout to it and
        // returns the container; when it is null, it returns the inflated layout itself.
        view = inflater.inflate(getLayoutId(), container);
        // initView runs before onViewReady, so code in onViewReady can rely on views bound in
        // initView.
        initView(view);
        onViewReady();
        return view;
    }

    /**
     * When enable is true, installs a key listener that reports back-key events as handled, so the
     * dialog does not act on the back press itself; when false, no listener is set and the dialog
     * keeps its default key handling.
     */
    public final void setBackKeyListenerEnabled(boolean enable) {
        if (!enable) {
            return;
        }
        getDialog().setOnKeyListener((dialog, keyCode, event) -> isBackKeyEvent(dialog, keyCode, event));
    }

    public void onViewReady() {
    }

    /**
     * Returns true for every KEYCODE_BACK event, both key down and key up, and false for all other
     * keys; dialog and event are not read.
     */
    public static boolean isBackKeyEvent(DialogInterface dialog, int keyCode, KeyEvent event) {
        return (keyCode == KeyEvent.KEYCODE_BACK);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // The listener runs after the superclass's dismissal handling, once per onDismiss call.
        if (dismissListener != null) {
            dismissListener.onDismissed();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            Objects.requireNonNull(activity).getWindowManager().getDefaultDisplay().getMetrics(dm);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();
            // Any gravity other than exactly BOTTOM or TOP falls back to CENTER, so a combined
            // value such as BOTTOM|END is centred.
            wlp.gravity = getGravity() == Gravity.BOTTOM ? Gravity.BOTTOM :
                    (getGravity() == Gravity.TOP ? Gravity.TOP : Gravity.CENTER);
            // Vertical pixel offset, which the window manager applies relative to the gravity
            // chosen above.
            wlp.y = getYOffset();
            // Example: on a 1080-pixel-wide screen the default ratio 0.75 gives (int) 810.0 = 810
            // pixels; a ratio of 0 gives WRAP_CONTENT.
            int width = getWidthRatio() == 0 ? WRAP_CONTENT : (int) (dm.widthPixels * getWidthRatio());
            wlp.width = width;
            wlp.height = isFullScreen() ? MATCH_PARENT : WRAP_CONTENT;
            window.setAttributes(wlp);
        }
        if (!started) {
            started = true;
        }
    }


    /**
     * Wraps the superclass show so that a RuntimeException thrown while adding the fragment is
     * logged and swallowed instead of reaching the caller.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
        } catch (RuntimeException e) {
            e.printStackTrace();
            Log.e("Ease", "xianshishibai ", e);
        }
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * Each of the remaining overrides calls the superclass first and then passes the same event to
     * FragmentTrackHelper for page tracking.
     */
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    /**
     * Notified from onDismiss each time the dialog is dismissed.
     */
    public interface DismissListener {
        void onDismissed();
    }

    public interface ConfirmListener {
        void confirm();

        void cancel();
    }
}
