package com.ralronex.wujiaxinli.module.search.bean;

import java.io.Serializable;

/**
 * The answer of the server for search hot (search).
 */
public class SearchHotBean implements Serializable {
}
