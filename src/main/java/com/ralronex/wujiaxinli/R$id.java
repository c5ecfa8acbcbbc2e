/*
 * Maps each view name the app uses to a unique int id, one public static int field per name,
 * gathered in a holder class that is never instantiated. Code reads a field such as back or
 * toolbar and hands its value to Android view lookups like findViewById, or tags a view with it
 * through View.setId. Those lookups compare numbers only, so the field name matters just while
 * compiling. The fields are static and not final: each read fetches the current value at runtime,
 * and an assignment anywhere would change the value for every later reader in the process.
 */
package com.ralronex.wujiaxinli;

/**
 * All members are static ints, so callers reach them by class name, for example R$id.back, and
 * never need an instance; final blocks subclassing. The class name is used exactly as written,
 * dollar sign included. Because no field is final, none is a constant expression, so a switch
 * statement cannot use these fields as case labels. Dispatch on a clicked view's id has to use if
 * and else comparisons instead.
 */
public final class R$id {
  /**
   * BottomContainer is 0x7f0a0008, which is 2131361800 in decimal: 0x7f0a0000 is 2130706432 +
   * 655360 = 2131361792, plus 8. The top byte 0x7f keeps the sign bit clear, so the literal is a
   * positive int. That also holds for the largest value in this class, wechatMomentsImg at
   * 2131367258, still below Integer.MAX_VALUE of 2147483647.
   */
  public static int BottomContainer = 0x7f0a0008;

  /**
   * Names here mix camelCase, as in aboutUsLyt, with underscores, as in about_app_version. Java
   * matches field names exactly, with case and underscores counted, so code must spell each id the
   * way it is declared here. A near-miss spelling either fails to compile or, where a look-alike
   * field exists, silently picks a different id.
   */
  public static int aboutUsLyt = 0x7f0a0023;

  public static int about_app_version = 0x7f0a0024;

  public static int acceptServiceTv = 0x7f0a0026;

  public static int accountSettingLyt = 0x7f0a004b;

  /**
   * action1 is 0x7f0a0050 and action2 is 0x7f0a0051, one apart. That adjacency is only a property
   * of the values as they stand; nothing in this class links the two. Code that needs the second
   * id should read action2 rather than add 1 to action1.
   */
  public static int action1 = 0x7f0a0050;

  public static int action2 = 0x7f0a0051;

  public static int agreeBtn = 0x7f0a012a;

  /**
   * agreeMentCheckbox keeps its capital M and must be referenced that way. It sits between
   * agreeBtn (0x12a) and agreementLyt (0x12f) because uppercase letters order before lowercase
   * ones, and the values rise in step with that ordering across this stretch.
   */
  public static int agreeMentCheckbox = 0x7f0a012b;

  public static int agreementLyt = 0x7f0a012f;

  public static int ahtl = 0x7f0a0130;

  public static int aiv = 0x7f0a0136;

  public static int api_env_config = 0x7f0a015c;

  public static int api_env_config_save = 0x7f0a015d;

  public static int api_host_config = 0x7f0a015e;

  /**
   * back (0x183) is one of several separate ids with related names: iv_back is 0x89d, rl_back is
   * 0xe19, toolbar_back is 0x10ce and iv_toolbar_back is 0x99d, all after the 0x7f0a prefix. A
   * lookup finds a view only if the view was tagged with the same field, so these ids cannot stand
   * in for one another.
   */
  public static int back = 0x7f0a0183;

  public static int banner_view = 0x7f0a0190;

  public static int banner_view_card = 0x7f0a0191;

  public static int behavioralTv = 0x7f0a01f5;

  public static int bjyvideoview = 0x7f0a031e;

  public static int bottom = 0x7f0a032e;

  /**
   * bottomLine (0x7f0a0330) and bottom_line (0x7f0a0335) differ only in case and an underscore,
   * yet they hold different values. findViewById with the wrong one returns null when no view
   * carries that number, so a mix-up shows up later as a NullPointerException rather than as a
   * compile error.
   */
  public static int bottomLine = 0x7f0a0330;

  public static int bottomSubmit = 0x7f0a0331;

  public static int bottom_line = 0x7f0a0335;

  public static int bottom_view = 0x7f0a0339;

  public static int btnDivider = 0x7f0a0340;

  public static int btn_audio_route = 0x7f0a0346;

  /**
   * btn_cancel (0x34a) is separate from cancel (0x385), cancelBtn (0x386), btn_update_cancel
   * (0x36c) and tv_cancel (0x116e). Each is a distinct number, so a click handler comparing
   * against one of them will not fire for views tagged with the others.
   */
  public static int btn_cancel = 0x7f0a034a;

  public static int btn_enter_room = 0x7f0a034f;

  public static int btn_hangup = 0x7f0a0352;

  public static int btn_mute_audio = 0x7f0a0358;

  public static int btn_negative = 0x7f0a035a;

  public static int btn_signin = 0x7f0a0367;

  public static int btn_update_cancel = 0x7f0a036c;

  public static int btn_update_sure = 0x7f0a036d;

  public static int bugDurationTv = 0x7f0a036f;

  public static int cacheSize = 0x7f0a0372;

  public static int cancel = 0x7f0a0385;

  public static int cancelBtn = 0x7f0a0386;

  public static int case_container = 0x7f0a039c;

  public static int case_content = 0x7f0a039d;

  public static int case_switcher = 0x7f0a039e;

  /**
   * The cause ids run without gaps from causeGroupRadioButton at 0x3a1 to causeTitle at 0x3a7,
   * seven values in a row. The ordering comes from the names, Group before Image before Input, not
   * from any grouping stated in code.
   */
  public static int causeGroupRadioButton = 0x7f0a03a1;

  public static int causeGroupText = 0x7f0a03a2;

  public static int causeImage = 0x7f0a03a3;

  public static int causeImageDel = 0x7f0a03a4;

  public static int causeInput = 0x7f0a03a5;

  public static int causeItem = 0x7f0a03a6;

  public static int causeTitle = 0x7f0a03a7;

  public static int cb_pwd_switch = 0x7f0a03ae;

  public static int cbv = 0x7f0a03b0;

  public static int cd_history_container = 0x7f0a03b1;

  public static int cd_order_container = 0x7f0a03b2;

  public static int cdv = 0x7f0a03b3;

  /**
   * center (0x3b4) and centerFlag (0x3b6) are two apart rather than one. Gaps like this appear all
   * through the list, so the values are not dense, and no id can be computed from a neighbour's
   * value.
   */
  public static int center = 0x7f0a03b4;

  public static int centerFlag = 0x7f0a03b6;

  public static int change_listener = 0x7f0a03bf;

  public static int choice_background = 0x7f0a03f5;

  public static int choice_content = 0x7f0a03f6;

  public static int choice_item_list = 0x7f0a03f7;

  public static int circle = 0x7f0a0409;

  public static int circleClockBtn = 0x7f0a040a;

  public static int circle_square = 0x7f0a040f;

  /**
   * The cl_ ids span 0x7f0a0412 (cl_bottom) to 0x7f0a0449 (cl_user_info_container). Only the names
   * group them; each is an independent field.
   */
  public static int cl_bottom = 0x7f0a0412;

  public static int cl_bottom_container = 0x7f0a0413;

  public static int cl_button_panel = 0x7f0a0414;

  public static int cl_check = 0x7f0a0416;

  public static int cl_choose_subject = 0x7f0a0418;

  public static int cl_close = 0x7f0a0419;

  public static int cl_collection_container = 0x7f0a041a;

  public static int cl_comment_container = 0x7f0a041b;

  public static int cl_container = 0x7f0a041c;

  public static int cl_container_top = 0x7f0a041d;

  public static int cl_content_container = 0x7f0a041e;

  public static int cl_content_inner_top_container = 0x7f0a041f;

  public static int cl_course_container = 0x7f0a0420;

  public static int cl_evaluate_result = 0x7f0a0421;

  public static int cl_guarantee = 0x7f0a0424;

  public static int cl_head_container = 0x7f0a0425;

  public static int cl_history_container = 0x7f0a0426;

  public static int cl_king = 0x7f0a0427;

  public static int cl_left = 0x7f0a0428;

  public static int cl_left_container = 0x7f0a0429;

  public static int cl_middle_container = 0x7f0a042b;

  public static int cl_middle_info = 0x7f0a042c;

  public static int cl_middle_info_container = 0x7f0a042d;

  public static int cl_msg_container = 0x7f0a042e;

  public static int cl_new_msg = 0x7f0a042f;

  public static int cl_open_push_container = 0x7f0a0430;

  public static int cl_order_container = 0x7f0a0431;

  public static int cl_order_sum_desc = 0x7f0a0432;

  public static int cl_order_taking = 0x7f0a0433;

  public static int cl_order_un_pay_container = 0x7f0a0434;

  public static int cl_package_container = 0x7f0a0435;

  public static int cl_pay_container = 0x7f0a0436;

  public static int cl_qb_line_only = 0x7f0a0437;

  public static int cl_rate = 0x7f0a0438;

  public static int cl_rest_time_setting = 0x7f0a0439;

  public static int cl_resting = 0x7f0a043a;

  public static int cl_search_container = 0x7f0a043d;

