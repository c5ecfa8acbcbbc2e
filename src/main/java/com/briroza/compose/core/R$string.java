/*
 * Holds integer resource identifiers for the back-button description and for the empty, error and
 * loading page texts.
 */
package com.briroza.compose.core;

public final class R$string {
  public static int base_cd_back = 2131952118;

  public static int base_page_empty_text = 2131952242;

  public static int base_page_error_text = 2131952243;

  public static int base_page_loading_text = 2131952244;

  private R$string() {
  }
}
