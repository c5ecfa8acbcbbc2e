package com.weldemex.kuozhi.cuour.module.examBank.bean;

/**
 * The kinds of question a paper holds, under the names the server sends, each with the title a
 * question card shows.
 */
public enum QuestionType {
    single_choice("单选题"),
    choice("多选题"),
    uncertain_choice("不定选题"),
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
}