  public static int cl_server = 0x7f0a043e;

  public static int cl_single_price_container = 0x7f0a043f;

  public static int cl_statues_container = 0x7f0a0440;

  public static int cl_talk_immediately = 0x7f0a0442;

  public static int cl_teacher_info_container = 0x7f0a0443;

  public static int cl_top = 0x7f0a0444;

  public static int cl_top_container = 0x7f0a0445;

  public static int cl_user_info_container = 0x7f0a0449;

  public static int clearCache = 0x7f0a0457;

  public static int closeImg = 0x7f0a046f;

  public static int codeEditText = 0x7f0a0478;

  /**
   * codeImg_b2c (0x479) and codeImg_c2c (0x47a) form a pair, as do shareView_b2c (0xf40) and
   * shareView_c2c (0xf41) further down. Within each pair the b2c name orders first and takes the
   * lower value.
   */
  public static int codeImg_b2c = 0x7f0a0479;

  public static int codeImg_c2c = 0x7f0a047a;

  public static int column_content_recycler_view = 0x7f0a047e;

  public static int column_content_smartLayout = 0x7f0a047f;

  public static int commentContentTv = 0x7f0a0486;

  public static int commentTv = 0x7f0a048b;

  public static int commitTv = 0x7f0a048c;

  public static int conclusionContainer = 0x7f0a0492;

  public static int conclusion_desc = 0x7f0a0493;

  public static int confide_avatar = 0x7f0a0494;

  public static int confide_nickname = 0x7f0a0495;

  public static int confidingBtn = 0x7f0a0496;

  public static int confirmEditText = 0x7f0a0497;

  public static int confirmTv = 0x7f0a0498;

  public static int consumedMinutes = 0x7f0a04a0;

  public static int contactEdittext = 0x7f0a04a1;

  public static int container = 0x7f0a04a2;

  /**
   * content here is a field of this class with its own value, 0x7f0a04ab. It is not the platform's
   * android.R.id.content, which lives in a different class and holds a different number, so each
   * only matches views tagged with itself.
   */
  public static int content = 0x7f0a04ab;

  public static int contentEditText = 0x7f0a04ac;

  public static int contentLyt = 0x7f0a04ad;

  public static int contentTv = 0x7f0a04b1;

  public static int copyOrderNumTv = 0x7f0a04c1;

  public static int countTv = 0x7f0a04c7;

  public static int countermeasureEdittext = 0x7f0a04cc;

  public static int couponNameTv = 0x7f0a04cd;

  public static int couponTv = 0x7f0a04ce;

  public static int coupon_close = 0x7f0a04cf;

  public static int coupon_container = 0x7f0a04d0;

  public static int coupon_login_action = 0x7f0a04d1;

  public static int coupon_tips = 0x7f0a04d2;

  public static int coupon_tips_content = 0x7f0a04d3;

  public static int couponsCountTv = 0x7f0a04d4;

  public static int courseHeaderView = 0x7f0a04d5;

  public static int ctl = 0x7f0a050a;

  public static int custom = 0x7f0a0515;

  public static int cycle_indicator = 0x7f0a051a;

  public static int cycle_title = 0x7f0a051b;

  public static int day = 0x7f0a0522;

  public static int dealTimeTv = 0x7f0a0525;

  public static int deleteImg = 0x7f0a0531;

  public static int desTv = 0x7f0a0535;

  public static int detailRcview = 0x7f0a0540;

  /**
   * The six dialog_common2_ ids are consecutive from btn_line at 0x552 to title at 0x557, with
   * negative_btn at 0x555 just below positive_btn at 0x556.
   */
  public static int dialog_common2_btn_line = 0x7f0a0552;

  public static int dialog_common2_content = 0x7f0a0553;

  public static int dialog_common2_line = 0x7f0a0554;

  public static int dialog_common2_negative_btn = 0x7f0a0555;

  public static int dialog_common2_positive_btn = 0x7f0a0556;

  public static int dialog_common2_title = 0x7f0a0557;

  public static int dialog_quick_modify_cancel = 0x7f0a0565;

  public static int dialog_quick_modify_confirm = 0x7f0a0566;

  public static int dialog_quick_modify_edit = 0x7f0a0567;

  public static int dialog_quick_modify_title = 0x7f0a0568;

  /**
   * dialog_rec2_ covers 0x569 to 0x573, eleven ids. tag1 through tag5 are 0x56b to 0x56f, so tag n
   * is 0x56a + n for the values as they stand; dialog_rec2_teacher_tags at 0x573 is a separate id,
   * not a sixth tag.
   */
  public static int dialog_rec2_confide = 0x7f0a0569;

  public static int dialog_rec2_privately = 0x7f0a056a;

  public static int dialog_rec2_tag1 = 0x7f0a056b;

  public static int dialog_rec2_tag2 = 0x7f0a056c;

  public static int dialog_rec2_tag3 = 0x7f0a056d;

  public static int dialog_rec2_tag4 = 0x7f0a056e;

  public static int dialog_rec2_tag5 = 0x7f0a056f;

  public static int dialog_rec2_teacher_avatar = 0x7f0a0570;

  public static int dialog_rec2_teacher_intro = 0x7f0a0571;

  public static int dialog_rec2_teacher_nickname = 0x7f0a0572;

  public static int dialog_rec2_teacher_tags = 0x7f0a0573;

  public static int dir_path_container = 0x7f0a058a;

  public static int dl = 0x7f0a05a9;

  public static int dot_quick_reply_setting = 0x7f0a05ac;

  public static int dot_rest_time_setting = 0x7f0a05ad;

  public static int dot_welcome_setting = 0x7f0a05ae;

  public static int drawerContentContainer = 0x7f0a05bc;

  public static int drawerLeftContainer = 0x7f0a05bd;

  public static int drawer_left_fragment = 0x7f0a05be;

  public static int duration = 0x7f0a05c0;

  public static int dv = 0x7f0a05c3;

  public static int editLyt = 0x7f0a05cb;

  public static int edit_content = 0x7f0a05cd;

  public static int env_toggle_btn = 0x7f0a05ef;

  public static int esv = 0x7f0a05f4;

  public static int et = 0x7f0a05f5;

  public static int et_code = 0x7f0a05fc;

  public static int et_comment = 0x7f0a05fd;

  public static int et_history_search = 0x7f0a0602;

  public static int et_input_room_id = 0x7f0a0603;

  public static int et_input_username = 0x7f0a0604;

  public static int et_mobile = 0x7f0a0607;

  public static int et_pwd = 0x7f0a0610;

  public static int evaluate_desc = 0x7f0a0619;

  public static int expandImg = 0x7f0a0651;

  public static int fake_view = 0x7f0a0664;

  public static int fast_recom_loading_avatar = 0x7f0a0665;

  /**
   * In the fast_recom_loading_ run the done ids sit between the numbered items: item1 is 0x666,
   * item1_done 0x667, item2 0x668, and so on to item3_done at 0x66b. The interleaving comes from
   * name order, since "item1_done" orders before "item2".
   */
  public static int fast_recom_loading_item1 = 0x7f0a0666;

  public static int fast_recom_loading_item1_done = 0x7f0a0667;

  public static int fast_recom_loading_item2 = 0x7f0a0668;

  public static int fast_recom_loading_item2_done = 0x7f0a0669;

  public static int fast_recom_loading_item3 = 0x7f0a066a;

  public static int fast_recom_loading_item3_done = 0x7f0a066b;

  public static int fast_recom_loading_progress = 0x7f0a066c;

  public static int fast_recom_loading_title = 0x7f0a066d;

  public static int fast_recommend = 0x7f0a066e;

  public static int favorable_rate = 0x7f0a066f;

  public static int feedbackContentEdittext = 0x7f0a0685;

  public static int feedbackLyt = 0x7f0a0686;

  public static int feedbackTypeRcView = 0x7f0a0687;

  public static int fit_image = 0x7f0a069f;

  public static int fl_close = 0x7f0a06a8;

  public static int fl_container = 0x7f0a06a9;

  public static int fl_header = 0x7f0a06ac;

  public static int fl_img_container = 0x7f0a06ad;

  public static int fl_listen_course = 0x7f0a06ae;

  public static int free = 0x7f0a0701;

  public static int funDot = 0x7f0a070a;

  public static int funImage = 0x7f0a070b;

  public static int funName = 0x7f0a070c;

  public static int func_dev = 0x7f0a070f;

  public static int func_feedback = 0x7f0a0710;

  public static int func_kf_phone_number = 0x7f0a0711;

  public static int func_question = 0x7f0a0712;

  public static int func_setting = 0x7f0a0713;

  public static int function3_dot = 0x7f0a0714;

  public static int function3_dot_space = 0x7f0a0715;

  public static int function3_icon = 0x7f0a0716;

  public static int function3_line = 0x7f0a0717;

  public static int function3_text = 0x7f0a0718;

  public static int gl = 0x7f0a0721;

  public static int gl_1 = 0x7f0a0722;

  public static int gl_bottom = 0x7f0a0723;

  public static int goCommentTv = 0x7f0a0728;

  public static int goMessageTv = 0x7f0a0729;

  public static int gridLayout = 0x7f0a0734;

  public static int group_container = 0x7f0a0738;

