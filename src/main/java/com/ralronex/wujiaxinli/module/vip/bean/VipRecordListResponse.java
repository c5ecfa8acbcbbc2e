package com.ralronex.wujiaxinli.module.vip.bean;

import java.io.Serializable;

/**
 * The answer of the server for vip record list (vip).
 */
public class VipRecordListResponse implements Serializable {
}
