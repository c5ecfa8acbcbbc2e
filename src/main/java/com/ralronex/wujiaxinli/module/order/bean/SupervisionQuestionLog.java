package com.ralronex.wujiaxinli.module.order.bean;

import java.io.Serializable;

/**
 * The answer of the server for supervision question log (order).
 */
public class SupervisionQuestionLog implements Serializable {
}
