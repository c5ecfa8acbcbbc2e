package com.ralronex.wujiaxinli.module.our.bean;

import java.io.Serializable;

/**
 * The answer of the server for feedback type (our).
 */
public class FeedbackTypeResponse implements Serializable {
}
