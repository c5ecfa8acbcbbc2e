package com.ralronex.wujiaxinli.module.brilalor.bean;

import java.io.Serializable;

/**
 * The answer of the server for board order (brilalor).
 */
public class BoardOrderResultBean implements Serializable {
}
