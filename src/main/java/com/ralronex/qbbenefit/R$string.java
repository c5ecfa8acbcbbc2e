/*
 * Holds four static int ids for qbb_page_title entries, consecutive from 2131954740 to 2131954743.
 */
package com.ralronex.qbbenefit;

public final class R$string {
    public static int qbb_page_title_consult_room = 2131954740;
    public static int qbb_page_title_family_consultation = 2131954741;
    public static int qbb_page_title_teacher_reserve_setting = 2131954742;
    public static int qbb_page_title_teacher_setting = 2131954743;

    private R$string() {
    }
}
