/*
 * Holds the integer resource identifier of the theme green color.
 */
package com.briroza.compose.core;

public final class R$color {
  public static int theme_green = 2131101095;

  private R$color() {
  }
}
