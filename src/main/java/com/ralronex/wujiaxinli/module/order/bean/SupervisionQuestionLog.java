package com.ralronex.wujiaxinli.module.order.bean;

import java.io.Serializable;

/**
 * The answer of the server for supervision question log (order): the supervisor's record of a
 * supervision call (the question, its analysis, how it was handled, remarks).
 */
public class SupervisionQuestionLog implements Serializable {

    private String content;
    private String analysis;
    private String process;
    private String remarks;

    public String getContent() {
        return content;
    }

    public String getAnalysis() {
        return analysis;
    }

    public String getProcess() {
        return process;
    }

    public String getRemarks() {
        return remarks;
    }
}
