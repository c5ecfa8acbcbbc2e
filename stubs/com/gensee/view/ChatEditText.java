// Stand-in for the Gensee SDK's chat input (com.gensee.view.ChatEditText; not served). The SDK's
// field turns expression names into pictures; this one keeps them as their text. getChatText is
// the plain text that is sent, getRichText the text with its expressions, here the same text.
package com.gensee.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class ChatEditText extends AppCompatEditText {

    public ChatEditText(Context context) {
        super(context);
    }

    public ChatEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Inserts an expression's name at the cursor. */
    public void insertAvatar(String name, int offset) {
        int at = Math.max(getSelectionStart(), 0);
        getEditableText().insert(at, name);
    }

    public String getChatText() {
        return getText() == null ? "" : getText().toString();
    }

    public String getRichText() {
        return getChatText();
    }
}
