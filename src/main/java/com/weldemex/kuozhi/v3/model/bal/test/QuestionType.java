package com.weldemex.kuozhi.v3.model.bal.test;

/**
 * The kinds of question of a paper, under the names the server sends, each with its title.
 */
public enum QuestionType {
    single_choice("单选题"),
    choice("多选题"),
    uncertain_choice("不定项选择题"),
    determine("判断题"),
    fill("填空题"),
    essay("问答题"),
    material("材料题");

    private final String title;

    QuestionType(String title) {
        this.title = title;
    }

    public String title() {
        return title;
    }

    /** The type of this name; null for a name that is no type. */
    public static QuestionType value(String name) {
        for (QuestionType type : values()) {
            if (type.name().equals(name)) {
                return type;
            }
        }
        return null;
    }
}
