package com.ralronex.wujiaxinli.module.meditation.bean;

import java.io.Serializable;

/**
 * The answer of the server for course list (meditation).
 */
public class CourseListResultBean implements Serializable {
}
