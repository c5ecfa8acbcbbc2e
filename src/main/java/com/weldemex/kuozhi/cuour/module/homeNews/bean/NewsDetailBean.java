package com.weldemex.kuozhi.cuour.module.homeNews.bean;

/**
 * One news article (api.ApiService.getArticle): its title, publishing time
 * ("yyyy-MM-dd HH:mm:ss") and HTML body.
 */
public class NewsDetailBean {

    private String id;
    private String title;
    private String publishedTime;
    private String body;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPublishedTime() {
        return publishedTime;
    }

    public String getBody() {
        return body;
    }
}
