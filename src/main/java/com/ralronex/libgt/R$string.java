/*
 * Holds one public static int id per named string entry, grouped by prefix into add_tag,
 * bind_alias and unbind_alias families plus a single push_transmission_data entry, with ids rising
 * in the same order as the names sort. The fields are static but not final, so each read fetches
 * the current value and none is a compile-time constant usable as a switch case label.
 */
package com.ralronex.libgt;

public final class R$string {
    /**
     * The add_tag family runs consecutively in name order, from 2131951958 for add_tag to
     * 2131951970 for add_tag_unknown_exception.
     */
    public static int add_tag = 2131951958;
    public static int add_tag_error_black_list = 2131951959;
    public static int add_tag_error_count = 2131951960;
    public static int add_tag_error_exceed = 2131951961;
    public static int add_tag_error_frequency = 2131951962;
    public static int add_tag_error_not_online = 2131951963;
    public static int add_tag_error_null = 2131951964;
    public static int add_tag_error_repeat = 2131951965;
    public static int add_tag_error_tagIllegal = 2131951966;
    public static int add_tag_error_unbind = 2131951967;
    public static int add_tag_sn_null = 2131951968;
    public static int add_tag_success = 2131951969;
    public static int add_tag_unknown_exception = 2131951970;
    /**
     * The bind_alias family is consecutive, from 2131952318 to 2131952327.
     */
    public static int bind_alias = 2131952318;
    public static int bind_alias_error_alias_invalid = 2131952319;
    public static int bind_alias_error_cid_lost = 2131952320;
    public static int bind_alias_error_connect_lost = 2131952321;
    public static int bind_alias_error_frequency = 2131952322;
    public static int bind_alias_error_param_error = 2131952323;
    public static int bind_alias_error_request_filter = 2131952324;
    public static int bind_alias_error_sn_invalid = 2131952325;
    public static int bind_alias_success = 2131952326;
    public static int bind_alias_unknown_exception = 2131952327;
    public static int push_transmission_data = 2131954724;
    /**
     * The unbind_alias entries mirror the bind_alias names one for one, with ids 2131955248 to
     * 2131955257.
     */
    public static int unbind_alias = 2131955248;
    public static int unbind_alias_error_alias_invalid = 2131955249;
    public static int unbind_alias_error_cid_lost = 2131955250;
    public static int unbind_alias_error_connect_lost = 2131955251;
    public static int unbind_alias_error_frequency = 2131955252;
    public static int unbind_alias_error_param_error = 2131955253;
    public static int unbind_alias_error_request_filter = 2131955254;
    public static int unbind_alias_error_sn_invalid = 2131955255;
    public static int unbind_alias_success = 2131955256;
    public static int unbind_alias_unknown_exception = 2131955257;

    /**
     * Private constructor keeps the class from being instantiated; all access goes through the
     * static fields.
     */
    private R$string() {
    }
}
