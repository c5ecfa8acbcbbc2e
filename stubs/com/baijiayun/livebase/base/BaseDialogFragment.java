// Stand-in for the live SDK UI's dialog base (the live-class SDK is not served): inflates the
// subclass's layout, gives it a view query ($), then its saved state and arguments in init, and
// applies its window settings when shown; it keeps the presenter it is handed.
package com.baijiayun.livebase.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.baijiayun.bjyutils.query.QueryPlus;

public abstract class BaseDialogFragment extends DialogFragment {
    protected QueryPlus $;
    protected Context contextReference;
    protected View contentView;

    protected BasePresenter basePresenter;

    public abstract int getLayoutId();

    public void setBasePresenter(BasePresenter basePresenter) {
        this.basePresenter = basePresenter;
    }

    public abstract void init(Bundle savedInstanceState, Bundle arguments);

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        contextReference = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        contentView = view;
        $ = QueryPlus.with(view);
        init(savedInstanceState, getArguments());
        return view;
    }

    public void contentBackgroundColor(int color) {
        if (contentView != null) contentView.setBackgroundColor(color);
    }

    protected CharSequence titleText;
    protected int titleTextColor;
    protected android.graphics.drawable.Drawable titleBackground;
    protected boolean showCross;

    /** The window never has a title; this stand-in draws no title bar of its own either. */
    public void hideTitleBar() {
    }

    /** The title bar's text, colours and close cross are kept; no title bar is drawn here. */
    public void title(CharSequence title) {
        titleText = title;
    }

    public void setTitleTextColor(int color) {
        titleTextColor = color;
    }

    public void setTitleBackground(android.graphics.drawable.Drawable background) {
        titleBackground = background;
    }

    public void showCross() {
        showCross = true;
    }

    protected void showToast(String message) {
        if (contextReference != null) android.widget.Toast.makeText(contextReference, message, android.widget.Toast.LENGTH_SHORT).show();
    }

    @NonNull
    @Override
    public android.app.Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        android.app.Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            setWindowParams(params);
            window.setAttributes(params);
        }
    }

    protected void setWindowParams(WindowManager.LayoutParams windowParams) {
    }
}
