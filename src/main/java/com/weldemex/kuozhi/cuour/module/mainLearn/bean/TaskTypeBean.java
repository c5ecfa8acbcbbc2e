package com.weldemex.kuozhi.cuour.module.mainLearn.bean;

/**
 * The kind of a lesson task, as the server names it in a lesson's "type".
 */
public enum TaskTypeBean {
    video,
    audio,
    live,
    homework,
    doc,
    document,
    testpaper,
    text,
    ppt
}