  public static int guideContainer = 0x7f0a0759;

  public static int gvp = 0x7f0a0762;

  public static int halfWebCloseView = 0x7f0a0763;

  public static int headImg = 0x7f0a0766;

  public static int header_edit_tag = 0x7f0a076a;

  public static int help = 0x7f0a076d;

  public static int history_delete = 0x7f0a0773;

  public static int history_flow_layout = 0x7f0a0774;

  public static int history_title = 0x7f0a0775;

  public static int homePopDialogReplace = 0x7f0a077b;

  public static int home_app_bar = 0x7f0a077c;

  public static int home_coordinator_layout = 0x7f0a077d;

  /**
   * home_menu_ spans 0x77f to 0x78c. Coupon and message each have their own dot, icon and text
   * ids, for example home_menu_coupon_dot 0x781 and home_menu_message_dot 0x787, so updating a
   * badge means choosing the field for that menu entry.
   */
  public static int home_menu_confide = 0x7f0a077f;

  public static int home_menu_coupon = 0x7f0a0780;

  public static int home_menu_coupon_dot = 0x7f0a0781;

  public static int home_menu_coupon_icon = 0x7f0a0782;

  public static int home_menu_coupon_text = 0x7f0a0783;

  public static int home_menu_free_course = 0x7f0a0784;

  public static int home_menu_free_course_line = 0x7f0a0785;

  public static int home_menu_message = 0x7f0a0786;

  public static int home_menu_message_dot = 0x7f0a0787;

  public static int home_menu_message_icon = 0x7f0a0788;

  public static int home_menu_message_text = 0x7f0a0789;

  public static int home_menu_ocr = 0x7f0a078a;

  public static int home_menu_subject = 0x7f0a078b;

  public static int home_menu_user_info = 0x7f0a078c;

  public static int home_pop_img = 0x7f0a078d;

  public static int hot_key_flow_layout = 0x7f0a0793;

  public static int hot_key_title = 0x7f0a0794;

  public static int hour = 0x7f0a0795;

  public static int icon_message = 0x7f0a07ab;

  public static int icon_talk_other = 0x7f0a07ae;

  public static int icon_talk_time = 0x7f0a07af;

  public static int icon_talk_time_c = 0x7f0a07b0;

  public static int icon_talk_type = 0x7f0a07b1;

  public static int image = 0x7f0a07ba;

  public static int imageRcview = 0x7f0a07bd;

  public static int imagesRecyclerView = 0x7f0a07cb;

  public static int imagesTitle = 0x7f0a07cc;

  public static int img_arrow = 0x7f0a07d2;

  public static int img_logo = 0x7f0a07e3;

  public static int in_come_tips = 0x7f0a07ed;

  public static int indicator = 0x7f0a07f4;

  public static int informTypeRecyclerView = 0x7f0a07f9;

  /**
   * investigate1 and investigate2 each have four ids: the entry itself, its RadioGroup, RadioNo
   * and RadioYes, 0x809 to 0x80c and 0x80d to 0x810. RadioNo orders before RadioYes, so No takes
   * the lower value in each set.
   */
  public static int investigate1 = 0x7f0a0809;

  public static int investigate1RadioGroup = 0x7f0a080a;

  public static int investigate1RadioNo = 0x7f0a080b;

  public static int investigate1RadioYes = 0x7f0a080c;

  public static int investigate2 = 0x7f0a080d;

  public static int investigate2RadioGroup = 0x7f0a080e;

  public static int investigate2RadioNo = 0x7f0a080f;

  public static int investigate2RadioYes = 0x7f0a0810;

  public static int itemRoot = 0x7f0a081c;

  /**
   * The seven item_quick_reply_ ids run from 0x852 to 0x858, bottom_space first and type last.
   */
  public static int item_quick_reply_bottom_space = 0x7f0a0852;

  public static int item_quick_reply_content = 0x7f0a0853;

  public static int item_quick_reply_desc = 0x7f0a0854;

  public static int item_quick_reply_edit_radio = 0x7f0a0855;

  public static int item_quick_reply_right_view = 0x7f0a0856;

  public static int item_quick_reply_send_view = 0x7f0a0857;

  public static int item_quick_reply_type = 0x7f0a0858;

  public static int iv = 0x7f0a0872;

  public static int iv_approve_statues = 0x7f0a0896;

  public static int iv_autograph_icon = 0x7f0a089a;

  public static int iv_back = 0x7f0a089d;

  public static int iv_bell = 0x7f0a089f;

  public static int iv_bg = 0x7f0a08a0;

  public static int iv_bg1 = 0x7f0a08a1;

  public static int iv_bottom_img = 0x7f0a08a6;

  public static int iv_call_phone = 0x7f0a08a8;

  public static int iv_category = 0x7f0a08ab;

  public static int iv_cd_bg = 0x7f0a08ac;

  public static int iv_cd_bg_shadow = 0x7f0a08ad;

  public static int iv_center_img = 0x7f0a08ae;

  public static int iv_certificate = 0x7f0a08af;

  public static int iv_certificate_bg = 0x7f0a08b0;

  public static int iv_check = 0x7f0a08b5;

  public static int iv_check_box = 0x7f0a08b6;

  /**
   * iv_close (0x8bc) and iv_close1 (0x8bd) are separate ids. Views tagged with closeImg (0x46f),
   * tv_close (0x118a), fl_close (0x6a8) or cl_close (0x419) each answer only to their own field.
   */
  public static int iv_close = 0x7f0a08bc;

  public static int iv_close1 = 0x7f0a08bd;

  public static int iv_collection = 0x7f0a08c1;

  public static int iv_collection_tag = 0x7f0a08c2;

  public static int iv_comma_bottom = 0x7f0a08c3;

  public static int iv_comma_top = 0x7f0a08c4;

  public static int iv_coupon_available = 0x7f0a08cb;

  public static int iv_coupon_unavailable = 0x7f0a08cc;

  public static int iv_discount_tag = 0x7f0a08d5;

  public static int iv_evaluate_icon = 0x7f0a08dc;

  public static int iv_evaluate_image = 0x7f0a08dd;

  public static int iv_evaluate_more = 0x7f0a08de;

  public static int iv_exit = 0x7f0a08e0;

  public static int iv_expand = 0x7f0a08e6;

  public static int iv_fast_recommend = 0x7f0a08e9;

  public static int iv_feed_back = 0x7f0a08ea;

  public static int iv_fresh_man_logo = 0x7f0a08ec;

  public static int iv_global_notice = 0x7f0a08f1;

  public static int iv_head_img = 0x7f0a08f8;

  public static int iv_history = 0x7f0a08f9;

  public static int iv_history_look_more = 0x7f0a08fa;

  public static int iv_home_top_bg = 0x7f0a08fb;

  public static int iv_home_top_tips = 0x7f0a08fc;

  public static int iv_icon = 0x7f0a08ff;

  public static int iv_img = 0x7f0a0903;

  public static int iv_img_divider = 0x7f0a0904;

  public static int iv_indicator = 0x7f0a0905;

  public static int iv_indicator_finish_order = 0x7f0a0906;

  public static int iv_indicator_unfinish_order = 0x7f0a0907;

  public static int iv_introduce = 0x7f0a0908;

  public static int iv_introduction_icon = 0x7f0a0909;

  public static int iv_left_bg = 0x7f0a0914;

  public static int iv_level_crown = 0x7f0a0915;

  public static int iv_listen_course = 0x7f0a0917;

  public static int iv_listen_course_lock = 0x7f0a0918;

  public static int iv_load_progress = 0x7f0a091d;

  public static int iv_loading = 0x7f0a091e;

  public static int iv_logo = 0x7f0a091f;

  public static int iv_male_status = 0x7f0a0920;

  public static int iv_meditation_icon = 0x7f0a0922;

  public static int iv_menu_more = 0x7f0a0923;

  public static int iv_msg_ring = 0x7f0a092e;

  public static int iv_needle = 0x7f0a0931;

  public static int iv_next = 0x7f0a0935;

  public static int iv_no_satisfied = 0x7f0a0937;

  public static int iv_order_look_more = 0x7f0a093d;

  public static int iv_order_notice = 0x7f0a093e;

  public static int iv_play = 0x7f0a0941;

  public static int iv_play_mode = 0x7f0a0943;

  public static int iv_play_status = 0x7f0a0944;

  public static int iv_pra_tag = 0x7f0a094d;

  public static int iv_pre = 0x7f0a0950;

  public static int iv_push_close = 0x7f0a0951;

  public static int iv_qr_code = 0x7f0a0954;

  public static int iv_rest_time_setting = 0x7f0a0963;

  public static int iv_right = 0x7f0a0964;

  public static int iv_right_arrow = 0x7f0a0965;

  public static int iv_satisfied = 0x7f0a0966;

  public static int iv_search = 0x7f0a0967;

  public static int iv_shield = 0x7f0a096e;

  public static int iv_single_call = 0x7f0a096f;

  /**
   * iv_start1 to iv_start3 are 0x97b, 0x97c and 0x97d; reading each field by name keeps code
   * correct if the values ever stop being adjacent.
   */
  public static int iv_start1 = 0x7f0a097b;

  public static int iv_start2 = 0x7f0a097c;

