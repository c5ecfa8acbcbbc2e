package com.baijiayun.liveshow.ui;

public final class  R {
  private R() {}

  public static final class anim {
    public static int bjls_live_dialog_enter = 2130771994;

    public static int bjls_live_dialog_exit = 2130771995;

    public static int bjls_live_dialog_send_msg_enter = 2130771996;

    public static int bjls_live_dialog_send_msg_exit = 2130771997;

    public static int bjls_live_video_loading = 2130771998;

    private anim() {}
  }

  public static final class animator {
    public static int bjls_scale_with_alpha = 2130837504;

    private animator() {}
  }

  public static final class attr {
    public static int ci_animator = 2130968910;

    public static int ci_animator_reverse = 2130968911;

    public static int ci_drawable = 2130968912;

    public static int ci_drawable_unselected = 2130968913;

    public static int ci_height = 2130968914;

    public static int ci_margin = 2130968915;

    public static int ci_width = 2130968916;

    public static int column = 2130969002;

    public static int column_margin = 2130969004;

    public static int drag_frame_layout_width = 2130969157;

    public static int item_height = 2130969438;

    public static int item_text_size = 2130969439;

    public static int item_width = 2130969440;

    public static int layout_dragEnable = 2130969513;

    public static int liveshow_ci_gravity = 2130969568;

    public static int liveshow_ci_orientation = 2130969569;

    public static int metaButtonBarButtonStyle = 2130969673;

    public static int metaButtonBarStyle = 2130969674;

    public static int row_gravity = 2130969980;

    public static int row_margin = 2130969981;

    public static int touch_slop_sensitivity = 2130970529;

    private attr() {}
  }

  public static final class color {
    public static int bjy_base_show_selected_color = 2131099798;

    public static int bjy_base_show_window_bg_dark_color = 2131099799;

    public static int bjy_live_btn_blue = 2131099810;

    public static int bjy_live_div_color = 2131099811;

    public static int bjy_live_message_name_text_color_teacher = 2131099812;

    public static int bjy_live_show_item_bg_color = 2131099815;

    public static int bjy_show_assistant_chat_bubble_end_color = 2131099820;

    public static int bjy_show_assistant_chat_bubble_start_color = 2131099821;

    public static int bjy_show_dialog_fragment_background = 2131099822;

    public static int bjy_show_gift_chat_bubble_end_color = 2131099824;

    public static int bjy_show_gift_chat_bubble_start_color = 2131099825;

    public static int bjy_show_gift_send_button_end_color = 2131099826;

    public static int bjy_show_gift_send_button_start_color = 2131099827;

    public static int bjy_show_message_name_text_color_student = 2131099828;

    public static int bjy_show_reminder_message_bg_color = 2131099829;

    public static int bjy_show_setting_button_disabled_color = 2131099830;

    public static int bjy_show_setting_button_selected_color = 2131099831;

    public static int bjy_show_setting_button_unselected_color = 2131099832;

    public static int bjy_show_student_chat_bubble_color = 2131099833;

    public static int bjy_show_teacher_chat_bubble_color = 2131099834;

    public static int bjy_show_text_color = 2131099835;

    public static int bjy_show_theme_blackboard_color_dark = 2131099836;

    public static int bjy_show_tools_fragment_background_color = 2131099837;

    public static int black_overlay = 2131099884;

    public static int live_black = 2131100419;

    public static int live_blue = 2131100420;

    public static int live_fail = 2131100424;

    public static int live_grey_tech_support = 2131100427;

    public static int live_half_transparent = 2131100428;

    public static int live_pad_bg_color = 2131100434;

    public static int live_pad_class_end = 2131100435;

    public static int live_pad_grey = 2131100436;

    public static int live_red = 2131100444;

    public static int live_text_color = 2131100449;

    public static int live_text_color_light = 2131100450;

    public static int live_text_color_mid_light = 2131100451;

    public static int live_white = 2131100457;

    private color() {}
  }

  public static final class dimen {
    public static int activity_horizontal_margin = 2131165272;

    public static int activity_live_room_dialog_margin = 2131165273;

    public static int activity_live_room_dialog_margin_big = 2131165274;

    public static int activity_live_room_margin = 2131165275;

    public static int activity_vertical_margin = 2131165277;

