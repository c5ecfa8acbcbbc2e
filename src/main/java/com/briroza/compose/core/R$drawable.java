/*
 * Holds integer resource identifiers for drawables: arrow icons, a close icon, check, loading and
 * play icons, location markers, the checked and normal radio states, and the empty and error page
 * images, each read through a static field.
 */
package com.briroza.compose.core;

public final class R$drawable {
  public static int arrow = 2131231147;

  public static int arrow_back = 2131231148;

  public static int arrow_drop_down = 2131231149;

  public static int close = 2131232083;

  public static int ic_check = 2131232457;

  public static int ic_fill_arrow_right = 2131232482;

  public static int ic_loading = 2131232531;

  public static int ic_location_marker = 2131232545;

  public static int ic_location_rotatable = 2131232546;

  public static int ic_play_arrow = 2131232578;

  public static int page_empty = 2131233223;

  public static int page_error = 2131233224;

  public static int radio_checked = 2131233278;

  public static int radio_normal = 2131233279;

  /**
   * The private constructor blocks instantiation, so these values are reached only through the
   * static fields.
   */
  private R$drawable() {
  }
}
