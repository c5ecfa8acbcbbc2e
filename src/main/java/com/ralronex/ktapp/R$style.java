package com.ralronex.ktapp;

/**
 * Integer style resource IDs, one static field for each theme or style.
 */
public final class R$style {
  public static int AppThemeNoActionBar=0x7f140013;

  public static int AppThemeNoActionBar_AppBarOverlay=0x7f140014;

  public static int AppThemeNoActionBar_NoActionBar=0x7f140015;

  public static int AppThemeNoActionBar_PopupOverlay=0x7f140016;

  public static int SlideToWindowAnimTheme=0x7f140242;

  public static int StartTheme=0x7f140243;

  public static int WX_LOGIN_STYLE=0x7f140399;

  /**
   * The private constructor stops instantiation; the class only holds these static IDs.
   */
  private R$style() {
  }
}
