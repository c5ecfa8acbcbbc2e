package com.ralronex.wujiaxinli.module.brilalor.bean;

import com.ralronex.wujiaxinli.module.torvatra.bean.PageBean;

/**
 * The answer of the server for browsing record (brilalor): a page of the visits to the listener's
 * page.
 */
public class BrowsingRecordResultBean extends PageBean<BrowsingBean> {
}
