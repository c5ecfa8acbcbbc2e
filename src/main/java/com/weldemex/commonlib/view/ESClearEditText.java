/*
 * An EditText that draws a clear icon in its right compound-drawable slot. A text watcher shows
 * the icon whenever the text is non-empty and removes it when empty, and onTouchEvent treats a
 * finger lifted over the icon as a clear.
 */
package com.weldemex.commonlib.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

/**
 * Text field with a clear button at its end: the button shows while the field has text, and a
 * tap on it empties the field.
 */
public class ESClearEditText extends AppCompatEditText {

    private Drawable clearIcon;

    public ESClearEditText(Context context) {
        this(context, null);
    }

    public ESClearEditText(Context context, AttributeSet attrs) {
        // Passing editTextStyle keeps the platform's normal edit-text look when created from XML.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ESClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        clearIcon = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
        if (clearIcon != null) {
            // Icon side is 1.2 × text size, e.g. 42 px text gives 50 px (50.4 truncated).
            int size = (int) (getTextSize() * 1.2f);
            clearIcon.setBounds(0, 0, size, size);
        }
        // Starts hidden; from here on only text changes show it.
        showClearIcon(false);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                showClearIcon(s.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void showClearIcon(boolean show) {
        Drawable[] drawables = getCompoundDrawables();
        // getCompoundDrawables returns left, top, right, bottom; only the right slot is replaced
        // so other drawables survive.
        setCompoundDrawables(drawables[0], drawables[1], show ? clearIcon : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Reads the slot back instead of a flag, so the icon's current visibility decides whether
        // taps clear.
        Drawable end = getCompoundDrawables()[2];
        if (end != null && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() >= getWidth() - getPaddingRight() - end.getBounds().width()) {
            // Emptying the text fires the watcher, which hides the icon again.
            setText("");
            // Consumes the touch so the field does not also move the cursor.
            return true;
        }
        return super.onTouchEvent(event);
    }
}
