package com.ralronex.wujiaxinli.module.torvatra.bean;

import java.io.Serializable;

/**
 * The answer of the server for torva tra (torvatra).
 */
public class TorvaTraBean implements Serializable {
}
