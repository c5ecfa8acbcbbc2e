package com.ralronex.wujiaxinli.module.login.bean;

import java.io.Serializable;

/**
 * The server's answer for a verification-code request's answer (the code itself goes by SMS).
 */
public class CodeSmsBean implements Serializable {
}
