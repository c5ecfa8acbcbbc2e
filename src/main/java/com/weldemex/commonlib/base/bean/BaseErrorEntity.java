package com.weldemex.commonlib.base.bean;

import java.io.Serializable;

/**
 * An answer without the code/data envelope, such as the outcome of joining a team or rating an
 * assistant; beans of such answers extend it.
 */
public class BaseErrorEntity implements Serializable {
}
