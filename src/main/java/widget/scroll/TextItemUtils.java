/*
 * Turns list items into display text. Null stays null, a String is used as is, a DisplayableItem
 * supplies getDisplayText, and anything else falls back to toString.
 */
package widget.scroll;

import java.util.List;

import item.DisplayableItem;

public class TextItemUtils {
    public static <T> String toDisplayString(T item) {
        if (item == null) {
            return null;
        }
        if (item instanceof String) {
            return (String) item;
        }

        if (item instanceof DisplayableItem) {
            return ((DisplayableItem) item).getDisplayText();
        }
        return item.toString();
    }

    public static <T> String getDisplayStringAt(int position, List<T> data) {
        return toDisplayString(data.get(position));
    }

}
