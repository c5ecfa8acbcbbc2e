package com.ralronex.wujiaxinli.module.our.bean;

import java.io.Serializable;

/**
 * The answer of the server for refund cause group (our): one refund cause the user may pick.
 */
public class RefundCauseGroup implements Serializable {
    private int id;
    private String reasonName;

    public int getId() {
        return id;
    }

    public String getReasonName() {
        return reasonName;
    }
}
