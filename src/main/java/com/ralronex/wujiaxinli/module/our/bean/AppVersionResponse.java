package com.ralronex.wujiaxinli.module.our.bean;

import java.io.Serializable;

/**
 * The answer of the server for app version (our).
 */
public class AppVersionResponse implements Serializable {
}
