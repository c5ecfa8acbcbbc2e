package com.weldemex.kuozhi.v3.model.bal;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The user's answer to one question of a paper: the chosen or written values, and whether any
 * were given.
 */
public class Answer implements Serializable {
    public ArrayList<String> data = new ArrayList<>();
    public boolean isAnswer;
}
