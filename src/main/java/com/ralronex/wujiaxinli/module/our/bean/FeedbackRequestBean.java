package com.ralronex.wujiaxinli.module.our.bean;

import java.io.Serializable;

/**
 * The request the app sends for feedback (our).
 */
public class FeedbackRequestBean implements Serializable {
}