  public static int iv_start3 = 0x7f0a097d;

  public static int iv_statues = 0x7f0a097f;

  public static int iv_statues_msg = 0x7f0a0980;

  public static int iv_submit_order = 0x7f0a0984;

  public static int iv_system_notice = 0x7f0a0985;

  /**
   * The tab ids come in three families with matching suffixes, but their spacing differs.
   * iv_tab_home to learn is +2 (0x986 to 0x988), while rl_tab_ and tv_tab_ step +1 there (0xe3f to
   * 0xe40, 0x13a1 to 0x13a2). For mine, iv_ and tv_ are home + 4 but rl_ is home + 3, so an offset
   * taken from one family gives the wrong id in another.
   */
  public static int iv_tab_home = 0x7f0a0986;

  public static int iv_tab_learn = 0x7f0a0988;

  public static int iv_tab_message = 0x7f0a0989;

  public static int iv_tab_mine = 0x7f0a098a;

  public static int iv_tab_teacher = 0x7f0a098c;

  public static int iv_talk_package_icon = 0x7f0a098e;

  public static int iv_talk_status = 0x7f0a098f;

  public static int iv_teacher_avatar = 0x7f0a0992;

  public static int iv_teacher_image = 0x7f0a0993;

  public static int iv_teacher_status = 0x7f0a0994;

  public static int iv_title = 0x7f0a0997;

  public static int iv_today_exercise = 0x7f0a0998;

  public static int iv_toolbar_back = 0x7f0a099d;

  public static int iv_toolbar_share = 0x7f0a099e;

  public static int iv_top_bg = 0x7f0a099f;

  public static int iv_top_tag = 0x7f0a09a0;

  public static int iv_user_bg = 0x7f0a09a6;

  public static int iv_user_img = 0x7f0a09aa;

  /**
   * iv_very_satisfied (0x9b3), iv_satisfied (0x966) and iv_no_satisfied (0x937) are far apart,
   * because name order scatters them. Their numbers follow no rating scale.
   */
  public static int iv_very_satisfied = 0x7f0a09b3;

  public static int iv_vip_diamond = 0x7f0a09b7;

  public static int iv_vip_member_zero_yuan = 0x7f0a09b8;

  public static int iv_vip_state = 0x7f0a09b9;

  public static int iv_vip_tag = 0x7f0a09ba;

  public static int layout_bottom = 0x7f0a09d9;

  public static int layout_talk = 0x7f0a09e6;

  public static int layout_top_bar = 0x7f0a09e7;

  public static int left = 0x7f0a09f1;

  public static int line = 0x7f0a0a03;

  public static int linkDetailCyt = 0x7f0a0a0b;

  public static int listenerAgreementTv = 0x7f0a0a1e;

  public static int listenerImg = 0x7f0a0a1f;

  public static int listenerTv = 0x7f0a0a20;

  public static int listener_func_top = 0x7f0a0a21;

  public static int listener_layout_autograph = 0x7f0a0a22;

  public static int listener_layout_evaluate = 0x7f0a0a23;

  public static int listener_layout_introduction = 0x7f0a0a24;

  public static int listener_layout_rate = 0x7f0a0a25;

  public static int listener_layout_self_introduction = 0x7f0a0a26;

  public static int listener_question_log = 0x7f0a0a27;

  public static int ll_bottom_container = 0x7f0a0a71;

  public static int ll_btn_container = 0x7f0a0a72;

  public static int ll_collection_container = 0x7f0a0a7c;

  public static int ll_container = 0x7f0a0a7e;

  public static int ll_controller = 0x7f0a0a7f;

  public static int ll_count_down_container = 0x7f0a0a81;

  public static int ll_coupon = 0x7f0a0a82;

  public static int ll_gallery_root = 0x7f0a0a95;

  public static int ll_img = 0x7f0a0aa1;

  public static int ll_lead_says_setting = 0x7f0a0aac;

  public static int ll_listener_course = 0x7f0a0aae;

  public static int ll_listener_infos = 0x7f0a0aaf;

  public static int ll_listener_meditation = 0x7f0a0ab0;

  public static int ll_listener_metal = 0x7f0a0ab1;

  public static int ll_listener_qbinvoice = 0x7f0a0ab2;

  public static int ll_my_collection = 0x7f0a0abb;

  public static int ll_name_container = 0x7f0a0ac2;

  public static int ll_new_msg = 0x7f0a0ac3;

  public static int ll_order_statues = 0x7f0a0acb;

  public static int ll_play_mode = 0x7f0a0acd;

  public static int ll_quick_reply_setting = 0x7f0a0ad7;

  public static int ll_refresh_container = 0x7f0a0ada;

  public static int ll_room_info = 0x7f0a0ae4;

  public static int ll_service_price = 0x7f0a0ae7;

  public static int ll_speak_order = 0x7f0a0aeb;

  public static int ll_top = 0x7f0a0af8;

  public static int ll_uel_container = 0x7f0a0afe;

  /**
   * ll_user1 to ll_user6 run from 0xaff to 0xb04, and tv_user1 to tv_user6 run from 0x1406 to
   * 0x140b. Both sets start at 1, but the two bases differ, so pairing an ll_user with its tv_user
   * has to go by field name.
   */
  public static int ll_user1 = 0x7f0a0aff;

  public static int ll_user2 = 0x7f0a0b00;

  public static int ll_user3 = 0x7f0a0b01;

  public static int ll_user4 = 0x7f0a0b02;

  public static int ll_user5 = 0x7f0a0b03;

  public static int ll_user6 = 0x7f0a0b04;

  public static int ll_wechat = 0x7f0a0b0a;

  public static int ll_wechat_moment = 0x7f0a0b0b;

  public static int ll_week = 0x7f0a0b0c;

  public static int ll_welcome_setting = 0x7f0a0b0d;

  public static int load_layout = 0x7f0a0b0f;

  /**
   * The three load_more_ ids, for end, fail and loading, are consecutive from 0xb10 to 0xb12.
   */
  public static int load_more_load_end_view = 0x7f0a0b10;

  public static int load_more_load_fail_view = 0x7f0a0b11;

  public static int load_more_loading_view = 0x7f0a0b12;

  public static int loading_container = 0x7f0a0b16;

  public static int loading_progress = 0x7f0a0b18;

  /**
   * loading_text (0xb1a) and loading_txt (0xb1c) are two different ids, with loading_progress and
   * loading_container also nearby as separate values.
   */
  public static int loading_text = 0x7f0a0b1a;

  public static int loading_txt = 0x7f0a0b1c;

  public static int magic_indicator = 0x7f0a0b34;

  public static int mbv = 0x7f0a0b50;

  /**
   * menu_more_dot (0xb77) with menu_more_dot_coupon (0xb78), minePoint (0xb95) with
   * minePointCoupon (0xb96), and home_menu_coupon_dot (0x781) are five distinct ids with similar
   * roles in their names; each must be read by its exact name.
   */
  public static int menu_more_dot = 0x7f0a0b77;

  public static int menu_more_dot_coupon = 0x7f0a0b78;

  public static int messageContentTv = 0x7f0a0b7f;

  public static int messageDetailTv = 0x7f0a0b80;

  public static int messageListRcView = 0x7f0a0b81;

  public static int messageTimeTv = 0x7f0a0b84;

  public static int messageTitleTv = 0x7f0a0b85;

  public static int messageTopBg = 0x7f0a0b86;

  public static int minePoint = 0x7f0a0b95;

  public static int minePointCoupon = 0x7f0a0b96;

  public static int mine_3_container = 0x7f0a0b97;

  public static int mine_4_container = 0x7f0a0b98;

  public static int mine_header_user_id = 0x7f0a0b99;

  public static int mine_header_user_image = 0x7f0a0b9a;

  public static int mine_header_user_name = 0x7f0a0b9b;

  public static int mine_header_user_profile = 0x7f0a0b9c;

  public static int mine_header_view = 0x7f0a0b9d;

  public static int mine_listener_funcs = 0x7f0a0b9e;

  public static int mine_user_status = 0x7f0a0ba1;

  public static int mine_vip_func = 0x7f0a0ba2;

  public static int mine_welcome = 0x7f0a0ba3;

  public static int minute = 0x7f0a0ba5;

  public static int moreBtn = 0x7f0a0bb4;

  public static int msgContent = 0x7f0a0bba;

  public static int msgTime = 0x7f0a0bbb;

  public static int mz_banner_view = 0x7f0a0bf2;

  public static int nav_bottom_layout_parent = 0x7f0a0bfb;

  public static int nestedScrollView = 0x7f0a0c0b;

  /**
   * nickNameTv (0xc13) and nickname (0xc14) are adjacent but distinct. Other nickname ids
   * elsewhere include userNickname (0x147e), user_nickname (0x1491), toolBarNicknameTv (0x10c9)
   * and speaker_nickname (0xfbe).
   */
  public static int nickNameTv = 0x7f0a0c13;

  public static int nickname = 0x7f0a0c14;

  public static int nologin_close = 0x7f0a0c1a;

  public static int nologin_container = 0x7f0a0c1b;

  public static int nologin_login_action = 0x7f0a0c1c;

  public static int nologin_tips_content = 0x7f0a0c1d;

