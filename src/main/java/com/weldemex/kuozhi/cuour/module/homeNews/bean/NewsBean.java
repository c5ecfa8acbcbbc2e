package com.weldemex.kuozhi.cuour.module.homeNews.bean;

import java.util.ArrayList;

/**
 * A news article of the home's news list, and the answer of api/articles, whose articles list
 * holds them. createdTime is the server's "yyyy-MM-dd HH:mm:ss".
 */
public class NewsBean {
    private ArrayList<NewsBean> articles;
    private int id;
    private String title;
    private String thumb;
    private String createdTime;

    public ArrayList<NewsBean> getArticles() {
        return articles;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getThumb() {
        return thumb;
    }

    public String getCreatedTime() {
        return createdTime;
    }
}
