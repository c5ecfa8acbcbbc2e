package com.ralronex.wujiaxinli.module.income.bean;

import java.io.Serializable;

/**
 * The answer of the server for goods price (income).
 */
public class GoodsPriceParseBean implements Serializable {
}
