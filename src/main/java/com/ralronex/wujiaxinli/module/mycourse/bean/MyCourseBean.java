package com.ralronex.wujiaxinli.module.mycourse.bean;

import java.io.Serializable;

/**
 * The answer of the server for my course (mycourse).
 */
public class MyCourseBean implements Serializable {
}
