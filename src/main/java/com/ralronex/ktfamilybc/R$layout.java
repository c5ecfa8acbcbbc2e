/*
 * Holds 57 public static int layout resource IDs for screens, dialogs, fragments, list items and
 * embedded modules, one per field. Every value carries package byte 0x7f and type byte 0x0d. The
 * entries run without a gap from 0x02c7 to 0x02ff in listing order. The fields are not final, so
 * they are not compile-time constants and cannot label switch cases.
 */
package com.ralronex.ktfamilybc;

public final class R$layout {
  /**
   * Worked split: 0x7f0d02c7 is package 0x7f, type 0x0d and entry 0x02c7. Since the last field is
   * entry 0x02ff, 0x02ff - 0x02c7 + 1 = 57 matches the field count.
   */
  public static int fbc_activity_circle_detail = 0x7f0d02c7;

  public static int fbc_activity_course_list = 0x7f0d02c8;

  public static int fbc_activity_learning_circle = 0x7f0d02c9;

  public static int fbc_activity_mine_circle = 0x7f0d02ca;

  public static int fbc_activity_publish = 0x7f0d02cb;

  public static int fbc_activity_qbpublish = 0x7f0d02cc;

  public static int fbc_activity_set_plan = 0x7f0d02cd;

  public static int fbc_activity_unread_msg_list = 0x7f0d02ce;

  public static int fbc_class_tab_layout = 0x7f0d02cf;

  public static int fbc_dialog_audio_record = 0x7f0d02d0;

  public static int fbc_dialog_circle_menu = 0x7f0d02d1;

  public static int fbc_dialog_class_select_guide = 0x7f0d02d2;

  public static int fbc_dialog_clock_guide = 0x7f0d02d3;

  public static int fbc_dialog_inform_circle = 0x7f0d02d4;

  public static int fbc_dialog_notice_time_select = 0x7f0d02d5;

  public static int fbc_dialog_send_comment = 0x7f0d02d6;

  public static int fbc_dialog_week_report = 0x7f0d02d7;

  /**
   * The fragment layouts take 0x02d8 to 0x02dc, directly after the last dialog layout at 0x02d7.
   * Grouping by prefix therefore follows from name order, not from separate numbering.
   */
  public static int fbc_fragment_bc_class = 0x7f0d02d8;

  public static int fbc_fragment_bc_home = 0x7f0d02d9;

  public static int fbc_fragment_bc_learn = 0x7f0d02da;

  public static int fbc_fragment_circle_list = 0x7f0d02db;

  public static int fbc_fragment_learning_circle = 0x7f0d02dc;

  public static int fbc_item_circle_class_item = 0x7f0d02dd;

  public static int fbc_item_circle_grid_image = 0x7f0d02de;

  public static int fbc_item_comment = 0x7f0d02df;

  public static int fbc_item_home_consult = 0x7f0d02e0;

  public static int fbc_item_home_course = 0x7f0d02e1;

  public static int fbc_item_home_live = 0x7f0d02e2;

  public static int fbc_item_home_live3 = 0x7f0d02e3;

  public static int fbc_item_home_morning_day = 0x7f0d02e4;

  public static int fbc_item_home_test = 0x7f0d02e5;

  public static int fbc_item_home_video = 0x7f0d02e6;

  public static int fbc_item_inspiration = 0x7f0d02e7;

  public static int fbc_item_inspiration_base = 0x7f0d02e8;

  public static int fbc_item_mine_comment = 0x7f0d02e9;

  public static int fbc_item_publish_image = 0x7f0d02ea;

  public static int fbc_item_unread_message = 0x7f0d02eb;

  public static int fbc_layout_inspiration_info_header = 0x7f0d02ec;

  public static int fbc_layout_learn_case_library_module = 0x7f0d02ed;

  /**
   * The "2" and "3" variants sit directly after their base names. fbc_layout_learn_consult_module
   * is 0x02ee and fbc_layout_learn_consult_module2 is 0x02ef, so a suffix digit keeps a variant
   * adjacent to its base.
   */
  public static int fbc_layout_learn_consult_module = 0x7f0d02ee;

  public static int fbc_layout_learn_consult_module2 = 0x7f0d02ef;

  public static int fbc_layout_learn_exam_pool_module = 0x7f0d02f0;

  public static int fbc_layout_learn_live_module = 0x7f0d02f1;

  public static int fbc_layout_learn_live_module2 = 0x7f0d02f2;

  public static int fbc_layout_learn_live_module3 = 0x7f0d02f3;

  public static int fbc_layout_learn_live_module_item2 = 0x7f0d02f4;

  public static int fbc_layout_learn_morning_new_module = 0x7f0d02f5;

  public static int fbc_layout_learn_morning_task_item = 0x7f0d02f6;

  public static int fbc_layout_learn_one2one_item_new = 0x7f0d02f7;

  public static int fbc_layout_learn_one2one_module = 0x7f0d02f8;

  public static int fbc_layout_learn_test_module = 0x7f0d02f9;

  public static int fbc_layout_learn_today_live = 0x7f0d02fa;

  public static int fbc_layout_learn_video_module = 0x7f0d02fb;

  public static int fbc_layout_learn_week_report_item = 0x7f0d02fc;

  public static int fbc_layout_learn_week_report_module = 0x7f0d02fd;

  /**
   * fbc_view_tab_innner_turn 0x02fe sorts before fbc_view_tab_turn 0x02ff because 'i' precedes
   * 't'.
   */
  public static int fbc_view_tab_innner_turn = 0x7f0d02fe;

  public static int fbc_view_tab_turn = 0x7f0d02ff;

  /**
   * The private constructor and the final class mean callers only ever read these static fields.
   */
  private R$layout() {
  }
}
