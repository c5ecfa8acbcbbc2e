/*
 * Holds eleven public static int drawable resource IDs, one per field, read by name. Each value
 * carries type byte 0x08 after package byte 0x7f, and the values run consecutively from 0x7f08063e
 * to 0x7f080648.
 */
package com.ralronex.ktfamilybc;

public final class R$drawable {
  public static int fbc_drawable_mine_circle_tab_indicator = 0x7f08063e;

  public static int fbc_drawable_tab_indicator = 0x7f08063f;

  public static int fbc_selector_home_meditation_state_done = 0x7f080640;

  public static int fbc_selector_home_meditation_state_invalid = 0x7f080641;

  public static int fbc_selector_home_meditation_state_overdue = 0x7f080642;

  public static int fbc_selector_home_meditation_state_today = 0x7f080643;

  public static int fbc_shape_banner_indecator_bg = 0x7f080644;

  public static int fbc_shape_course_learn_progress = 0x7f080645;

  public static int fbc_shape_home_banner_dot_checked = 0x7f080646;

  public static int fbc_shape_home_banner_dot_normal = 0x7f080647;

  public static int fbc_shape_living_tag_bg = 0x7f080648;

  /**
   * The private constructor and the final class leave only the static fields to use, so nothing
   * creates or extends this type.
   */
  private R$drawable() {
  }
}