    public static int bjy_base_live_show_shop_opt_width = 2131165620;

    public static int bjy_base_show_shop_go2buy_height = 2131165642;

    public static int bjy_base_show_shop_go2buy_width = 2131165643;

    public static int bjy_base_show_shop_height_percent = 2131165644;

    public static int bjy_base_show_shop_opt_height = 2131165645;

    public static int bjy_show_loading_text_size = 2131165664;

    public static int bjy_show_video_name_text_size = 2131165665;

    private dimen() {}
  }

  public static final class drawable {
    public static int bjls_btn_retry = 2131231450;

    public static int bjls_ic_arrow_back = 2131231453;

    public static int bjls_ic_arrow_back_bg = 2131231454;

    public static int bjls_ic_arrow_moremsg = 2131231455;

    public static int bjls_ic_baijiayun_logo = 2131231458;

    public static int bjls_ic_baseline_error_24 = 2131231459;

    public static int bjls_ic_chat_live_show = 2131231462;

    public static int bjls_ic_copy = 2131231463;

    public static int bjls_ic_error = 2131231464;

    public static int bjls_ic_fork = 2131231467;

    public static int bjls_ic_gift = 2131231468;

    public static int bjls_ic_golden_light = 2131231469;

    public static int bjls_ic_live_loading = 2131231470;

    public static int bjls_ic_qq = 2131231473;

    public static int bjls_ic_shop = 2131231478;

    public static int bjls_ic_timeline = 2131231481;

    public static int bjls_ic_video_bg = 2131231482;

    public static int bjls_ic_video_default = 2131231483;

    public static int bjls_ic_video_leave = 2131231484;

    public static int bjls_ic_wechat = 2131231485;

    public static int bjls_live_bg_w_c4 = 2131231486;

    public static int bjls_live_ic_back = 2131231487;

    public static int bjls_pb_circular_reveal = 2131231488;

    public static int bjls_start_show_bt_bg = 2131231489;

    public static int bjls_white_radius = 2131231490;

    public static int bjy_show_bg_check_pay = 2131231815;

    public static int bjy_show_bg_reward_item = 2131231820;

    public static int bjy_show_bg_reward_send = 2131231821;

    public static int bjy_show_bg_setting_item_btn = 2131231822;

    public static int bjy_show_bg_setting_item_btn_disable = 2131231823;

    public static int bjy_show_bg_setting_item_btn_enable = 2131231824;

    public static int bjy_show_bg_speak_menu = 2131231825;

    public static int bjy_show_bg_speak_message = 2131231826;

    public static int bjy_show_bg_video_name = 2131231827;

    public static int bjy_show_cash_et_underline = 2131231828;

    public static int bjy_show_common_radius_12 = 2131231829;

    public static int bjy_show_common_radius_8 = 2131231830;

    public static int bjy_show_default_avatar = 2131231831;

    public static int bjy_show_ic_announcement = 2131231832;

    public static int bjy_show_ic_call = 2131231833;

    public static int bjy_show_ic_call_manage = 2131231834;

    public static int bjy_show_ic_camera_mirror = 2131231835;

    public static int bjy_show_ic_camera_mirror_reset = 2131231836;

    public static int bjy_show_ic_cdn_switch = 2131231837;

    public static int bjy_show_ic_emoji = 2131231838;

    public static int bjy_show_ic_end_type_android = 2131231839;

    public static int bjy_show_ic_end_type_h5 = 2131231840;

    public static int bjy_show_ic_end_type_ios = 2131231841;

    public static int bjy_show_ic_end_type_pc = 2131231842;

    public static int bjy_show_ic_exit_clear_screen = 2131231843;

    public static int bjy_show_ic_gift = 2131231844;

    public static int bjy_show_ic_gift_placeholder = 2131231845;

    public static int bjy_show_ic_item_cash = 2131231846;

    public static int bjy_show_ic_join_cancel = 2131231847;

    public static int bjy_show_ic_join_normal = 2131231848;

    public static int bjy_show_ic_keyboard = 2131231849;

    public static int bjy_show_ic_menu = 2131231850;

    public static int bjy_show_ic_pay_checked = 2131231851;

    public static int bjy_show_ic_red_packet = 2131231852;

    public static int bjy_show_ic_report = 2131231853;

