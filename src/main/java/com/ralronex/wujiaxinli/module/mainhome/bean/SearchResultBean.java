package com.ralronex.wujiaxinli.module.mainhome.bean;

import java.io.Serializable;

/**
 * The server's answer for a page of home search results.
 */
public class SearchResultBean implements Serializable {
}
