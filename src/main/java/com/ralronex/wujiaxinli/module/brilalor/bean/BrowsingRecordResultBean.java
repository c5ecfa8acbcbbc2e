package com.ralronex.wujiaxinli.module.brilalor.bean;

import java.io.Serializable;

/**
 * The answer of the server for browsing record (brilalor).
 */
public class BrowsingRecordResultBean implements Serializable {
}