  public static int notAcceptServiceTv = 0x7f0a0c21;

  public static int not_show = 0x7f0a0c23;

  public static int nsv = 0x7f0a0c37;

  public static int okBtn = 0x7f0a0c45;

  public static int operationContainer = 0x7f0a0c61;

  public static int operationTv = 0x7f0a0c62;

  public static int operationTv2 = 0x7f0a0c63;

  public static int optionRv = 0x7f0a0c69;

  public static int orderDiscountPriceTv = 0x7f0a0c7c;

  public static int orderNum = 0x7f0a0c7d;

  public static int orderPayPriceTv = 0x7f0a0c7e;

  public static int orderProPriceTv = 0x7f0a0c7f;

  public static int orderStatusTv = 0x7f0a0c80;

  public static int orderTypeTv = 0x7f0a0c81;

  public static int otherCauseInput = 0x7f0a0c86;

  public static int pageContent = 0x7f0a0c8c;

  public static int pageRoot = 0x7f0a0c8d;

  public static int pageStatuesLayout = 0x7f0a0c8e;

  public static int parent = 0x7f0a0c9a;

  public static int pb = 0x7f0a0ca4;

  public static int personalSignatureTv = 0x7f0a0cbf;

  public static int phoneNumTv = 0x7f0a0cc2;

  public static int photoView = 0x7f0a0cc3;

  public static int price = 0x7f0a0d00;

  public static int priceContainer = 0x7f0a0d01;

  public static int priceSymbol = 0x7f0a0d02;

  public static int privacyAgreementTv = 0x7f0a0d03;

  public static int privacyPolicyTv = 0x7f0a0d05;

  public static int problemEditText = 0x7f0a0d08;

  public static int problemTitleTv = 0x7f0a0d09;

  public static int problemTypeRcview = 0x7f0a0d0a;

  public static int problemTypeTitleTv = 0x7f0a0d0b;

  public static int progress_bar = 0x7f0a0d14;

  public static int psl = 0x7f0a0d1f;

  public static int pullBackLayout = 0x7f0a0d24;

  public static int question_pager = 0x7f0a0d40;

  public static int question_recycler_view = 0x7f0a0d41;

  public static int quick_reply_add_btn = 0x7f0a0d46;

  public static int quick_reply_bottom_edit_action_container = 0x7f0a0d47;

  public static int quick_reply_delete = 0x7f0a0d48;

  public static int quick_reply_dialog_add_dir = 0x7f0a0d49;

  public static int quick_reply_dialog_add_file = 0x7f0a0d4a;

  public static int quick_reply_dialog_close = 0x7f0a0d4b;

  /**
   * quick_reply_dir1 to quick_reply_dir3 are 0xd4c, 0xd4d and 0xd4e.
   */
  public static int quick_reply_dir1 = 0x7f0a0d4c;

  public static int quick_reply_dir2 = 0x7f0a0d4d;

  public static int quick_reply_dir3 = 0x7f0a0d4e;

  public static int quick_reply_modify = 0x7f0a0d4f;

  public static int quick_reply_rv = 0x7f0a0d50;

  /**
   * The ratio ids order by character, not by numeric ratio: 16_9 (0xd63) comes first because '1'
   * orders before '3', then 3_4, 4_3 and 9_16 (0xd66). The values say nothing about the
   * proportions in their names.
   */
  public static int ratio_16_9 = 0x7f0a0d63;

  public static int ratio_3_4 = 0x7f0a0d64;

  public static int ratio_4_3 = 0x7f0a0d65;

  public static int ratio_9_16 = 0x7f0a0d66;

  /**
   * The rb_ ids run from rb_all_users at 0xd68 to rb_test_users at 0xd72, with gaps between them.
   * rb_order_taking and rb_resting are separate from cl_order_taking, tv_order_taking, cl_resting
   * and tv_resting.
   */
  public static int rb_all_users = 0x7f0a0d68;

  public static int rb_official_users = 0x7f0a0d6e;

  public static int rb_order_taking = 0x7f0a0d6f;

  public static int rb_resting = 0x7f0a0d71;

  public static int rb_test_users = 0x7f0a0d72;

  public static int rbl = 0x7f0a0d75;

  public static int reasonEdittext = 0x7f0a0d7d;

  public static int reason_desc = 0x7f0a0d7e;

  public static int reason_tags = 0x7f0a0d7f;

  public static int recordTv = 0x7f0a0d8d;

  /**
   * recyclerView (0xd93) and recycler_view (0xd9e) are different ids. Whichever one a view was
   * tagged with is the only one that finds it.
   */
  public static int recyclerView = 0x7f0a0d93;

  public static int recycler_view = 0x7f0a0d9e;

  public static int refund = 0x7f0a0daa;

  public static int remaining_minutes = 0x7f0a0dac;

  public static int remarkEdittext = 0x7f0a0dad;

  public static int rg = 0x7f0a0e00;

  public static int right = 0x7f0a0e05;

  public static int rl_back = 0x7f0a0e19;

  public static int rl_entrance_main = 0x7f0a0e1e;

  public static int rl_gallery_bottom_root = 0x7f0a0e25;

  public static int rl_tab_home = 0x7f0a0e3f;

  public static int rl_tab_learn = 0x7f0a0e40;

  public static int rl_tab_message = 0x7f0a0e41;

  public static int rl_tab_mine = 0x7f0a0e42;

  public static int rl_tab_teacher = 0x7f0a0e45;

  public static int rl_toolbar = 0x7f0a0e48;

  public static int rootView = 0x7f0a0e56;

  public static int rv = 0x7f0a0e71;

  public static int rv_bottom = 0x7f0a0e74;

  public static int rv_category = 0x7f0a0e75;

  public static int rv_history = 0x7f0a0e78;

  public static int rv_indicator = 0x7f0a0e79;

  public static int rv_inner = 0x7f0a0e7a;

  public static int rv_item = 0x7f0a0e7b;

  public static int rv_middle = 0x7f0a0e7f;

  public static int rv_order = 0x7f0a0e80;

  public static int rv_package = 0x7f0a0e81;

  public static int rv_pay_type = 0x7f0a0e82;

  public static int rv_price = 0x7f0a0e84;

  public static int rv_tab = 0x7f0a0e87;

  public static int rv_top = 0x7f0a0e89;

  public static int rv_voice_goods = 0x7f0a0e8b;

  public static int s_coupon_divider = 0x7f0a0e8c;

  public static int saveImg = 0x7f0a0e8f;

  /**
   * scrollView (0xecd) and scroll_view (0xed1) are likewise distinct, and nestedScrollView (0xc0b)
   * is a third.
   */
  public static int scrollView = 0x7f0a0ecd;

  public static int scroll_view = 0x7f0a0ed1;

  public static int searchContainer = 0x7f0a0ed6;

  public static int search_column_indicator = 0x7f0a0edc;

  public static int search_column_view_pager = 0x7f0a0edd;

  public static int search_content = 0x7f0a0ede;

  public static int search_content_fake_indicator = 0x7f0a0edf;

  public static int search_content_page = 0x7f0a0ee0;

  public static int search_hot_key_layout = 0x7f0a0ee4;

  public static int search_toolbar = 0x7f0a0eea;

  public static int second = 0x7f0a0eec;

  public static int selectGoodsTitle = 0x7f0a0ef7;

  public static int serveDurationTv = 0x7f0a0f31;

  public static int server_people_container = 0x7f0a0f32;

  public static int server_percentage_container = 0x7f0a0f33;

  public static int server_time_container = 0x7f0a0f34;

  public static int server_time_inner_container = 0x7f0a0f35;

  public static int serviceAgreementContainer = 0x7f0a0f36;

  public static int service_description = 0x7f0a0f38;

  public static int service_peoples = 0x7f0a0f39;

  public static int shareView_b2c = 0x7f0a0f40;

  public static int shareView_c2c = 0x7f0a0f41;

  public static int share_bottom = 0x7f0a0f42;

  public static int show_always = 0x7f0a0f5a;

  public static int show_on_touch = 0x7f0a0f5b;

  public static int sl = 0x7f0a0f73;

  /**
   * smartLayout (0xf75), smart_layout (0xf76) and column_content_smartLayout (0x47f) are three
   * separate ids despite the shared word.
   */
  public static int smartLayout = 0x7f0a0f75;

  public static int smart_layout = 0x7f0a0f76;

  public static int sourceImage = 0x7f0a0f87;

  public static int sourceSubject = 0x7f0a0f88;

  public static int sp = 0x7f0a0f8a;

  public static int sp_bottom = 0x7f0a0f8b;

  public static int sp_bottom_divider = 0x7f0a0f8c;

  public static int sp_collection_left = 0x7f0a0f8d;

  public static int sp_divider = 0x7f0a0f8e;

  public static int sp_divider_ext = 0x7f0a0f91;

  public static int sp_middle_divider = 0x7f0a0f92;

  public static int sp_quick_reply_divider = 0x7f0a0f93;

  public static int sp_rest_time_divider = 0x7f0a0f94;

  public static int sp_tab_bottom = 0x7f0a0f95;

  public static int sp_tab_divider = 0x7f0a0f96;

  public static int sp_title_bottom_divider = 0x7f0a0f97;

