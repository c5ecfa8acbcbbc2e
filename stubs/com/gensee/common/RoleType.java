// Stand-in for the Gensee SDK's user roles (com.gensee.common.RoleType; not served). A role is a
// bit set; an attendee is a user holding the attendee bit.
package com.gensee.common;

public class RoleType {
    public static final int ROLE_ATTENDEE = 8;

    public static boolean isAttendee(int role) {
        return (role & ROLE_ATTENDEE) != 0;
    }
}
