/*
 * Holds the integer resource identifier of the fade-out animation.
 */
package com.briroza.compose.core;

public final class R$anim {
  public static int fade_out = 2130772030;

  private R$anim() {
  }
}
