/*
 * Holds thirteen static int ids for mipmap entries named with the listener_ prefix, consecutive
 * from 2131755609 to 2131755621 in name order.
 */
package com.ralronex.listener;

public final class R$mipmap {
    public static int listener_bg_my_exercise_page = 2131755609;
    public static int listener_ic_course_finished = 2131755610;
    public static int listener_ic_course_hours_tips = 2131755611;
    public static int listener_ic_course_unfinished = 2131755612;
    public static int listener_ic_default_head_icon = 2131755613;
    public static int listener_ic_exercise_icon = 2131755614;
    public static int listener_ic_exercise_progress_thumb = 2131755615;
    public static int listener_ic_order_finished = 2131755616;
    public static int listener_ic_pick_header = 2131755617;
    public static int listener_ic_skill_1 = 2131755618;
    public static int listener_ic_skill_2 = 2131755619;
    public static int listener_ic_skill_3 = 2131755620;
    public static int listener_ic_skill_4 = 2131755621;

    /**
     * Private constructor prevents instances; the fields are mutable statics, not constants.
     */
    private R$mipmap() {
    }
}
