/*
 * Base class for the app's dialog fragments. It inflates the layout from getLayoutId, then calls
 * initView, updateVisibility and onAfterViewCreated in that order once the view exists. It applies
 * the back-key and outside-touch flags when the dialog starts. Shows and dismissals use the simple
 * class name as tag and allow state loss. Lifecycle callbacks also report to the analytics
 * fragment tracker.
 */
package com.weldemex.commonlib.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.weldemex.commonlib.R;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public abstract class BaseDialogFragment extends DialogFragment {

    /**
     * When false, BackKeyListener consumes the back key so the dialog stays open.
     */
    public boolean dismissOnBack = true;
    /**
     * Applied to the dialog in onStart; changing it afterwards has no effect until the next start.
     */
    public boolean cancelOnOutsideTouch = true;

    public static boolean isBackKeyDismissable(BaseDialogFragment fragment) {
        return fragment.dismissOnBack;
    }

    @Override
    public void dismiss() {
        // Allowing state loss avoids the exception dismiss() throws after the host activity has
        // saved its state.
        dismissAllowingStateLoss();
    }

    public void showDialog(FragmentManager manager) {
        try {
            // Removing this instance first lets the same object be shown again without an
            // already-added error. Any failure, such as a manager whose state is saved, is printed
            // and not rethrown.
            manager.beginTransaction().remove(this).commitNow();
            show(manager, this.getClass().getSimpleName());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public BaseDialogFragment setBackKeyDismissable(boolean dismissable) {
        this.dismissOnBack = dismissable;
        return this;
    }

    public BaseDialogFragment setCancelOnOutsideTouch(boolean cancel) {
        this.cancelOnOutsideTouch = cancel;
        return this;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate because the style must be in place before the dialog is created.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.PopDialogTheme3);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the window if it is still on screen when the fragment is destroyed.
        if (getDialog() != null) {
            if (getDialog().isShowing()) {
                getDialog().dismiss();
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        final Dialog dialog = getDialog();
        // Subclasses that call super.onStart and then set their own key listener replace this
        // BackKeyListener.
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(cancelOnOutsideTouch);
            dialog.setOnKeyListener(new BackKeyListener());
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Subclasses bind views in initView, before updateVisibility reads them.
        initView(view);
        updateVisibility();
        onAfterViewCreated();
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    public void onAfterViewCreated() {

    }

    public void initView(View view) {

    }

    public void updateVisibility() {

    }

    public void dismissIfShowing(FragmentManager manager) {
        // Looks up whichever fragment of the same class was shown under the class-name tag, which
        // may be a different instance. If none is found, it dismisses this one.
        Fragment prev = manager.findFragmentByTag(this.getClass().getSimpleName());
        if (prev != null) {
            ((DialogFragment) prev).dismissAllowingStateLoss();
        } else {
            this.dismissAllowingStateLoss();
        }
    }

    /** dismissIfShowing under the name the download screens call it by. */
    public void dismiss(FragmentManager manager) {
        dismissIfShowing(manager);
    }

    public abstract int getLayoutId();

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    public class BackKeyListener implements DialogInterface.OnKeyListener {

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // Returning true consumes the back key, which blocks dismissal when dismissOnBack
                // is false. Returning false lets the dialog handle it normally.
                return !BaseDialogFragment.isBackKeyDismissable(BaseDialogFragment.this);
            }
            return false;
        }
    }

}