    public static int bjy_show_ic_scale_to_full = 2131231854;

    public static int bjy_show_ic_scale_to_half = 2131231855;

    public static int bjy_show_ic_setting = 2131231857;

    public static int bjy_show_ic_share = 2131231858;

    public static int bjy_show_ic_speak_apply_agree = 2131231859;

    public static int bjy_show_ic_speak_apply_refuse = 2131231860;

    public static int bjy_show_ic_speak_button = 2131231861;

    public static int bjy_show_ic_speaking = 2131231862;

    public static int bjy_show_ic_tools_more = 2131231863;

    public static int bjy_show_indicator_circular = 2131231864;

    public static int bjy_show_item_chat_linearlayout = 2131231865;

    public static int bjy_show_sel_camera_mirror = 2131231868;

    public static int bjy_show_shape_cash_et_cursor = 2131231874;

    public static int bjy_show_shape_pay_checked = 2131231875;

    public static int bjy_show_wepay_logo = 2131231876;

    public static int ic_join_normal = 2131232525;

    public static int live_show_ic_gift = 2131233086;

    public static int live_show_sticky_gift = 2131233090;

    private drawable() {}
  }

  public static final class id {
    public static int accessibility_area_tv = 2131361832;

    public static int accessibility_setting_tv = 2131361865;

    public static int activeContainer = 2131361898;

    public static int activity_live_room_pad_room_error_container = 2131361936;

    public static int anchor_layout = 2131362115;

    public static int announcementScroll = 2131362125;

    public static int back_background_view = 2131362185;

    public static int back_camera_button = 2131362186;

    public static int back_iv = 2131362188;

    public static int base_red_packet_bt_start = 2131362261;

    public static int base_red_packet_num_input = 2131362262;

    public static int base_red_packet_num_suggest = 2131362263;

    public static int base_red_packet_num_time_1 = 2131362264;

    public static int base_red_packet_num_time_2 = 2131362265;

    public static int base_red_packet_num_time_3 = 2131362266;

    public static int base_red_packet_num_time_4 = 2131362267;

    public static int base_red_packet_score_input = 2131362271;

    public static int base_red_packet_score_suggest = 2131362272;

    public static int base_red_packet_time_container = 2131362273;

    public static int base_red_packet_time_title = 2131362274;

    public static int bjy_show_activity_webview = 2131362551;

    public static int bjy_show_item_tag_key = 2131362552;

    public static int bjy_show_menu_container = 2131362553;

    public static int bjy_show_progressbar_tip = 2131362554;

    public static int btnStartClass = 2131362625;

    public static int call_manage_ic = 2131362679;

    public static int camera_mirror_all_group = 2131362682;

    public static int camera_mirror_group = 2131362683;

    public static int camera_mirror_h_all_tips_tv = 2131362684;

    public static int camera_mirror_h_button = 2131362685;

    public static int camera_mirror_iv = 2131362686;

    public static int camera_mirror_tv = 2131362687;

    public static int camera_mirror_v_all_tips_tv = 2131362688;

    public static int camera_mirror_v_button = 2131362689;

    public static int camera_switch = 2131362691;

    public static int camera_switch_tips_tv = 2131362692;

    public static int card_action_tv = 2131362702;

    public static int card_cl = 2131362703;

    public static int card_close_iv = 2131362704;

    public static int card_describe_tv = 2131362705;

    public static int card_name_tv = 2131362706;

    public static int card_preview_iv = 2131362707;

    public static int card_preview_webview = 2131362708;

    public static int card_scale_iv = 2131362709;

    public static int card_thumbnail_iv = 2131362710;

    public static int cash_prefix = 2131362719;

    public static int cash_recyclerView = 2131362720;

    public static int chatContainer = 2131362754;

    public static int chat_ic_emoji = 2131362766;

    public static int ciClearAll = 2131362809;

    public static int ciGraph = 2131362810;

    public static int ciGraphContainer = 2131362811;

    public static int ciGraphPreview = 2131362812;

    public static int ciLaser = 2131362813;

    public static int ciMark = 2131362814;

    public static int ciMarkContainer = 2131362815;

    public static int ciMarkPreview = 2131362816;

    public static int ciPen = 2131362817;

    public static int ciPenClear = 2131362818;

    public static int ciPenContainer = 2131362819;

