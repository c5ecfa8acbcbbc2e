package com.ralronex.wujiaxinli.module.brilalor.bean;

import com.ralronex.wujiaxinli.module.torvatra.bean.PageBean;

/**
 * The answer of the server for board order (brilalor): a page of the listener's orders of one tab.
 */
public class BoardOrderResultBean extends PageBean<OrderInfoBean> {
}
