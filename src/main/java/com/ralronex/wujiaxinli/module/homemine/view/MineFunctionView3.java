/*
 * A row view with icon, title, divider line and dot, built either from XML attributes or through
 * the create factory. create binds icon, title and line visibility and installs a click listener
 * that drops double taps, sends logged-out users to login first and then calls the caller's
 * listener with the same view. The XML path reads func_text, func_icon and show_line from the
 * MineFunctionView styleable.
 */
package com.ralronex.wujiaxinli.module.homemine.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.module.login.LoginManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import app.util.ClickGuard;
import app.util.UserSession;

public class MineFunctionView3 extends ConstraintLayout {
    public MineFunctionView3(@NonNull Context context) {
        this(context, null, 0);
    }

    public MineFunctionView3(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private ImageView iconView;
    private TextView titleView;
    private View lineView, dotView;

    /**
     * The caller's listener runs at most once per accepted tap, either at once or after login
     * reports a user; every tap is tracked once, at the end of the handler or on the double-tap
     * return.
     */
    public static MineFunctionView3 create(Context context, @DrawableRes int resId, CharSequence title, boolean showLine,
                                           final View.OnClickListener childClickLisntener) {
        MineFunctionView3 view = new MineFunctionView3(context);
        view.bind(resId, title, showLine);
        view.setOnClickListener(v -> {
            if (ClickGuard.getInstance().isDoubleClick()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            if (!UserSession.hasToken()) {
                LoginManager.getInstance().launchLoginFromPage("my_info", curUser -> childClickLisntener.onClick(v), null);
            } else {
                childClickLisntener.onClick(v);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        return view;
    }

    public MineFunctionView3(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MineFunctionView);
        if (array != null) {
            titleView.setText(array.getString(R.styleable.MineFunctionView_func_text));
            iconView.setImageDrawable(array.getDrawable(R.styleable.MineFunctionView_func_icon));
            // show_line defaults to true, so the divider is hidden only when the attribute is
            // explicitly false.
            boolean hasLine = array.getBoolean(R.styleable.MineFunctionView_show_line, true);
            if (!hasLine) {
                lineView.setVisibility(GONE);
            }
            array.recycle();
        }
    }

    private void initViews() {
        inflate(getContext(), R.layout.view_main_mine_function_3, this);
        this.iconView = findViewById(R.id.function3_icon);
        this.titleView = findViewById(R.id.function3_text);
        this.lineView = findViewById(R.id.function3_line);
        dotView = findViewById(R.id.function3_dot);
    }

    public void bind(@DrawableRes int resId, CharSequence title, boolean hasLine) {
        this.iconView.setImageResource(resId);
        titleView.setText(title);
        // Unlike the XML path, bind sets the line both ways, so a later bind can show a hidden
        // divider again.
        lineView.setVisibility(hasLine ? VISIBLE : GONE);
    }


    /**
     * The dot keeps the visibility the layout gives it until this is called.
     */
    public void setDotShow(boolean show) {
        this.dotView.setVisibility(show ? VISIBLE : GONE);
    }
}
