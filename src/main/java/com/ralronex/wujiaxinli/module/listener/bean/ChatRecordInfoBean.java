package com.ralronex.wujiaxinli.module.listener.bean;

import java.io.Serializable;

/**
 * The server's answer for a stored chat record of a consultation.
 */
public class ChatRecordInfoBean implements Serializable {
}
