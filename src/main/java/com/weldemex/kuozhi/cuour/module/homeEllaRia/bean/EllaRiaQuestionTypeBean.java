package com.weldemex.kuozhi.cuour.module.homeEllaRia.bean;

/**
 * The kinds of question a free-topic exam holds, as the server names them, with the title the
 * screens show for each.
 */
public enum EllaRiaQuestionTypeBean {
    single_choice("单选题"),
    choice("多选题"),
    uncertain_choice("不定选题"),
    determine("判断题"),
    fill("填空题"),
    essay("问答题"),
    material("材料题");

    private final String title;

    EllaRiaQuestionTypeBean(String title) {
        this.title = title;
    }

    public String title() {
        return title;
    }
}
