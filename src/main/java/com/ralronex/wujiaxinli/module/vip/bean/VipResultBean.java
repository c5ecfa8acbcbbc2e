package com.ralronex.wujiaxinli.module.vip.bean;

import java.io.Serializable;

/**
 * The answer of the server for vip (vip).
 */
public class VipResultBean implements Serializable {
}
