/*
 * Stand-in for the Hyphenate (Easemob) help-desk SDK (not served by any registry; its client talks
 * to the vendor's chat servers): only the members the app calls. The visitor's details shown to the
 * agent.
 */
package com.hyphenate.helpdesk.model;

import java.io.Serializable;

public class VisitorInfo implements Serializable {
    public String name;
    public String nickName;
    public String phone;

    public VisitorInfo name(String name) {
        this.name = name;
        return this;
    }

    public VisitorInfo nickName(String nickName) {
        this.nickName = nickName;
        return this;
    }

    public VisitorInfo phone(String phone) {
        this.phone = phone;
        return this;
    }
}
