package com.ralronex.wujiaxinli.module.order.bean;

import java.io.Serializable;

/**
 * The answer of the server for teacher produce (order).
 */
public class TeacherProduceResultBean implements Serializable {
}
