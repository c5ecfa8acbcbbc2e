package com.ralronex.wujiaxinli.module.meditation.bean;

import com.ralronex.wujiaxinli.module.mainhome.bean.HomeTeacherTags;

/**
 * The answer of the server for filter condition (meditation): the same filters as the home
 * page's (first-level tags with their second-level tags, sort, price and gender choices).
 */
public class FilterCondition extends HomeTeacherTags {
}
