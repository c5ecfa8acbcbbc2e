/*
 * Draws a grey circle as the end compound drawable and adds or removes it whenever focus or text
 * changes. A touch released over that end region empties the text. updateClearMark keeps the
 * start, top and bottom drawables as they were, so only the end slot is managed here. The
 * setText("") call fires the watcher again, which then removes the mark.
 */
package com.ralronex.wujiaxinli.commonlib.view.edit;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An input field with a clear mark at its end: the mark shows while the field has focus and
 * text, and a tap on it empties the field.
 */
public class ESClearEditText extends AppCompatEditText {

    private final Drawable clearDrawable;

    public ESClearEditText(Context context) {
        this(context, null);
    }

    public ESClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ESClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        GradientDrawable mark = new GradientDrawable();
        mark.setShape(GradientDrawable.OVAL);
        mark.setColor(Color.parseColor("#CCCCCC"));
        // 16dp converted to pixels, for example 48 px at density 3. The bounds must be set because
        // setCompoundDrawablesRelative draws the drawable at its own bounds.
        int size = (int) (16 * getResources().getDisplayMetrics().density);
        mark.setBounds(0, 0, size, size);
        clearDrawable = mark;
        // This takes the view's single focus-listener slot. Setting another focus listener later
        // replaces it, and the mark then stops following focus.
        setOnFocusChangeListener((v, hasFocus) -> updateClearMark());
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateClearMark();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void updateClearMark() {
        // The mark is shown only while the field has focus and at least one character.
        boolean show = hasFocus() && getText() != null && getText().length() > 0;
        Drawable[] d = getCompoundDrawablesRelative();
        setCompoundDrawablesRelative(d[0], d[1], show ? clearDrawable : null, d[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Index 2 of the relative drawables is the end slot, which is null whenever the mark is
        // hidden.
        Drawable end = getCompoundDrawablesRelative()[2];
        // The hit area runs from the mark's width inside the right padding out to the right edge.
        // With width 300, right padding 20 and a 48 px mark, any x of 232 or more clears the
        // field. Only ACTION_UP counts, and the event is consumed so the cursor does not move.
        if (end != null && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() >= getWidth() - getPaddingRight() - end.getBounds().width()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