  public static int sp_title_divider = 0x7f0a0f98;

  public static int sp_top_bar = 0x7f0a0f99;

  public static int sp_top_divider = 0x7f0a0f9a;

  public static int sp_wc_divider = 0x7f0a0f9b;

  /**
   * The speaker_ ids span 0xfaf to 0xfc0. Entries such as speaker_item_end_arrow and
   * speaker_item_end_arrow1 are adjacent but separate values.
   */
  public static int speaker_avatar = 0x7f0a0faf;

  public static int speaker_avatar_item = 0x7f0a0fb0;

  public static int speaker_bind_wx_arrow1 = 0x7f0a0fb1;

  public static int speaker_bind_wx_item = 0x7f0a0fb2;

  public static int speaker_bind_wx_status = 0x7f0a0fb3;

  public static int speaker_bind_wx_tag = 0x7f0a0fb4;

  public static int speaker_edit_clear = 0x7f0a0fb7;

  public static int speaker_edit_text = 0x7f0a0fb8;

  public static int speaker_edit_text_save = 0x7f0a0fb9;

  public static int speaker_item_end_arrow = 0x7f0a0fba;

  public static int speaker_item_end_arrow1 = 0x7f0a0fbb;

  public static int speaker_nickname = 0x7f0a0fbe;

  public static int speaker_nickname_item = 0x7f0a0fbf;

  public static int speaker_nickname_tag = 0x7f0a0fc0;

  public static int square = 0x7f0a0fcc;

  public static int ssb = 0x7f0a0fd5;

  public static int sss = 0x7f0a0fd6;

  public static int studyDone = 0x7f0a0fff;

  public static int stv = 0x7f0a1003;

  public static int stv_buy = 0x7f0a1004;

  public static int stv_discount = 0x7f0a1005;

  public static int stv_fir_order_tag = 0x7f0a1006;

  public static int stv_know = 0x7f0a1007;

  public static int stv_price_tag = 0x7f0a1008;

  public static int stv_search = 0x7f0a1009;

  public static int stv_status = 0x7f0a100a;

  public static int stv_tab = 0x7f0a100b;

  public static int stv_talk = 0x7f0a100c;

  public static int stv_to_test = 0x7f0a100d;

  public static int subCauseRecyclerView = 0x7f0a100e;

  public static int subCauseTextView = 0x7f0a100f;

  public static int submitBtn = 0x7f0a1013;

  public static int submit_evaluate_container = 0x7f0a1017;

  public static int successContainer = 0x7f0a101c;

  public static int success_close = 0x7f0a101d;

  public static int success_des = 0x7f0a101e;

  public static int success_icon = 0x7f0a101f;

  public static int success_title = 0x7f0a1020;

  public static int supervisionAgreementTv = 0x7f0a1023;

  public static int swipeRefreshLayout = 0x7f0a102b;

  public static int tag_divider = 0x7f0a104a;

  public static int talk_btn = 0x7f0a1054;

  public static int teacherContainer = 0x7f0a105d;

  public static int teacherNameTv = 0x7f0a105f;

  public static int teacher_avatar = 0x7f0a1063;

  public static int teacher_filter_view = 0x7f0a1064;

  public static int teacher_nickname = 0x7f0a1065;

  /**
   * The eight tent_talk_ ids run from 0x1067 to 0x106e. The four icon_talk_ ids with matching
   * suffixes are 0x7ae to 0x7b1, so there is no fixed offset between an icon id and its tent id.
   */
  public static int tent_talk_other = 0x7f0a1067;

  public static int tent_talk_other_n = 0x7f0a1068;

  public static int tent_talk_time = 0x7f0a1069;

  public static int tent_talk_time_c = 0x7f0a106a;

  public static int tent_talk_time_n = 0x7f0a106b;

  public static int tent_talk_time_n_c = 0x7f0a106c;

  public static int tent_talk_type = 0x7f0a106d;

  public static int tent_talk_type_n = 0x7f0a106e;

  public static int termOfValidityTv = 0x7f0a106f;

  /**
   * The five testReport ids are consecutive from Close at 0x1075 to Title at 0x1079. SubTitle
   * orders before Title, so it takes the lower value.
   */
  public static int testReportClose = 0x7f0a1075;

  public static int testReportContainer = 0x7f0a1076;

  public static int testReportSend = 0x7f0a1077;

  public static int testReportSubTitle = 0x7f0a1078;

  public static int testReportTitle = 0x7f0a1079;

  public static int thumb = 0x7f0a10a7;

  public static int ticketTv = 0x7f0a10a8;

  public static int timeTv = 0x7f0a10ab;

  public static int tipsTv = 0x7f0a10b1;

  public static int title = 0x7f0a10b3;

  /**
   * titleContainer (0x10b4) and title_container (0x10bd) are distinct, as are title (0x10b3) and
   * titleTv (0x10b7).
   */
  public static int titleContainer = 0x7f0a10b4;

  public static int titleTv = 0x7f0a10b7;

  public static int title_container = 0x7f0a10bd;

  public static int tl = 0x7f0a10c2;

  public static int toTalkTv = 0x7f0a10c5;

  public static int toolBarNicknameTv = 0x7f0a10c9;

  /**
   * tool_bar (0x10ca) and toolbar (0x10cb) differ by one underscore and by one in value. Swapping
   * them still compiles, and a lookup then returns null or another view, so check the exact field
   * when tracing toolbar code.
   */
  public static int tool_bar = 0x7f0a10ca;

  public static int toolbar = 0x7f0a10cb;

  public static int toolbarHeadImg = 0x7f0a10cc;

  public static int toolbar_advisory = 0x7f0a10cd;

  public static int toolbar_back = 0x7f0a10ce;

  public static int toolbar_layout = 0x7f0a10d1;

  public static int toolbar_share = 0x7f0a10d4;

  public static int toolbar_title = 0x7f0a10d5;

  public static int toolbar_top = 0x7f0a10d7;

  public static int top = 0x7f0a10d9;

  public static int topBgView = 0x7f0a10da;

  public static int topImageBg = 0x7f0a10db;

  public static int top_container = 0x7f0a10e2;

  public static int top_layout = 0x7f0a10e6;

  public static int top_tool_bar = 0x7f0a10ea;

  public static int trialTag = 0x7f0a10fa;

  /**
   * The tv_ ids run from tv_action_btn at 0x1134 to tv_welcome_language_setting at 0x1435.
   */
  public static int tv_action_btn = 0x7f0a1134;

  public static int tv_add_black_list = 0x7f0a1136;

  public static int tv_add_time = 0x7f0a1138;

  public static int tv_app_title = 0x7f0a1151;

  public static int tv_audio = 0x7f0a1154;

  public static int tv_brows_time = 0x7f0a115f;

  public static int tv_buy_package = 0x7f0a1161;

  public static int tv_buy_package_desc = 0x7f0a1162;

  public static int tv_buy_package_title = 0x7f0a1163;

  public static int tv_buy_way = 0x7f0a1164;

  public static int tv_cancel = 0x7f0a116e;

  public static int tv_category = 0x7f0a1172;

  public static int tv_change_listener = 0x7f0a1175;

  public static int tv_chapter_desc = 0x7f0a1176;

  public static int tv_chapter_num = 0x7f0a1179;

  public static int tv_chapter_title = 0x7f0a117c;

  public static int tv_choice_1 = 0x7f0a1183;

  public static int tv_choice_2 = 0x7f0a1184;

  public static int tv_choice_3 = 0x7f0a1185;

  public static int tv_choice_4 = 0x7f0a1186;

  public static int tv_close = 0x7f0a118a;

  public static int tv_close_order = 0x7f0a118b;

  public static int tv_collection = 0x7f0a118d;

  public static int tv_comment_num = 0x7f0a1191;

  public static int tv_complete_progress_end = 0x7f0a1194;

  public static int tv_complete_progress_start = 0x7f0a1195;

  public static int tv_confirm = 0x7f0a1197;

  public static int tv_contact_ta = 0x7f0a1199;

  public static int tv_content = 0x7f0a119a;

  public static int tv_content1 = 0x7f0a119b;

  public static int tv_count = 0x7f0a11a4;

  public static int tv_count_down = 0x7f0a11a5;

  public static int tv_coupon = 0x7f0a11aa;

  public static int tv_coupon_available = 0x7f0a11ab;

  public static int tv_coupon_limit = 0x7f0a11ac;

  public static int tv_coupon_time = 0x7f0a11ad;

  public static int tv_coupon_unavailable = 0x7f0a11ae;

  public static int tv_course_price = 0x7f0a11b2;

  public static int tv_current_position = 0x7f0a11ba;

  public static int tv_current_version = 0x7f0a11bb;

  public static int tv_date = 0x7f0a11bc;

  public static int tv_desc = 0x7f0a11c3;

  public static int tv_discount = 0x7f0a11cb;

  public static int tv_do_not_use_coupon = 0x7f0a11ce;

  public static int tv_duration_unused = 0x7f0a11d2;

  public static int tv_duration_used = 0x7f0a11d3;

  public static int tv_effective_time = 0x7f0a11d5;

  public static int tv_evaluate_content = 0x7f0a11df;

  public static int tv_evaluate_level = 0x7f0a11e0;

