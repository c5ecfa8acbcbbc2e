/*
 * Holds 94 public static int mipmap resource IDs for backgrounds, icons, animations and GIFs, one
 * per field. Every value carries package byte 0x7f and type byte 0x10. The entries run without a
 * gap from 0x0084 to 0x00e1 in listing order. Because the type byte differs from the drawable
 * (0x08), id (0x0a), layout (0x0d) and style (0x14) fields, no mipmap value can equal a value in
 * those classes. The fields are not final, so they are not constant expressions and cannot label
 * switch cases.
 */
package com.ralronex.ktfamilybc;

public final class R$mipmap {
  /**
   * Worked split: 0x7f100084 is package 0x7f, type 0x10 and entry 0x0084. The last field is entry
   * 0x00e1, and 0x00e1 - 0x0084 + 1 = 94 matches the field count.
   */
  public static int fbc_anim_audio_record_playing = 0x7f100084;

  public static int fbc_bg_audio_record_dailog_bg = 0x7f100085;

  public static int fbc_bg_aware_diary_cur_week_report = 0x7f100086;

  public static int fbc_bg_aware_diary_last_week_report = 0x7f100087;

  public static int fbc_bg_dialog_week_report = 0x7f100088;

  public static int fbc_bg_home_ai_background = 0x7f100089;

  public static int fbc_bg_home_consultation = 0x7f10008a;

  public static int fbc_bg_home_consultion_background2 = 0x7f10008b;

  public static int fbc_bg_home_live_background2 = 0x7f10008c;

  public static int fbc_bg_learn_week_report = 0x7f10008d;

  public static int fbc_bg_learning_circle_top = 0x7f10008e;

  public static int fbc_bg_main_home = 0x7f10008f;

  public static int fbc_bg_main_home_bg = 0x7f100090;

  public static int fbc_bg_qb_publish = 0x7f100091;

  public static int fbc_bg_qb_publish_success = 0x7f100092;

  public static int fbc_bg_today_live = 0x7f100093;

  public static int fbc_circle_permission_radio_checked = 0x7f100094;

  public static int fbc_class_today_live_bg = 0x7f100095;

  public static int fbc_class_today_live_close = 0x7f100096;

  public static int fbc_class_today_living = 0x7f100097;

  public static int fbc_dialog_close = 0x7f100098;

  public static int fbc_gif_living = 0x7f100099;

  public static int fbc_ic_ai_avatar = 0x7f10009a;

  public static int fbc_ic_ai_soul_avatar = 0x7f10009b;

  public static int fbc_ic_arrow = 0x7f10009c;

  public static int fbc_ic_audio_delete = 0x7f10009d;

  public static int fbc_ic_audio_pause = 0x7f10009e;

  public static int fbc_ic_audio_playing = 0x7f10009f;

  /**
   * fbc_ic_audio_playing_anim_big, 0x00a0, follows fbc_ic_audio_playing, 0x009f, because a name
   * that extends another sorts directly after it.
   */
  public static int fbc_ic_audio_playing_anim_big = 0x7f1000a0;

  public static int fbc_ic_audit_fail = 0x7f1000a1;

  public static int fbc_ic_auditing = 0x7f1000a2;

  public static int fbc_ic_bg_main_learn2 = 0x7f1000a3;

  public static int fbc_ic_bg_main_learn3 = 0x7f1000a4;

  public static int fbc_ic_cancel_reserve = 0x7f1000a5;

  public static int fbc_ic_circle_detail_menu = 0x7f1000a6;

  public static int fbc_ic_circle_item_menu = 0x7f1000a7;

  public static int fbc_ic_class_select_guide = 0x7f1000a8;

  public static int fbc_ic_class_select_guide_text = 0x7f1000a9;

  public static int fbc_ic_class_selected = 0x7f1000aa;

  public static int fbc_ic_class_tab_arrow = 0x7f1000ab;

  public static int fbc_ic_clock_guide_button = 0x7f1000ac;

  public static int fbc_ic_clock_guide_text = 0x7f1000ad;

  public static int fbc_ic_clock_guide_time_setting = 0x7f1000ae;

  public static int fbc_ic_common_count = 0x7f1000af;

  public static int fbc_ic_consult_avatar = 0x7f1000b0;

  public static int fbc_ic_daypray_task_done = 0x7f1000b1;

  public static int fbc_ic_dialog_week_report_close = 0x7f1000b2;

  public static int fbc_ic_exam_pool = 0x7f1000b3;

  public static int fbc_ic_home_case_library = 0x7f1000b4;

