package com.ralronex.wujiaxinli.module.meditation.bean;

import java.io.Serializable;

/**
 * The answer of the server for comment list (meditation).
 */
public class CommentListResultBean implements Serializable {
}
