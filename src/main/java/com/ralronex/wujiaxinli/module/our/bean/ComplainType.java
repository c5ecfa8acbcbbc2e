package com.ralronex.wujiaxinli.module.our.bean;

import java.io.Serializable;

/**
 * The answer of the server for complain type (our).
 */
public class ComplainType implements Serializable {
}
