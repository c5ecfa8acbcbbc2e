package com.weldemex.kuozhi.cuour.bsysdk.bean;

/** A lesson's learning state as the server answers it (the screen reads nothing of it). */
public class StatusBean {
}
