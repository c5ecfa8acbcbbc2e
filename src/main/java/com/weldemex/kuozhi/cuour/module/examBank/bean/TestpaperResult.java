package com.weldemex.kuozhi.cuour.module.examBank.bean;

import java.util.HashMap;

/**
 * The user's result of one paper: its id, status ("doing", "finished", "reviewing" ...), the part
 * done (finishPercent, a fraction as text), the number of questions and of right answers, and
 * whether it is an open-book paper; a paper's catalog answer holds the paper and the number of
 * questions of each type (items).
 */
public class TestpaperResult {

    private String id;
    private String status;
    private String finishPercent;
    private Integer itemCount;
    private Integer rightItemCount;
    private int isOpenBook;
    private Testpaper testpaper;
    private HashMap<QuestionType, Integer> items;

    public String getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public String getFinishPercent() {
        return finishPercent;
    }

    public Integer getItemCount() {
        return itemCount;
    }

    public Integer getRightItemCount() {
        return rightItemCount;
    }

    public int getIsOpenBook() {
        return isOpenBook;
    }

    public Testpaper getTestpaper() {
        return testpaper;
    }

    public HashMap<QuestionType, Integer> getItems() {
        return items;
    }
}
