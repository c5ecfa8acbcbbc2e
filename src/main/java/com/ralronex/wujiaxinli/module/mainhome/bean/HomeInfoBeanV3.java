package com.ralronex.wujiaxinli.module.mainhome.bean;

import java.io.Serializable;

/**
 * The answer of the server for home info bean v3 (mainhome).
 */
public class HomeInfoBeanV3 implements Serializable {
}