    public static int ciPenPreview = 2131362820;

    public static int ciSelect = 2131362821;

    public static int ciWord = 2131362822;

    public static int ciWordContainer = 2131362823;

    public static int ciWordPreview = 2131362824;

    public static int clearScreenContainer = 2131362904;

    public static int clear_screen_switch = 2131362906;

    public static int clear_screen_tips_tv = 2131362907;

    public static int closeIv = 2131362928;

    public static int close_iv = 2131362932;

    public static int common_content_container = 2131362957;

    public static int confirm_bt = 2131362969;

    public static int content_container = 2131362994;

    public static int content_tv = 2131363001;

    public static int definition_container = 2131363119;

    public static int definition_tips_tv = 2131363120;

    public static int dialog_base_content = 2131363144;

    public static int dialog_base_edit = 2131363145;

    public static int dialog_base_title = 2131363146;

    public static int dialog_base_title_container = 2131363147;

    public static int dialog_close = 2131363151;

    public static int dialog_content_root = 2131363161;

    public static int dialog_message_send_emoji = 2131363165;

    public static int div = 2131363221;

    public static int divider_line = 2131363237;

    public static int dragContainer = 2131363252;

    public static int dynamic_gift_effects_container = 2131363269;

    public static int effect_switch = 2131363284;

    public static int effect_tips_tv = 2131363285;

    public static int end_type_iv = 2131363308;

    public static int etMsgSend = 2131363319;

    public static int et_phone = 2131363343;

    public static int et_verify_code = 2131363352;

    public static int exitClearedTv = 2131363357;

    public static int featureContainer = 2131363460;

    public static int fl_container = 2131363497;

    public static int fragment_error_back = 2131363566;

    public static int fragment_error_reason = 2131363567;

    public static int fragment_error_retry = 2131363568;

    public static int fragment_error_suggestion = 2131363569;

    public static int fragment_error_title = 2131363570;

    public static int fragment_loading_back = 2131363571;

    public static int fragment_loading_pb = 2131363572;

    public static int front_camera_button = 2131363590;

    public static int full_container = 2131363592;

    public static int giftBgContainer = 2131363613;

    public static int giftContainer = 2131363614;

    public static int giftView = 2131363615;

    public static int gift_menu_iv = 2131363616;

    public static int guideLine = 2131363674;

    public static int guideline = 2131363681;

    public static int headerAnnouncementContainer = 2131363688;

    public static int heartLayout = 2131363692;

    public static int horizontal = 2131363729;

    public static int ic_announcement = 2131363735;

    public static int input_cash_iv = 2131363834;

    public static int input_cash_tv = 2131363835;

    public static int item_apply_bottom_line = 2131363870;

    public static int item_speak_bottom_line = 2131363931;

    public static int item_tools_more_icon_iv = 2131363950;

    public static int item_tools_more_title_tv = 2131363951;

    public static int ivArrow = 2131363955;

    public static int ivAvatar = 2131363956;

    public static int ivBg = 2131363958;

    public static int ivCash = 2131363959;

    public static int ivChatContent = 2131363960;

    public static int ivEmptyHolderIcon = 2131363964;

    public static int ivGift = 2131363965;

    public static int ivLight = 2131363967;

    public static int ivPPTAuth = 2131363970;

    public static int ivPicture = 2131363971;

    public static int iv_close = 2131364028;

    public static int iv_gift = 2131364080;

    public static int iv_item_apply_agree = 2131364106;

    public static int iv_item_apply_avatar = 2131364107;

    public static int iv_item_apply_refuse = 2131364108;

    public static int iv_item_speak_avatar = 2131364110;

    public static int iv_item_speak_disconnect = 2131364111;

    public static int iv_item_speak_state = 2131364112;

    public static int iv_sticky = 2131364225;

    public static int left = 2131364337;

    public static int like_count_tv = 2131364353;

    public static int like_menu_iv = 2131364354;

    public static int live_show_new_message_reminder = 2131364418;

    public static int live_show_toolbox_window_layer = 2131364445;

    public static int llPenMenu = 2131364450;

    public static int lottery_anim_container = 2131364648;

    public static int lottery_container = 2131364649;

    public static int mainVideoContainer = 2131364661;

    public static int menu_iv = 2131364725;

