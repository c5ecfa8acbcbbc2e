package com.ralronex.wujiaxinli.module.mainhome.bean;

import java.io.Serializable;

/**
 * The server's answer for the answer to saving that a home pop-up was shown.
 */
public class PopSaveResultBean implements Serializable {
}
