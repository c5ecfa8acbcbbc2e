package com.ralronex.wujiaxinli.module.mycollection.bean;

import com.ralronex.wujiaxinli.module.torvatra.bean.PageBean;

/**
 * A page of the user's collected items; the same page shape as PageBean.
 */
public class CollectionListResultBean<T> extends PageBean<T> {
}
