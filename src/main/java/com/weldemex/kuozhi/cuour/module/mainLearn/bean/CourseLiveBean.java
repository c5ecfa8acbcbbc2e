package com.weldemex.kuozhi.cuour.module.mainLearn.bean;

/**
 * What the server answers for this call (see api.ApiService); its fields come in with the screens
 * that read them.
 */
public class CourseLiveBean {
}
