package com.weldemex.kuozhi.cuour.module.homeword.bean;

/**
 * What the server answers for this call (see api.ApiService); its fields come in with the screens
 * that read them: book_id is the user's selected word book, whose words the review covers.
 */
public class ReciteWordsIndexBean {
    private String book_id;

    public String getBook_id() {
        return book_id;
    }
}