    public static int mic_switch = 2131364749;

    public static int name_tv = 2131364858;

    public static int open_camera_tv = 2131364957;

    public static int open_chat_iv = 2131364958;

    public static int open_chat_rl = 2131364959;

    public static int open_mic_tv = 2131364960;

    public static int placeHolderContainer = 2131365072;

    public static int pptContainer = 2131365107;

    public static int ppt_container = 2131365108;

    public static int ppt_fragment_container = 2131365109;

    public static int productExplainContainer = 2131365132;

    public static int rb_wepay = 2131365236;

    public static int read_packet_group = 2131365241;

    public static int recyclerView = 2131365267;

    public static int recyclerViewIndicator = 2131365268;

    public static int recycler_view = 2131365278;

    public static int red_packet_iv = 2131365280;

    public static int red_packet_tv = 2131365281;

    public static int reference_tv = 2131365285;

    public static int report_group = 2131365333;

    public static int report_iv = 2131365337;

    public static int report_tv = 2131365339;

    public static int reset_camera_mirror_h_button = 2131365345;

    public static int reset_camera_mirror_v_button = 2131365346;

    public static int reward_tab = 2131365373;

    public static int reward_view_pager = 2131365374;

    public static int reward_window_close = 2131365375;

    public static int rg_pay_method = 2131365378;

    public static int right = 2131365381;

    public static int rl_recharge_amount = 2131365434;

    public static int rv_applying_list = 2131365490;

    public static int rv_speaking_list = 2131365510;

    public static int share_group = 2131365699;

    public static int share_social_iv = 2131365700;

    public static int share_social_tv = 2131365701;

    public static int shopContainer = 2131365704;

    public static int shop_menu_iv = 2131365717;

    public static int show_other_tv = 2131365724;

    public static int show_others_sw = 2131365725;

    public static int show_speak_apply_sw = 2131365728;

    public static int show_speak_apply_tv = 2131365729;

    public static int speakMessage = 2131365792;

    public static int speak_apply_iv = 2131365793;

    public static int speak_apply_number_tv = 2131365794;

    public static int speak_divider_line = 2131365796;

    public static int speak_invite_tv = 2131365797;

    public static int speak_list_container = 2131365798;

    public static int speak_menu_audio_button = 2131365799;

    public static int speak_menu_cancel_button = 2131365800;

    public static int speak_menu_container = 2131365801;

    public static int speak_menu_divider_line_1 = 2131365802;

    public static int speak_menu_divider_line_2 = 2131365803;

    public static int speak_menu_video_button = 2131365804;

    public static int speak_state_tv = 2131365805;

    public static int speak_tv_title = 2131365806;

    public static int student_video_menu_cancel_button = 2131365876;

    public static int student_video_menu_close_button = 2131365877;

    public static int student_video_menu_container = 2131365878;

    public static int student_video_menu_divider_line_1 = 2131365879;

    public static int student_video_menu_divider_line_2 = 2131365880;

    public static int student_video_menu_divider_line_3 = 2131365881;

    public static int student_video_menu_publish_button = 2131365882;

    public static int student_video_menu_user_name_tv = 2131365883;

    public static int switch_cdn_container = 2131365938;

    public static int switch_cdn_tv = 2131365939;

    public static int tempContainer = 2131365990;

    public static int toolbar = 2131366091;

    public static int toolbar_close_iv = 2131366096;

    public static int toolbar_title_tv = 2131366102;

    public static int top_header_layout = 2131366117;

    public static int tvAnnouncementContent = 2131366151;

    public static int tvAnnouncementTitle = 2131366152;

    public static int tvCashPrice = 2131366154;

    public static int tvCashSend = 2131366155;

    public static int tvChatContent = 2131366156;

    public static int tvChooseShare = 2131366157;

    public static int tvName = 2131366170;

    public static int tvPresenterName = 2131366176;

    public static int tvSend = 2131366178;

    public static int tvShareChannel = 2131366179;

    public static int tvTip = 2131366184;

    public static int tvUserCount = 2131366186;

    public static int tv_all_balance = 2131366206;

    public static int tv_apply_list_title = 2131366227;

    public static int tv_balance = 2131366229;

    public static int tv_bind_phone_title = 2131366231;

    public static int tv_cancel = 2131366254;

