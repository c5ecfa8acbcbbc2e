package com.ralronex.wujiaxinli.module.listener.bean;

import java.io.Serializable;

/**
 * One of a listener's common replies (the introduction phrases a teacher's page lists).
 */
public class ReplyBean implements Serializable {
}
