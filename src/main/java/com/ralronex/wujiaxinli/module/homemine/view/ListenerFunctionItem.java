/*
 * A grid cell that shows an icon, a label and a small badge dot. Every constructor ends in the
 * three-argument one, which inflates the child layout and then applies the func_text and func_icon
 * attributes, so the child views exist before any setter runs. The dot shows either a number
 * through setDotCount or a plain small circle through setDotVisible, and the two methods share one
 * set of layout params.
 */
package com.ralronex.wujiaxinli.module.homemine.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralronex.baselib.widget.ShapeTextView;
import com.ralronex.wujiaxinli.R;

import app.util.DensityUtils;

public class ListenerFunctionItem extends ConstraintLayout {

    TextView nameView;
    ImageView iconView;
    ShapeTextView dotView;
    private int dotWidth;
    private int dotHeight;


    public ListenerFunctionItem(@NonNull Context context) {
        this(context, null);
    }

    public ListenerFunctionItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Chains through the XML constructor with null attributes, then overwrites the label and icon
     * from the arguments.
     */
    public ListenerFunctionItem(@NonNull Context context, String title, @DrawableRes int resId) {
        this(context, null);
        nameView.setText(title);
        iconView.setImageResource(resId);
    }

    public ListenerFunctionItem(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();

        // Reads the MineFunctionView styleable; with null attrs no values are set, so the label
        // and icon are cleared until a caller sets them.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MineFunctionView);
        if (array != null) {
            nameView.setText(array.getString(R.styleable.MineFunctionView_func_text));
            iconView.setImageDrawable(array.getDrawable(R.styleable.MineFunctionView_func_icon));
            array.recycle();
        }
    }

    private void initViews() {
        inflate(getContext(), R.layout.view_main_mine_listener_function_item, this);

        this.iconView = findViewById(R.id.funImage);
        nameView = findViewById(R.id.funName);
        dotView = findViewById(R.id.funDot);
        ViewGroup.LayoutParams dotParams = dotView.getLayoutParams();
        // Records the inflated dot size so setDotCount can restore it after setDotVisible has
        // forced the 7dp square.
        dotWidth = dotParams.width;
        dotHeight = dotParams.height;
    }

    public void setDotCount(int count) {
        // A positive count restores the saved size and shows the number, e.g. 3 shows "3"; zero or
        // a negative count hides the dot.
        if (count > 0) {
            ViewGroup.LayoutParams params = dotView.getLayoutParams();
            params.width = dotWidth;
            params.height = dotHeight;
            dotView.setLayoutParams(params);
            dotView.setVisibility(VISIBLE);
            dotView.setText("" + count);
        } else {
            dotView.setVisibility(GONE);
        }
    }

    /**
     * 展示不带数字的小圆点
     *
     * @param show true 展示小圆点，否则隐藏
     */
    public void setDotVisible(boolean show) {
        if (show) {
            // Forces a 7dp square. Hiding leaves this size in place, and setDotCount restores
            // the inflated size.
            ViewGroup.LayoutParams params = dotView.getLayoutParams();
            params.width = params.height = DensityUtils.dip2px(getContext(), 7f);
            dotView.setLayoutParams(params);
            dotView.setVisibility(VISIBLE);
            dotView.setText("");
        } else {
            dotView.setVisibility(GONE);
        }
    }
}