    public static int tv_confirm = 2131366295;

    public static int tv_fragment_loading_tech_support = 2131366387;

    public static int tv_get_verify_code = 2131366397;

    public static int tv_gift_name = 2131366398;

    public static int tv_gift_price = 2131366399;

    public static int tv_gift_send = 2131366400;

    public static int tv_item_apply_user_name = 2131366438;

    public static int tv_item_speak_user_name = 2131366441;

    public static int tv_logo = 2131366491;

    public static int tv_pay_confirm = 2131366596;

    public static int tv_pay_method = 2131366598;

    public static int tv_recharge_tips = 2131366664;

    public static int tv_speaking_empty = 2131366779;

    public static int tv_title = 2131366864;

    public static int unbind_phone_tv = 2131367016;

    public static int user1_iv = 2131367030;

    public static int user2_iv = 2131367031;

    public static int user3_iv = 2131367032;

    public static int user_avatar_iv = 2131367041;

    public static int user_count_tv = 2131367044;

    public static int user_name_tv = 2131367056;

    public static int user_role_tv = 2131367060;

    public static int vertical = 2131367089;

    public static int videoLayer = 2131367093;

    public static int viewDiv1 = 2131367140;

    public static int viewDiv2 = 2131367141;

    public static int viewPager = 2131367143;

    public static int view_div = 2131367156;

    private id() {}
  }

  public static final class integer {
    public static int live_dialog_anim_duration = 2131427347;

    private integer() {}
  }

  public static final class layout {
    public static int bjy_show_activity_feature_container = 2131558898;

    public static int bjy_show_activity_live_show = 2131558899;

    public static int bjy_show_card_picture_preview_dialog = 2131558900;

    public static int bjy_show_card_webview_preview_dialog = 2131558901;

    public static int bjy_show_common_layout_fragment = 2131558902;

    public static int bjy_show_dialog_base = 2131558903;

    public static int bjy_show_dialog_custom_cash = 2131558904;

    public static int bjy_show_dialog_layout = 2131558905;

    public static int bjy_show_dialog_message_send = 2131558906;

    public static int bjy_show_fragment_cash = 2131558907;

    public static int bjy_show_fragment_chat = 2131558908;

    public static int bjy_show_fragment_gift = 2131558909;

    public static int bjy_show_fragment_loading_pad = 2131558910;

    public static int bjy_show_fragment_pad_error = 2131558911;

    public static int bjy_show_fragment_pad_user_list = 2131558912;

    public static int bjy_show_fragment_ppt = 2131558913;

    public static int bjy_show_fragment_recharge = 2131558914;

    public static int bjy_show_fragment_reward_navigation = 2131558915;

    public static int bjy_show_fragment_share = 2131558916;

    public static int bjy_show_group_layout_award = 2131558920;

    public static int bjy_show_item_applying = 2131558921;

    public static int bjy_show_item_cash = 2131558922;

    public static int bjy_show_item_chat_banner = 2131558923;

    public static int bjy_show_item_chat_image_content = 2131558924;

    public static int bjy_show_item_chat_text_content = 2131558925;

    public static int bjy_show_item_gift = 2131558926;

    public static int bjy_show_item_share_dialog = 2131558927;

    public static int bjy_show_item_speaking = 2131558928;

    public static int bjy_show_item_tools_more = 2131558929;

    public static int bjy_show_layout_gift_header = 2131558931;

    public static int bjy_show_layout_header = 2131558932;

    public static int bjy_show_layout_item_user = 2131558933;

    public static int bjy_show_layout_placeholder = 2131558934;

    public static int bjy_show_layout_setting = 2131558935;

    public static int bjy_show_main_video = 2131558936;

    public static int bjy_show_phone_bind_dialog = 2131558937;

    public static int bjy_show_speak_list_fragment = 2131558938;

    public static int bjy_show_speak_menu = 2131558939;

    public static int bjy_show_student_video_menu_fragment = 2131558940;

    public static int bjy_show_window_red_packet_publish_layout = 2131558941;

    private layout() {}
  }

  public static final class string {
    public static int bjy_base_look_over = 2131952473;

    public static int bjy_base_o2pay = 2131952482;

    public static int bjy_base_retry = 2131952503;

    public static int bjy_base_show_empty_sell_list = 2131952582;