  public static int tv_evaluate_level_num = 0x7f0a11e1;

  public static int tv_evaluate_name = 0x7f0a11e2;

  public static int tv_evaluate_time = 0x7f0a11e3;

  public static int tv_exercise_desc = 0x7f0a11e4;

  public static int tv_exercise_title = 0x7f0a11e5;

  public static int tv_expand = 0x7f0a11e8;

  public static int tv_finish_order = 0x7f0a11ef;

  public static int tv_fir_order_price = 0x7f0a11f0;

  public static int tv_fir_order_price_desc = 0x7f0a11f1;

  public static int tv_forget_pwd = 0x7f0a11f2;

  public static int tv_gallery_num = 0x7f0a11f9;

  public static int tv_gallery_save = 0x7f0a11fa;

  public static int tv_get_from_gallery = 0x7f0a11fc;

  /**
   * Each notice has a tv_ id and a tv_..._badge id next to it: tv_global_notice 0x1201 with badge
   * 0x1202. The iv_global_notice image id, 0x8f1, sits far away, and the order and system notices
   * follow the same pattern.
   */
  public static int tv_global_notice = 0x7f0a1201;

  public static int tv_global_notice_badge = 0x7f0a1202;

  public static int tv_help_desc = 0x7f0a120f;

  public static int tv_help_number = 0x7f0a1210;

  public static int tv_help_number_hint = 0x7f0a1211;

  public static int tv_history_look_more = 0x7f0a1212;

  public static int tv_id = 0x7f0a1219;

  public static int tv_indicator_progress = 0x7f0a121c;

  public static int tv_indicator_progress_total = 0x7f0a121d;

  public static int tv_introduction_text = 0x7f0a1223;

  public static int tv_last_login_time = 0x7f0a1233;

  public static int tv_left_time = 0x7f0a123e;

  public static int tv_listen_course = 0x7f0a1242;

  public static int tv_listen_course_desc = 0x7f0a1243;

  public static int tv_listen_course_title = 0x7f0a1244;

  public static int tv_listen_num = 0x7f0a1245;

  public static int tv_listener_autograph = 0x7f0a1246;

  public static int tv_listener_evaluate = 0x7f0a1247;

  public static int tv_listener_filed = 0x7f0a1248;

  public static int tv_listener_introduction = 0x7f0a1249;

  public static int tv_listener_question = 0x7f0a124a;

  public static int tv_listener_register_time = 0x7f0a124b;

  public static int tv_listener_sex = 0x7f0a124c;

  public static int tv_logoff = 0x7f0a125c;

  public static int tv_logout = 0x7f0a125d;

  public static int tv_look = 0x7f0a125e;

  public static int tv_look_info = 0x7f0a125f;

  public static int tv_look_pic = 0x7f0a1260;

  public static int tv_member_desc = 0x7f0a1268;

  public static int tv_message = 0x7f0a126a;

  public static int tv_message_des = 0x7f0a126b;

  public static int tv_message_time = 0x7f0a126c;

  public static int tv_message_title = 0x7f0a126d;

  public static int tv_mobile = 0x7f0a1275;

  public static int tv_mode_desc = 0x7f0a1277;

  public static int tv_more = 0x7f0a1279;

  public static int tv_msg = 0x7f0a127a;

  public static int tv_msg_content = 0x7f0a127b;

  public static int tv_msg_title = 0x7f0a127c;

  public static int tv_msg_user_name = 0x7f0a127d;

  public static int tv_my_service = 0x7f0a1283;

  public static int tv_name = 0x7f0a1285;

  /**
   * tv_network1 to tv_network6 are consecutive, 0x1288 to 0x128d.
   */
  public static int tv_network1 = 0x7f0a1288;

  public static int tv_network2 = 0x7f0a1289;

  public static int tv_network3 = 0x7f0a128a;

  public static int tv_network4 = 0x7f0a128b;

  public static int tv_network5 = 0x7f0a128c;

  public static int tv_network6 = 0x7f0a128d;

  public static int tv_old_price = 0x7f0a12a4;

  public static int tv_one_key_login = 0x7f0a12a5;

  public static int tv_online_statues = 0x7f0a12a6;

  public static int tv_open_agreement = 0x7f0a12aa;

  public static int tv_open_pre = 0x7f0a12ac;

  public static int tv_order_again = 0x7f0a12b2;

  public static int tv_order_desc = 0x7f0a12b3;

  public static int tv_order_look_more = 0x7f0a12b4;

  public static int tv_order_notice = 0x7f0a12b5;

  public static int tv_order_notice_badge = 0x7f0a12b6;

  public static int tv_order_num = 0x7f0a12b7;

  public static int tv_order_taking = 0x7f0a12b9;

  public static int tv_original_price = 0x7f0a12bf;

  public static int tv_package_goods = 0x7f0a12c1;

  public static int tv_pay = 0x7f0a12c3;

  public static int tv_pay_desc = 0x7f0a12c5;

  public static int tv_pay_pre = 0x7f0a12c7;

  public static int tv_pay_sale_price = 0x7f0a12c8;

  public static int tv_pay_title = 0x7f0a12c9;

  public static int tv_pay_total_price = 0x7f0a12ca;

  public static int tv_practice_introduce = 0x7f0a12d9;

  public static int tv_price = 0x7f0a12db;

  public static int tv_price_discount = 0x7f0a12dc;

  public static int tv_price_suf = 0x7f0a12de;

  public static int tv_price_txt = 0x7f0a12df;

  public static int tv_price_unit = 0x7f0a12e0;

  public static int tv_price_unused = 0x7f0a12e1;

  public static int tv_price_unused_refund_time = 0x7f0a12e2;

  public static int tv_price_used = 0x7f0a12e3;

  public static int tv_prompt = 0x7f0a12e5;

  public static int tv_protocol_title = 0x7f0a12e8;

  public static int tv_push_content = 0x7f0a12eb;

  public static int tv_push_open = 0x7f0a12ec;

  public static int tv_push_title = 0x7f0a12ed;

  public static int tv_qb_line_only = 0x7f0a12ee;

  public static int tv_qb_line_only_tag = 0x7f0a12ef;

  public static int tv_question_content = 0x7f0a12f4;

  public static int tv_question_date = 0x7f0a12f5;

  public static int tv_question_line = 0x7f0a12f6;

  public static int tv_quick_reply_setting = 0x7f0a12fc;

  public static int tv_re_recommend = 0x7f0a1306;

  public static int tv_recommend_rate = 0x7f0a1309;

  public static int tv_recommend_rate_title = 0x7f0a130a;

  public static int tv_refund_application = 0x7f0a1313;

  public static int tv_refund_progress = 0x7f0a1314;

  public static int tv_remark = 0x7f0a1316;

  public static int tv_report = 0x7f0a131a;

  public static int tv_report_title = 0x7f0a131c;

  public static int tv_request_background_running = 0x7f0a131d;

  public static int tv_request_notification = 0x7f0a131e;

  public static int tv_request_running_auto = 0x7f0a131f;

  public static int tv_request_task_fixed = 0x7f0a1320;

  public static int tv_reset = 0x7f0a1322;

  public static int tv_rest_time_desc = 0x7f0a1326;

  public static int tv_rest_time_title = 0x7f0a1327;

  public static int tv_resting = 0x7f0a132a;

  public static int tv_retry = 0x7f0a132c;

  public static int tv_room_number = 0x7f0a133f;

  public static int tv_save = 0x7f0a1342;

  public static int tv_search = 0x7f0a1346;

  public static int tv_select_str = 0x7f0a134f;

  public static int tv_send = 0x7f0a1350;

  public static int tv_send_code = 0x7f0a1351;

  public static int tv_send_content = 0x7f0a1352;

  public static int tv_send_order_desc = 0x7f0a1353;

  public static int tv_server_explain = 0x7f0a1355;

  public static int tv_server_people = 0x7f0a1356;

  public static int tv_server_people_bottom = 0x7f0a1357;

  public static int tv_server_percentage = 0x7f0a1358;

  public static int tv_server_percentage_bottom = 0x7f0a1359;

  public static int tv_server_percentage_text = 0x7f0a135a;

  public static int tv_server_time = 0x7f0a135b;

  public static int tv_server_time_bottom = 0x7f0a135c;

  public static int tv_server_time_text = 0x7f0a135d;

  public static int tv_service_complete_time = 0x7f0a135f;

  public static int tv_service_title = 0x7f0a1360;

  public static int tv_sex_address = 0x7f0a1364;

  public static int tv_shield_content = 0x7f0a1367;

  public static int tv_shield_title = 0x7f0a1368;

  public static int tv_single_goods = 0x7f0a136d;

  public static int tv_single_price = 0x7f0a136e;

  public static int tv_single_price_original = 0x7f0a136f;

  public static int tv_single_title = 0x7f0a1370;

  public static int tv_skip = 0x7f0a1372;

  public static int tv_small_total_price = 0x7f0a1373;

  public static int tv_speak_immediately = 0x7f0a1379;

  public static int tv_speed = 0x7f0a137d;

  public static int tv_speed_title = 0x7f0a1382;

  public static int tv_start = 0x7f0a1387;

  public static int tv_statues_msg = 0x7f0a138b;

