package comment;

/**
 * The satisfaction level of an order's evaluation (0 not satisfied, 1 satisfied, 2 very
 * satisfied), as the evaluation screen sends it and the comment lists show it.
 */
public enum CommentLevel {
    UNSATISFIED(0, "不满意"),
    SATISFIED(1, "满意"),
    VERY_SATISFIED(2, "非常满意");

    private final int level;
    private final String label;

    CommentLevel(int level, String label) {
        this.level = level;
        this.label = label;
    }

    /** The level for the server's number; a number out of range counts as satisfied. */
    public static CommentLevel forLevel(int level) {
        for (CommentLevel value : values()) {
            if (value.level == level) {
                return value;
            }
        }
        return SATISFIED;
    }

    public static CommentLevel fromLevel(int level) {
        return forLevel(level);
    }

    public String getLabel() {
        return label;
    }

    public String getDescription() {
        return label;
    }
}