    public static int bjy_base_show_hide_shop = 2131952583;

    public static int bjy_base_show_show_shop = 2131952604;

    public static int bjy_show_anchor = 2131952764;

    public static int bjy_show_anchor_camera_close = 2131952765;

    public static int bjy_show_anchor_not_live = 2131952766;

    public static int bjy_show_audio_speak = 2131952767;

    public static int bjy_show_card_open_url = 2131952770;

    public static int bjy_show_card_save_picture = 2131952771;

    public static int bjy_show_chat_input_hint = 2131952772;

    public static int bjy_show_effect_close = 2131952773;

    public static int bjy_show_effect_open = 2131952774;

    public static int bjy_show_exit_clear_screen = 2131952775;

    public static int bjy_show_me = 2131952776;

    public static int bjy_show_phone_bind_count_down = 2131952777;

    public static int bjy_show_query_order_failed = 2131952778;

    public static int bjy_show_query_order_invalid = 2131952779;

    public static int bjy_show_query_token_invalid = 2131952780;

    public static int bjy_show_recharge_cancel = 2131952781;

    public static int bjy_show_recharge_confirm = 2131952782;

    public static int bjy_show_recharge_dialog_result = 2131952783;

    public static int bjy_show_recharge_dialog_wait = 2131952784;

    public static int bjy_show_recharge_error = 2131952785;

    public static int bjy_show_recharge_failed = 2131952786;

    public static int bjy_show_recharge_not_install_wx = 2131952787;

    public static int bjy_show_recharge_pay_method = 2131952788;

    public static int bjy_show_recharge_succeed = 2131952789;

    public static int bjy_show_recharge_tips = 2131952790;

    public static int bjy_show_recharge_title = 2131952791;

    public static int bjy_show_recharge_wepay = 2131952792;

    public static int bjy_show_recharge_wx_callup_unknown_error = 2131952793;

    public static int bjy_show_recharge_wx_version_not_support = 2131952794;

    public static int bjy_show_reward_balance_bind = 2131952795;

    public static int bjy_show_reward_balance_not_bind = 2131952796;

    public static int bjy_show_reward_free = 2131952797;

    public static int bjy_show_reward_gift_price = 2131952798;

    public static int bjy_show_reward_login_tip = 2131952799;

    public static int bjy_show_reward_tab_cash = 2131952800;

    public static int bjy_show_reward_tab_gift = 2131952801;

    public static int bjy_show_share_title = 2131952804;

    public static int bjy_show_speak_apply_applying = 2131952805;

    public static int bjy_show_speak_apply_class_not_start = 2131952806;

    public static int bjy_show_speak_apply_failed = 2131952807;

    public static int bjy_show_speak_apply_refuse = 2131952808;

    public static int bjy_show_speak_apply_speaking = 2131952809;

    public static int bjy_show_speak_apply_success = 2131952810;

    public static int bjy_show_speak_continue = 2131952811;

    public static int bjy_show_speak_end = 2131952812;

    public static int bjy_show_speak_list_apply_title = 2131952813;

    public static int bjy_show_speak_list_empty = 2131952814;

    public static int bjy_show_speak_list_speak_publish = 2131952815;

    public static int bjy_show_speak_list_speak_publish_off = 2131952816;

    public static int bjy_show_speak_list_speak_title = 2131952817;

    public static int bjy_show_speak_list_title = 2131952818;

    public static int bjy_show_speak_loading_text = 2131952819;

    public static int bjy_show_speaking = 2131952820;

    public static int bjy_show_unbind_phone_text = 2131952821;

    public static int bjy_show_user_list = 2131952822;

    public static int bjy_show_video_speak = 2131952823;

    public static int live_cancel = 2131954093;

    public static int live_confirm = 2131954113;

    public static int live_edit = 2131954126;

    public static int live_enter_deny = 2131954132;

    public static int live_enter_room = 2131954133;

    public static int live_exit_hint_title = 2131954138;

    public static int live_gift_choose = 2131954150;

    public static int live_gift_send_anchor = 2131954152;

    public static int live_host_unknow = 2131954164;

    public static int live_i_know = 2131954166;

    public static int live_loading = 2131954178;

    public static int live_loading_support = 2131954180;

    public static int live_mobile_network_confirm = 2131954214;

