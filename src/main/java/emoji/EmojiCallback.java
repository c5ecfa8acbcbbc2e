package emoji;

import expression.ExpressionModel;

/**
 * Events of the emoji panel: an emoji was picked, or send was pressed.
 */
public interface EmojiCallback {
    void onEmojiSelected(ExpressionModel expressionModel);

    void onSendEmoji();
}
