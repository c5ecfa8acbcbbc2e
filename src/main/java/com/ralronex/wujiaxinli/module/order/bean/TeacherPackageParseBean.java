package com.ralronex.wujiaxinli.module.order.bean;

import java.io.Serializable;

/**
 * The answer of the server for teacher package (order).
 */
public class TeacherPackageParseBean implements Serializable {
}
