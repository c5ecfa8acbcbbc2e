// Stand-in for the live SDK's chat-content parser (the live-class SDK is not served): a picture is
// sent as the text "[img:<url>]", an expression as "[<key>]"; parsing a message sets its kind and,
// for pictures and expressions, its picture's address.
package com.baijiayun.livebase.utils;

import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.models.LPExpressionModel;

import java.util.List;

public class LPChatMessageParser {
    private static final String IMAGE_PREFIX = "[img:";
    private final List<LPExpressionModel> expressions;

    public LPChatMessageParser(List<LPExpressionModel> expressions) {
        this.expressions = expressions;
    }

    public static String toImageMessage(String url) {
        return IMAGE_PREFIX + url + "]";
    }

    /** The kind of the content: a picture, one expression, or text. */
    public LPConstants.MessageType typeOf(String content) {
        if (content == null) return LPConstants.MessageType.Text;
        if (content.startsWith(IMAGE_PREFIX) && content.endsWith("]")) return LPConstants.MessageType.Image;
        return expressionOf(content) != null ? LPConstants.MessageType.Emoji : LPConstants.MessageType.Text;
    }

    /** The picture address of a picture or expression content, else null. */
    public String urlOf(String content) {
        if (typeOf(content) == LPConstants.MessageType.Image) {
            return content.substring(IMAGE_PREFIX.length(), content.length() - 1);
        }
        LPExpressionModel expression = expressionOf(content);
        return expression == null ? null : expression.getUrl();
    }

    private LPExpressionModel expressionOf(String content) {
        if (expressions == null || content == null) return null;
        for (LPExpressionModel expression : expressions) {
            if (content.equals("[" + expression.getKey() + "]")) return expression;
        }
        return null;
    }
}
