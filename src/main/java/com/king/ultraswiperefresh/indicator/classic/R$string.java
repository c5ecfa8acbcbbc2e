/*
 * Holds integer resource identifiers for the classic swipe indicator's texts: pull and release
 * prompts for refresh and load, in-progress and completed messages, last refresh and load time
 * labels, and a time format pattern.
 */
package com.king.ultraswiperefresh.indicator.classic;

public final class R$string {
  public static int usr_last_load_time = 2131955302;

  public static int usr_last_refresh_time = 2131955303;

  public static int usr_load_completed = 2131955304;

  public static int usr_loading = 2131955305;

  public static int usr_pull_down_to_refresh = 2131955306;

  public static int usr_pull_up_to_load = 2131955307;

  public static int usr_refresh_completed = 2131955308;

  public static int usr_refreshing = 2131955309;

  public static int usr_release_to_load = 2131955310;

  public static int usr_release_to_refresh = 2131955311;

  public static int usr_time_format_pattern = 2131955312;

  private R$string() {
  }
}
