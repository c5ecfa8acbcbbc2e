package item;

/**
 * A list item that gives its own text for display (widget.scroll.TextItemUtils).
 */
public interface DisplayableItem {

    String getDisplayText();
}
