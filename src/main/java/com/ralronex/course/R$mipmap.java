/*
 * Holds mipmap resource IDs for the course module's recite screens; private constructor at the end
 * blocks instances.
 */
package com.ralronex.course;

public final class R$mipmap {

  public static int bg_recite_page = 2131755052;

  public static int ic_recite_paused = 2131755364;

  public static int ic_recite_playing = 2131755365;

  public static int ic_recite_read_tips = 2131755366;

  public static int ic_recite_record_btn = 2131755367;

  public static int ic_recite_reset_data = 2131755368;

  public static int ic_recite_share = 2131755369;

  private R$mipmap() {}
}