    public static int live_mobile_network_hint = 2131954215;

    public static int live_mobile_network_hint_less = 2131954216;

    public static int live_override_error = 2131954233;

    public static int live_quiz_dialog_confirm = 2131954260;

    public static int live_retry_suggestion = 2131954265;

    public static int live_room_new_chat_message = 2131954268;

    public static int live_send = 2131954280;

    public static int live_share_choose = 2131954283;

    public static int live_show_exit_hint_confirm = 2131954285;

    public static int live_show_exit_hint_content = 2131954286;

    public static int live_show_exit_hint_end_class_and_exit = 2131954287;

    public static int live_show_exit_hint_just_exit = 2131954288;

    public static int live_show_reward_cash_prefix = 2131954289;

    public static int live_show_reward_cash_suffix = 2131954290;

    public static int live_show_reward_gift_prefix = 2131954291;

    public static int live_show_show_end = 2131954292;

    public static int live_show_start_show = 2131954293;

    public static int live_show_student_exit_hint_content = 2131954294;

    public static int live_show_teacher_in = 2131954295;

    public static int live_sweet_hint = 2131954299;

    private string() {}
  }

  public static final class style {
    public static int BJYShowFullscreenActionBarStyle = 2132017231;

    public static int BJYShowFullscreenTheme = 2132017232;

    public static int BJYShowLiveBaseDialogAnim = 2132017233;

    public static int BJYShowLiveBaseDialogFragment = 2132017234;

    public static int BJYShowLiveBaseSendMsgDialogAnim = 2132017235;

    public static int BJYShowLiveTextTitle = 2132017236;

    public static int BJYShowSwitchCompat = 2132017237;

    public static int BJYShowTabTextStyle = 2132017238;

    public static int BJYShowTheme = 2132017239;

    public static int BJYShowThemeDark = 2132017240;

    private style() {}
  }

  public static final class styleable {
    public static int ButtonBarContainerTheme_metaButtonBarButtonStyle = 0;

    public static int ButtonBarContainerTheme_metaButtonBarStyle = 1;

    public static int ClearScreenLayout_Layout_layout_dragEnable = 0;

    public static int ClearScreenLayout_touch_slop_sensitivity = 0;

    public static int CustomerIndicator_ci_animator = 0;

    public static int CustomerIndicator_ci_animator_reverse = 1;

    public static int CustomerIndicator_ci_drawable = 2;

    public static int CustomerIndicator_ci_drawable_unselected = 3;

    public static int CustomerIndicator_ci_height = 4;

    public static int CustomerIndicator_ci_margin = 5;

    public static int CustomerIndicator_ci_width = 6;

    public static int CustomerIndicator_liveshow_ci_gravity = 7;

    public static int CustomerIndicator_liveshow_ci_orientation = 8;

    public static int DragFrameLayout_drag_frame_layout_width = 0;

    public static int GirdConstraintLayout_column = 0;

    public static int GirdConstraintLayout_column_margin = 1;

    public static int GirdConstraintLayout_item_height = 2;

    public static int GirdConstraintLayout_item_text_size = 3;

    public static int GirdConstraintLayout_item_width = 4;

    public static int GirdConstraintLayout_row_gravity = 5;

    public static int GirdConstraintLayout_row_margin = 6;

    public static int[] ButtonBarContainerTheme = {
        R.attr.metaButtonBarButtonStyle, R.attr.metaButtonBarStyle};

    public static int[] ClearScreenLayout = {R.attr.touch_slop_sensitivity};

    public static int[] ClearScreenLayout_Layout = {R.attr.layout_dragEnable};

    public static int[] CustomerIndicator = 
        {R.attr.ci_animator, R.attr.ci_animator_reverse, R.attr.ci_drawable, R.attr.ci_drawable_unselected, R.attr.ci_height, R.attr.ci_margin, R.attr.ci_width, R.attr.liveshow_ci_gravity, R.attr.liveshow_ci_orientation};

    public static int[] DragFrameLayout = {R.attr.drag_frame_layout_width};

    public static int[] GirdConstraintLayout = 
        {R.attr.column, R.attr.column_margin, R.attr.item_height, R.attr.item_text_size, R.attr.item_width, R.attr.row_gravity, R.attr.row_margin};

    private styleable() {}
  }
}
