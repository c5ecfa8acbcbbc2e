/*
 * Relays emoji panel callbacks to ChatInputFragment: a selection inserts the expression's box name
 * as a span in the edit field, and a send submits the field's current text, which also clears it
 * and closes the dialog.
 */
package com.weldemex.live.chat.input;

import emoji.EmojiCallback;
import expression.ExpressionModel;

public class EmojiListener implements EmojiCallback {
    public final ChatInputFragment inputFragment;

    public EmojiListener(final ChatInputFragment inputFragment) {
        this.inputFragment = inputFragment;
    }

    @Override
    public void onEmojiSelected(ExpressionModel expressionModel) {
        ChatInputFragment.getEditText(inputFragment).insertBoxSpan(expressionModel.getBoxName());
    }

    @Override
    public void onSendEmoji() {
        ChatInputFragment.sendText(inputFragment, ChatInputFragment.getEditText(inputFragment).getText().toString());
    }
}
