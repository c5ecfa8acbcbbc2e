package com.ralronex.wujiaxinli.module.meditation.bean;

import java.io.Serializable;

/**
 * The answer of the server for filter condition (meditation).
 */
public class FilterCondition implements Serializable {
}
