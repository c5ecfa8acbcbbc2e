package com.ralronex.wujiaxinli.module.brilalor.bean;

import java.io.Serializable;

/**
 * The answer of the server for brila lor (brilalor).
 */
public class BrilaLorResultBean implements Serializable {
}
