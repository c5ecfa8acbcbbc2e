package com.weldemex.kuozhi.cuour.module.editphone.bean;

/**
 * Answer to checking the current phone's SMS code, or to changing the phone number; a successful
 * answer is all the screens need.
 */
public class CheckPhoneBean {
}
