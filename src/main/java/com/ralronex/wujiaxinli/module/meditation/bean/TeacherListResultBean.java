package com.ralronex.wujiaxinli.module.meditation.bean;

import com.ralronex.wujiaxinli.module.mainhome.bean.TeacherInfoBean;
import com.ralronex.wujiaxinli.module.torvatra.bean.PageBean;

/**
 * The answer of the server for teacher list (meditation): a page of teachers.
 */
public class TeacherListResultBean extends PageBean<TeacherInfoBean> {
}
