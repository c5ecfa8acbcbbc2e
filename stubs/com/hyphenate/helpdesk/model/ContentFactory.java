/*
 * Stand-in for the Hyphenate (Easemob) help-desk SDK (not served by any registry; its client talks
 * to the vendor's chat servers): only the members the app calls. Makes the visitor's details.
 */
package com.hyphenate.helpdesk.model;

public class ContentFactory {
    public static VisitorInfo createVisitorInfo(String from) {
        return new VisitorInfo();
    }
}
