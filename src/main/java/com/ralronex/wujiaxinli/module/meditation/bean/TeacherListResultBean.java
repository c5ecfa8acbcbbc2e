package com.ralronex.wujiaxinli.module.meditation.bean;

import java.io.Serializable;

/**
 * The answer of the server for teacher list (meditation).
 */
public class TeacherListResultBean implements Serializable {
}
