package com.weldemex.kuozhi.cuour.module.classroom.bean;

/**
 * Whether the classroom's assistant rating is to be asked for (api/nps/isPopup): isPopup 1 asks.
 */
public class NPSTeacherBean {
    private int isPopup;

    public int getIsPopup() {
        return isPopup;
    }
}
