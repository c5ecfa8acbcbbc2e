package com.weldemex.kuozhi.cuour.module.homewordlist.bean;

import java.util.List;

/**
 * What the server answers for this call (see api.ApiService); its fields come in with the screens
 * that read them. A word (ListBean.WordListBean) has its name, its meaning (properties), its
 * pronunciations with their sound files, and whether its meaning is shown (enable, select) or
 * blurred. The answer of /words_api/dayPlanWordList holds the plan's days (list), each with its
 * create_time and its words (word_list).
 */
public class DayPlanWordBookAllBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String create_time;
        private List<WordListBean> word_list;

        public String getCreate_time() {
            return create_time;
        }

        public List<WordListBean> getWord_list() {
            return word_list;
        }

        public static class WordListBean {
            private String word_name;
            private String properties;
            private boolean enable;
            private boolean select;
            private List<WordsPronunciationListBean> wordsPronunciationList;

            public String getWord_name() {
                return word_name;
            }

            public String getProperties() {
                return properties;
            }

            public boolean isEnable() {
                return enable;
            }

            public boolean isSelect() {
                return select;
            }

            public List<WordsPronunciationListBean> getWordsPronunciationList() {
                return wordsPronunciationList;
            }

            public static class WordsPronunciationListBean {
                private String voice_file_url;

                public String getVoice_file_url() {
                    return voice_file_url;
                }
            }
        }
    }
}
