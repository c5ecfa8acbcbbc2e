package com.ralronex.wujiaxinli.module.meditation.bean;

import com.ralronex.wujiaxinli.module.mainhome.bean.CourseBean;
import com.ralronex.wujiaxinli.module.torvatra.bean.PageBean;

/**
 * The answer of the server for course list (meditation): a page of courses.
 */
public class CourseListResultBean extends PageBean<CourseBean> {
}
