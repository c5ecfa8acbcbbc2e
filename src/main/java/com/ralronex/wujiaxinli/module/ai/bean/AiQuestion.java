package com.ralronex.wujiaxinli.module.ai.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The answer of the server for ai question (ai): a question with its options, the key of the right
 * option and the explanation.
 */
public class AiQuestion implements Serializable {
    private int id;
    private String title;
    private List<Option> options;
    private String answer;
    private String analysis;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public List<Option> getOptions() {
        return options;
    }

    public String getAnswer() {
        return answer;
    }

    public String getAnalysis() {
        return analysis;
    }

    /**
     * One option: its key ("A") and text.
     */
    public static class Option implements Serializable {
        private String key;
        private String content;

        public String getKey() {
            return key;
        }

        public String getContent() {
            return content;
        }
    }
}
