package com.ralronex.wujiaxinli.module.listener.bean;

import java.io.Serializable;

/**
 * A listener's welcome message, sent to each new conversation.
 */
public class WelcomeResponseBean implements Serializable {

    private String teacherWelcome;

    public String getTeacherWelcome() {
        return teacherWelcome;
    }
}
