package com.weldemex.kuozhi.cuour.module.homewordlist.bean;

/**
 * What the server answers for this call (see api.ApiService); its fields come in with the screens
 * that read them. A chapter (ListBean) has its name and whether it holds words for the review
 * asked (is_have 1) or not (0).
 */
public class WordBookChapterList {

    public static class ListBean {
        private String name;
        private int is_have;

        public String getName() {
            return name;
        }

        public int getIs_have() {
            return is_have;
        }
    }
}
