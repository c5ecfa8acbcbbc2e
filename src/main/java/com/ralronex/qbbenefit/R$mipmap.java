/*
 * Holds nine static int ids for qbb_ mipmap entries, consecutive from 2131755654 to 2131755662 in
 * name order.
 */
package com.ralronex.qbbenefit;

public final class R$mipmap {
    public static int qbb_bg_data_border_container = 2131755654;
    public static int qbb_bg_data_border_page = 2131755655;
    public static int qbb_ic_can_call = 2131755656;
    public static int qbb_ic_can_not_call = 2131755657;
    public static int qbb_ic_data_border_comment_num = 2131755658;
    public static int qbb_ic_data_border_done_num = 2131755659;
    public static int qbb_ic_data_border_reserve_num = 2131755660;
    public static int qbb_ic_data_border_service_duration = 2131755661;
    public static int qbb_ic_data_border_service_people = 2131755662;

    /**
     * Private constructor prevents instances; the fields are mutable statics.
     */
    private R$mipmap() {
    }
}
