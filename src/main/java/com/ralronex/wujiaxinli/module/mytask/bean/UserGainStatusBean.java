package com.ralronex.wujiaxinli.module.mytask.bean;

import java.io.Serializable;

/**
 * The answer of the server for user gain status (mytask): whether the user's achievements are
 * open (1) and how many questions wait for an answer.
 */
public class UserGainStatusBean implements Serializable {
    private int showGain;
    private int unAnswerNum;

    public int getShowGain() {
        return showGain;
    }

    public int getUnAnswerNum() {
        return unAnswerNum;
    }
}
