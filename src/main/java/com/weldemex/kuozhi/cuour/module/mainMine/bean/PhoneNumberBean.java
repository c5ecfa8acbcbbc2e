package com.weldemex.kuozhi.cuour.module.mainMine.bean;

/**
 * The service (complaint) phone number the mine page offers to call.
 */
public class PhoneNumberBean {
    private String phone;

    public String getPhone() {
        return phone;
    }
}