  public static int fbc_ic_home_category = 0x7f1000b5;

  public static int fbc_ic_home_consult_reserve = 0x7f1000b6;

  public static int fbc_ic_home_item_homework_tag = 0x7f1000b7;

  public static int fbc_ic_home_item_test_tag = 0x7f1000b8;

  /**
   * Each meditation day state pairs with a _selected variant in the next entry: done 0x00b9 and
   * 0x00ba, overdue 0x00bb and 0x00bc, today 0x00bd and 0x00be. The pairing holds only because of
   * name order, so look each one up by name.
   */
  public static int fbc_ic_home_meditation_day_state_done = 0x7f1000b9;

  public static int fbc_ic_home_meditation_day_state_done_selected = 0x7f1000ba;

  public static int fbc_ic_home_meditation_day_state_overdue = 0x7f1000bb;

  public static int fbc_ic_home_meditation_day_state_overdue_selected = 0x7f1000bc;

  public static int fbc_ic_home_meditation_day_state_today = 0x7f1000bd;

  public static int fbc_ic_home_meditation_day_state_today_selected = 0x7f1000be;

  public static int fbc_ic_home_meditation_play_tips = 0x7f1000bf;

  public static int fbc_ic_item_one2one_bg = 0x7f1000c0;

  public static int fbc_ic_jump_two_grade = 0x7f1000c1;

  public static int fbc_ic_learn_circle_entrance = 0x7f1000c2;

  public static int fbc_ic_like_count = 0x7f1000c3;

  public static int fbc_ic_like_count_liked = 0x7f1000c4;

  public static int fbc_ic_live_watch_time = 0x7f1000c5;

  public static int fbc_ic_meditation_task_done = 0x7f1000c6;

  /**
   * This entry, 0x00c7, follows fbc_ic_meditation_task_done, 0x00c6, by the same
   * prefix-then-extension ordering. Refer to it by its full name as written.
   */
  public static int fbc_ic_meditation_task_doneic_smile_task_done = 0x7f1000c7;

  public static int fbc_ic_open_today_live = 0x7f1000c8;

  /**
   * The plan icons run from 0x00c9 to 0x00d1 with no gap, from fbc_ic_plan_aware_diary to
   * fbc_ic_plan_smile.
   */
  public static int fbc_ic_plan_aware_diary = 0x7f1000c9;

  public static int fbc_ic_plan_aware_new = 0x7f1000ca;

  public static int fbc_ic_plan_aware_text = 0x7f1000cb;

  public static int fbc_ic_plan_day_pray_new = 0x7f1000cc;

  public static int fbc_ic_plan_meditation = 0x7f1000cd;

  public static int fbc_ic_plan_meditation_new_max = 0x7f1000ce;

  public static int fbc_ic_plan_meditation_text = 0x7f1000cf;

  public static int fbc_ic_plan_setting = 0x7f1000d0;

  public static int fbc_ic_plan_smile = 0x7f1000d1;

  public static int fbc_ic_privacy_circle_tag = 0x7f1000d2;

  public static int fbc_ic_psy_recite = 0x7f1000d3;

  public static int fbc_ic_publish_image_select = 0x7f1000d4;

  public static int fbc_ic_publish_img_delete = 0x7f1000d5;

  public static int fbc_ic_record_audio_confirm = 0x7f1000d6;

  public static int fbc_ic_record_audio_delete = 0x7f1000d7;

  public static int fbc_ic_record_feel = 0x7f1000d8;

  public static int fbc_ic_send_comment_btn = 0x7f1000d9;

  /**
   * The four set-plan icons take consecutive entries 0x00da to 0x00dd.
   */
  public static int fbc_ic_set_plan_app_push = 0x7f1000da;

  public static int fbc_ic_set_plan_msm_notice = 0x7f1000db;

  public static int fbc_ic_set_plan_notice_time = 0x7f1000dc;

  public static int fbc_ic_set_plan_phone_call = 0x7f1000dd;

  public static int fbc_ic_share_moments_close = 0x7f1000de;

  public static int fbc_ic_start_record_audio = 0x7f1000df;

  /**
   * fbc_ic_switch_close 0x00e0 and fbc_ic_switch_open 0x00e1 are the last two entries. They sort
   * by "c" before "o".
   */
  public static int fbc_ic_switch_close = 0x7f1000e0;

  public static int fbc_ic_switch_open = 0x7f1000e1;

  /**
   * The private constructor and the final class leave the static fields as this type's only
   * members in use.
   */
  private R$mipmap() {
  }
}