  public static int tv_status = 0x7f0a138c;

  public static int tv_submit = 0x7f0a1396;

  public static int tv_sure = 0x7f0a139c;

  public static int tv_switch2 = 0x7f0a139e;

  public static int tv_system_notice = 0x7f0a139f;

  public static int tv_system_notice_badge = 0x7f0a13a0;

  public static int tv_tab_home = 0x7f0a13a1;

  public static int tv_tab_learn = 0x7f0a13a2;

  public static int tv_tab_message = 0x7f0a13a3;

  public static int tv_tab_mine = 0x7f0a13a5;

  public static int tv_tab_teacher = 0x7f0a13a7;

  public static int tv_tag = 0x7f0a13aa;

  public static int tv_take_photo = 0x7f0a13ab;

  public static int tv_talk_call_surplus_time = 0x7f0a13ad;

  public static int tv_talk_call_time = 0x7f0a13ae;

  public static int tv_talk_in_person = 0x7f0a13af;

  public static int tv_talk_package = 0x7f0a13b0;

  public static int tv_talk_status = 0x7f0a13b1;

  public static int tv_task_title = 0x7f0a13b2;

  public static int tv_teacher_desc = 0x7f0a13bb;

  public static int tv_teacher_name = 0x7f0a13bc;

  public static int tv_teacher_sign = 0x7f0a13bd;

  public static int tv_teacher_status = 0x7f0a13be;

  public static int tv_teacher_status_top = 0x7f0a13bf;

  public static int tv_test_num = 0x7f0a13c1;

  public static int tv_test_price = 0x7f0a13c2;

  public static int tv_text = 0x7f0a13c4;

  public static int tv_time = 0x7f0a13c7;

  public static int tv_tips = 0x7f0a13cd;

  /**
   * tv_tips0 and tv_tips1 (0x13ce, 0x13cf) and tv_title0 and tv_title1 (0x13d1, 0x13d2) count from
   * 0, and tv_tips and tv_title are separate unnumbered ids. Sets such as tv_user count from 1, so
   * the numbering varies from set to set.
   */
  public static int tv_tips0 = 0x7f0a13ce;

  public static int tv_tips1 = 0x7f0a13cf;

  public static int tv_title = 0x7f0a13d0;

  public static int tv_title0 = 0x7f0a13d1;

  public static int tv_title1 = 0x7f0a13d2;

  public static int tv_title_bar = 0x7f0a13d7;

  public static int tv_title_desc = 0x7f0a13d8;

  public static int tv_to_open = 0x7f0a13dd;

  public static int tv_to_pay = 0x7f0a13de;

  public static int tv_today_order_num = 0x7f0a13e6;

  public static int tv_today_order_num_title = 0x7f0a13e7;

  public static int tv_today_order_price = 0x7f0a13e8;

  public static int tv_today_order_price_title = 0x7f0a13e9;

  public static int tv_top_tag = 0x7f0a13ed;

  public static int tv_total_position = 0x7f0a13f1;

  public static int tv_total_sub = 0x7f0a13f2;

  public static int tv_true_name = 0x7f0a13f4;

  public static int tv_type = 0x7f0a13f6;

  public static int tv_type1 = 0x7f0a13f7;

  public static int tv_type2 = 0x7f0a13f8;

  public static int tv_type3 = 0x7f0a13f9;

  public static int tv_un_finish_order = 0x7f0a13fc;

  public static int tv_unfinish_order_count = 0x7f0a13fd;

  public static int tv_unread_msg_count = 0x7f0a13ff;

  public static int tv_update_content = 0x7f0a1400;

  public static int tv_update_pwd = 0x7f0a1401;

  public static int tv_use_text = 0x7f0a1404;

  public static int tv_user1 = 0x7f0a1406;

  public static int tv_user2 = 0x7f0a1407;

  public static int tv_user3 = 0x7f0a1408;

  public static int tv_user4 = 0x7f0a1409;

  public static int tv_user5 = 0x7f0a140a;

  public static int tv_user6 = 0x7f0a140b;

  public static int tv_user_info = 0x7f0a140e;

  public static int tv_user_name = 0x7f0a1413;

  public static int tv_user_sign = 0x7f0a1417;

  public static int tv_validity_date = 0x7f0a141c;

  public static int tv_vip_action = 0x7f0a1427;

  public static int tv_vip_desc = 0x7f0a1428;

  public static int tv_vip_name = 0x7f0a1429;

  public static int tv_vip_state = 0x7f0a142a;

  /**
   * tv_voice1 to tv_voice6 run from 0x142b to 0x1430.
   */
  public static int tv_voice1 = 0x7f0a142b;

  public static int tv_voice2 = 0x7f0a142c;

  public static int tv_voice3 = 0x7f0a142d;

  public static int tv_voice4 = 0x7f0a142e;

  public static int tv_voice5 = 0x7f0a142f;

  public static int tv_voice6 = 0x7f0a1430;

  public static int tv_week_schedule = 0x7f0a1434;

  public static int tv_welcome_language_setting = 0x7f0a1435;

  public static int unanswer_state = 0x7f0a1467;

  public static int userAgreementTv = 0x7f0a1479;

  public static int userAvatar = 0x7f0a147a;

  public static int userIdTv = 0x7f0a147c;

  public static int userNickname = 0x7f0a147e;

  public static int user_avatar = 0x7f0a1480;

  /**
   * user_env_config (0x1485) belongs by name with api_env_config (0x15c), api_env_config_save
   * (0x15d) and env_toggle_btn (0x5ef), but sorting by leading word spreads them across the class.
   */
  public static int user_env_config = 0x7f0a1485;

  public static int user_nickname = 0x7f0a1491;

  public static int user_status_civ = 0x7f0a1497;

  public static int user_status_tv = 0x7f0a1498;

  public static int v_bg = 0x7f0a14a0;

  public static int v_bottom = 0x7f0a14a2;

  public static int v_bottom1 = 0x7f0a14a3;

  public static int v_center = 0x7f0a14a5;

  public static int v_divider = 0x7f0a14a7;

  public static int v_divider0 = 0x7f0a14a8;

  public static int v_divider1 = 0x7f0a14a9;

  public static int v_dot = 0x7f0a14aa;

  public static int v_top_bg = 0x7f0a14ac;

  public static int video_root_container = 0x7f0a14da;

  /**
   * view is 0x14dd but view1 is 0x14df, so view1 is not view + 1. view1 to view4 are then
   * consecutive up to 0x14e2.
   */
  public static int view = 0x7f0a14dd;

  public static int view1 = 0x7f0a14df;

  public static int view2 = 0x7f0a14e0;

  public static int view3 = 0x7f0a14e1;

  public static int view4 = 0x7f0a14e2;

  /**
   * viewPager (0x14e7), view_pager (0x151c) and viewpager (0x1536) are three fields. Java names
   * are case-sensitive, so viewPager and viewpager coexist and must not be confused.
   */
  public static int viewPager = 0x7f0a14e7;

  public static int view_add_black_list = 0x7f0a14ec;

  public static int view_bottom = 0x7f0a14f0;

  public static int view_bottom_divider = 0x7f0a14f1;

  public static int view_bottom_divider1 = 0x7f0a14f2;

  public static int view_code = 0x7f0a14f3;

  /**
   * view_divide, view_divide1 and view_divide2 (0x14fa to 0x14fc) are separate from view_divider,
   * view_divider0 and view_divider1 (0x14fd to 0x14ff), and from v_divider (0x14a7).
   */
  public static int view_divide = 0x7f0a14fa;

  public static int view_divide1 = 0x7f0a14fb;

  public static int view_divide2 = 0x7f0a14fc;

  public static int view_divider = 0x7f0a14fd;

  public static int view_divider0 = 0x7f0a14fe;

  public static int view_divider1 = 0x7f0a14ff;

  public static int view_divider_collection = 0x7f0a1500;

  public static int view_divider_look = 0x7f0a1501;

  public static int view_divider_order0 = 0x7f0a1502;

  public static int view_divider_order1 = 0x7f0a1503;

  public static int view_divider_remark = 0x7f0a1504;

  public static int view_divider_report = 0x7f0a1505;

  public static int view_flow_layout = 0x7f0a1507;

  public static int view_hidden = 0x7f0a1510;

  public static int view_mobile = 0x7f0a1516;

  public static int view_pager = 0x7f0a151c;

  public static int view_parent = 0x7f0a151d;

  public static int view_pwd = 0x7f0a1522;

  public static int view_status_bar = 0x7f0a152a;

  public static int view_top_divider = 0x7f0a152f;

  public static int viewpager = 0x7f0a1536;

  public static int vp2 = 0x7f0a154a;

  public static int vp2_content = 0x7f0a154b;

  public static int webView = 0x7f0a1555;

  /**
   * wechatImg (0x1559) and wechatMomentsImg (0x155a) are separate from ll_wechat (0xb0a) and
   * ll_wechat_moment (0xb0b).
   */
  public static int wechatImg = 0x7f0a1559;

  public static int wechatMomentsImg = 0x7f0a155a;

  /**
   * The private constructor stops code outside the class from creating instances. With no instance
   * fields, there would be nothing to hold anyway; every use goes through the static fields.
   */
  private R$id() {
  }
}
