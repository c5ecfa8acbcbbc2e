package com.weldemex.kuozhi.cuour.module.signIn.bean;

import com.weldemex.commonlib.bean.UserBean;

/**
 * Answer to a one-key sign-in: the signed-in user.
 */
public class SytaRexResult extends UserBean {
}
