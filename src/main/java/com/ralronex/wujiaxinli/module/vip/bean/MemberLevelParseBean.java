package com.ralronex.wujiaxinli.module.vip.bean;

import java.io.Serializable;

/**
 * The answer of the server for member level (vip).
 */
public class MemberLevelParseBean implements Serializable {
}
