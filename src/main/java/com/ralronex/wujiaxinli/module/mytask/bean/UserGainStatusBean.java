package com.ralronex.wujiaxinli.module.mytask.bean;

import java.io.Serializable;

/**
 * The answer of the server for user gain status (mytask).
 */
public class UserGainStatusBean implements Serializable {
}
