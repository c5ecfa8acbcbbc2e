package com.weldemex.kuozhi.cuour.module.examBank.bean;

import java.util.ArrayList;

/**
 * The user's answer to one question while a paper is done: the chosen or written parts, and
 * whether it has been answered. A report fills its cards with empty ones.
 */
public class Answer {
    public ArrayList<Object> data = new ArrayList<>();
    public boolean isAnswer;
}
